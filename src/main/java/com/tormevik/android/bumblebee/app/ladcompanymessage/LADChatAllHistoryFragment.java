/*
 * Shows a list whose first rows are stored push notices and whose remaining rows are chat SDK
 * conversations, sorted newest first with pinned ones moved to the front. loadAllMessage rebuilds
 * it: it reloads notices from PushManager, adds one placeholder conversation per notice through
 * addMyChatImte, appends the sorted conversations and installs a new adapter. Because placeholders
 * come first, a list position below msgindexlistdata's size means a notice row. Reloads follow
 * resume, new-message events, the push broadcast and login, while login and connection errors fill
 * the error banner. A mode switch sends two location-sharing requests in sequence.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import apl.compact.info.ChatInfo;
import apl.compact.info.MsgTopInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.push.PushManager;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.NetworkConnectivityListener;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.IknowDialog;
import apl.compact.widget.OKorNODialog;
import apl.compact.widget.SimpleSearchView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.NetUtils;
import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeIndexInfo;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.ChatActivity;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.GroupsActivity;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.Contact;
import com.tormevik.android.bumblebee.app.ladcompanymessage.adapter.ChatAllHistoryAdapter;
import com.tormevik.android.bumblebee.app.ladcompanymessage.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LADChatAllHistoryFragment extends MainActivity implements EMEventListener {
    private static final String TAG = "LADChatAllHistoryFragment";
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/**
	 * Static, so pin state outlives the activity; sortConversationByTop moves any conversation
	 * whose user name is a key here to the front.
	 */
	private static Map<String, MsgTopInfo> topMap = new HashMap<>();//置顶map

	/**
	 * Static notice list whose order must match the placeholder rows at the head of
	 * conversationList, since item clicks, context menus and unread counting index it by list
	 * position.
	 */
	public static List<NoticeIndexInfo> msgindexlistdata = new ArrayList<>();//推送消息数组
	public static ArrayList<NoticeIndexInfo> headData = new ArrayList<>();
	private ChatAllHistoryAdapter adapter;
	private InputMethodManager inputMethodManager;

	private ListView listView;
	private Button leftbtn;
	private Button rightbtn;
	public  RelativeLayout errorItem;
	private SimpleSearchView editcerach;
	public  TextView errorText;
	private UserInfo logininfo;
	private String currentUsername;
	private String currentPassword;

	/**
	 * Gates only the toast in login's onError.
	 */
	private boolean progressShow;
	/**
	 * While true, handleError fills in and shows errorItem; while false, disconnection errors
	 * leave the banner alone. Set by onCreate when offline and by both login failure paths.
	 */
	private boolean showErrorItem=false;
	private TextView titletev;
	private Button ibtnMessage;
	private ImageButton type_imv;
	/**
	 * Mode shown on type_imv: initViews reads it from PreferUtils, setShareGpsMyEnt's reply sets
	 * it and flips it back when the first request's flag is unset, and the icon click asks for the
	 * opposite.
	 */
	private boolean imvTypeflag;//true驾驶，false休息
	/**
	 * setcoopent is raised by a successful first sharing request and read by setShareGpsMyEnt's
	 * reply; both flags are cleared once a switch completes.
	 */
	private boolean setcoopent=false,setmyent=false;
  	private PopupWindow mPopupWindow;
	private ListView  lvPopupList;
	private ArrayList<String> groups;
	private Dialog fulldialog;

	/**
	 * 返回键按下次数
	 */
	private int  exiti=1;
	/**
	 * 状态切换成功后的提示
	 */
	private Handler mhander=new Handler(){			
		// Created with the activity on the main thread, so messages from setShareGpsMyEnt's reply
		// are handled there; what 1 confirms driving, 2 resting, other values are ignored.
		@Override
		public void handleMessage(Message msg){
			if(msg.what==1){//切换为驾驶状态
				IknowDialog.CreateIknowDialog(LADChatAllHistoryFragment.this, "提示", "您已切换为驾驶状态，并打开了将我的位置信息共享给合作企业");

			}else if(msg.what==2){
				IknowDialog.CreateIknowDialog(LADChatAllHistoryFragment.this, "提示", "您已切换为休息状态，并关闭了将我的位置信息共享给合作企业");

			}
		}
	};

	/**
	 * Registered in onCreate through initreceiver and unregistered in onDestroy, one pair per
	 * activity instance.
	 */
	private RefreshUiReceiver refreceiver;

	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_conversation_history);

        // Views must be found before initViews and bindListener use them, and bindListener must
        // run before initContentView, because both set a touch listener on the list and a View
        // keeps only the last one set.
        findViews();
        initViews();
        bindListener();


        initreceiver();

		// When offline at start, push restore is skipped, and the error flag is set
		// so handleError will show the banner.
		if( LogisAPPDriverApplication.sNetworkStateListener.getState()!= NetworkConnectivityListener.State.CONNECTED){
			showErrorItem = true;
			initContentView(savedInstanceState);
		} else {
			// 获得数据
			initContentView(savedInstanceState);
			// 获得上一次保存的推送消息
			List<NoticeIndexInfo> lastPushMessage = PushManager.getLastPushMessage(this);
			if (lastPushMessage != null) {
				msgindexlistdata = lastPushMessage;
			}
			// 检查本地的Alias
			PushManager.checkAlias(this);
		}
    }

	/**
	 * Each "Broad_New_Push_Message" broadcast rebuilds the whole list through loadAllMessage.
	 */
	public void initreceiver(){
		refreceiver = new RefreshUiReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Broad_New_Push_Message");
		registerReceiver(refreceiver, filter);
	}

	//实现广播的内部类
	class RefreshUiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A receiver registered without a handler runs on the main thread, so loadAllMessage
			// can touch views directly.
			loadAllMessage();

		}	
	}

	private void findViews(){
		titletev  = (TextView) findViewById(R.id.tevtitle);
		leftbtn   = (Button)   findViewById(R.id.btnLeftSet);
		rightbtn  = (Button)   findViewById(R.id.btnRightCreate);
		type_imv  = (ImageButton) findViewById(R.id.type_imv);
		editcerach = (SimpleSearchView) findViewById(R.id.edtSearch);
		errorItem = (RelativeLayout) findViewById(R.id.rl_error_item);
		// The message view is looked up inside errorItem, so the layout must nest
		// tv_connect_errormsg within rl_error_item.
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		ibtnMessage = (Button) findViewById(R.id.ibtnMessage);
		listView = (ListView) findViewById(R.id.list);
	}

	private void initViews(){
		// The mode button is hidden here, so its click listener below has effect only if something
		// else makes it visible.
		type_imv.setVisibility(View.GONE);
		titletev.setText(getResources().getString(R.string.laCompanyMessage));
		// The plain drawables are set here, while setShareGpsMyEnt later sets the selector
		// variants.
		if(PreferUtils.getDriving(LADChatAllHistoryFragment.this)) {//驾驶状态
			System.err.println("驾驶状态");
			imvTypeflag=true;
			type_imv.setBackgroundResource(R.drawable.jiashi);	
		}else{							//休息状态
			System.err.println("休息状态");
			imvTypeflag=false;
			type_imv.setBackgroundResource(R.drawable.xiuxi);		
		}
		
	}

	private void bindListener(){
		type_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Asks for the opposite of the current mode; e.g. while resting (false) the
					// dialog offers driving (true).
					showSetTypeDialog(!imvTypeflag);
			}
		});
		editcerach.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {

			@Override
			public void onSearchClick(View view) {
				// Matches come from a fresh load, not from the displayed rows, so an earlier
				// search does not narrow a later one.
				List<EMConversation> serachconversationList = new ArrayList<EMConversation>();

				if(editcerach.getText().toString().length()!=0){

					for (EMConversation em : loadConversationsWithRecentChat()) {
						// addMyChatImte marks its placeholders with an ext field, so only
						// conversations without one, the real chats, are searched.
						if (em.getExtField() == null) {

							if (em.isGroup() == true) {

								// Groups match on their locally known name; a group the manager
								// does not know is skipped rather than read as null.
								EMGroup group = EMGroupManager.getInstance().getGroup(em.getUserName());
								if (group == null) {
									continue;
								}
								System.out.println(">>115>" + group.getGroupName() + "/" + editcerach.getText().toString()+"/"+serachconversationList.size());
								if (group.getGroupName().contains(editcerach.getText().toString())) {
									serachconversationList.add(em);
								}
							} else {
								System.out.println(">>115>" + ComMessageUitl.getNameByImGuid2(em.getUserName(), LADChatAllHistoryFragment.this) + "/" + editcerach.getText().toString()+"/"+serachconversationList.size());
								// Single chats match when the text appears in the display name
								// from ComMessageUitl or in the last message body; e.g. "abc"
								// matches a contact named "xabc" or a last message containing
								// "abc".
								if (ComMessageUitl.getNameByImGuid2(em.getUserName(), LADChatAllHistoryFragment.this).contains(editcerach.getText().toString())|| (em.getLastMessage().getBody().toString()).contains(editcerach.getText().toString())) {
									serachconversationList.add(em);
								}
							}
						}
					}
					// Placeholders go back first and matches follow, keeping notice rows at the
					// head so position indexing into msgindexlistdata stays aligned.
					conversationList.clear();
					addMyChatImte(conversationList);
					conversationList.addAll(serachconversationList);

				}else{
					// With empty text nothing is filtered here; onTextChanged restores the full
					// list when the field becomes empty.
					if( editcerach.getText().toString().length()==0){

					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// The unread broadcast is resent after every search, so the count follows the rows
				// now shown.
				resetUnReadCount();
			}
		});
		editcerach.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The full list is loaded on every keystroke but used only when the field becomes
				// empty, restoring placeholders plus all conversations.
				List<EMConversation> allconversationList = loadConversationsWithRecentChat();
				if( s.toString().length()==0){
					conversationList.clear();
					addMyChatImte(conversationList);
					conversationList.addAll(allconversationList);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					resetUnReadCount();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// This listener consumes every touch by returning true; initContentView replaces it, so it
		// remains only when initContentView returns early.
		findViewById(R.id.list).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editcerach.clearFocus();
				return true;
			}
		});
	}
	
	/**
	 * Not logged in: starts login, whose success reloads the list later. Logged in: rebuilds the
	 * rows and adapter at once and refreshes contacts. The connection listener is added once
	 * thanks to the null check and removed in onDestroy.
	 */
	public void initData(){
		if (!DemoHXSDKHelper.getInstance().isLogined()){
			if (!TextUtils.isEmpty(getUserinfo().getPersonID() + "")) {
			}
			login();
		} else {
			conversationList.clear();
			addMyChatImte(conversationList);
			conversationList.addAll(loadConversationsWithRecentChat());
			System.out.println(">>>>108>>>conversationList="+conversationList.size());
			// A new adapter is built over conversationList on each call; the 2 is passed
			// unchanged.
			adapter = new ChatAllHistoryAdapter(this, 2, conversationList);
			listView.setAdapter(adapter);
			initializeContacts();

		}
		
		if (connectionListener == null) {
			connectionListener = new MyConnectionListener();
			EMChatManager.getInstance().addConnectionListener(connectionListener);
		}
		
	}

	  /**
	 * 初始化控件
		 * @param savedInstanceState
		 */
	public void initContentView( Bundle savedInstanceState){
		
		// When restored with "isConflict" true, setup stops here, leaving the list without click,
		// context-menu and keyboard listeners and inputMethodManager null, which hideSoftKeyboard
		// uses.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		
		logininfo=getUserinfo();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is cleared only when the field is empty so a typed search keeps it; the
		// keyboard-hiding listener set below replaces this one.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(editcerach.getText().length()==0){
					editcerach.clearFocus();
				}
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
		    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// Placeholders for msgindexlistdata are added first and in the same order, so e.g.
				// with 2 notices positions 0 and 1 are notices and position 2 is the newest
				// conversation.
				int size = msgindexlistdata.size();
				if ((size > 0) && (position < size)) {
					NoticeIndexInfo item = msgindexlistdata.get(position);
					// Opening a notice zeroes its unread total and saves it through PushManager
					// before navigating, so the next reload and resetUnReadCount treat it as read.
					if (item.getNoticeType() == NoticeBigType.FRIEND.getValue()) {//点击新朋友
						// 存储之后将未读消息更改
						item.setUnReadTotal(0);
						PushManager.saveLastPushMessage(item, LADChatAllHistoryFragment.this);//更新信息
						Intent intent = new Intent();
						intent.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADNewLinkMan");
						startActivity(intent);
					} else if (item.getNoticeType() == NoticeBigType.TASK.getValue()) {//点击接任务
						item.setUnReadTotal(0);
						PushManager.saveLastPushMessage(item, LADChatAllHistoryFragment.this);//更新信息
						Intent intent = new Intent(LADChatAllHistoryFragment.this, LADTaskMessage.class);
						startActivity(intent);
					} else {
						// Notice types other than FRIEND and TASK show a message and open nothing.
						showMessage("该功能暂时无法使用，请升级APP后重试");
					}
				} else { //点击环信会话
					// The conversation is taken from the adapter at the same position, so the
					// adapter must hold the list built with placeholders first.
					EMConversation conversation = adapter.getItem(position);

					String userId = conversation.getUserName();
					String name = "";
					// A conversation whose user name equals the logged-in chat user opens nothing
					// and shows a toast.
					if (userId.equals(LogisAPPDriverApplication.getInstance().getUserName())) {
						Toast.makeText(LADChatAllHistoryFragment.this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
					} else {
						if (conversation.isGroup()) {
							// it is group chat
							Intent intent = new Intent(LADChatAllHistoryFragment.this, ChatActivity.class);
							// Chat rooms go out with chatType 3 and other groups with 2, both
							// carrying the conversation id as groupId.
							if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
								intent.putExtra("chatType", 3);
								intent.putExtra("groupId", userId);
							} else {
								intent.putExtra("chatType", 2);
								intent.putExtra("groupId", userId);
							}
							startActivity(intent);
						} else {
							Intent intent = new Intent(LADChatAllHistoryFragment.this, ChatActivity.class);
							Bundle bundle = new Bundle();
							ChatInfo ci = new ChatInfo();
							ci.setChatid(userId);
							// name is empty at this point every time, so ChatInfo's name falls
							// back to the conversation's user id.
							if (name == null || name.equals("")) {
								name = userId;
							}
							ci.setName(name);
							bundle.putSerializable("chatinfo", ci);
							intent.putExtra("bundle", bundle);
							// it is single chat					
							startActivity(intent);
						}
					}
				}
			}
		});
		// Lets onCreateContextMenu pick a menu by row kind on long press.
		registerForContextMenu(listView);
		
		// Replaces the listener above; returning false leaves the touch to the list for scrolling
		// and clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard(); 
				return false;
			}
		});
	}
	@Override 
	public void onCreateContextMenu(ContextMenu menu1, View v, ContextMenu.ContextMenuInfo menuInfo) { 
		super.onCreateContextMenu(menu1, v, menuInfo);
		AdapterView.AdapterContextMenuInfo adapter = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Rows below the notice count get the push-deletion menu, others the conversation menu.
		if(adapter .position < msgindexlistdata.size()){
			getMenuInflater().inflate(R.menu.delete_push, menu1);
		} else {
			getMenuInflater().inflate(R.menu.delete_message, menu1);			
		}
	}    
	
	@Override 
	public boolean onContextItemSelected(MenuItem item) { 
		boolean handled = false;
		boolean delete = false;
		boolean deletePush = false;
		// delete_message and delete_conversation differ only in the third argument passed to
		// deleteConversation; delete_push leaves handled false, so the superclass supplies the
		// result after the deletion.
		switch (item.getItemId()) { 
		case R.id.delete_message:
			delete = true;
			handled = true;
			break;
		case R.id.delete_conversation:
			delete = false;
			handled = true;
			break;
		case R.id.delete_push:
			deletePush = true;
			break;
		}

		AdapterView.AdapterContextMenuInfo aadapter = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo(); 
		if(deletePush){
			Logger.d("deletePush");
			// The notice leaves the static list, the rest is saved, and the placeholder at the
			// same position leaves the adapter, keeping both in step.
			msgindexlistdata.remove(aadapter .position);
		 	PushManager.saveLastPushMessage(msgindexlistdata, this);
		 	adapter.remove(adapter.getItem(aadapter .position));
			adapter.notifyDataSetChanged();
		} else {
			EMConversation tobeDeleteCons = adapter.getItem(aadapter .position);
			// The conversation is deleted in the chat SDK, its invite messages are deleted from
			// the local database by user name, and its row leaves the adapter.
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), delete);
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
			inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
			adapter.remove(tobeDeleteCons);
			adapter.notifyDataSetChanged();
		}

		// 更新消息未读数
		resetUnReadCount();
		if (handled) {
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	private void refresh() {
		// Called from SDK callbacks and event threads, so the reload is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				loadAllMessage();
			}
		});
	}
	
	/**
	 * 获取所有会话
	 * 
	 * @return 按时间和置顶排序后的会话
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		/**
		 * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
		 * 影响排序过程，Collection.sort会产生异常
		 * 保证Conversation在Sort过程中最后一条消息的时间不变 
		 * 避免并发问题
		 */
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Holding the Hashtable's lock blocks its other synchronized calls during the loop;
		// conversations with no messages are dropped.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is only printed; the method still returns every kept conversation, in
		// whatever order the list then has.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {	
			list.add(sortItem.second);		
		}
		
		List<EMConversation> topfirstlist = new ArrayList<EMConversation>();
		
		// Pinning runs after the time sort, so pinned conversations end first and the rest stay
		// newest first.
		return sortConversationByTop(list);
	}
	
	 /**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Descending by time: e.g. times 100, 300, 200 come out as 300, 200, 100; equal
				// times keep their order because Collections.sort is stable.
				if (con1.first.equals(con2.first)) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}
	
	/**
	 * 根据置顶情况排序
	 * @param list
	 * @return
	 */
	private List<EMConversation> sortConversationByTop(List<EMConversation> list) {
		// Each pinned entry is inserted at index 0 when met, so several pinned entries end in
		// reverse time order; e.g. pinned A (newer) then B gives B, A, then the rest.
		List<EMConversation> newlist = new ArrayList<EMConversation>();
		for (EMConversation e : list) {
			if (topMap.containsKey(e.getUserName())) {
				newlist.add(0, e);//置顶放第一个
			} else {
				newlist.add(e);
			}
		}
		
		return newlist;
	}
	
	/**
	 * Adds one "-100" placeholder per notice, tagging it with the type
	 * value in the ext field. Notices of other types get a row too. Nothing is added while the chat
	 * SDK is logged out.
	 */
	public void addMyChatImte(List<EMConversation> list) {
		// Every branch stores the notice's own type value as text, since each named branch runs
		// only when that value equals the notice type; e.g. notices [FRIEND, TASK] give two
		// placeholders in that order.
		if((msgindexlistdata!=null)&&(msgindexlistdata.size()!=0)){
			if(DemoHXSDKHelper.getInstance().isLogined()){//登陆状态
				for (NoticeIndexInfo m : msgindexlistdata) {
					if (NoticeBigType.FRIEND.getValue() == m.getNoticeType()) {//新朋友
						// All placeholders share the user name "-100"; rows are told apart by ext
						// field and position.
						EMConversation emconversation = new EMConversation("-100");
						emconversation.setExtField(NoticeBigType.FRIEND.getValue() + "");
						list.add(emconversation);

					} else if (NoticeBigType.TASK.getValue() == m.getNoticeType()) {//接新任务
						EMConversation emconversation = new EMConversation("-100");
						emconversation.setExtField(NoticeBigType.TASK.getValue() + "");
						list.add(emconversation);

					} else if (NoticeBigType.SECRETARY.getValue() == m.getNoticeType()) {//通知
						EMConversation emconversation = new EMConversation("-100");
						emconversation.setExtField(NoticeBigType.SECRETARY.getValue() + "");
						list.add(emconversation);

					} else if (NoticeBigType.ENTNOTICE.getValue() == m.getNoticeType()) {
						EMConversation emconversation = new EMConversation("-100");
						emconversation.setExtField(NoticeBigType.ENTNOTICE.getValue() + "");
						list.add(emconversation);

					} else {
						EMConversation emconversation = new EMConversation("-100");
						emconversation.setExtField(m.getNoticeType() + "");
						list.add(emconversation);
					}

				}

			}
		}

		}

	@Override
	public void onResume() {
		super.onResume();
		// A ChatActivity still open is finished through its static instance when this screen
		// resumes.
		if( ChatActivity.activityInstance != null) {
			ChatActivity.activityInstance.finish();
		}

			// initData may start a login; the reload below runs only when the session is already
			// up, otherwise login's success reloads.
			this.initData();
		if (DemoHXSDKHelper.getInstance().isLogined()) {//环信在线
			refresh();
		}
		
		DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		sdkHelper.pushActivity(this);
		// Registered here and unregistered in onStop, so events arrive only between resume and
		// stop.
		EMChatManager.getInstance().registerEventListener(this, 
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged }
		);
		// The notifier is reset before the unread count is broadcast again.
		HXSDKHelper.getInstance().getNotifier().reset();
		resetUnReadCount();
	}
	


	/**
	 * MyConnectionListener 
	 */
	private MyConnectionListener connectionListener = null;

    /**
     * Runs from SDK and login callbacks, so view changes go through runOnUiThread; nothing shows
     * unless showErrorItem is set. -1023 keeps the current text, -1014 logs out through
     * showConflictDialog, -1005 is also sent by login when credentials are empty, and other codes
     * depend on NetUtils.hasNetwork.
     */
    private  void handleError(final int error){
    	
        final String st1 = getResources().getString(R.string.can_not_connect_chat_server_connection);
        final String st2 = getResources().getString(R.string.the_current_network);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(showErrorItem){
					if (error == -1023) {
						// 帐号已被移除，不修改提示文字
					} else if (error == -1014) {
						// 显示帐号在其他设备登录
						showConflictDialog();
						errorText.setText("下线通知:同一帐号已在其他设备登录");
					} else if(error == -1005){
						errorText.setText("聊天服务器账号不正确");
					} else {
						if (NetUtils.hasNetwork(LADChatAllHistoryFragment.this)){
							errorText.setText(st1);

							// With a network, tapping the banner retries login; the click listener
							// stays on the banner afterwards.
							errorItem.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									login();
							    }
							});
						}else {
							errorText.setText(st2);
						}
				    }
					 // Shown for every code once showErrorItem is true, -1023 included;
					 // onConnected hides it again.
					 errorItem.setVisibility(View.VISIBLE);
				} 
			}
		});
	   }
	
	@Override
	public void onEvent(EMNotifierEvent event) {
		Logger.d(event.getEvent()+"");
		// Only EventNewMessage is acted on; offline messages and conversation-list changes, though
		// registered in onResume, fall to default.
		switch (event.getEvent()) {
		case EventNewMessage: {
			//接收新消息
			EMMessage message = (EMMessage) event.getData();
				// The notifier hears of the message before the reload is posted to the UI thread.
				HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
				//提醒新消息
				refresh();		
				break;
		}
		default:
			break;
		}
	}
	
	/**
	 * MyConnectionListener（环信异常监听器）
	 *
	 */
	public class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			Logger.d("");

			// Both synced: readiness for events is announced on a new thread. Otherwise unsynced
			// groups and blacklist are fetched, and the group fetch announces readiness itself
			// when contacts are already synced.
			boolean groupSynced = HXSDKHelper.getInstance().isGroupsSyncedWithServer();
			boolean contactSynced = HXSDKHelper.getInstance().isContactsSyncedWithServer();

			// in case group and contact were already synced, we supposed to notify sdk we are ready to receive the events
			if (groupSynced && contactSynced) {
				new Thread() {
					@Override
					public void run() {
						HXSDKHelper.getInstance().notifyForRecevingEvents();
					}
				}.start();
			} else {
				if (!groupSynced) {
					LADChatAllHistoryFragment.asyncFetchGroupsFromServer();
				}

				if (!HXSDKHelper.getInstance().isBlackListSyncedWithServer()) {
					LADChatAllHistoryFragment.asyncFetchBlackListFromServer();
				}
			
			}
			// This callback comes from the SDK, so hiding the banner is posted to the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					errorItem.setVisibility(View.GONE);
					
					
				}
			});
		}

		@Override
		public void onDisconnected(final int error) {
			Logger.d("error-->"+error);
			// Every disconnection goes through handleError, which shows nothing while
			// showErrorItem is false.
			handleError(error);

		}
	}

	static void asyncFetchBlackListFromServer() {
		HXSDKHelper.getInstance().asyncFetchBlackListFromServer(new EMValueCallBack<List<String>>() {

			@Override
			public void onSuccess(List<String> value) {
				// The list is saved to the contact manager before sync listeners are told, so they
				// can read it.
				EMContactManager.getInstance().saveBlackList(value);
				HXSDKHelper.getInstance().notifyBlackListSyncListener(true);
			}

			@Override
			public void onError(int error, String errorMsg) {
				HXSDKHelper.getInstance().notifyBlackListSyncListener(false);
			}
			
		});
	}
	
	static void asyncFetchGroupsFromServer() {
		HXSDKHelper.getInstance().asyncFetchGroupsFromServer(new EMCallBack() {

			@Override
			public void onSuccess() {
				// Group listeners are told first; readiness is announced only if contacts have
				// synced too, as in onConnected.
				HXSDKHelper.getInstance().noitifyGroupSyncListeners(true);
				
				if (HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
					HXSDKHelper.getInstance().notifyForRecevingEvents();
				}
				
			}

			@Override
			public void onError(int code, String message) {
				HXSDKHelper.getInstance().noitifyGroupSyncListeners(false);
			}

			@Override
			public void onProgress(int progress, String status) {
				
			}
			
		});
	}
	
	private void showConflictDialog() {
		// Logs the app out of the chat account with a null callback.
		LogisAPPDriverApplication.getInstance().logout(null);
	    isFinishing();	
	}

	private void showRightPopwindow(View v) {
        // The popup and its list are built once and reused by later calls.
        if (mPopupWindow == null) {   
        	LayoutInflater mLayoutInflater = LayoutInflater.from(LADChatAllHistoryFragment.this);
        		View contentView = mLayoutInflater.inflate(R.layout.group_list,null);        		  
            lvPopupList = (ListView) contentView.findViewById(R.id.lv_group);           
            groups = new ArrayList<String>();
            groups.add("通讯录");
            groups.add("群组");
     		 //设置Adapter
             PopuAdapter groupAdapter=new PopuAdapter(LADChatAllHistoryFragment.this, groups);
             lvPopupList.setAdapter(groupAdapter);
             // measure(0, 0) uses UNSPECIFIED specs, giving the natural width; the popup is a
             // third wider, e.g. 300 px measured gives 400 px, while the list keeps 300.
             lvPopupList.measure(0, 0);
     		 ViewGroup.LayoutParams lp = lvPopupList.getLayoutParams();
     		 int mwidth = lvPopupList.getMeasuredWidth();
     		 mwidth = lvPopupList.getMeasuredWidth()+lvPopupList.getMeasuredWidth()/3;
     		 lp.width = lvPopupList.getMeasuredWidth();           
     		 lvPopupList.setLayoutParams(lp);
     		 lvPopupList.measure(0, 0);
     		mPopupWindow = new PopupWindow(contentView,mwidth,ViewGroup.LayoutParams.WRAP_CONTENT); 
                
        }
        // A background drawable plus focus lets a touch outside or back dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		// The offset is one sixteenth of the display width, e.g. 1080 px gives 67 px, and 5 px
		// down.
		int xPos = getWindowManager().getDefaultDisplay().getWidth()/16;		
		mPopupWindow.showAsDropDown(v, xPos, 5);

    // 菜单项点击响应
	lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		// Set again on each show; position 0 opens the contact picker with IsCompanyMessage and a
		// title, position 1 the groups screen.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			if(position == 0)//通讯录
			{						             
				Intent intent = new Intent(LADChatAllHistoryFragment.this,Contact.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("IsCompanyMessage",true);
				bundle.putSerializable("title","请选择");
				intent.putExtra("bundle",bundle);
				startActivity(intent);
			}
			else if(position == 1)//群组
			{    
				Intent intent = new Intent(LADChatAllHistoryFragment.this,GroupsActivity.class);		                
				startActivity(intent);
			}
		}
	});

}	
	/**
	 * 登录
	 */
	private void login(){
		// Uses the GUID and IM password from getUserinfo; if either is empty it shows the -1005
		// banner and returns without calling the SDK.
		logininfo=getUserinfo();
		Logger.d("login.logininfo-->"+logininfo);
			
			currentUsername =logininfo.getGUID();
			currentPassword =logininfo.getImPwd();
			Logger.d("currentUsername-->"+currentUsername);
			if(StringUtils.isEmpty(currentUsername)||StringUtils.isEmpty(currentPassword)){
				Logger.e("环信账号信息不对，不能登录");
				showErrorItem = true;
				handleError(-1005);
				return;
			}

					EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
						
						@Override
						public void onSuccess() {
							// 登陆成功，保存用户名密码
							LogisAPPDriverApplication.getInstance().setUserName(currentUsername);
							// Credentials reach the application only after the SDK reports
							// success.
							LogisAPPDriverApplication.getInstance().setPassword(currentPassword);

							try {
								// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
								// ** manually load all local groups and conversations in case we are auto login
								EMGroupManager.getInstance().loadAllGroups();
								// Local groups and conversations are loaded before any reload
								// reads them; a failure logs out, shows a toast and skips the
								// nickname update.
								EMChatManager.getInstance().loadAllConversations();
							
								// 处理好友和群组
								runOnUiThread(new Runnable() {
									public void run() {
										initializeContacts();
									}
								});
								// The thread only posts mUpdateResults to cwjHandler, a
								// main-thread handler, so loadAllMessage runs there; refresh below
								// posts a second reload the same way.
								Thread t=new Thread(){
									@Override
									public void run(){
										
										cwjHandler.post(mUpdateResults);
									}
								};
								t.start();
								
								refresh();
							} catch (Exception e) {
								e.printStackTrace();
								// 加载失败，退出登录
								runOnUiThread(new Runnable() {
									public void run() {
										LogisAPPDriverApplication.getInstance().logout(null);
										
										Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
									}
								});
								return;
							}
							boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(LogisAPPDriverApplication.currentUserNick.trim());
							// A failed nickname update is only logged.
							if (!updatenick) {
								Logger.e("update current user nick fail");
							}
						
						}
						@Override
						public void onProgress(int progress, String status) {
							
						}
						
						@Override
						public void onError(int code, final String message) {
							Logger.e("code-->"+code+";message-->"+message);
							// The SDK code goes to handleError unchanged, so its branches pick the
							// banner text.
							showErrorItem = true;
							handleError(code);
					        // The toast appears only when progressShow is true.
					        if(progressShow )	{
					        	   runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
										}						      
									});
							}	
						}
					});

		
	}
	
	/**
	 * Created during construction on the main thread, so Runnables posted to it run on the UI
	 * thread.
	 */
	final Handler cwjHandler= new Handler();
	/**
	 * Builds a new map with three fixed entries plus conversation users, replaces the
	 * application's contact list with it, then saves every value through UserDao; placeholders all
	 * share "-100", so they add at most one entry.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
			R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"聊天机器人"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);
		System.out.println("conversationList:"+conversationList.size());
		// A bare User is put whenever some current contact has a different user name; with an
		// empty contact list no conversation users are added, and repeats collapse because keys
		// are user names.
		for(EMConversation e:conversationList){
			User u = new User();
			u.setUsername(e.getUserName());
			Map<String, User> users = LogisAPPDriverApplication.getInstance().getContactList();
			 Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator(); 
			 while (iterator.hasNext()) {  
	                Map.Entry<String, User> entry = iterator.next();  
	               if(!entry.getValue().getUsername().equals(u.getUsername())){
	            		userlist.put(u.getUsername(), u);
	            		System.out.println("添加"+e.getUserName()+"进聊天内存");
	            	}
		}
		}
		// 存入内存
		LogisAPPDriverApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LADChatAllHistoryFragment.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	/**
	 * Posted from login's success to cwjHandler, so the reload runs on the UI thread.
	 */
	final Runnable mUpdateResults = new Runnable(){
		@Override
		public void run() {
			
			loadAllMessage();

		}
	};
	
	/**
	 * 返回 退出单击判断按钮
	 */
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){		
		// exiti starts at 1: the first back press raises it to 2 and shows a hint, any later one
		// calls exitApp, and nothing resets it. Every key returns false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(exiti==2){
				exitApp();
			}else if(exiti==1){
				exiti++;
				Toast.makeText(LADChatAllHistoryFragment.this,"再按一次退出",Toast.LENGTH_SHORT).show();
			}
		return false;
		}else
			return false;
	}

	

	
	@Override
	protected void onStop() {
		// Mirrors onResume: the event listener is removed and the activity popped from the SDK
		// helper it was pushed to.
		EMChatManager.getInstance().unregisterEventListener(LADChatAllHistoryFragment.this);
		DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		sdkHelper.popActivity(LADChatAllHistoryFragment.this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the rows, unregisters the receiver from onCreate and removes the connection
		// listener if initData added one.
		super.onDestroy();
		conversationList.clear();
		unregisterReceiver(refreceiver);
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		
	}

	/**
	 * toggebtn  设置为合作企业共享
	 *
	 */
	public boolean setSharGpsToCoopEnt(boolean open){
		// First of two sharing requests: a successful reply sets setcoopent and sends
		// setShareGpsMyEnt with the same open value, a failure toasts and clears the flag; both
		// requests show and hide the same progress dialog.
		String urlString="autobots/Driver/User/api/PerCenter/ShareGpsCoopEnt.htm";
		RequestParams params = new RequestParams();
		params.put("open",open);
		new HttpUtilCommon(LADChatAllHistoryFragment.this).get(urlString, params,new HttpCallback() {			
			@Override
			public void onStart(){
				 UCProgressDialog.showProgressDialog(LADChatAllHistoryFragment.this,"","切换中...");
			}
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
							// Only a reply with isSuc() true continues the chain; otherwise only
							// the dialog is hidden.
							if(retMsgInfo.isSuc()){								
								setcoopent=true;
								// The own-company request goes out only now, so its reply always
								// finds this flag set.
								setShareGpsMyEnt(open);
	                        }
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADChatAllHistoryFragment.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				setcoopent=false;
			}
			@Override
			public void onFinish(){
				UCProgressDialog.hideDialog();
			}
		});
		return setcoopent;
	}
	/**
	 * 修改用户共享给自己企业的状态
	 * @param open
	 */
	public boolean setShareGpsMyEnt(final boolean open){
		String urlString="autobots/Driver/User/api/PerCenter/ShareGpsMyEnt.htm";
		RequestParams params = new RequestParams();
		params.put("open",open);
		new HttpUtilCommon(LADChatAllHistoryFragment.this).get(urlString, params,new HttpCallback() {			
			@Override
			public void onStart(){
				 UCProgressDialog.showProgressDialog(LADChatAllHistoryFragment.this,"","切换中...");
			}
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
							// Any success reply first sets imvTypeflag to open, then confirms,
							// saves and updates the icon if setcoopent is set, or flips the flag
							// back with a failure message if not.
							imvTypeflag=open;
							setmyent=true;
							if(open){//驾驶状态
									// e.g. open=true with setcoopent set: message 1 goes to
									// mhander, driving is saved as true, the selector icon set,
									// both flags cleared for the next switch.
									if(setcoopent){
										Message msg=new Message();									
										msg.what=1;
										mhander.sendMessage(msg);
										PreferUtils.saveDrivingcondition(true, LADChatAllHistoryFragment.this);
										type_imv.setBackgroundResource(R.drawable.jiashi_selector);
										setcoopent=false;
										setmyent=false;
						
									}else{			
										imvTypeflag= !open;
										showMessage("切换为驾驶状态失败");
									}
							}else{//休息状态
									if(setcoopent){
										Message msg=new Message();									
										msg.what=2;
										mhander.sendMessage(msg);
										PreferUtils.saveDrivingcondition(false, LADChatAllHistoryFragment.this);
										type_imv.setBackgroundResource(R.drawable.xiuxi_selector);
										setcoopent=false;
										setmyent=false;
									}else{
										imvTypeflag= !open;
										showMessage("切换为休息状态失败");
									}
							}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADChatAllHistoryFragment.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				// A failure leaves imvTypeflag, the icon and the saved mode unchanged.
				setmyent=false;
			}
			@Override
			public void onFinish(){
				UCProgressDialog.hideDialog();
			}
		});
		return setmyent;
			
		}

	/**
	 * @param type
	 * return 这个类型的通知类NoticeIndexInfo
	 */
	public static NoticeIndexInfo getNoticeIndexInfoByType(int type){
		// Returns the last notice of the given type; with no match it returns a new empty
		// NoticeIndexInfo rather than null.
		NoticeIndexInfo info = new NoticeIndexInfo() ;
		for(NoticeIndexInfo n:msgindexlistdata){
			if(n.getNoticeType() == type){
				info = n;
			}
		}
		return info;
	}

	private void loadPushMessage() {
			// The static list is emptied first, so it stays empty when PushManager returns null;
			// conversationList is then reset to just the placeholders, which loadAllMessage
			// extends.
			msgindexlistdata.clear();
			List<NoticeIndexInfo> messageList = PushManager.getLastPushMessage(this);
			if(messageList!=null){
				msgindexlistdata = messageList;
			}
			conversationList.clear();
			addMyChatImte(conversationList);
	}

	private void loadAllMessage(){
		loadPushMessage();//获取推送消息
		// Order matters: notices and placeholders, then conversations, then the adapter, contacts
		// and unread count that all read these rows.
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter = new ChatAllHistoryAdapter(this, 2,conversationList);
		listView.setAdapter(adapter);
		initializeContacts();
		resetUnReadCount();
		adapter.notifyDataSetChanged();
	}

	public static void addTopMap(String id,MsgTopInfo mtinfo) {
		// Clearing first keeps only the latest id; e.g. pinning A then B leaves only B.
		topMap.clear();
		topMap.put(id, mtinfo);
	}
	
	public static void remTopMapById(String id){
		// An absent id leaves the map unchanged.
		if(topMap.containsKey(id)){
			topMap.remove(id);
		}
	}
	
	/**
	 * Returns the live static map, so callers' changes affect sortConversationByTop.
	 */
	public static Map<String,MsgTopInfo> getTopMap(){
		return topMap;
	}
	
	void hideSoftKeyboard() {
	    // Hides only when the soft input mode is not SOFT_INPUT_STATE_HIDDEN and a view has focus;
	    // inputMethodManager comes from initContentView.
	    if (LADChatAllHistoryFragment.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
	        if (getCurrentFocus() != null)
	        	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
	        			InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
	/**
	 * A notice row adds 1 when its unread total is non-zero, whatever the total; a conversation
	 * row adds its unread count. E.g. notices with 5 and 0 unread plus conversations with 2 and 3
	 * give 1 + 0 + 2 + 3 = 6. Without an adapter the broadcast carries 0.
	 */
	public void resetUnReadCount() {
		int unreadmsgcount = 0;
		Intent intent = new Intent();
		intent.setAction("Broad_Unread_Count");
		if(adapter!=null){
			int size = msgindexlistdata.size();
			for(int i=0;i<adapter.getCount();i++){
				if((size>0)&&(i<size)){
					NoticeIndexInfo mdata = msgindexlistdata.get(i);
					if(mdata.getUnReadTotal() != 0){
						unreadmsgcount+=1;
					}
				} else {
					EMConversation ec = adapter.getItem(i);
					unreadmsgcount += ec.getUnreadMsgCount();
				}
			}
			
		}
		// The sum goes out as "unreadcount" on a "Broad_Unread_Count" broadcast.
		intent.putExtra("unreadcount", unreadmsgcount);
		sendBroadcast(intent);
	}
	
	
	
	public void showFullDriverDialog() {
		// Built once and reused; its button turns sharing off through setSharGpsToCoopEnt(false)
		// and dismisses.
		if (fulldialog == null){
			 LayoutInflater inflater = LayoutInflater.from(this);
			 View view = inflater.inflate(R.layout.dialog_full_driver_layout, null);
			 Button toggebtn= (Button) view.findViewById(R.id.togge_btn);
			 toggebtn.setOnClickListener(new View.OnClickListener(){
				    @Override
					public void onClick(View v) {
				    	setSharGpsToCoopEnt(false);
						fulldialog.dismiss();
					}		    	 
			 });
			 fulldialog = new Dialog(this, R.style.fulldialogstyle);
			 fulldialog.getWindow().setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		}
		fulldialog.show();
		// Owner and cancel settings are applied after show, on every call.
		fulldialog.setOwnerActivity(this);
		fulldialog.setCancelable(true);
		fulldialog.setCanceledOnTouchOutside(false);
	}

	
	/**
	 * isjiashi picks both the message and the open value sent; cancel only dismisses.
	 */
	public void showSetTypeDialog(boolean isjiashi){
		final OKorNODialog dialog=new OKorNODialog(this);
		dialog.setTitle("提示");

		if(isjiashi){
			dialog.setMsg("确定切换为  驾驶  状态，并打开将我的位置信息共享给合作企业吗？");
		dialog.setOkDialog("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Only the cooperative-enterprise request is sent here; its success sends the
				// own-company one, whose success checks its flag.
				setSharGpsToCoopEnt(true);
				dialog.dismiss();
			}
			});
		dialog.setNoDialog("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				dialog.dismiss();
			}
			});
		}else{
			dialog.setMsg("确定切换为  休息  状态，并关闭将我的位置信息共享给合作企业吗？");
			dialog.setOkDialog("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resting sends open=false through the same two-request chain.
					setSharGpsToCoopEnt(false);
					dialog.dismiss();
				}
				});
			dialog.setNoDialog("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					dialog.dismiss();
				}
				});
		}
		dialog.show();
	}
}
