/*
 * Searches enterprises by keyword and lists the matches. Pressing enter or an unspecified editor
 * action in the search box sends the text to a search endpoint. A non-null reply is turned into a
 * list of EntCoopShortInfo and shown through a new AddJoinFirmAdapter. That adapter also receives
 * the inviteType taken from the starting intent. The refresh and load-more callbacks do nothing.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.SimpleSearchView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.AddJoinFirmAdapter;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LADAddJoinFirm extends MainActivity implements XListView.IXListViewListener {

	// 标题 栏
	private TextView tevtitle;
	private Button btnBarBack;

	// 查询 结果 列表
	private XListView laddjoinfirm_liv;
	// 查询 输入 框
	private SimpleSearchView edtSearch;

	/**
	 * Instance fields. Each onCreate sets them to this instance.
	 */
	private Context mContext;
	private Activity mActivity;

	// 邀请类型
	private int inviteType;

	/**
	 * Replaced by a new instance on each successful search, so earlier results are discarded
	 * rather than merged.
	 */
	AddJoinFirmAdapter ajfadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadd_join_firm);
		mContext = this;
		mActivity = this;

		findViews();
		initViews();
		bindListener();

	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);

		btnBarBack = (Button) findViewById(R.id.btnBarBack);

		laddjoinfirm_liv = (XListView) findViewById(R.id.laddjoinfirm_liv);
		// Only pull-to-refresh is turned off; load-more keeps whatever setting XListView starts
		// with.
		laddjoinfirm_liv.setPullRefreshEnable(false);

		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
	};

	public void initViews() {
		tevtitle.setText("查找企业");

		edtSearch.setFocusable(true);
		// Gives the search box focus as soon as the screen opens.
		edtSearch.requestFocus();

		// Falls back to 0 when the starting intent carries no "inviteType" extra.
		inviteType = getIntent().getIntExtra("inviteType", 0);
	};

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_UNSPECIFIED has the same value as IME_NULL, so a hardware enter key
				// also triggers the search. Named actions such as IME_ACTION_SEARCH do not.
				// Returning false lets the default editor handling continue.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					edtSearch.clearFocus();
					// The text is sent as typed, including when it is empty.
					findFirm(edtSearch.getText().toString());
				}
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 调用接口 查找这个企业
	 * 
	 * @param keyword 关键字
	 */
	public void findFirm(String keyword) {
		String urlString = "autobots/Driver/Im/api/CoopEnt/SearchEnt.htm";

		RequestParams params = new RequestParams();
		params.put("keyWord", keyword);

		HttpUtilCommon httpUtil = new HttpUtilCommon(this);

		httpUtil.get(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADAddJoinFirm.this, "",
						getResources().getString(R.string.xlistview_header_hint_loading));

			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = (JsonElement) retMsgInfo.getData();

				// A JSON null payload shows the "content empty" toast and leaves the previous
				// results on screen.
				if (data.isJsonNull()) {
					Toast.makeText(LADAddJoinFirm.this, getResources().getString(R.string.content_null),
							Toast.LENGTH_SHORT).show();
				} else {
					// The TypeToken tells Gson the element type. Gson builds an ArrayList for a
					// List target, which this assignment depends on.
					ArrayList<EntCoopShortInfo> friendlist = JsonUtils.getMyGson().fromJson(data,
							new TypeToken<List<EntCoopShortInfo>>() {
							}.getType());

					ajfadapter = new AddJoinFirmAdapter(LADAddJoinFirm.this, friendlist, inviteType);
					laddjoinfirm_liv.setAdapter(ajfadapter);
					ajfadapter.notifyDataSetChanged();
					laddjoinfirm_liv.setRefreshTime(Uitl.getSYSData());
				}

			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

				Toast.makeText(LADAddJoinFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				laddjoinfirm_liv.stopRefresh();
				laddjoinfirm_liv.stopLoadMore();

				// The soft keyboard is hidden after every request, whether it succeeded or failed.
				Uitl.hideSoftInputMethod(LADAddJoinFirm.this);
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

}
