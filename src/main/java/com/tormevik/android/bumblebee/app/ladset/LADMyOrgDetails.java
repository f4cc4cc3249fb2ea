/*
 * Shows the profile of one enterprise, named by the "EntId" intent extra, and lets the driver
 * leave it. initViews requests EntDetail/<id>.htm. On success the parsed EntCoopInfo is kept in
 * ecinfo and drawn by initData. The title-right button opens a popup with a single leave entry.
 * Picking it dismisses the popup and opens a confirm dialog, whose OK button calls quitFrim; a
 * successful quit closes the activity. Until the details have loaded, ecinfo is null and the
 * confirm dialog does not open.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.OKorNODialog;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import apl.compact.adapter.PopuAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业信息
 * 
 */
public class LADMyOrgDetails extends CommonActivity{
	
	private TextView tevtitle;
	private Button btnBarBack;
	/**
	 * Title-bar button that opens the popup menu. initViews makes it visible.
	 */
	private Button titlerightbtn;
	
	private ImageView imvOrgAudit;
	private RoundImageView imvOrgLogo;
	private RatingBar starBar;
	private TextView tvOrgName;	
	private TextView tvOrgGUID;
	private TextView tvSelfCarCount;
	private TextView tvRelevanceCarCount;
	private TextView tvOrgAddress;
	private TextView tvOrgProfile;
	private TextView tvTaskCount;
	private TextView tvCoopCount;
	
	/**
	 * Built on the first popup request and then reused. Its list view is kept in populistview.
	 */
	private PopupWindow mRightPopupWindow;
	/**
	 * Row data for the popup list. The same list object goes to the PopuAdapter when the popup is
	 * first built, and it is cleared and refilled before each showing.
	 */
	private ArrayList<HashMap> pupuplistdata = new ArrayList<HashMap>();

	private ListView populistview;
	
	/**
	 * Enterprise id from the launching intent. It becomes part of the details URL.
	 */
	private String EntId;
	/** 用于退出对话框显示企业名称  */
	private EntCoopInfo ecinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_org_details);
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 * 获取控件Id
	 */
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
		
		imvOrgAudit = (ImageView) findViewById(R.id.imvOrgAudit);
		imvOrgLogo = (RoundImageView) findViewById(R.id.imvOrgLogo);
		starBar = (RatingBar) findViewById(R.id.starBar);
		tvOrgName = (TextView) findViewById(R.id.tvOrgName);
		tvOrgGUID = (TextView) findViewById(R.id.tvOrgGUID);
		tvSelfCarCount = (TextView) findViewById(R.id.tvSelfCarCount);
		tvRelevanceCarCount = (TextView) findViewById(R.id.tvRelevanceCarCount);
		tvOrgAddress = (TextView) findViewById(R.id.tvOrgAddress);
		tvOrgProfile = (TextView) findViewById(R.id.tvOrgProfile);
		tvTaskCount = (TextView) findViewById(R.id.tvTaskCount);
		tvCoopCount = (TextView) findViewById(R.id.tvCoopCount);
	}


	/**
	 * 界面初始化
	 */
	private void initViews() {
		tevtitle.setText("企业信息");
		// With no "EntId" extra this is null, and the URL then contains the text "null".
		EntId = getIntent().getStringExtra("EntId");
		getFirmDeatils(EntId);
		titlerightbtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 事件绑定
	 */
	private void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titlerightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightPopwindow(titlerightbtn);
			}
		});
	}
	
	private void initData(EntCoopInfo ecinfo){
		// A logo that StringUtils treats as empty is replaced with an empty string before it goes
		// to ImageLoader with the enterprise display options.
		String imgUrl = StringUtils.isEmpty(ecinfo.getLogo()) ? "" : ecinfo.getLogo();
		ImageLoader.getInstance().displayImage(imgUrl, imvOrgLogo, OptionsUtils.getEntOptions());
		tvOrgName.setText(ecinfo.getName());
		tvOrgGUID.setText(ecinfo.getCode());
		tvSelfCarCount.setText(String.valueOf(ecinfo.getSelfCarNum()));
		tvRelevanceCarCount.setText(String.valueOf(ecinfo.getCoopCarNum()));
		tvOrgAddress.setText(ecinfo.getAddress());
		tvOrgProfile.setText(ecinfo.getProfile());
		// Task count is current carrier orders plus total entrust orders. For example, 2 + 5 shows
		// "7".
		tvTaskCount.setText(String.valueOf(ecinfo.getCurrentCarrierOrdersNum()+ecinfo.getTotalEntrustOrdersNum()));
		// Cooperation count adds four counters: current carrier, current entrust, total entrust
		// and total carrier orders. For example, 2 + 1 + 5 + 4 shows "12".
		tvCoopCount.setText(String.valueOf(ecinfo.getCurrentCarrierOrdersNum()+ 
				ecinfo.getCurrentEntrustOrdersNum()+ecinfo.getTotalEntrustOrdersNum()+ecinfo.getTotaltCarrierOrdersNum()));
		starBar.setRating(ecinfo.getStar());
		
		// The audit badge shows only for CheckStatus.Pass; every other status hides it with GONE,
		// so it takes no space.
		if(ecinfo.getEntAuditStatus() == CheckStatus.Pass.getValue()){
			imvOrgAudit.setVisibility(View.VISIBLE);
		}else{
			imvOrgAudit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 右上角弹出和popwindow
	 */
	private void showRightPopwindow(View parent) {
		// 设置数据
		HashMap<String, Object> hasmap3 = new HashMap<String, Object>();
		hasmap3.put("img", R.drawable.delete1);
		hasmap3.put("name", "退出该企业");
		// Clearing first keeps repeated openings at one entry instead of adding a copy each time.
		pupuplistdata.clear();
		pupuplistdata.add(hasmap3);
		
		// The window, its layout and the adapter are built only once; later calls just show the
		// same window again.
		if (mRightPopupWindow == null) {
			// 获取自定义布局文件的视图
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View contentView = mLayoutInflater.inflate(
					R.layout.popupright_list, null);
			// The popup fills the screen, so a tap on its content view outside the list rows
			// closes it.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRightPopupWindow.dismiss();

				}
			});

			populistview = (ListView) contentView.findViewById(R.id.lv_group);
			PopuAdapter groupAdapter = new PopuAdapter(this,
					pupuplistdata);
			populistview.setAdapter(groupAdapter);
			
			// measure(0, 0) passes unspecified measure specs, so the list reports its natural
			// content width. That width is then fixed as its layout width.
			populistview.measure(0, 0);
			ViewGroup.LayoutParams lp = populistview.getLayoutParams();
			lp.width = populistview.getMeasuredWidth();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			populistview.setLayoutParams(lp);
			
			// Full-screen size, so the content view covers the whole window and can catch taps
			// outside the list.
			mRightPopupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
		// 需要设置一下此参数，点击外边可消失
		mRightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置此参数获得焦点，否则无法点击
		mRightPopupWindow.setFocusable(true);
		// 显示在按钮下方
		mRightPopupWindow.showAsDropDown(parent);
		// 设置点击监听
		populistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any row leads to the quit dialog; the list only ever holds the one leave entry.
				if (mRightPopupWindow != null) {
					mRightPopupWindow.dismiss();
					showQuitDialog();
				}
			}
		});
	}
	
	/**
	 * 弹出退出该企业对话框
	 */
	public void showQuitDialog(){
		// ecinfo is set only by a successful details load. Before that there is no name to show,
		// so the dialog is not opened.
		if (ecinfo == null) {
			return;
		}
		final OKorNODialog dialog = new OKorNODialog(aty);
		dialog.setTiele("提示");
		dialog.setMsg("确定退出 “"+ecinfo.getName()+"” 吗？");
		dialog.setOkDialog("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The leave request is sent only after the user confirms. Cancel just closes the
				// dialog.
				quitFrim();
			}
		});
		dialog.setNoDialog("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key finishes the activity. The method returns false for every key, including
		// Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LADMyOrgDetails.this.finish();
		}
		return false;
	}		
	
	/**
	 * 获取企业信息
	 * @param id
	 */
	public void getFirmDeatils(String id) {
		// The id is placed directly in the path. For example, EntId "42" gives
		// ".../EntDetail/42.htm".
		String urlString = "autobots/Driver/Im/api/DrvFriend/EntDetail/" + id + ".htm";
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "加载企业信息中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if(!data.isJsonNull()){
					EntCoopInfo ecinfo = JsonUtils.getMyGson().fromJson(data, EntCoopInfo.class);
					// The local variable has the same name as the field, so the field is qualified
					// with the outer-class this. Storing it here is what lets showQuitDialog open
					// later.
					LADMyOrgDetails.this.ecinfo = ecinfo;
					initData(ecinfo);
				}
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
	
	/**
	 * 退出企业
	 */
	public void quitFrim() {
		UCProgressDialog.showProgressDialog(LADMyOrgDetails.this, "", "退出企业中...");
		// This GET sends no parameters and no enterprise id.
		String urlString = "autobots/Driver/Im/api/DrvFriend/QuitEnt.htm";
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// After a successful leave the details screen is closed, since the driver no
				// longer belongs to the enterprise.
				LADMyOrgDetails.this.finish();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// On failure the message is shown and the screen stays, so the driver can try
				// again from the popup.
				showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});
	}
	
}
