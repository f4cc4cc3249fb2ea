package com.tormevik.android.bumblebee.app.ladmain;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.app.CommonTabActivity;
import apl.compact.app.SendFeedback;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import apl.compact.http.HttpHelper;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.qr.QRCapture;
import apl.compact.services.ServiceUtil;
import apl.compact.util.DictDataUtils;
import apl.compact.util.JsonUtils;
import apl.compact.util.UpdateAppUtil;
import apl.compact.view.MoreWindow;
import apl.compact.widget.OKorNODialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.orhanobut.logger.Logger;

/**
 * Main screen with four tabs. Positions 0..3 in mTabs line up with the tab indices that addSpec
 * creates, and go2tab and onTabClicked rely on that.
 */
public class LADTabMain extends CommonTabActivity {

	private final static String Broad_Unread_Count ="Broad_Unread_Count";
	private  static final int GET_CODE=0;

	private MoreWindow mMoreWindow;
	private int currentTabIndex;
	private int index;
	private TextView unread_msg_number;
	private Button[] mTabs;
	private Intent laCompanyMessage;// 企业消息
	private Intent laTask;// 任务
	private Intent laContact;// 联系人
	private Intent ladDynamic;// 动态
	private UnReadReceiver unreadreceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latabmain);
		tabHost = getTabHost();
		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
		
		// initIntent fills mTabs and the tab intents, and addSpec uses those intents. Both must
		// run before mTabs[0] is clicked.
		initIntent();
		addSpec();
		initreceiver();
		mTabs[0].performClick();
		
		DictDataUtils.requestAllDictData(this);
		
		UpdateAppUtil.checkVersion(this);

		// In debug run mode, a toast shows which HTTP host requests go to.
		if (LogisAPPDriverApplication.getInstance().isDebugAppRunMode()){
			Toast.makeText(this, "isDebug:" + HttpHelper.getInsntance().getHttpHost(), Toast.LENGTH_LONG).show();	
		}
		ServiceUtil.openServiceIfStop(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.d("onNewIntent");
		if(intent!=null){
			// The "index" extra defaults to 0, so an intent without it opens the first tab. The
			// value must be 0..3 because go2tab indexes mTabs with it.
			index = intent.getIntExtra("index", 0);
			go2tab(index);
		}
	}
	
	/**
	 * Counts above 99 show "...". The badge's visibility is left unchanged here.
	 */
	public void setCompanyMessageNumber(int i){
		if(i<=99){
			unread_msg_number.setText(i + "");
		}
		else{
			unread_msg_number .setText("...");
		}
	}
	
	/**
	 * Called once per onCreate. The receiver is unregistered in onDestroy.
	 */
	public void initreceiver(){
		unreadreceiver= new UnReadReceiver();
		IntentFilter	filter = new IntentFilter();
		filter.addAction(Broad_Unread_Count);
		registerReceiver(unreadreceiver,filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unreadreceiver);
	}

	/**
	 * Each tab's content is started from an implicit action string. mTabs order 0..3 must match
	 * the order of the addSpec calls.
	 */
	private void initIntent() {
		laCompanyMessage = new Intent(
				"action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADChatAllHistoryFragment");
		laTask = new Intent("android.com.tormevik.android.bumblebee.app.ladtask.LADTask");
		laContact = new Intent("android.com.tormevik.android.bumblebee.app.ladcontact.LADContact");
		ladDynamic = new Intent("android.com.tormevik.android.bumblebee.app.laddynamic.LADDynamic");

		mTabs = new Button[4];
		mTabs[0] = (Button) findViewById(R.id.btn_rb_1);
		mTabs[1] = (Button) findViewById(R.id.btn_rb_2);
		mTabs[2] = (Button) findViewById(R.id.btn_rb_3);
		mTabs[3] = (Button) findViewById(R.id.btn_rb_4);

	}

	/**
	 * The order of these addTab calls fixes the tab indices 0..3.
	 */
	private void addSpec() {
		tabHost.addTab(buildTagSpec("laCompanyMessage",
				R.string.laCompanyMessage,
				R.drawable.btn_main_companymessage1, laCompanyMessage));
		tabHost.addTab(buildTagSpec("latask", R.string.latask,
				R.drawable.btn_main_task1, laTask));
		tabHost.addTab(buildTagSpec("laContact", R.string.laContact,
				R.drawable.btn_main_contact1, laContact));
		tabHost.addTab(buildTagSpec("ladDynamic", R.string.ladDynamic,
				R.drawable.btn_main_dynamic1, ladDynamic));
	}

	private TabHost.TabSpec buildTagSpec(String tagName, int tagLable, int icon,
			Intent content) {
		return tabHost
				.newTabSpec(tagName)
				.setIndicator(getResources().getString(tagLable),
						getResources().getDrawable(icon)).setContent(content);
	}

	/**
	 * An unknown view id leaves index unchanged, so the previously chosen tab is selected again.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_rb_1:
			index = 0;
			break;
		case R.id.btn_rb_2:
			index = 1;
			break;
		case R.id.btn_rb_3:
			index = 2;
			break;
		case R.id.btn_rb_4:
			index = 3;
			break;
		}
		go2tab(index);
	}
	
   /**
    * Deselect the old button before selecting the new one. currentTabIndex starts at 0, so on the
    * first call mTabs[0] is cleared and then set again.
    */
   private void go2tab(int index2){
	   mTabs[currentTabIndex].setSelected(false);
	   // 把当前tab设为选中状态
		tabHost.setCurrentTab(index2);
		mTabs[index2].setSelected(true);
		currentTabIndex = index2;
   }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * tabHost is only assigned in onCreate, hence the null guard.
	 */
	@Override
	public void setCurrentTab(int currentID) {
		if (tabHost != null)
			tabHost.setCurrentTab(currentID);
	}

	/**
	 * The window is created once and reused. Its listener is reassigned on every show.
	 */
	public void btnQuickMenu_OnClick(View view) {
		if (mMoreWindow == null)
			mMoreWindow = new MoreWindow(this);

		mMoreWindow
				.setMoreWindowTextButtonListener(moreWindowTextButtonListener);
		mMoreWindow.showMoreWindow(view, R.layout.ldamain_more_window,
				R.id.text_rlt, R.id.center_music_window_close);

	}

	MoreWindow.MoreWindowTextButtonListener moreWindowTextButtonListener = new MoreWindow.MoreWindowTextButtonListener() {

		@Override
		public void onClick(int id) {
			if (id == R.id.more_window_online) {

				SendFeedback.loadLocation(LADTabMain.this);

			} else if (id == R.id.more_window_local) {
				Intent intentEventWaitRun = new Intent(
						"action.com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic");
				startActivity(intentEventWaitRun);
			} else if (id == R.id.more_window_submit_trip) {
				SendFeedback.loadLocation(LADTabMain.this,100,
						 new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADSubmitTrip"));
			}
		}
	};
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public   void showErrorDialog(){
		final OKorNODialog dialog = new OKorNODialog(this);
        dialog.setTiele("错误提示");
        dialog.setMsg("不是正确的运脉企业（或司机）名片",R.color.font_color_red);
        dialog.setOkDialog("重扫一次",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent(LADTabMain.this,QRCapture.class);
				startActivityForResult(intent, 0);
			}
		});
        dialog.setNoDialog("取消",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        dialog.show();
	}
	/**
	 * Loads an enterprise by id and opens its details screen. Friends go to LADFirmDetails, others
	 * to LADUnCoopEntDetails with inviteType 5. The id is placed into the path unescaped.
	 */
	public void getFirmDeatils(final String id) {

		UCProgressDialog.showProgressDialog(this, "", "加载企业信息中...");
		String urlString = "autobots/Driver/Im/api/DrvFriend/EntDetail/" + id + ".htm";
		new HttpUtilCommon(this).get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// Null data or a non-success result shows content_err instead of navigating.
				if (data != null && retMsgInfo.isSuc()) {
					EntCoopInfo ecinfo = JsonUtils.getMyGson().fromJson(data, EntCoopInfo.class);
					if (ecinfo.isIsFriend()) {
						Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails");
						intent.putExtra("EntId", id);
						startActivity(intent);
					} else {						
						Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails");		
						intent.putExtra("inviteType", 5);
						intent.putExtra("EntId", id);
						startActivity(intent);		
					}
				} else
					Toast.makeText(LADTabMain.this, getResources().getString(R.string.content_err), Toast.LENGTH_SHORT).show();		
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTabMain.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// This runs after both success and failure, so the progress dialog is always
				// closed.
				UCProgressDialog.hideDialog();
			}
		});
	}
	    /**
	     * Updates the unread badge. A count of 0 hides it, any other count shows it, and counts
	     * above 99 read "99+".
	     */
	    class  UnReadReceiver extends  BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Broad_Unread_Count)){
					if(intent!=null){
					   int unreadcount=	intent.getIntExtra("unreadcount", 0);
					    Logger.d("unreadcount-->"+unreadcount);
						if(unreadcount==0){
							unread_msg_number.setVisibility(View.GONE);
						}else{
							unread_msg_number.setVisibility(View.VISIBLE);
							if(unreadcount<=99){
								unread_msg_number.setText(""+unreadcount);
							}else{
								unread_msg_number.setText("99+");
							}
						}
					}
				}
				
			}
	    }
}
