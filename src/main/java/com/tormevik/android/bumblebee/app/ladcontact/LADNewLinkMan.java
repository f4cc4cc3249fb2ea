/*
 * Lists pending new-contact requests and lets each one be handled. The list view, adapter,
 * context, list data and refresh flag are static, so the static methods getNewLinkMan and
 * handleNewFriend work only after onCreate has set mContext and newlinkman_liv. getNewLinkMan
 * fetches requests and passes a non-empty result to a static Handler, which binds a new adapter.
 * handleNewFriend posts a decision, clears the list, fetches it again and marks isRefresh. On
 * back, isRefresh makes the activity finish with RESULT_OK. onResume fetches the list every time
 * the screen is shown.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.NewLinkManAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.HandleNewFriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.NewFriendInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LADNewLinkMan extends MainActivity {
	private TextView tevtitle;
	private Button   btnBarBack;
	
	private static ListView  newlinkman_liv;
	
	private static NewLinkManAdapter nlmadapter;
	
	static Context mContext;
	
	private static ArrayList<NewFriendInfo> nfilist = new ArrayList<NewFriendInfo>();
	
	public static  final int LIST_REFRESH = 100;//列表刷新
	
	private static boolean isRefresh = false;
	
	/**
	 * Replaces the shared list with the message's list and binds a new adapter only when the list
	 * is non-empty.
	 */
	static Handler mhander = new Handler(){
		public void handleMessage(android.os.Message msg) {
			nfilist = (ArrayList<NewFriendInfo>) msg.obj;
			if(nfilist.size() > 0){
				nlmadapter = new NewLinkManAdapter(mContext, nfilist);
				newlinkman_liv.setAdapter(nlmadapter);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanew_link_man);
		findViews();
		// Set before onResume calls getNewLinkMan, which uses it for the dialog, the HTTP helper
		// and toasts.
		mContext = this;
		findViews();
		initViews();
		bindListener();
	}
	
	public void findViews(){
		tevtitle = (TextView) this.findViewById(R.id.tevtitle);
		btnBarBack = (Button) this.findViewById(R.id.btnBarBack);
	}
	
	public void initViews(){
		tevtitle.setText("新联系人");
		newlinkman_liv = (ListView)this.findViewById(R.id.newlinkman_liv);
	}
	
	public void bindListener(){
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 获取新联系人列表
	 */
	public static void getNewLinkMan(){
		UCProgressDialog.showProgressDialog(mContext, "", "数据加载中...");
		String urlString = "autobots/Driver/Im/api/Friend/GetNewFriend.htm";
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(mContext);
		httpUtilCommon.get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// A reply that is not a success does nothing, so the list stays as it was.
				if(retMsgInfo.isSuc()){
					JsonElement datajson = retMsgInfo.getData();
					ArrayList<NewFriendInfo> nfriendlist = JsonUtils.getMyGson().fromJson(datajson, new TypeToken<List<NewFriendInfo>>(){}.getType());
					// Null or empty results only toast, so after handleNewFriend has cleared the
					// adapter the list stays blank.
					if(nfriendlist!=null && nfriendlist.size()>0){
						Message msg = new Message();
						msg.obj = nfriendlist;
						mhander.sendMessage(msg);
					}else{
						Toast.makeText(mContext, R.string.content_null, Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(mContext, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	/***
	 * 处理新联系人
	 * @param NewFriendGUID 新好友邀请GUID
	 * @param InviteState 新好友状态(1:添加)
	 * @param Message 新好友留言
	 * 
	 */
	public static void handleNewFriend(final String NewFriendGUID,final int InviteState,final String Message){
		// Shows a progress dialog that onFinish hides after success or failure.
		UCProgressDialog.showProgressDialog(mContext, "", "处理请求中...");
		String urlString = "autobots/Driver/Im/api/Friend/HandleNewFriend.htm";
		RequestParams params = new RequestParams();
		HandleNewFriendInfo hnfinfo = new HandleNewFriendInfo();
		hnfinfo.setNewFriendGUID(NewFriendGUID);
		hnfinfo.setInviteState(InviteState);
		hnfinfo.setMessage(Message);
		// GPS sharing is always requested, whatever the invite state.
		hnfinfo.setIsShareGps(true);
		params.put(null, hnfinfo);
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(mContext);
		httpUtilCommon.post(urlString, params, new HttpCallback() {
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// State 1 reports an add; every other state reports a generic success.
				if(InviteState == 1){
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				}else if(InviteState == 2){
					Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
				}
				// Clears the shown rows before the refetch, so handled requests disappear even if
				// the refetch returns nothing.
				newlinkman_liv.setAdapter(null);
				getNewLinkMan();
				// Marks that a request was handled, so leaving this screen reports RESULT_OK.
				isRefresh = true;
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(mContext, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNewLinkMan();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs back() and then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void back(){
		// RESULT_OK tells a caller that started this screen for a result that friends changed.
		// LADMyFriend reloads on RESULT_OK with request code 100, the same value as LIST_REFRESH.
		if(isRefresh){
			setResult(RESULT_OK);
			finish();
		}else{
			finish();
		}
	}
}
