/*
 * Shows one driver contact's profile and lets the user call, text, chat with, rename, remove or
 * invite that driver. initViews picks one of three sources for the record: a FriendDetail passed
 * in the intent, or a server lookup by person id or by mobile. Each source saves the record
 * through FriendDriverInfoDao and posts it to mhander, which stores it in feinfo and fills the
 * views. Click handlers and the popup menu read feinfo, so they act on whatever record was last
 * rendered. Rename, delete and invite each make one HTTP call whose callbacks show and hide a
 * progress dialog, then update the screen or finish the activity.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.db.dao.FriendDriverInfoDao;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.DictDataStorage;
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.IknowDialog;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendInviteInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：司机好友详情
 */

@SuppressLint({ "DefaultLocale" })
public class LADFriendDriverDetails extends MainActivity {

	private Button btnBarBack;
	private TextView tevtitle;
	private Button titlerightbtn;
	private ImageButton calldriver_ibtn;
	private ImageButton notedriver_ibtn;
	private Button send_btn;
	private RoundImageView head_imv;
	private RatingBar ratingBar1;
	private ImageView drivertype_imv;
	private TextView drivernicename_tev;
	private TextView driverphonenumber_tev;
	private TextView shixiao_tev;
	private TextView anquan_tev;
	private TextView jinji_tev;
	private TextView driverruncoutact_tev;
	private TextView derivecarrmsghint_tev;
	private TextView firm_tev;
	private PopupWindow mRightPopupWindow;
	// Popup menu rows, each a map holding an "img" drawable id and a "name" label. The list is
	// cleared and refilled on every showCenterPopwindow call, because the adapter is created only
	// once and is given this same list instance.
	private ArrayList<HashMap>pupuplistdata=new ArrayList<HashMap>();
	private ListView populistview;
	private Dialog editdialog;
	private EditText editext;
	// Record passed in through the intent extra "FriendDetail"; when present, it is used without
	// any network call.
	private FriendDetail friendDetail;
	// The record the screen currently shows and every action uses. It stays null until mhander
	// handles its first message, and send_btn checks for that case.
	private FriendDetail feinfo;
	// Lookup keys read from the intent; they are used only when no FriendDetail was passed, with
	// personId taking priority over mobile.
	private String personId;
	private String mobile;




	// Created during construction on the main thread, so handleMessage runs on the UI thread and
	// can touch views; both the intent route and the network route post through it.
	@SuppressLint("HandlerLeak")
	private Handler mhander=new Handler(){
		public void handleMessage(Message msg) {
			// Each message replaces feinfo, so later clicks act on the newest record.
			feinfo=(FriendDetail) msg.obj;
			// An empty URL is passed when there is no head picture; the display options come from
			// the contact's mobile number, or from "" when it is empty.
			ImageLoader.getInstance().displayImage(TextUtils.isEmpty(feinfo.getHdpic())?"":feinfo.getHdpic().toString(), head_imv, ContactUitl.getDisplayImageOptionsByPhoneNumber(TextUtils.isEmpty(feinfo.getMobile())?"":feinfo.getMobile(),LADFriendDriverDetails.this));
			// An audit status of exactly 2 shows the driver badge; any other value hides it.
			if(feinfo.getDriverAuditStatus()==2){
				drivertype_imv.setVisibility(View.VISIBLE);
			}else{
				drivertype_imv.setVisibility(View.GONE);
			}
			ratingBar1.setRating(feinfo.getStar());
			// A non-empty remark name wins over the nickname.
			drivernicename_tev.setText(TextUtils.isEmpty(feinfo.getNameRemark())?feinfo.getNiChen():feinfo.getNameRemark());
			driverphonenumber_tev.setText(StringUtils.isEmptyByString(feinfo.getMobile()));	
			shixiao_tev.setText(String.valueOf(feinfo.getAging()));
			anquan_tev.setText(String.valueOf(feinfo.getSecurity()));
			jinji_tev.setText(String.valueOf(feinfo.getEconomic()));
			// A null range leaves the field blank; a range of 1200 shows "1200公里".
			driverruncoutact_tev.setText(feinfo.getDrivingRange()==null?"":(feinfo.getDrivingRange()+"公里"));
			CarShortInfo carInfo = feinfo.getCar();
			// The car line is written only when a car is attached; otherwise the view keeps its
			// layout text. It joins the plate, four spaces, the dictionary length value plus "米",
			// the coach type, then "/" and the rated load plus "吨".
			if(carInfo != null){
				derivecarrmsghint_tev.setText(StringUtils.isEmptyByString(carInfo.getPlateNumber())+
						"    " + 
						DictDataStorage.getDictInfoByGUID(LADFriendDriverDetails.this, carInfo.getCarLengthDictGUID()).getValue() +
						"米" + 
						StringUtils.isEmptyByString(carInfo.getCoachTypeDictName()) +
						"/" + carInfo.getRatedLoad() + "吨");
			}
			firm_tev.setText(feinfo.getEntName());

			// Friends get a chat button and the top-right menu; non-friends get an add button and
			// no menu.
			if(feinfo.isIsFriend()){
				send_btn.setText("发送消息");
				titlerightbtn.setVisibility(View.VISIBLE);//右上角的按钮
			}else{
				send_btn.setText("加为好友");
				titlerightbtn.setVisibility(View.GONE);//右上角的按钮
			}

			// On the user's own profile, the logged-in mobile equals the record's mobile, so both
			// action buttons are hidden, overriding the friend branch above.
			String mobile_str=PreferUtils.getUserInfoCheckByPfM(LADFriendDriverDetails.this).getMobile();
			boolean isMobile=mobile_str.equals(feinfo.getMobile());
			if(isMobile){
				send_btn.setVisibility(View.GONE);
				titlerightbtn.setVisibility(View.GONE);//右上角的按钮
			}

		};
	};
	// One invite payload, reused and refilled from feinfo just before each AddFriend call.
	private NewFriendInviteInfo nfiifno=new NewFriendInviteInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before initViews, because initViews may post a record whose handler
		// writes into these views.
		setContentView(R.layout.lafirm_driver_details);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		titlerightbtn=(Button)findViewById(R.id.titlerightbtn);
		calldriver_ibtn=(ImageButton)findViewById(R.id.calldriver_ibtn);
		notedriver_ibtn=(ImageButton)findViewById(R.id.notedriver_ibtn);
		send_btn=(Button)findViewById(R.id.send_btn);
		head_imv=(RoundImageView)findViewById(R.id.head_imv);
		ratingBar1=(RatingBar)findViewById(R.id.ratingBar1);
		drivertype_imv=(ImageView)findViewById(R.id.drivertype_imv);
		drivernicename_tev=(TextView)findViewById(R.id.drivernicename_tev);
		driverphonenumber_tev=(TextView)findViewById(R.id.driverphonenumber_tev);
		shixiao_tev=(TextView)findViewById(R.id.shixiao_tev);
		anquan_tev=(TextView)findViewById(R.id.anquan_tev);
		jinji_tev=(TextView)findViewById(R.id.jinji_tev);
		driverruncoutact_tev=(TextView)findViewById(R.id.driverruncoutact_tev);
		derivecarrmsghint_tev=(TextView)findViewById(R.id.derivecarrmsghint_tev);
		firm_tev=(TextView)findViewById(R.id.firm_tev);
	}
	
	private void initViews() {
		tevtitle.setText(getResources().getString(R.string.detailshint));
		// Source priority is the passed object, then personId, then mobile; if none is set,
		// nothing loads and feinfo stays null.
		if(getIntent() != null){
			friendDetail = (FriendDetail)getIntent().getSerializableExtra("FriendDetail");
			personId = getIntent().getStringExtra("personId");
			mobile = getIntent().getStringExtra("mobile");
			if(friendDetail != null){
				getManInfo(friendDetail);
			}else if(!TextUtils.isEmpty(personId)){
				getFriend(personId,"");
			}else if(!TextUtils.isEmpty(mobile)){
				getFriend("",mobile);
			}
		}
	}

	private void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		calldriver_ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials the number as displayed, with spaces stripped. ACTION_CALL places the call
				// directly, which requires the CALL_PHONE permission.
				Uri callToUri = Uri.parse("tel:"+driverphonenumber_tev.getText().toString().replace(" ", ""));
				Intent intent = new Intent(Intent.ACTION_CALL,callToUri);
				startActivity(intent);
			}
		});
		notedriver_ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The smsto: URI opens a messaging app composing to the displayed number, with
				// spaces stripped.
				Uri smsToUri = Uri.parse("smsto:"+driverphonenumber_tev.getText().toString().replace(" ", ""));
				Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
				startActivity(intent);
			}
		});
		titlerightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu opens only while the record says the contact is a friend.
				if(feinfo.isIsFriend()){
					showCenterPopwindow(titlerightbtn);
				}
			}
		});
		
		send_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(feinfo==null){
					showMessage("暂无联系人信息!");
				}else{
					if(feinfo.isIsFriend()){
						Intent intent =new Intent();
						ChatInfo chatinfo=new ChatInfo();//传给ChatActivity的数据
						// The chat id is the lower-cased IM GUID, or empty when there is none.
						chatinfo.setChatid(TextUtils.isEmpty(feinfo.getImGUID())?"":feinfo.getImGUID().toLowerCase());
						chatinfo.setHeadImg(feinfo.getHdpic());
						chatinfo.setName(feinfo.getNiChen());       
						chatinfo.setNicename(feinfo.getNameRemark());
						Bundle budnle=new Bundle();
						budnle.putSerializable("chatinfo", chatinfo);
						// Starts the chat screen through a custom action; the chat data travels
						// inside a bundle stored under the key "bundle".
						intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
						intent.putExtra("bundle", budnle);

						// The chat starts only when the chat SDK is logged in and the IM GUID is
						// non-empty, and this activity then finishes. An empty GUID gives the same
						// message whether or not the SDK is logged in.
						if(DemoHXSDKHelper.getInstance().isLogined()){
							if(TextUtils.isEmpty(feinfo.getImGUID())){
								showMessage("该联系人为空，不能发送消息!");
							}else{
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
								startActivity(intent);
								finish();
							}
						
						}else{
							if(TextUtils.isEmpty(feinfo.getImGUID())){
								showMessage("该联系人为空，不能发送消息!");
							}else{
								showMessage("聊天服务器尚未登录");
							}

						}
					}else{

						// Unregistered contacts are invited with person id "0" and identified by
						// mobile. Here the invite type is the literal 7, while the menu path uses
						// InviteType.Friend.
						if(feinfo.isIsReg()){
							nfiifno.setPersonID(feinfo.getPersonID());
						}else{
							nfiifno.setPersonID("0");
						}
						nfiifno.setMobile(feinfo.getMobile());
						nfiifno.setName(feinfo.getNameRemark());
						nfiifno.setInviteType(7);
						AddFriend(nfiifno);
					}
				}
			}
		});
	}
	
	private void showCenterPopwindow(View parent) {
		// Row order matters: position 0 is always the rename row, and position 1 is delete for
		// friends or add otherwise. The item click handler below relies on these positions.
		pupuplistdata.clear();
		HashMap<String,Object> hasmap1=new HashMap<String, Object>();
		hasmap1.put("img", R.drawable.editdrivernicename);
		hasmap1.put("name", "备注司机名");
		pupuplistdata.add(hasmap1);

		if(feinfo.isIsFriend()){
			HashMap<String,Object> hasmap3=new HashMap<String, Object>();
			hasmap3.put("img", R.drawable.delete1);
			hasmap3.put("name", "删除好友");
			pupuplistdata.add(hasmap3);
		}else{
			HashMap<String,Object> hasmap3=new HashMap<String, Object>();
			hasmap3.put("img", R.drawable.add);
			hasmap3.put("name", "添加好友");
			pupuplistdata.add(hasmap3);
		}

		// The popup, its list and its adapter are built once and reused on later shows.
		if (mRightPopupWindow == null) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View contentView = mLayoutInflater.inflate(R.layout.popupright_list, null);
			// The content view fills the screen (MATCH_PARENT), so a tap anywhere outside the list
			// rows dismisses the popup.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRightPopupWindow.dismiss();
				}
			});

			populistview=(ListView)contentView.findViewById(R.id.lv_group);
			PopuAdapter groupAdapter=new PopuAdapter(this, pupuplistdata);
			populistview.setAdapter(groupAdapter);
			// Measuring with unspecified specs gives the list's natural width, which is then fixed
			// as its width so it wraps its widest row.
			populistview.measure(0, 0);  
			ViewGroup.LayoutParams lp = populistview.getLayoutParams();    
			lp.width=populistview.getMeasuredWidth();
			lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;    
			populistview.setLayoutParams(lp); 
			populistview.getMeasuredWidth();

			mRightPopupWindow = new PopupWindow(contentView,  
					ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// A background drawable together with focusable lets outside touches and the back key
		// dismiss the popup.
		mRightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mRightPopupWindow.setFocusable(true);
		mRightPopupWindow.showAsDropDown(parent, 0, 0);
		// The listener is registered again on every show, replacing the previous one.
		populistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mRightPopupWindow != null) { 
					mRightPopupWindow.dismiss(); 
					if(position==0){
						showEditDialog();
					}else if(position==1){
							// When both invite states are Pass, the two are mutual friends and the
							// tap removes the friend. Otherwise the invite is filled in, and
							// isFriend decides between removing and inviting.
							if((feinfo.getHeInviteState()==InviteState.Pass.getValue())&&(feinfo.getMyInviteState()==InviteState.Pass.getValue())){
								//这里是解除好友关系
								removeDriver(feinfo.getPersonID());
							}else{
								if(feinfo.isIsReg()){
									nfiifno.setPersonID(feinfo.getPersonID());
								}else{
									nfiifno.setPersonID("0");
								}
								nfiifno.setMobile(feinfo.getMobile());
								nfiifno.setName(feinfo.getNameRemark());
								nfiifno.setInviteType(InviteType.Friend.getValue());
								
								if(feinfo.isIsFriend()){
									removeDriver(feinfo.getPersonID());
								}else{
									AddFriend(nfiifno);
								}
							}
					}
				}
			}
		}) ; 

	}
	
	/**
	 * 自定义司机备注名
	 */
	public void showEditDialog(){
		// The dialog is built only once. The field is filled with the current remark only at that
		// point, so later shows keep whatever text the field last held.
		if (editdialog==null) {		
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View contentView = mLayoutInflater.inflate(R.layout.la_edit_dialog, null);
			Button cancel_btn=(Button)contentView.findViewById(R.id.cancel_btn);
			Button ok_btn=(Button)contentView.findViewById(R.id.ok_btn);
			editext=(EditText)contentView.findViewById(R.id.edittext);
			editext.setText(feinfo.getNameRemark());//设置显示原来的信息
			editext.setSelection(editext.getText().toString().length());//光标移到末尾
			editdialog = new Dialog(LADFriendDriverDetails.this, R.style.IknowDialogstyle); 
			editdialog.getWindow().setContentView(contentView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			cancel_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(editdialog!=null&&editdialog.isShowing()){
						editdialog.dismiss();
					}
				}
			});
			ok_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(editdialog!=null&&editdialog.isShowing()){
						// Names longer than six characters are refused with a message, and the
						// dialog stays open. For example, a 7-character name is rejected.
						if(editext.getText().toString().length()>6){
							showMessage("您输入的长度超出限制(六个字符以内)");
						}else{
							// The dialog closes right away; the server's answer is handled in
							// setRankName's callbacks.
							setRankName(feinfo.getPersonID(),editext.getText().toString());
							editdialog.dismiss();
						}
					}
				}
			});
		}
		//居中
		editdialog.getWindow().setGravity(Gravity.CENTER);
		editdialog.show();
		editdialog.setCancelable(true);
		editdialog.setCanceledOnTouchOutside(true);
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//当按下返回键的时候执行
		if (keyCode==KeyEvent.KEYCODE_BACK ) {
			// Back finishes the activity. Every key, back included, returns false without calling
			// super.
			finish();
		}	
		return false;
	}
	// Saves the record to the local friend-driver table, then posts it to mhander. It runs on the
	// caller's thread, which is the main thread from initViews.
	public void getManInfo(FriendDetail friendDetail) {
		FriendDriverInfoDao dao=new FriendDriverInfoDao(LADFriendDriverDetails.this);
		dao.createOrUpdate(friendDetail);
		Message msg=new Message();
		msg.obj=friendDetail;
		mhander.sendMessage(msg);
	}

	/**
	 * 获取联系人详情信息
	 */
	private void getFriend(String personId,String mobile){

		// Both parameters are always sent; whichever one is not used for the lookup is an empty
		// string.
		String urlString="autobots/Driver/Im/api/DrvFriend/Detail.htm";
		RequestParams params=new RequestParams();
		params.put("personId", personId);
		params.put("mobile", mobile);
		new HttpUtilCommon(LADFriendDriverDetails.this).get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Only a successful reply with non-null data is saved and rendered; any other
				// reply leaves the screen unchanged without a message.
				if (retMsgInfo.isSuc()) {
					JsonElement data = retMsgInfo.getData();
					if (!data.isJsonNull()) {
						FriendDetail  friendDetail=JsonUtils.getMyGson().fromJson(data, FriendDetail.class);
						FriendDriverInfoDao dao=new FriendDriverInfoDao(LADFriendDriverDetails.this);
						dao.createOrUpdate(friendDetail);
						Message msg=new Message();
						msg.obj=friendDetail;
						mhander.sendMessage(msg);
					}  
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFriendDriverDetails.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				// The progress dialog shown in onStart is hidden in onFinish.
				UCProgressDialog.showProgressDialog( LADFriendDriverDetails.this, "", "获取司机详情中...");
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	/**
	 * 修改备注
	 */
	public void setRankName(String id,String name){
		// Sends the person id and the new remark as request parameters.
		String urlString="autobots/Driver/Im/api/DrvFriend/CustomName.htm";
		RequestParams params=new RequestParams();
		params.put("id", id);
		params.put("name", name);
		new HttpUtilCommon(LADFriendDriverDetails.this).get(urlString, params, new HttpCallback() {


			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if (retMsgInfo.isSuc()) {
					// The label is updated from the edit text. A background thread then saves a
					// FriendInfo, built from that label and feinfo's fields, so the contact list
					// shows the new remark too.
					drivernicename_tev.setText(editext.getText().toString());
					new Thread(){
						public void run(){
							//通讯录 要同步更新
							UserDao dap=new UserDao(LADFriendDriverDetails.this);
							FriendInfo fi=new FriendInfo();
							fi.setNameRemark(drivernicename_tev.getText().toString());//备注名
							fi.setPersonID(feinfo.getPersonID());
							fi.setNiChen(feinfo.getNiChen());
							fi.setHdpic(feinfo.getHdpic());
							fi.setMobile(feinfo.getMobile());
							fi.setImGUID(feinfo.getImGUID());
							dap.saveFriend(fi);
						};
					}.start(); 
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFriendDriverDetails.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog( LADFriendDriverDetails.this, "", "设置中...");
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});

	}

	/**
	 * 删除好友api/DrvFriend/Del/ {personId}.htm
	 * @param id
	 *            对方司机id
	 */
	public void removeDriver(String id) {
		// The person id goes into the path; id "abc" gives ".../DrvFriend/Del/abc.htm".
		String urlString = "autobots/Driver/Im/api/DrvFriend/Del/"+id+".htm";

		System.out.println(">>>>515>>>urlString="+urlString);
		new HttpUtilCommon(LADFriendDriverDetails.this).get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Runs on every onSuccess callback, with no isSuc check. It reports RESULT_OK to
				// the caller and closes this screen.
				setResult(RESULT_OK);//返回删除结果
				finish();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFriendDriverDetails.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog( LADFriendDriverDetails.this, "", "正在删除...");
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});

	}
	
	/**
	 * 司机-添加好友 api/DrvFriend/InviteFriend
	 * @param info 好友邀请信息
	 */
	
	public void AddFriend(final NewFriendInviteInfo info) {
		String urlString = "autobots/Driver/Im/api/DrvFriend/InviteFriend.htm";
		RequestParams params=new RequestParams();
		params.put(null, info);
		new HttpUtilCommon(LADFriendDriverDetails.this).post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if (retMsgInfo.isSuc()) {
					// After a successful invite, a notice dialog is shown, and confirming it
					// finishes this activity.
					new IknowDialog().CreateIknowDialog(LADFriendDriverDetails.this, "提示", "添加成功,等待对方处理中", new IknowDialog.OnClickCallBack() {
						
						@Override
						public void onExecMethed() {
							finish();
						}
					});
					
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// Failure text comes from the server reply and is shown through showMessage, which
				// the activity inherits.
				showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog( LADFriendDriverDetails.this, "", "添加好友中...");
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});

	}
}
