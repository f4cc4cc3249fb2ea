/*
 * Shows the details of an enterprise that sent a friend request and lets the user accept it,
 * refuse it, or chat with it. initViews takes the GUID from the intent and calls getFirmDeatils.
 * That request's callback passes the parsed NewFriendEntInfo to mHandler, which stores it in
 * estinfo and fills the views. The friend and invite state decide whether the send button or the
 * accept/refuse buttons appear. Accept and refuse call handleNewFriend with the same GUID and the
 * GPS switch value. btnSendOnclick reads estinfo, so it needs the detail reply to have arrived
 * first.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import apl.compact.widget.SwitchButtonView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.HandleNewFriendInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendEntInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
 * 添加企业请求界面
 */
public class LADAddFirmApply extends MainActivity {
	private TextView tevtitle;/** 标题 */
	private Button btnBarBack;/** 返回 */
	private RoundImageView firmhead_imv;/** 企业LOGO */
	private TextView intype_tev;/** 接收状态 */
	private TextView firmname_tev;/** 企业名称 */
	private TextView firmnumber_tev;/** 企业号码 */
	private TextView firmaddress_tev;/** 企业地址 */
	private TextView firmmsg_tev;/** 消息 */
	private TextView firmlinkman_tev;/** 联系人 */
	private ImageView firmrenzheng_imv;/** 认证 */
	private SwitchButtonView shredGps_switch;/** GPS */
	private Button btnThrough;/** 通过 */
	private Button btnRefused;/** 拒绝 */
	private Button btnSend;/** 发送消息 */
	private LinearLayout lltButtonRT;/** 按钮用来显示或隐藏 */
	/**
	 * Comes from the "GUID" intent extra. It is used both for loading the details and for
	 * answering the request.
	 */
	private String GUID;
	/**
	 * Stays null until mHandler handles the detail reply. btnSendOnclick checks for null because
	 * the user can tap before the reply arrives.
	 */
	private NewFriendEntInfo estinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadd_firm);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		btnThrough = (Button) findViewById(R.id.btnThrough);
		btnRefused = (Button) findViewById(R.id.btnRefused);
		firmhead_imv = (RoundImageView) findViewById(R.id.firmhead_imv);
		intype_tev = (TextView) findViewById(R.id.intype_tev);
		firmname_tev = (TextView) findViewById(R.id.firmname_tev);
		firmnumber_tev = (TextView) findViewById(R.id.firmnumber_tev);
		firmaddress_tev = (TextView) findViewById(R.id.firmaddress_tev);
		firmmsg_tev = (TextView) findViewById(R.id.firmmsg_tev);
		firmlinkman_tev = (TextView) findViewById(R.id.firmlinkman_tev);
		firmrenzheng_imv = (ImageView) findViewById(R.id.firmrenzheng_imv);
		shredGps_switch = (SwitchButtonView) findViewById(R.id.shredGps_switch);
		// GPS sharing starts switched on. handleNewFriend sends its current state as isShareGps.
		shredGps_switch.setChecked(true);//默认
		lltButtonRT = (LinearLayout) findViewById(R.id.lltButtonRT);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	private void initViews() {
		tevtitle.setText("企业信息");
		if (getIntent() != null) {
			GUID = getIntent().getStringExtra("GUID");
			getFirmDeatils(GUID);
		}
	}

	private void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnThrough.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both accept and refuse send an empty message string and differ only in the
				// invite state value.
				handleNewFriend(GUID, InviteState.Pass.getValue(), "");
			}
		});
		btnRefused.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleNewFriend(GUID, InviteState.Refuse.getValue(), "");
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSendOnclick();
			}
		});
	}

	private void btnSendOnclick() {
		if(estinfo == null){
			showMessage("该联系人不存在!");
			return;
		}
		System.out.println(">>>178>>DemoHXSDKHelper.getInstance().isLogined()="+DemoHXSDKHelper.getInstance().isLogined());
		// Chat opens only when the chat SDK reports a login. When logged out, the message text
		// tells an empty IM id apart from the missing login.
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			// 跳转到聊天页面
			if(!TextUtils.isEmpty(estinfo.getImGUID())){
				Intent intent = new Intent();
				ChatInfo chatinfo = new ChatInfo();
				// The chat id is the IM GUID in lower case. Name and head image come from the
				// enterprise info, and the nickname is left empty.
				chatinfo.setChatid(estinfo.getImGUID().toLowerCase());
				chatinfo.setHeadImg(estinfo.getLogo());
				chatinfo.setName(estinfo.getNiChen());
				chatinfo.setNicename("");
				Bundle budnle = new Bundle();
				budnle.putSerializable("chatinfo", chatinfo);
				// The chat screen is started by this action string rather than by class.
				// FLAG_ACTIVITY_NEW_TASK is set, and this screen then finishes.
				intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
				intent.putExtra("bundle", budnle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		} else {
			if(TextUtils.isEmpty(estinfo.getImGUID())){
				showMessage("该联系人为空，不能发送消息!");
			}else{
				showMessage("聊天服务器尚未登录");
			}
		}

	}

	@Override
	public void getFirmDeatils(String id) {
		// The GUID is placed in the path; for GUID "abc" the request goes to
		// ".../GetStrangerInfo/abc.htm".
		String urlString = "autobots/Driver/Im/api/Friend/GetStrangerInfo/"+id+".htm";
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(this);

		HttpCallback callback = new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADAddFirmApply.this, "", "数据加载中...");
			}
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if (retMsgInfo.isSuc()) {
					JsonElement data = retMsgInfo.getData();
					// A reply whose data is JSON null sends no message, so estinfo stays null and
					// the views keep their layout defaults.
					if(!data.isJsonNull()){
						NewFriendEntInfo ecinfo = JsonUtils.getMyGson().fromJson(data, NewFriendEntInfo.class);
						Message msg = new Message();
						msg.obj = ecinfo;
						mHandler.sendMessage(msg);
					}
				}
			}
		 
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADAddFirmApply.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		};

		httpUtilCommon.get(urlString, callback);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs on the main thread because the Handler was created while the activity was
			// constructed, so it can update views directly.
			estinfo = (NewFriendEntInfo) msg.obj;
			//设置图片
			if (TextUtils.isEmpty(estinfo.getLogo())) {
				firmhead_imv.setBackgroundResource(ContactUitl.getDefHeadByRandom("0"));
			} else {
				ImageLoader.getInstance().displayImage(
						StringUtils.isEmptyByString(estinfo.getLogo()),
						firmhead_imv);
			}
			//设置是否认证
			if(estinfo.getEntAuditStatus() == 2){//已认证
				firmrenzheng_imv.setVisibility(View.VISIBLE);
			} else {
				firmrenzheng_imv.setVisibility(View.GONE);
			}
			// For a friend, the button row gets a weight sum of 1 and only the send button is
			// shown.
			if(estinfo.isIsFriend()){
				//显示发送消息按钮
				lltButtonRT.setWeightSum(1);
				btnSend.setVisibility(View.VISIBLE);
			} else {
				//设置接收状态
				switch(estinfo.getInviteState()){
				case 1: //已接受
					intype_tev.setVisibility(View.VISIBLE);
					intype_tev.setText("已同意");
					break;
				case 2: //已拒绝
					intype_tev.setVisibility(View.VISIBLE);
					intype_tev.setText("已拒绝");
					break;
				default: //0 未处理，显示同意和拒绝按钮
					lltButtonRT.setWeightSum(2);
					btnRefused.setVisibility(View.VISIBLE);
					btnThrough.setVisibility(View.VISIBLE);
					break;
				}
			}
			//设置企业名称
			firmname_tev.setText(StringUtils.isEmptyByString(estinfo.getName()));
			//设置企业号码
			firmnumber_tev.setText(StringUtils.isEmptyByString(estinfo.getCode()));
			//设置企业地址
			firmaddress_tev.setText(StringUtils.isEmptyByString(estinfo.getAddress()));
			//设置联系人
			firmlinkman_tev.setText(StringUtils.isEmptyByString(estinfo.getNiChen()) + "   "  + StringUtils.isEmptyByString(estinfo.getMobile()));
			//设置申请信息
			firmmsg_tev.setText(StringUtils.isEmptyByString(estinfo.getProfile()));

		};
	};

	/*
	 * 处理好友请求
	 * @param NewFriendGUID
	 * @param inviteState 处理状态
	 * @param Message 处理消息
	 */
	public void handleNewFriend(String NewFriendGUID, final int inviteState,
			String Message) {
		// Posts the answer, then shows a progress dialog that onFinish hides. What happens on
		// success depends on the state that was sent.
		String urlString = "autobots/Driver/Im/api/Friend/HandleNewFriend.htm";
		RequestParams params = new RequestParams();
		HandleNewFriendInfo hnfinfo = new HandleNewFriendInfo();
		hnfinfo.setNewFriendGUID(NewFriendGUID);
		hnfinfo.setInviteState(inviteState);
		hnfinfo.setMessage(Message);
		hnfinfo.setIsShareGps(shredGps_switch.getChecked());
		// The whole HandleNewFriendInfo object goes into the parameters under a null key rather
		// than as separate fields.
		params.put(null, hnfinfo);
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(this);

		HttpCallback callback = new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADAddFirmApply.this, "", "处理请求中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// A reply whose data is JSON null changes nothing on screen.
				if (!data.isJsonNull()) {
					EntCoopInfo feinfo = JsonUtils.getMyGson().fromJson(data,
							EntCoopInfo.class);
					// Accepting opens LADFirmDetails with the returned EntCoopInfo and closes this
					// screen.
					if (inviteState == InviteState.Pass.getValue()) { // 同意
						Intent intent = new Intent(LADAddFirmApply.this,
								LADFirmDetails.class);
						intent.putExtra("EntCoopInfo", feinfo);
						showActivity(LADAddFirmApply.this, intent);
						finish();
					} else if (inviteState == InviteState.Refuse.getValue()) {
						lltButtonRT.setVisibility(View.GONE);
						intype_tev.setVisibility(View.VISIBLE);
						intype_tev.setText("已拒绝");
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADAddFirmApply.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		};
		httpUtilCommon.post(urlString, params, callback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity, and every key returns false.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return false;
	}

}
