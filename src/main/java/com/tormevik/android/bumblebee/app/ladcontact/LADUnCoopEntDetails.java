/*
 * Shows one enterprise's details and lets the user either ask to cooperate with it or, if it is
 * already a friend, open a chat with its contact. onCreate loads the layout, finds the views,
 * reads inviteType and EntId from the intent and calls getFirmDeatils. A successful response is
 * parsed into an EntCoopInfo and passed through mhander, which stores it in the ecinfo field and
 * fills the views and button label. The cooperation button reads ecinfo: non-friends go to
 * setCoopEnT, and friends get a chat intent built from the contact.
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
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 联系人--未识企业详细资料界面
 * 
 */
public class LADUnCoopEntDetails extends MainActivity {
    /**返回键*/
	private Button btnBarBack;
	/**标题*/
	private TextView tevtitle;
	/**企业头像*/
	private RoundImageView firmhead_imv;
	/**企业名称*/
	private TextView firmname_tev;
	/**企业信用号*/
	private TextView firmnumber_tev;
	/**企业地址*/
	private TextView firmaddress_tev;
	/**企业摘要*/
	private TextView firmmsg_tev;
	/**联系人名称*/
	private TextView firmlinkman_tev;
	/**建立合作*/
	private Button coopent_btn;
	/**企业信息对象*/
	private EntCoopInfo ecinfo;
	/**
	 * Set from the "EntId" extra and put into the detail URL; getStringExtra gives null when that
	 * extra is missing, replacing this empty default.
	 */
	private String Entid="";
	/**邀请方式*/
	private int inviteType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, and the views found before initViews writes to
		// them.
		setContentView(R.layout.laun_join_firm_details);
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 *View初始化
	 */
	private void findViews(){
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		coopent_btn=(Button) findViewById(R.id.coopent_btn);
		firmhead_imv=(RoundImageView) findViewById(R.id.firmhead_imv);
		firmname_tev=(TextView) findViewById(R.id.firmname_tev);
		firmnumber_tev=(TextView) findViewById(R.id.firmnumber_tev);
		firmaddress_tev=(TextView) findViewById(R.id.firmaddress_tev);
		firmmsg_tev=(TextView) findViewById(R.id.firmmsg_tev);
		firmlinkman_tev=(TextView) findViewById(R.id.firmlinkman_tev);
	}
	
	/**
	 *View展现
	 */
	private void initViews(){
		tevtitle.setText("详细信息");
		if(getIntent()!=null){
		// Defaults to 0 when absent; only 4 and 5 change the button label in mhander, and the
		// value is also sent with the cooperation request.
		inviteType=getIntent().getIntExtra("inviteType",0);	
		Entid=getIntent().getStringExtra("EntId");
		getFirmDeatils(Entid);
		}
	}
	
	
	/**
	 *事件处理
	 */
	private void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		coopent_btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		// Until the detail response arrives, ecinfo is null, not server data.
		if (ecinfo==null) {
		showMessage("无企业信息");
		}
		else{
		// Not yet a friend means the click sends a cooperation request; a friend means the click
		// opens a chat.
		if(!ecinfo.isIsFriend())
		{//不是企业好友，添加进入企业合作
          setCoopEnT(ecinfo.getID());
		}
		else
	     {
		// A chat needs the contact's IM id, so a missing contact or empty id stops here with a
		// message.
		if (ecinfo.getContact() == null || TextUtils.isEmpty(ecinfo.getContact().getImGuid())) {
			showMessage("该企业联系人不存在，不能发送消息");
		} else {
			Intent intent = new Intent();
			ChatInfo chatinfo = new ChatInfo();
			// The IM id is lowercased before being used as the chat id.
			chatinfo.setChatid(ecinfo.getContact().getImGuid().toLowerCase());
			chatinfo.setHeadImg(ecinfo.getContact().getLogo());
			chatinfo.setName(ecinfo.getContact().getName());
			chatinfo.setNicename(ecinfo.getContact().getName());
			Bundle budnle = new Bundle();
			budnle.putSerializable("chatinfo", chatinfo);
			// The chat screen is started by action string, with the ChatInfo inside a Bundle
			// stored under "bundle".
			intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
			intent.putExtra("bundle", budnle);
			if (DemoHXSDKHelper.getInstance().isLogined()) {
				// When the caller passed isFinish=true, no chat is started and this screen only
				// closes.
				if (!getIntent().getBooleanExtra("isFinish", false)) {
					// 把此activity 销毁并直接start到聊天发送消息界面
					if (!TextUtils.isEmpty(ecinfo.getContact().getImGuid())) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				// Once the IM login check passes, the screen closes whether or not a chat was
				// started.
				finish();
			} else {
				if (TextUtils.isEmpty(ecinfo.getContact().getImGuid()))
					showMessage("该联系人为空，不能发送消息!");
				else
					showMessage("聊天服务器尚未登录");
			}
		 }
		}
		}
		}
		});
	}
	
	/**
	 *返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; false is returned whatever the key.
		if (keyCode == event.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}
     
	/**
	 *获取企业详细资料
	 */
	@Override
	public void getFirmDeatils(String id){
		// The dialog is shown before the request and hidden in onFinish, which runs on success and
		// failure alike.
		UCProgressDialog.showProgressDialog(this, "", "加载企业信息中...");	
		String urlString="autobots/Driver/Im/api/DrvFriend/EntDetail/%s.htm";
		// For id "123" the path becomes "autobots/Driver/Im/api/DrvFriend/EntDetail/123.htm"; a
		// null id is formatted as "null".
		urlString=String.format(urlString, id);
		HttpUtilCommon util=new HttpUtilCommon(this);
		
		util.get(urlString, new HttpCallback(){
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo){
				JsonElement data = retMsgInfo.getData();
				// Only a success flag with non-null data gets parsed; otherwise a toast is shown
				// and the ecinfo field stays null.
				if (data!=null&&retMsgInfo.isSuc()) {
					EntCoopInfo ecinfo=(EntCoopInfo)JsonUtils.getMyGson().fromJson(data, EntCoopInfo.class);
					Message message=new Message();
					message.obj=ecinfo;
					// The parsed object goes to mhander rather than straight into the views;
					// mhander is created during activity construction, so its messages are handled
					// on the main thread.
					mhander.sendMessage(message);
				}else{
				  Toast.makeText(LADUnCoopEntDetails.this, getResources().getString(R.string.content_err), Toast.LENGTH_SHORT).show();	
				}
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo){
			  Toast.makeText(LADUnCoopEntDetails.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish(){
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	/**
	 *界面设值
	 */
	private Handler mhander=new Handler(){
		public void handleMessage(Message message){
			// Storing the result in the field is what lets the button handler act on it.
			ecinfo=(EntCoopInfo)message.obj;
			ImageLoader.getInstance().displayImage(StringUtils.isEmptyByString(ecinfo.getLogo()), firmhead_imv);
			firmname_tev.setText(StringUtils.isEmptyByString(ecinfo.getName()));
			firmnumber_tev.setText(StringUtils.isEmptyByString(ecinfo.getCode()));
			firmaddress_tev.setText(StringUtils.isEmptyByString(ecinfo.getAddress()));
			firmmsg_tev.setText(StringUtils.isEmptyByString(ecinfo.getProfile()));
			if (ecinfo.isIsFriend()) {
				coopent_btn.setText("发消息");
			}else {
				// For inviteType values other than 4 or 5, the button keeps the label from the
				// layout.
				if (inviteType==4) {
				      coopent_btn.setText("加入企业");
				}
				else if (inviteType==5) {
					  coopent_btn.setText("建立合作");	
				}
			}
			ContactInfo contactInfo = ecinfo.getContact();
			// The contact line is set only when a contact exists, e.g. "Name   Phone   共3人".
			if(contactInfo!=null){
				firmlinkman_tev.setText(StringUtils.isEmptyByString(contactInfo.getName()) + "   " 
					+ StringUtils.isEmptyByString(contactInfo.getPhone())
					+ "   共" + ecinfo.getContactNum() + "人");
			}
		}
	};
	
	/**
	 *建立合作
	 */
	public void setCoopEnT(String id){
		String urlString = "autobots/Driver/Im/api/DrvFriend/AddEntCoop/%s.htm";
		urlString = String.format(urlString, id);
		RequestParams params = new RequestParams();
		// The inviteType from the intent is sent as a request parameter.
		params.put("inviteType", inviteType);
		HttpUtilCommon util=new HttpUtilCommon(this);
		util.get(urlString,params ,new HttpCallback(){
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo){
				showMessage("已发送请求");
				finish();
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo){
				showMessage(retMsgInfo.getMessage());
			}
			@Override
			public void onFinish(){
				UCProgressDialog.hideDialog();
			}
			@Override
			public void onStart(){
				// Here the dialog is shown from onStart, not before the call as in getFirmDeatils.
				UCProgressDialog.showProgressDialog(LADUnCoopEntDetails.this, "", "建立合作中...");	
			}
		});
	}
}
