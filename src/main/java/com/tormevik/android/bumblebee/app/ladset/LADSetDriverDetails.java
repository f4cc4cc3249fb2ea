/*
 * Shows the signed-in driver's account screen: nickname, login phone, avatar, star rating, driver
 * audit status, and a pager of linked companies and cars. onCreate binds the views, sizes the QR
 * image and fetches the person record over HTTP. Each successful request updates the shared
 * personInfo, saves it to DataStorage and refreshes the views. onResume reloads the stored copy
 * when DataStorage's audit flag is set. Taps open dialogs for the QR code, the enlarged avatar and
 * nickname editing, start other screens by audit status or by selected car, and upload a picked
 * photo as the new avatar.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.qr.EncodeQR;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.PictureUtil;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import apl.compact.view.indicator.DriverEntTabPageIndicator;
import apl.compact.widget.CircleImageView;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.tormevik.android.bumblebee.app.ladset.adapter.DriverEntAdapter;
import com.tormevik.android.bumblebee.app.ladset.info.DriverEnt;
import com.tormevik.android.bumblebee.app.ladset.info.PersonInfo;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 司机详情
 */
public class LADSetDriverDetails extends CommonActivity implements DriverEntAdapter.OnSelectCarInfoListener{
	//标题
	private TextView tevtitle;
	//昵称
	private TextView tvNiChen;
	
	private TextView tvLoginName;
	
	private TextView tvDriverApply;
	/**
	 * Set on each render from the driver audit id; it can be null, which the colour and text logic
	 * and ONCLICK_DRIVER_APPLY all handle.
	 */
	private CheckStatus auditStatus;
	private RatingBar starBar;
	// 获取到的图片路径
	private String currentPath;
	private CircleImageView imvDriverIcon;
	
	List<DriverEnt> driverEntList;
	private LinearLayout entLayout;
	private DriverEntTabPageIndicator entIndicator;
	private ViewPager entPager;
	private DriverEntAdapter driverEntAdapter;

	/**
	 * Starts as an empty PersonInfo and is replaced by the fetched or stored record; every dialog
	 * and server update reads or writes this one object.
	 */
	private PersonInfo personInfo = new PersonInfo();
	
	/**
	 * Side length in pixels of the square QR image, set once in initViews.
	 */
	private int width;
	
	// 公用弹出框
	CommonDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_details);
		// findViews must run before initViews, because initViews starts the fetch whose callback
		// writes into these views.
		findViews();
		initViews();
		bindListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is set, the copy last saved by this screen or another one is rendered
		// again without a network call.
		if (DataStorage.getDriverAuditStatusing(aty)) {
			personInfo = DataStorage.getPersonInfo(aty);
			initPersonDatas(personInfo);
		}
	}
	
	private void findViews(){
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tvNiChen = (TextView) findViewById(R.id.tvNiChen);
		tvLoginName = (TextView) findViewById(R.id.tvLoginName);
		
		tvDriverApply = (TextView) findViewById(R.id.tvDriverApply);
		imvDriverIcon = (CircleImageView) findViewById(R.id.imvDriverIcon);
		starBar = (RatingBar) findViewById(R.id.starBar);
		
		entLayout = (LinearLayout) findViewById(R.id.entLayout);
		entIndicator = (DriverEntTabPageIndicator) findViewById(R.id.entIndicator);
		entPager = (ViewPager) findViewById(R.id.entPager);
	}
	
	private void initViews(){
		// Uses integer arithmetic, so a 1080-pixel-wide display gives 1080 * 2 / 3 = 720, and a
		// 1000-pixel display gives 2000 / 3 = 666.
		width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 2 / 3);
		tevtitle.setText("账号详情");
		getDriverData();
	}
	
	private void initPersonDatas(PersonInfo personInfo){
		// 昵称
		tvNiChen.setText(TextUtils.isEmpty(personInfo.getNiChen()) ? "":personInfo.getNiChen());
		// 登录电话
		tvLoginName.setText(TextUtils.isEmpty(personInfo.getMobile()) ? "":personInfo.getMobile());
		// 头像
		ImageLoader.getInstance().displayImage(personInfo.getHDpic(), imvDriverIcon, OptionsUtils.getUserOptions());
		// 司机审核类型
		auditStatus = CheckStatus.getEnumForId(personInfo.getDriverAuditStatus());
		// Yellow marks an unsent or pending application, red a refused one, dark grey a passed
		// one; a null status keeps the previous colour.
		if (auditStatus == CheckStatus.No || auditStatus == CheckStatus.Wait) {
			tvDriverApply.setTextColor(getResources().getColor(R.color.font_color_yellow));
		} else if (auditStatus == CheckStatus.Refuse) {
			tvDriverApply.setTextColor(getResources().getColor(R.color.font_color_red));
		} else if (auditStatus == CheckStatus.Pass) {
			tvDriverApply.setTextColor(getResources().getColor(R.color.font_color_darkgrey));
		}
		
		// Pass appends the real name after two spaces, Wait appends "...", and any other status
		// shows its plain text, or nothing when it is null.
		if (auditStatus == CheckStatus.Pass) {
			tvDriverApply.setText(auditStatus.getStrValue()+"  "+personInfo.getMyName());
		} else if (auditStatus == CheckStatus.Wait) {
			tvDriverApply.setText(auditStatus.getStrValue()+"...");
		} else {
			tvDriverApply.setText(auditStatus == null ? "":auditStatus.getStrValue());
		}
		// 司机星级
		starBar.setRating((float) personInfo.getStar());
		// The company pager is rebuilt from this same record on every render, so fetched, stored
		// and updated data all refresh it.
		initDriverEntDatas(personInfo);
	}
	
	private void initDriverEntDatas(PersonInfo personInfo){
		driverEntList = personInfo.getDriverEntList();
		// A null or empty list hides the whole company section instead of showing an empty pager.
		if (driverEntList != null && driverEntList.size() > 0) {
			entLayout.setVisibility(View.VISIBLE);
			driverEntAdapter = new DriverEntAdapter(this,driverEntList);
			// Registers this activity so a selected page calls back into onSelectCarInfo.
			driverEntAdapter.setOnSelectCarInfoListener(this);
			entPager.setAdapter(driverEntAdapter);
			// The indicator is bound only after the pager has its adapter, so its tabs come from
			// the new list.
			entIndicator.setViewPager(entPager);
			entIndicator.notifyDataSetChanged();
		} else {
			entLayout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onSelectCarInfo(int postion, DriverEnt driverEnt) {
		// Passes only the two ids; LADSetOrgCarDetails receives them under the keys "entId" and
		// "carId".
		String entId = driverEnt.getEntId();
		String carId = driverEnt.getCarId();
		Intent intent = new Intent(this,LADSetOrgCarDetails.class);
		intent.putExtra("entId", entId);
		intent.putExtra("carId", carId);
		startActivity(intent);
	}
	
	
	private void bindListener(){
		// Tapping the avatar image only enlarges it; changing the avatar goes through
		// ONCLICK_DRIVER_ICON and the photo picker.
		imvDriverIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showIconDialog();
			}
		});
	}
	
	/* 点击事件 START */
	// 返回键
	public void btnBarBack_Click(View v) {
		finish();
	}

	// 司机头像点击事件
	public void ONCLICK_DRIVER_ICON(View v) {
		Intent intent = new Intent(
				"action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
		// Request code 1 is matched in onActivityResult, which uploads the picked photo.
		startActivityForResult(intent, 1);
	}
	
	// 个人二维码点击
	public void ONCLICK_QR_SHOW(View v) {
		initQRDialog();
	}
	
	// 设置昵称点击
	public void ONCLICK_SET_NICHEN(View v) {
		setNiChenDialog();
	}
	
	// 申请司机点击
	public void ONCLICK_DRIVER_APPLY(View v) {
		// 审核状态尚未获取时按未申请处理
		if (auditStatus == null) {
			showActivity(LADSetApplyByDriver.class);
			return;
		}
		// Not applied opens the application form, Wait and Refuse both open the audit state
		// screen, and Pass opens the audit details.
		switch (auditStatus) {
		case No:
			showActivity(LADSetApplyByDriver.class);
			break;
		case Wait:
			showActivity(LADPersonAuditState.class);
			break;
		case Pass:
			showActivity(LADDriverAuditDetails.class);
			break;
		case Refuse:
			showActivity(LADPersonAuditState.class);
			break;
		default:
			showActivity(LADSetApplyByDriver.class);
			break;
		}
	}
	
	/* 点击事件 END */

	/**
	 * 二维码信息查看
	 */
	public void initQRDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_erweima, null);
		
		RoundImageView firmhead_imv = (RoundImageView) view.findViewById(R.id.firmhead_imv);
		TextView firmname_tev = (TextView) view.findViewById(R.id.firmname_tev);
		ImageView erweima_imv = (ImageView) view.findViewById(R.id.firmerweima_imv);
		
		// Makes the QR image a width-by-width square, two thirds of the screen width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
		erweima_imv.setLayoutParams(params);
		
		ImageLoader.getInstance().displayImage(personInfo.getHDpic(), firmhead_imv, OptionsUtils.getUserOptions());
		// Shows the real name, falling back to the nickname when the real name is empty.
		firmname_tev.setText(TextUtils.isEmpty(personInfo.getMyName()) ? personInfo.getNiChen():personInfo.getMyName());
		// The QR payload is the person id prefixed with "Driver:"; the scan handler in
		// onActivityResult splits such strings on ':'.
		EncodeQR.createQRImage(erweima_imv, "Driver:"+personInfo.getPersonID());
		// The shared dialog field is reassigned here and in the other two dialog builders, so it
		// always refers to the dialog created most recently.
		dialog = new CommonDialog(this);
		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogContentView(view);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}
	
	private void showIconDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_show_icon, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imvIcon);
		
		ImageLoader.getInstance().displayImage(personInfo.getHDpic(), imageView, OptionsUtils.getBigCarOptions());
		
		dialog = new CommonDialog(this);
		// A transparent background and no button row leave only the large avatar visible.
		dialog.setDialogBackgroundResource(R.color.transparent);
		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogContentView(view);
		DialogUtil.setMiddleDialog(dialog);
		
		dialog.show();
	}
	
	/**
	 * 昵称弹出框
	 */
	public void setNiChenDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_set_person_name, null);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tvTitle);
		final EditText edtText = (EditText) view.findViewById(R.id.dialog_edtName);
		
		tvTitle.setText("昵称修改");
		// Pre-fills the editor with the nickname currently shown, and setSelection places the
		// cursor after its last character.
		edtText.setText(StringUtils.isEmptyByString(tvNiChen.getText().toString()));
		edtText.setHint("请输入昵称");
		edtText.setSelection(tvNiChen.getText().toString().length());
		
		dialog = new CommonDialog(this);
		dialog.setDialogContentView(view);
		dialog.removeOkBtn();
		Button okBtn = new Button(this);
		okBtn.setText(getResources().getString(R.string.confirm));
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, so input made only of spaces counts as empty and
				// is rejected without any request.
				final String text = edtText.getText().toString().trim();
				if (StringUtils.isEmpty(text)) {
					showMessage("内容不能为空");
				} else {
					updateDriverNiChen(text);
					// Dismisses whatever the shared dialog field holds, which is this nickname
					// dialog unless another dialog was created after it.
					dialog.dismiss();
				}
			}
		});
		dialog.addBtn(okBtn);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the photo picker started from ONCLICK_DRIVER_ICON; code 3 carries a scanned QR
		// string in the "result" extra.
		switch (requestCode) {
		case 1:
			// 头像点击
			if (resultCode == 1) {
				// The picker reports a chosen photo with result code 1, not RESULT_OK, and puts
				// its file path in "photopath".
				upLoadIcon(data.getStringExtra("photopath"));
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// A scan of "Ent:123" splits into "Ent" and "123" and opens the company details
				// with EntId "123"; any other prefix shows an error message.
				String[] result = data.getStringExtra("result").split(":");
				if (result[0].equals("Ent")) {
					Intent intent = new Intent(
							"action.com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails");
					intent.putExtra("EntId", result[1]);
					startActivity(intent);
				} else {
					showMessage("不是正确的运脉平台企业二维码");
				}
			}
			break;
		}
	}
	
	/**
	 * 获取司机信息
	 */
	private void getDriverData(){
		// The progress dialog is hidden in onFinish, so it closes after both success and failure.
		UCProgressDialog.showProgressDialog(this, "", "获取信息中...");

		String urlString = "autobots/Driver/User/api/PerCenter/PersonInfo.htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// If the data cannot be parsed into a PersonInfo, the current record and views are
				// left unchanged.
				PersonInfo info = JsonUtils.toObject(retMsgInfo.getData(), PersonInfo.class);
				if (info != null) {
					personInfo = info;
					// Saving before rendering lets onResume and later screens reuse the fetched
					// record.
					DataStorage.savePersonInfo(personInfo, aty);
					initPersonDatas(personInfo);
				}
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}

	/**
	 * 保存司机昵称
	 */
	private void updateDriverNiChen(final String content){
		UCProgressDialog.showProgressDialog(this, "", "修改中...");

		String urlString = "autobots/Driver/User/api/User/UpdateNiChen.htm";
		RequestParams params = new RequestParams();
		params.put("text", content);
		new HttpUtilCommon(aty).post(urlString,params,new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The view, the in-memory record and the stored copy are changed only after the
				// server accepts the new nickname.
				tvNiChen.setText(content);
				personInfo.setNiChen(content);
				DataStorage.savePersonInfo(personInfo, aty);
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}
	
	/**
	 * 修改用户头像
	 * 
	 * @param path
	 *            上传前的图片Path
	 */
	private void upLoadIcon(final String path) {
		UCProgressDialog.showProgressDialog(this, "", "修改头像中...");

		String urlString = "autobots/Driver/User/api/User/UploadLogo.htm";
		RequestParams params = new RequestParams();
		params.put(null, getUpFile(path));
		new HttpUtilCommon(aty).post(urlString,params,new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// After a successful upload, the avatar shows the local file rather than a server
				// URL, and later dialogs read the same URI from personInfo.
				currentPath = "file://" + path;
				ImageLoader.getInstance().displayImage(currentPath,imvDriverIcon, OptionsUtils.getUserOptions());
				// 修改成功后保存头像地址
				personInfo.setHDpic(currentPath);
				DataStorage.savePersonInfo(personInfo, aty);
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}
	
	private UploadFileInfo getUpFile(String path) {
		UploadFileInfo fileInfo = new UploadFileInfo();
		// Encodes the picture at the given path into a string, which the upload carries as Base64.
		String imgStr = PictureUtil.bitmapToString(new File(path).getPath());
		fileInfo.setFileBase64(imgStr);
		fileInfo.setAction(1);
		// The file name is the current local time, for example "2000-01-01 12:00:00".
		fileInfo.setFileName(new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss").format(new Date()));
		// The reported size is the byte length of the encoded string, not the size of the original
		// image file.
		fileInfo.setFileSize(imgStr.getBytes().length);
		return fileInfo;
	}
}
