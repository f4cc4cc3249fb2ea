/*
 * Chat settings screen for one conversation, taken from the ChatInfo passed in the launching
 * intent. It loads the peer's head image and name. It reads the pin state from the history
 * fragment's shared top map and the notification state from the chat manager's options. Switch
 * changes write straight back to those same places. Clearing history opens a confirmation dialog
 * with request code 2, and a confirmed result is passed on to this screen's caller as RESULT_OK.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.info.ChatInfo;
import apl.compact.info.MsgTopInfo;
import apl.compact.util.ComMessageUitl;
import apl.compact.widget.RoundImageView;
import apl.compact.widget.SwitchButtonView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.AlertDialog;

import java.util.Date;

/**
 * 功能：聊天设置
 *
 */
public class LADChatSet extends MainActivity{

	private TextView tevtitle,name_tev;
	private Button btnBarBack,cleraMsg_btn;
	private LinearLayout chatadd_llt;
	private RoundImageView head_imv;
	private SwitchButtonView msgtop_switch;
	private SwitchButtonView msgset_switch;
	/**
	 * Read in initViews and in the pin switch listener, so those rely on initViews having set it
	 * first.
	 */
	ChatInfo chatinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladchat_set);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevtitle.setText("聊天设置");
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		//头像
		name_tev= (TextView) findViewById(R.id.name_tev);
		head_imv = (RoundImageView) findViewById(R.id.head_imv);
		
		chatadd_llt = (LinearLayout) findViewById(R.id.chatadd_llt);
		msgtop_switch = (SwitchButtonView) this.findViewById(R.id.msgtop_switch);
		msgset_switch = (SwitchButtonView) this.findViewById(R.id.msgset_switch);
		cleraMsg_btn=(Button)findViewById(R.id.cleraMsg_btn);
	}

	private void initViews() {
		if (getIntent() != null) {
			// The intent must carry a bundle extra named "bundle" holding a serializable ChatInfo
			// under "cinfo".
			chatinfo = (ChatInfo) getIntent().getBundleExtra("bundle")
					.getSerializable("cinfo");
			ComMessageUitl.getDetailsByImGuid(this, chatinfo.getChatid(), head_imv, name_tev);
		}
		// 置顶信息的判断
		if (LADChatAllHistoryFragment.getTopMap().containsKey(
				chatinfo.getChatid())) {
			// Pinned means the top map contains this chat's ID, and the switch starts in that
			// state.
			msgtop_switch.setChecked(true);
		} else {
			msgtop_switch.setChecked(false);
		}
		// the notification switch shows the chat options' state
		msgset_switch.setChecked(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
	}

	private void bindListener() {
		
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//清空历史记录
		cleraMsg_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Passes the button as the view argument, which emptyHistory does not use.
					emptyHistory(cleraMsg_btn);
			}
		});
		
		// 是否接受消息
		msgset_switch
				.setOnChangedListener(new SwitchButtonView.OnChangedListener() {
					@Override
					public void OnChanged(SwitchButtonView wiperSwitch,boolean checkState) {
						// A fresh options object is installed, so only the notification flag comes
						// from the switch. All other options take the new object's defaults.
						EMChatOptions  emco= new EMChatOptions();
						if (checkState) {
							emco.setNotificationEnable(true);
						} else {
							emco.setNotificationEnable(false);
						}
						EMChatManager.getInstance().setChatOptions(emco);
					}
				});
		// 消息置顶
		msgtop_switch
				.setOnChangedListener(new SwitchButtonView.OnChangedListener() {
					@Override
					public void OnChanged(SwitchButtonView wiperSwitch,
							boolean checkState) {
						if (!checkState) {
							// Unpinning removes the chat's entry from the fragment's shared top
							// map.
							LADChatAllHistoryFragment.remTopMapById(chatinfo
									.getChatid());
						} else {
							// A pinned entry records the chat ID, the current time and position 0.
							MsgTopInfo mti = new MsgTopInfo();
							mti.setId(chatinfo.getChatid());
							mti.setLastsetdata(new Date());
							mti.setPosition(0);
							LADChatAllHistoryFragment.addTopMap(
									chatinfo.getChatid(), mti);
						}
					}
				});
	}


	
	
////////////////////界面跳转//////////
	//清空历史
	public void emptyHistory(View view) {
		String st5 = getResources().getString(R.string.Whether_to_empty_all_chats);
		// Request code 2 is the one onActivityResult checks. The extras make the dialog show the
		// message with a cancel option.
		startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", st5).putExtra("cancel", true), 2);
	}

	
	////////////////////////////系统监听///////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. The method returns false for every key, including back.
        if (keyCode==KeyEvent.KEYCODE_BACK) 
        {
            finish();
        }
		return false;
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:	

				// Only sets RESULT_OK, without finishing. The caller receives it when this screen
				// later finishes.
				setResult(RESULT_OK);

				break;
			}
		}	
	}
	
}
