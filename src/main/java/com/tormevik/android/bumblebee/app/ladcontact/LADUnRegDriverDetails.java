/*
 * Shows a driver's avatar, name and phone, fetched by id, and lets the user call the driver or
 * send an invitation. initViews reads "type" to set the notice text and button label, then
 * getManInfo requests the details and initdata fills the views on success. The call button dials
 * the displayed number. The invite button builds the nfiinfo object from the displayed name and
 * phone, not from fd, and InviteDriver posts it.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendInviteInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 司机详情界面
 *
 */
public class LADUnRegDriverDetails extends MainActivity {
	private Button btnBarBack;//返回按钮
	private TextView tevtitle;//标题
	private RoundImageView firmhead_imv;//司机头像
	private TextView drivername_tev;//司机昵称
	private TextView driverphonenumber_tev;//司机电话
	private ImageButton calldriver_ibtn;//拨打电话
	private Button regisetok_btn;//注册按钮
	private TextView findmsg_tev;
	private String personid;
	private int type;//type=2时为邀请注册司机,type=3时添加司机
	/**
	 * Starts non-null and is replaced only by a successful detail fetch.
	 */
	private FriendDetail fd=new FriendDetail();//返回的好友详细信息类
	/**邀请司机信息类*/
	private NewFriendInviteInfo nfiinfo=new NewFriendInviteInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews looks up the views.
		setContentView(R.layout.laun_join_driver_details);
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 * View初始化
	 */
	private void findViews(){
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		firmhead_imv=(RoundImageView) findViewById(R.id.firmhead_imv);
		drivername_tev=(TextView) findViewById(R.id.drivername_tev);
		driverphonenumber_tev=(TextView) findViewById(R.id.driverphonenumber_tev);
		calldriver_ibtn=(ImageButton) findViewById(R.id.calldriver_ibtn);
		regisetok_btn=(Button) findViewById(R.id.regisetok_btn);
		findmsg_tev=(TextView) findViewById(R.id.findmsg_tev);
	}
	
	/**
	 * View展现
	 */
	
	private void initViews(){
		tevtitle.setText("详细信息");
		if(getIntent()!=null){
			// A missing extra gives 0, which leaves the notice text and button label as they are
			// in the layout.
			type=getIntent().getIntExtra("type",0);
			if (type==2) {
				findmsg_tev.setText("该司机未在卡多平台注册！");
				regisetok_btn.setText("邀请注册");
			}else if (type==3) {
				findmsg_tev.setText("该司机还未确认加为本企业司机");
				regisetok_btn.setText("发送邀请");
			}
			personid=getIntent().getStringExtra("id");
			getManInfo(personid);	
		}
	}
	
	/**
	 *初始化数据
	 */
	
	private void initdata(FriendDetail fid) {
		// The avatar's display options are chosen from the driver's phone number.
		ImageLoader.getInstance().displayImage(fid.getHdpic(),firmhead_imv,ContactUitl.getDisplayImageOptionsByPhoneNumber(fid.getMobile(), this));		
		drivername_tev.setText(StringUtils.isEmptyByString(fid.getNiChen()));
		driverphonenumber_tev.setText(StringUtils.isEmptyByString(fid.getMobile()));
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
		calldriver_ibtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Spaces are removed from the displayed text, so "138 0000 0000" becomes
			// "tel:13800000000"; ACTION_CALL dials at once and requires the CALL_PHONE permission.
			Uri callToUri= Uri.parse("tel:"+driverphonenumber_tev.getText().toString().replace(" ", ""));
			Intent intent=new Intent(Intent.ACTION_CALL, callToUri);
			startActivity(intent);	
		}
		});
		regisetok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The invitation always uses person id "0" and invite type 7, whatever the
				// screen's type; name and phone come from the views.
				nfiinfo.setPersonID("0");
				nfiinfo.setMobile(driverphonenumber_tev.getText().toString());
				nfiinfo.setMessage("邀请你注册");
				nfiinfo.setName(drivername_tev.getText().toString());
				nfiinfo.setInviteType(7);
			    InviteDriver(nfiinfo);	
			}
		});
	}
	
	/**
	 * 返回键处理
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; false is returned for every key.
		if (keyCode == event.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	
	/**
	 *获取司机详细资料
	 */
	public void getManInfo(String id){
		UCProgressDialog.showProgressDialog(this, "", "获取司机详情中...");	
		String urlString="autobots/Driver/Im/api/DrvFriend/Detail.htm";
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtilCommon util=new HttpUtilCommon(this);
		
		util.get(urlString,params, new HttpCallback(){
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo){
				// A failed flag, or null or JSON-null data, leaves the views unchanged with no
				// message.
				if(retMsgInfo.isSuc()){
					JsonElement data = retMsgInfo.getData();
					if (data != null && !data.isJsonNull()) {
						fd=JsonUtils.getMyGson().fromJson(data, FriendDetail.class);	
						initdata(fd);
				}
			  }
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo){
			  Toast.makeText(LADUnRegDriverDetails.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish(){
				UCProgressDialog.hideDialog();
			}
		});
	}
	/**
	 *邀请司机处理
	 */
	public void InviteDriver(NewFriendInviteInfo nfinfo){
		// The dialog is hidden in onFinish after either outcome.
		UCProgressDialog.showProgressDialog(this, "", "发送邀请中...");
		String urlString="autobots/Driver/Im/api/DrvFriend/InviteFriend";
		RequestParams params = new RequestParams();
		params.put(null, nfinfo);
		HttpUtilCommon util=new HttpUtilCommon(this);
		util.post(urlString,params, new HttpCallback(){
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo){
				// A response without the success flag shows nothing.
				if(retMsgInfo.isSuc()){
					showMessage("发送邀请成功");
				}
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo){
			  Toast.makeText(LADUnRegDriverDetails.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish(){
				UCProgressDialog.hideDialog();
			}
		});
	}
}
