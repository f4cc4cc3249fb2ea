/*
 * Shows the run detail of one order's task. The order ID comes in through the launching Intent.
 * onCreate looks up the views, reads the extras, attaches an empty list adapter and then starts a
 * GET request. The HTTP callback parses the returned data into an OrdersEventInfo and hands it to
 * setupView, which fills the distance, the elapsed time and the event list.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.DateUtil;
import apl.compact.util.JsonUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LATaskTrackAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersEventInfo;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

public class LADTaskFeedbackView extends CommonActivity
{
	private Button titlerightbtn;

	private NoScrollListview lvTaskTrack;
	private TextView tevDriveTime;
	private TextView tevDriveDistance;
	
	/**
	 * The list adapter is created empty in initViews and only gets data when the request succeeds
	 * in setupView.
	 */
	private LATaskTrackAdapter adapter;

	// 请求参数
	private String ordersCID;
	/**
	 * Read from the "OBJECT" extra in initViews.
	 */
	private Serializable ordersDetail;

	/**
	 * Holds the last successfully parsed response and is replaced on each successful request.
	 */
	private OrdersEventInfo ordersEventInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latasktrack);
		findViews();
		initViews();
		bindListener();
		
		// Runs last because it needs ordersCID, which initViews reads, and the adapter, which
		// setupView fills.
		netTaskGetOrdersEvent();
	}
	
	private void findViews()
	{
		lvTaskTrack = (NoScrollListview) findViewById(R.id.lvTaskTrack);
		tevDriveTime = (TextView) findViewById(R.id.tevDriveTime);
		tevDriveDistance = (TextView) findViewById(R.id.tevDriveDistance);

		titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
	}
	
	private void initViews()
	{
		// 设置标题
		TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
		tevTitle.setText(R.string.ladTask_feedbackView);

		Intent intent = getIntent();
		// The request path is built from this ID; without the extra it stays null.
		ordersCID = intent.getStringExtra("ordersCID");
		ordersDetail = intent.getSerializableExtra("OBJECT");
		
		Drawable drawable = getResources().getDrawable(R.drawable.icon_map);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
		
		titlerightbtn.setVisibility(View.GONE);
		
		adapter = new LATaskTrackAdapter(this);
		lvTaskTrack.setAdapter(adapter);
	}
	
	private void bindListener()
	{
	}
	
	public void netTaskGetOrdersEvent()
	{
		// String.format writes a null ordersCID as the text "null", so the request path still gets
		// built without this extra.
		String path = String.format("autobots/Driver/Task/api/DriverTask/RunDetail/%s.htm", ordersCID);
		RequestParams params = new RequestParams();
		params.put("allOrLast", "1");
		HttpUtilCommon util = new HttpUtilCommon(this);
		
		util.get(path, params, new HttpCallback()
		{
			@Override
			public void onStart()
			{
				// The progress dialog opened here is closed in onFinish, so the request path never
				// has to close it itself.
				UCProgressDialog.showProgressDialog(LADTaskFeedbackView.this, "", getResources().getString(R.string.page_listview_loading));
			}
			
			@Override
			public void onSuccess(RetMsgInfo retMsg)
			{
				// A successful result can still carry a JSON null payload, so that case gets a
				// "content empty" message instead of being parsed.
				if (retMsg.isSuc())
				{
					JsonElement jsonElement = retMsg.getData();
					if (jsonElement.isJsonNull())
					{
						showMessage(R.string.content_null);
					}
					else
					{
						ordersEventInfo = JsonUtils.getMyGson().fromJson(jsonElement, OrdersEventInfo.class);
						setupView(ordersEventInfo);
					}
				}
				else
				{
					// Server-side rejections use showMessage, while transport failures in
					// onFailure use a Toast.
					showMessage(retMsg.getMessage());
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsg)
			{
				Toast.makeText(LADTaskFeedbackView.this, retMsg.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	private void setupView(OrdersEventInfo ordersEventInfo)
	{
		// Distance is shown only when it is strictly above 1.0, and the int cast truncates it. For
		// example, 12.8 becomes "行驶12km", and 0.6 or exactly 1.0 clears the text.
		if (ordersEventInfo.getDistance() > 1.0F)
		{
			tevDriveDistance.setText("行驶" + (int)ordersEventInfo.getDistance() + "km");
		}
		else
		{
			tevDriveDistance.setText("");
		}
		// DateUtil.timeBetweenNow formats the time that has passed since the actual departure from
		// the start area.
		tevDriveTime.setText(DateUtil.timeBetweenNow(ordersEventInfo.getStartAreaActualLeavTime()));

		// notifyDataSetChanged must follow setDataList so the list redraws with the new events.
		adapter.setDataList(ordersEventInfo.getEventDetailList());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Has the public (View) signature used by Android click handlers and just closes the screen.
	 */
	public void btnBarBack_Click(View v)
	{
		finish();
	}
}
