package com.tormevik.android.bumblebee.app.ladcontact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.db.dao.FriendDriverInfoDao;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.BitmapUtil;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.indicator.DriverDetailTabPageIndicator;
import apl.compact.widget.CircleImageView;
import apl.compact.widget.IknowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.DriverDetailEntAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.DriverEntInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetailInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.HandleNewFriendInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendInviteInfo;
import com.tormevik.android.bumblebee.app.ladcontact.uitl.DataStorage;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 司机个人详细页面
 *
 */
public class LADDriverDetail extends CommonActivity{
	private final static String TAG = "LADDriverDetails";
	private Button btnBarBack;
	private Button titlerightbtn;
	private CircleImageView imvLogo;
	private ImageView imvCheckStatus;
	private ImageView imvDynamic1;
	private ImageView imvDynamic2;
	private ImageView imvDynamic3;
	private TextView tvNameRemark;
	private TextView tvPersonPhone;
	private TextView tvCarNumber;
	private TextView tvCarType;
	private TextView tvNiChen;
	private LinearLayout entLayout;
	private LinearLayout dynamicLayout;
	private LinearLayout carNumberLayout;
	private LinearLayout carTypeLayout;
	private LinearLayout backgroundLayout;//模糊背景布局
	private ViewPager entPager;
	private DriverDetailTabPageIndicator driverIndicator;
	private Button sendInvite;
	private Button sendMessage;
	private Button sendRegist;
	private Button sendAgree;
	private Button sendRefuse;
	private LinearLayout  personLayout; //人名
	private LinearLayout  mobileLayout ; //手机号
	private ImageButton  ibtnCallPhone ;  //电话按钮
	
	private PopupWindow mRightPopupWindow;
	private  ArrayList<HashMap>  pupuplistdata = new ArrayList<HashMap>();
	private ListView populistview;
	private FriendDetailInfo info ;
	private Dialog editdialog;
	private EditText editext; 
	private String mobile;
	private String psersonId ;
	private FriendDriverInfoDao mFriendDriverInfoDao;
	/**
	 * This text is the body of the delete confirmation dialog.
	 */
	private String deltetStr ="删除后将同步删除聊天信息";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before initViews, because getDetails starts the request whose
        // success fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_driver_details);
        findViews();
        initViews();
        bindListener();
    }
    
    private void findViews(){
    	btnBarBack = (Button)findViewById(R.id.btnBarBack);
    	titlerightbtn = (Button)findViewById(R.id.titlerightbtn);
    	imvLogo = (CircleImageView)findViewById(R.id.imvLogo);
    	imvCheckStatus = (ImageView)findViewById(R.id.imvCheckStatus);
    	imvDynamic1 = (ImageView)findViewById(R.id.imvDynamic1);
    	imvDynamic2 = (ImageView)findViewById(R.id.imvDynamic2);
    	imvDynamic3 = (ImageView)findViewById(R.id.imvDynamic3);
    	ibtnCallPhone = (ImageButton)findViewById(R.id.ibtnCallPhone);
    	tvNameRemark = (TextView)findViewById(R.id.tvNameRemark);
    	tvNiChen = (TextView)findViewById(R.id.tvNiChen);
    	tvPersonPhone = (TextView)findViewById(R.id.tvPersonPhone);
    	tvCarNumber = (TextView)findViewById(R.id.tvCarNumber);
    	tvCarType = (TextView)findViewById(R.id.tvCarType);
    	backgroundLayout = (LinearLayout)findViewById(R.id.backgroundLayout);
    	personLayout = (LinearLayout)findViewById(R.id.personLayout);
    	mobileLayout = (LinearLayout)findViewById(R.id.mobileLayout);
    	dynamicLayout = (LinearLayout)findViewById(R.id.dynamicLayout);
    	entLayout = (LinearLayout)findViewById(R.id.entLayout);
    	carNumberLayout = (LinearLayout)findViewById(R.id.carNumberLayout);
    	carTypeLayout = (LinearLayout)findViewById(R.id.carTypeLayout);
    	entPager = (ViewPager)findViewById(R.id.entPager);
    	driverIndicator = (DriverDetailTabPageIndicator)findViewById(R.id.driverIndicator);
    	
    	sendInvite = (Button)findViewById(R.id.sendInvite);
    	sendMessage = (Button)findViewById(R.id.sendMessage);
    	sendRegist = (Button)findViewById(R.id.sendRegist);
    	sendAgree = (Button)findViewById(R.id.sendAgree);
    	sendRefuse = (Button)findViewById(R.id.sendRefuse);
    	
    }
    
    private void initViews(){
    	// Both extras are sent to the detail request. Either may be null if the caller left it
    	// out.
    	psersonId = getIntent().getStringExtra("id");
    	mobile = getIntent().getStringExtra("mobile");
    	mFriendDriverInfoDao = new FriendDriverInfoDao(this);
    	getDetails();
    }
    
    private void bindListener(){
    	btnBarBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	titlerightbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCenterPopwindow(titlerightbtn);
			}
		});
    	
    	ibtnCallPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialer opens only when the loaded detail has a non-empty number.
				if(info != null && !StringUtils.isEmpty(info.getMobile())){
					SystemTool.goToDialingInterface(aty, info.getMobile());
				}else{
					showMessage("联系人电话为空");
				}
			}
    		
		});
    	
    	dynamicLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(info == null){
					showMessage("没有司机信息！");
					return;
				}else{
					Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.laddynamic.LADDriverDynamic");
					intent.putExtra("ID", info.getPersonID());
					showActivity(LADDriverDetail.this, intent);
				}
			}
		});
    	carNumberLayout.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    		}
    	});
    	
    	sendInvite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(info == null){
					showMessage("没有司机信息！");
					return;
				}else{
					NewFriendInviteInfo nfiifno = new NewFriendInviteInfo();
					nfiifno.setPersonID(info.getPersonID());
					nfiifno.setMobile(info.getMobile());
					nfiifno.setName(info.getNameRemark());
					nfiifno.setInviteType(InviteType.Friend.getValue());
					AddFriend(nfiifno);
				}
			}
		});
    	
    	sendMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(info != null){
					Intent intent = new Intent();
					intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
					intent.putExtra("chatType", 1);
					intent.putExtra("type", 1);
					Bundle bundle = new Bundle();
					ChatInfo cinfo = new ChatInfo();
					cinfo.setChatid(StringUtils.isEmptyByString(info.getImGUID()).toLowerCase());
					cinfo.setName(info.getNiChen());
					cinfo.setNicename(info.getNameRemark());
					cinfo.setHeadImg(info.getLogo());
					bundle.putSerializable("chatinfo", cinfo);
					intent.putExtra("bundle", bundle);
					// Chat opens only when the chat SDK is logged in and the contact has a chat
					// id. The chat id is lowercased before it is passed on.
					if (DemoHXSDKHelper.getInstance().isLogined()) {
						if(TextUtils.isEmpty(info.getImGUID())){
							showMessage("该联系人没有聊天服务器账号!");
						}else{
							// The chat screen is started as a new task and this page is finished.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						}
					}else{
						showMessage("聊天服务器未登录,请返回到消息页面先进行登录!");
					}
				}else{
					showMessage("该联系人为空，不能发送消息!");
				}
			}
		});
    	
    	sendRegist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InviteDriver(info.getMobile());
			}
		});
    	
    	sendAgree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleNewFriend(info.getNewFriendId(), 1, "");
			}
		});
    	
    	sendRefuse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleNewFriend(info.getNewFriendId(), 2, "");
			}
		});
    }
    
    @SuppressLint("NewApi")
	private void initdetails(FriendDetailInfo detailInfo){
    	//判断右边设置按钮是否显示
    	if(detailInfo.getInviteState() != null && detailInfo.getInviteState().intValue() == InviteState.Pass.getValue()){
    		titlerightbtn.setVisibility(View.VISIBLE);
    	}
    	// 头像设置
    	ImageLoader.getInstance().displayImage(detailInfo.getLogo(), imvLogo, OptionsUtils.getUserOptions());
		if(StringUtils.isNotEmpty(detailInfo.getLogo())){
			//模糊背景
			ImageLoader.getInstance().loadImage(detailInfo.getLogo(),
					BitmapUtil.getFastblurImageLoadingListener(aty, backgroundLayout));
		}
		
		// The nickname line is set only when a remark exists. Otherwise the remark line shows the
		// nickname and tvNiChen is cleared.
		if(StringUtils.isNotEmpty(detailInfo.getNameRemark())){
			tvNameRemark.setText(detailInfo.getNameRemark());
			tvNiChen.setText("(昵称："+detailInfo.getNiChen()+")");
		}else{
			tvNameRemark.setText(detailInfo.getNiChen());
			tvNiChen.setText("");
		}
		if(CheckStatus.getEnumForId(detailInfo.getDriverAuditStatus()) == CheckStatus.Pass){
			//图片  审核通过和驳回
			imvCheckStatus.setBackgroundResource(R.drawable.imv_driver_check_pass);
		}else{
			imvCheckStatus.setBackgroundResource(R.drawable.imv_driver_check_nopass);
		}
		tvPersonPhone.setText(StringUtils.isEmptyByString(detailInfo.getMobile()));
		
		//由最新动态 和图片List组成   没有最新动态也没有图片的时候 隐藏  
		if(StringUtils.isEmpty(detailInfo.getLastDynamic()) && detailInfo.getPicList() == null){
			dynamicLayout.setVisibility(View.GONE);
		}else{
			dynamicLayout.setVisibility(View.VISIBLE);
			if(detailInfo.getPicList() != null){
				switch (detailInfo.getPicList().size()) {
				case 1:
					imvDynamic1.setVisibility(View.VISIBLE);
					//图片加载
					ImageLoader.getInstance().displayImage(detailInfo.getPicList().get(0), imvDynamic1);
					break;
				case 2:
					imvDynamic1.setVisibility(View.VISIBLE);
					imvDynamic2.setVisibility(View.VISIBLE);
					//图片加载
					ImageLoader.getInstance().displayImage(detailInfo.getPicList().get(0), imvDynamic1);
					//图片加载
					ImageLoader.getInstance().displayImage(detailInfo.getPicList().get(1), imvDynamic2);
					break;
					
				default:
					// Only the first three pictures are shown. With 5 pictures, indices 0 to 2 are
					// loaded and 3 to 4 are ignored.
					if(detailInfo.getPicList().size() >= 3){
						imvDynamic1.setVisibility(View.VISIBLE);
						imvDynamic2.setVisibility(View.VISIBLE);
						imvDynamic3.setVisibility(View.VISIBLE);
						//图片加载
						ImageLoader.getInstance().displayImage(detailInfo.getPicList().get(0), imvDynamic1);
						//图片加载
						ImageLoader.getInstance().displayImage(detailInfo.getPicList().get(1), imvDynamic2);
						//图片加载
						ImageLoader.getInstance().displayImage(detailInfo.getPicList().get(2), imvDynamic3);
					}
					break;
				}
				
			}
		}
		//车辆信息  判断有没有车辆信息 如果没有则隐藏
		if(detailInfo.getCar() != null){
			carNumberLayout.setVisibility(View.VISIBLE);
			carTypeLayout.setVisibility(View.VISIBLE);
			tvCarNumber.setText(detailInfo.getCar().getPlateNumber());
			// With length 9.6, load 10 and volume 40 the line reads "9.6/" + coach type +
			// "/10吨/40方".
			tvCarType.setText(detailInfo.getCar().getCarLength() + "/" + detailInfo.getCar().getCarCoachType()
							+ "/" + detailInfo.getCar().getRatedLoad() + "吨/" + detailInfo.getCar().getRatedVolume() + "方");
		}else{
			carNumberLayout.setVisibility(View.GONE);
			carTypeLayout.setVisibility(View.GONE);
		}
		//关联企业 有关联企业就显示
		if(detailInfo.getEntList() != null && detailInfo.getEntList().size() > 0){
			entLayout.setVisibility(View.VISIBLE);
			
			initEntDatas(detailInfo.getEntList());
		}else{
			entLayout.setVisibility(View.GONE);
		}
		
		//判断下面五个button的显示与隐藏
		if(detailInfo.isSendInvite()){
			sendInvite.setVisibility(View.VISIBLE);
		}else{
			sendInvite.setVisibility(View.GONE);
		}
		if(detailInfo.isSendMessage()){
			sendMessage.setVisibility(View.VISIBLE);
		}else{
			sendMessage.setVisibility(View.GONE);
		}
		if(detailInfo.isSendRegist()){
			sendRegist.setVisibility(View.VISIBLE);
		}else{
			sendRegist.setVisibility(View.GONE);
		}
		if(detailInfo.isSendAgree()){
			sendAgree.setVisibility(View.VISIBLE);
		}else{
			sendAgree.setVisibility(View.GONE);
		}
		if(detailInfo.isSendRefuse()){
			sendRefuse.setVisibility(View.VISIBLE);
		}else{
			sendRefuse.setVisibility(View.GONE);
		}
    }
    
    private void initEntDatas(ArrayList<DriverEntInfo> entList){
    	// The pager gets its adapter before the indicator is bound to it, so the indicator reads
    	// the new pages when it refreshes.
    	DriverDetailEntAdapter adapter = new DriverDetailEntAdapter(this,entList);
    	entPager.setAdapter(adapter);
    	driverIndicator.setViewPager(entPager);
    	driverIndicator.notifyDataSetChanged();
    }
    
    // 标题头部  右边弹出框
  	private void showCenterPopwindow(View parent) {
  		if (info == null) {
			showMessage("人员信息为空，不能操作");
			return;
		}
  		// The list is cleared and refilled in place because the adapter built on the first show
  		// was handed this same list object, and the popup is built only once. Entry 0 is always
  		// the remark item. Entry 1, delete, exists only when the invite state is Pass.
  		pupuplistdata.clear();
  		HashMap<String, Object> hasmap1 = new HashMap<String, Object>();
  		hasmap1.put("img", R.drawable.editdrivernicename);
  		hasmap1.put("name", "备注司机名");
  		pupuplistdata.add(hasmap1);
  		
  		if (info.getInviteState().intValue() == InviteState.Pass.getValue()) {
  			HashMap<String, Object> hasmap3 = new HashMap<String, Object>();
  			hasmap3.put("img", R.drawable.delete1);
  			hasmap3.put("name", "删除司机");
  			pupuplistdata.add(hasmap3);
		}
  		if (mRightPopupWindow == null) {
  			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
  			View contentView = mLayoutInflater.inflate(
  					R.layout.popupright_list, null);
  			// 设置透明度
  			contentView.setBackgroundResource(android.R.color.transparent);
  			contentView.setOnClickListener(new OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					mRightPopupWindow.dismiss();
  					
  				}
  			});
  			populistview = (ListView) contentView.findViewById(R.id.lv_group);
  			PopuAdapter groupAdapter = new PopuAdapter(this, pupuplistdata);
  			populistview.setAdapter(groupAdapter);

  			// Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, so the width taken
  			// below is the list's natural content width.
  			populistview.measure(0, 0);
  			ViewGroup.LayoutParams lp = populistview
  					.getLayoutParams();
  			lp.width = populistview.getMeasuredWidth();
  			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
  			populistview.setLayoutParams(lp);
  			populistview.getMeasuredWidth();

  			// The window fills the whole screen. The content view's transparent background and its
  			// click listener make a tap outside the list close the popup.
  			mRightPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

  		}
  		// The popup must be focusable before it is shown so it takes touches and the back key.
  		mRightPopupWindow.setFocusable(true);
  		mRightPopupWindow.showAsDropDown(parent, 0, 0);
  		populistview
  				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  					@Override
  					public void onItemClick(AdapterView<?> parent, View view,
  							int position, long id) {
  						// A null popup ends the click without any action.
  						if (mRightPopupWindow != null) {
  							mRightPopupWindow.dismiss();
  						}else {
  							return;
  						}
  						// Positions follow the order the entries were added above. Position 1 can
  						// only be clicked when the delete entry was added.
  						if(position == 0){
  							showEditDialog();
  						}else if(position==1){
  							CommonDialog dialog = new CommonDialog(aty);
  							dialog.setContentText(deltetStr);
  							dialog.setOkBtnListener(onClickListener);
  							dialog.show();
  						}
  					}

  				});
  	}

  	/**
  	 * At OK time this deletes the person held in info, and on success the page closes.
  	 */
  	CommonDialog.OnOkClickListener onClickListener = new CommonDialog.OnOkClickListener() {
		@Override
		public void onClick() {
			removeDriver(info.getPersonID());
		}
	};
  	public void showEditDialog(){
  		// The dialog is built once and reused. The field is filled from the remark only on this
  		// first build, so later opens keep whatever text was left in it.
  		if(editdialog==null){
  		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
  		View contentView = mLayoutInflater.inflate(
  				R.layout.la_edit_dialog, null);
  		//取消 + 确定  
  		Button cancel_btn = (Button) contentView.findViewById(R.id.cancel_btn);
  		Button ok_btn = (Button) contentView.findViewById(R.id.ok_btn);
  		editext = (EditText) contentView.findViewById(R.id.edittext);
  		editext.setText(info.getNameRemark());
  		// The cursor goes to the end of the remark. For a two-character remark it is placed at 2,
  		// and for an empty one at 0.
  		editext.setSelection(StringUtils.isEmpty(info.getNameRemark())?0 : info.getNameRemark().length());//光标放到那  
  		
  		editdialog = new Dialog(this, R.style.IknowDialogstyle);
  		editdialog.getWindow().setContentView(contentView,
  												new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
  														RelativeLayout.LayoutParams.WRAP_CONTENT));
  		//取消按钮   
  		cancel_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null == editdialog) {
					return;
				} else {
					if (editdialog.isShowing()) {
						editdialog.dismiss();
					}
				}
			}
		});
  		
  		ok_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null == editdialog) {
					return;
				} else {
					if (editdialog.isShowing()) {
						// The remark is sent only while the dialog is showing, so a second tap
						// after dismissal sends nothing.
						setRankName(info.getPersonID(),editext.getText().toString());
						editdialog.dismiss();
					}
				}
			}
		});
  		
  		}
  		editdialog.getWindow().setGravity(Gravity.CENTER);
  		editdialog.show();
  		editdialog.setCancelable(true);
  		editdialog.setCanceledOnTouchOutside(true);
  	}
  	
  	
  	public void getDetails(){
  		String urlString = "autobots/Driver/Im/api/DrvFriend/Detail.htm";
		RequestParams params = new RequestParams();
		params.put("personId", psersonId);
		params.put("mobile", mobile);
		new HttpUtilCommon(aty).get(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// info is replaced even when parsing yields null. The click handlers that check
				// info then report that there is no driver data.
				info = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(),
						FriendDetailInfo.class);
				if(info != null){
					initdetails(info);
					// The local copy is stored only after the page has been filled from the same
					// object.
					mFriendDriverInfoDao.createOrUpdate(info);
				}
			}
			
			@Override
			public void onStart() {
				 UCProgressDialog.showProgressDialog(LADDriverDetail.this, "", "获取详细中...");
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				//提示错误
				Toast.makeText(LADDriverDetail.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
  	}
  	
  	
  	/**
  	 * No onStart is given, so no progress dialog is opened for this request. onFinish still hides
  	 * any that is showing.
  	 */
  	public void setRankName(String id, final String name){
  		String urlString = "autobots/Driver/Im/api/DrvFriend/CustomName.htm";
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("name", name);
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				
				// On success the local detail is updated and the whole page is redrawn. The shared
				// refresh flag in DataStorage is then raised.
				info.setNameRemark(name);
				initdetails(info);
				DataStorage.LIST_NEED_REFRESH = true;
			}
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				//提示错误
				Toast.makeText(LADDriverDetail.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
  	}
  	
  	
  	//处理新好友申请
  	private void handleNewFriend(String NewFriendGUID, int InviteState,
			String Message) {
  		String urlString = "autobots/Driver/Im/api/Friend/HandleNewFriend.htm";
		RequestParams params = new RequestParams();
  		HandleNewFriendInfo hnfinfo = new HandleNewFriendInfo();
  		hnfinfo.setNewFriendGUID(NewFriendGUID);
  		hnfinfo.setInviteState(InviteState);
  		hnfinfo.setMessage(Message);
  		//地图Gps共享开放
  		hnfinfo.setIsShareGps(true);
		// The whole object is put under a null key, as AddFriend also does, rather than as named
		// fields.
		params.put(null, hnfinfo);
		new HttpUtilCommon(aty).post(urlString, params, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADDriverDetail.this, "", "处理请求中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The page closes after either answer, since the request no longer applies.
				showMessage("处理成功");
				LADDriverDetail.this.finish();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(mContext, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
  	}
  	
  	//删除司机
  	public void removeDriver(String id){
  		// The id goes into the path. For id "abc" the request is ".../DrvFriend/Del/abc.htm".
  		String urlString ="autobots/Driver/Im/api/DrvFriend/Del/"+id+".htm";
  		new HttpUtilCommon(this).get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// RESULT_OK tells the opening screen that the driver was deleted before this page
				// closes.
				LADDriverDetail.this.setResult(RESULT_OK);
				LADDriverDetail.this.finish();
			}
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				//提示错误
				Toast.makeText(LADDriverDetail.this, retMsgInfo.getMessage(),Toast.LENGTH_SHORT).show();
			}
		});
  	}
  	
  	
  	/**
  	 * The parameter info hides the field of the same name. Everything in this method uses the
  	 * invite object built by the caller, not the loaded detail.
  	 */
  	public void AddFriend(NewFriendInviteInfo info){
		String urlString = "autobots/Driver/Im/api/DrvFriend/InviteFriend.htm";
		RequestParams params = new RequestParams();
		params.put(null, info);
		new HttpUtilCommon(aty).post(urlString, params, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "",
						"添加好友中...");
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Only a successful result shows the confirmation dialog. Closing this page waits
				// for that dialog's button.
				if (retMsgInfo.isSuc()) {
					new IknowDialog().CreateIknowDialog(aty, "提示",
							"添加成功,等待对方处理中",
							new IknowDialog.OnClickCallBack() {

								@Override
								public void onExecMethed() {
									LADDriverDetail.this.finish();
								}
							});
				}
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}
  	
  	private void InviteDriver(String mobile){
  		// The progress dialog is opened here, before the request, instead of in onStart. onFinish
  		// closes it.
  		UCProgressDialog.showProgressDialog(this, "", "发送邀请中...");
		String urlString = "autobots/Driver//User/api/Account/InviteRegist.htm";
		RequestParams params = new RequestParams();
		params.put("mobile",mobile);

		new HttpUtilCommon(aty).post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage("发送邀请成功");
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
				showMessage(retMsgInfo.getMessage());
			}
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

    

    
}
