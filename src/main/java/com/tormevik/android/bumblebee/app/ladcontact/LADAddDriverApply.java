package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.ladcontact.info.HandleNewFriendInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendDriverInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a driver's request to connect. From here the user can accept, refuse, text, call or, once
 * they are friends, open a chat.
 */
public class LADAddDriverApply extends MainActivity
{
	private Button btnBarBack;
	private TextView tevtitle;
	private RatingBar ratingBar1;
	private ImageView driverzheng_imv;
	private TextView drivername_tev;
	private TextView linkphonenumber_tev;
	private TextView linkroadhaul_tev;
	private TextView linkmsg_tev;
	private RoundImageView driverhead_imv;
	private ImageButton notedriver_ibtn;
	private ImageButton calldriver_ibtn;
	private TextView intype_tev;
	private Button btnThrough;
	private Button btnRefused;
	private TextView shixiao_tev;
	private TextView anquan_tev;
	private TextView jinji_tev;
	private LinearLayout lltButtonRT;
	private Button btnSend;
	private String GUID;
	private NewFriendDriverInfo psinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadd_driver_apply);
		// Views must be found before initViews, which sets the title and starts the load whose
		// result fills them.
		findViews();
		initViews();
		bindListener();
	}
	
	private void findViews()
	{
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		driverzheng_imv = (ImageView) findViewById(R.id.driverzheng_imv);
		drivername_tev = (TextView) findViewById(R.id.drivername_tev);
		
		linkphonenumber_tev = (TextView) findViewById(R.id.linkphonenumber_tev);
		linkroadhaul_tev = (TextView) findViewById(R.id.linkroadhaul_tev);
		linkmsg_tev = (TextView) findViewById(R.id.linkmsg_tev);
		
		driverhead_imv = (RoundImageView) findViewById(R.id.driverhead_imv);
		notedriver_ibtn = (ImageButton) findViewById(R.id.notedriver_ibtn);
		calldriver_ibtn = (ImageButton) findViewById(R.id.calldriver_ibtn);
		intype_tev = (TextView)findViewById(R.id.intype_tev);
		btnThrough= (Button) findViewById(R.id.btnThrough);
		btnRefused = (Button) findViewById(R.id.btnRefused);
		shixiao_tev = (TextView) findViewById(R.id.shixiao_tev);
		anquan_tev = (TextView) findViewById(R.id.anquan_tev);
		jinji_tev = (TextView) findViewById(R.id.jinji_tev);
		lltButtonRT= (LinearLayout) findViewById(R.id.lltButtonRT);
		btnSend = (Button) findViewById(R.id.btnSend);
	}
	
	private void initViews()
	{
		tevtitle.setText("详细信息");
	
		if (getIntent() != null)
		{
			
			// The same GUID is used to load the details and is sent back when accepting or
			// refusing.
			GUID=getIntent().getStringExtra("GUID");
			this.getNewFriendDetail(GUID);
		
		}
	}
	
	/*
	 * 绑定按钮监听事件
	 */
	private void bindListener()
	{
		btnBarBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		notedriver_ibtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The number is read back from the text view, so spaces are stripped before
				// building the URI.
				Uri smsToUri = Uri.parse("smsto:" + linkphonenumber_tev.getText().toString().replace(" ", ""));
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
						smsToUri);
				startActivity(intent);
			}
		});
		
		calldriver_ibtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Uri callToUri = Uri.parse("tel:" + linkphonenumber_tev.getText().toString().replace(" ", ""));
				// ACTION_CALL dials at once and needs the CALL_PHONE permission.
				Intent intent = new Intent(android.content.Intent.ACTION_CALL,
						callToUri);
				startActivity(intent);
			}
		});
		btnRefused.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{			
				handleNewFriend(GUID, InviteState.Refuse.getValue(), "");
			}
		});
		btnThrough.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{					
				handleNewFriend(GUID, InviteState.Pass.getValue(), "");
			}
		});
		
		btnSend.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{					
				btnSendOnclick();
			}
		});
	}
	
	private void btnSendOnclick()
	{
		// psinfo stays null until the details load, so a tap before then only shows a message.
		if(psinfo==null){
			showMessage("该联系人不存在!");
			return;
		}
		
		System.out.println(">>>178>>DemoHXSDKHelper.getInstance().isLogined()="+DemoHXSDKHelper.getInstance().isLogined());
		
		// A chat opens only when the IM client is logged in and the contact has an IM GUID. If
		// logged in without a GUID, the tap does nothing. This screen closes after the chat
		// starts.
		if(DemoHXSDKHelper.getInstance().isLogined()){
			if (!TextUtils.isEmpty(psinfo.getImGUID())){
				Intent intent=new Intent();
				
				ChatInfo chatinfo=new ChatInfo();
				// The chat id is the lower-cased IM GUID.
				chatinfo.setChatid(psinfo.getImGUID().toLowerCase());
				chatinfo.setHeadImg(psinfo.getHdpic());
				chatinfo.setName(psinfo.getNiChen());
				chatinfo.setNicename("");
			
				Bundle budnle=new Bundle();
				budnle.putSerializable("chatinfo", chatinfo);
				intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
				intent.putExtra("bundle", budnle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
			
		}else{
			if (TextUtils.isEmpty(psinfo.getImGUID())){
				showMessage("该联系人为空，不能发送消息!");
			}else{			
				showMessage("聊天服务器尚未登录");
			}
		}
	}
	

	/**
	 * Loads the stranger's details by id, e.g. id "abc" requests ".../GetStrangerInfo/abc.htm". A
	 * progress dialog covers the request and onFinish hides it after either outcome.
	 */
	public void getNewFriendDetail(String id)
	{
		String urlString = "autobots/Driver/Im/api/Friend/GetStrangerInfo/" + id + ".htm";
		
		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.get(urlString, new HttpCallback()
		{

			@Override
			public void onStart()
			{
				UCProgressDialog.showProgressDialog(LADAddDriverApply.this, "",
						"数据加载中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				System.out.println(">>>233>>>retMsgInfo="+retMsgInfo);
				if (retMsgInfo.isSuc())
				{
					JsonElement data = retMsgInfo.getData();
					// A JSON null payload sends nothing to the handler, so psinfo stays null and
					// the fields stay blank.
					if (!data.isJsonNull())
					{
						NewFriendDriverInfo psinfo = JsonUtils.getMyGson().fromJson(data,
								NewFriendDriverInfo.class);
						Message msg = new Message();
						msg.obj = psinfo;
						mHandler.sendMessage(msg);
					}
				} else
				{
					Toast.makeText(LADAddDriverApply.this,
							getResources().getString(R.string.content_err),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				Toast.makeText(LADAddDriverApply.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}

		});
	}

	
	/**
	 * Stores the loaded details in psinfo, which the send button reads later, then fills the
	 * views.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			psinfo=(NewFriendDriverInfo)msg.obj;
			 
			// The avatar loads only when a URL exists; otherwise the layout's default image stays.
			if(!TextUtils.isEmpty(psinfo.getHdpic())){
				ImageLoader.getInstance().displayImage(psinfo.getHdpic(), driverhead_imv,
					ContactUitl.getDisplayImageOptionsByPhoneNumber("0",LADAddDriverApply.this));
			}			
			ratingBar1.setRating(psinfo.getStar()); 

			// The badge is visible only for audit status 2; any other value hides it.
			if(psinfo.getDriverAuditStatus()==2){
				driverzheng_imv.setVisibility(View.VISIBLE);
			}else{
				driverzheng_imv.setVisibility(View.GONE);
			}
			
			// Friends get only the send button, filling the row with weight sum 1. For others,
			// invite states 1 and 2 show a fixed status label. Any other state shows refuse and
			// accept side by side with weight sum 2.
			if(psinfo.isIsFriend()){
				lltButtonRT.setWeightSum(1);
				btnSend.setVisibility(View.VISIBLE);
				
			}else{
				
				switch (psinfo.getInviteState()) {
				case 1:
					intype_tev.setVisibility(View.VISIBLE);
					intype_tev.setText("已同意");
				
					break;
				case 2:
					intype_tev.setVisibility(View.VISIBLE);
					intype_tev.setText("已拒绝");
					
					break;
				default:
					lltButtonRT.setWeightSum(2);
					btnRefused.setVisibility(View.VISIBLE);
					btnThrough.setVisibility(View.VISIBLE);
					break;
				}
			}
			
			
			drivername_tev.setText(StringUtils.isEmptyByString(psinfo.getNiChen()));
			linkphonenumber_tev.setText(StringUtils.isEmptyByString(psinfo.getMobile()));
			// The range gets a kilometre suffix, e.g. 300 shows as "300公里".
			linkroadhaul_tev.setText(psinfo.getDrivingRange()+"公里");
			linkmsg_tev.setText(StringUtils.isEmptyByString(psinfo.getMessage()));
			
			
			// Prefixing "" turns the numbers into text; setText with an int would treat it as a
			// resource ID.
			shixiao_tev.setText(""+psinfo.getAging());
			jinji_tev.setText(""+psinfo.getEconomic());
			anquan_tev.setText(""+psinfo.getSecurity());
			
			
		};
	};
	
	/*
	 * 处理新朋友发出的申请（同意or拒绝）
	 */
	 
	public void handleNewFriend(String NewFriendGUID,final int inviteState,String Message )
	{
		// Sends the accept or refuse decision with GPS sharing always on. On accept it opens the
		// friend's details from the returned FriendDetail and closes. On refuse it hides the
		// buttons and shows the refused label. A null payload changes nothing.
		String urlString = "autobots/Driver/Im/api/Friend/HandleNewFriend.htm";

		RequestParams params = new RequestParams();
		HandleNewFriendInfo hnfinfo = new HandleNewFriendInfo();
		hnfinfo.setNewFriendGUID(NewFriendGUID);
		hnfinfo.setInviteState(inviteState);
		hnfinfo.setMessage(Message);
		hnfinfo.setIsShareGps(true);
		
		params.put(null, hnfinfo);

		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.post(urlString, params, new HttpCallback()
		{

			@Override
			public void onStart()
			{
				UCProgressDialog.showProgressDialog(LADAddDriverApply.this, "",
						"处理请求中...");
			}
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				JsonElement data = retMsgInfo.getData();
				
				if (!data.isJsonNull())
				{
					FriendDetail feinfo = JsonUtils.getMyGson().fromJson(data,
							FriendDetail.class);
					if(inviteState==InviteState.Pass.getValue()){
						//同意
						Intent intent=new Intent(LADAddDriverApply.this,LADFriendDriverDetails.class);
						intent.putExtra("FriendDetail", feinfo);
						showActivity(LADAddDriverApply.this, intent);
						finish();
					}else if(inviteState==InviteState.Refuse.getValue()){
						//拒绝										
						lltButtonRT.setVisibility(View.GONE);
						intype_tev.setVisibility(View.VISIBLE);
						intype_tev.setText("已拒绝");
					}
				}
			}
			
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				Toast.makeText(LADAddDriverApply.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			
			
			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}
			
		});
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return false;
	}

}
