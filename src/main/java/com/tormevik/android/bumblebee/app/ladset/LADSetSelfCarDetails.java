/*
 * Shows one car's details, taken from the "carInfo" intent extra, and lets the user edit the car,
 * view its photo enlarged, replace the photo and apply for an audit. The car object and its
 * derived audit status are shared state: initCarData sets both on start and after a server
 * refresh, the upload callback updates them, and every click handler reads them to choose which
 * dialog or screen comes next. Photo changes go through the picker with request code 2, and
 * onActivityResult then uploads the returned path. When DataStorage reports a just-finished edit,
 * onResume reloads the car from the server.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.PictureUtil;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPicForm;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我开的车详情
 */
public class LADSetSelfCarDetails extends CommonActivity {
	private TextView tevtitle;//抬头
	private Button titlerightbtn;//抬头右按钮
	
	private TextView tvCarNumber;//车牌号
	private TextView tvCarLength;//车长
	private TextView tvCarType;//车类型
	private TextView tvRatedLoad;//载重
	private TextView tvRatedVolume;//容积
	private TextView tvAuditStatus;//认证状态
	private RoundImageView imvCarPhoto;//车照
	
	private AuditPicForm auditPicForm;
	/**
	 * Shared by every dialog builder in this class, so each new dialog replaces the reference; the
	 * photo-change confirm listener dismisses through this field.
	 */
	CommonDialog dialog;
	
	private CarShortInfoVo carShortInfoVo = new CarShortInfoVo();
	/**
	 * Null until initCarData runs; it is derived from the car's numeric audit status, and a photo
	 * upload can move it from Pass to Wait.
	 */
	private CheckStatus auditStatus;//认证状态  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_car_details);
		// findViews must run before initViews, because initViews writes into the views it looks
		// up.
		findViews();
		initViews();
		bindListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This check also runs on the first resume right after onCreate, so a set flag causes a
		// server fetch on top of the intent data.
		if (DataStorage.getCarEditing(aty)) {//是否刚修改完车辆信息，true,调用接口获取车信息
			getCarData();
		}
	}

	private void findViews() {
		tevtitle= (TextView) findViewById(R.id.tevtitle);
		titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
		tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
		tvCarLength = (TextView) findViewById(R.id.tvCarLength);
		tvCarType = (TextView) findViewById(R.id.tvCarType);
		tvRatedLoad = (TextView) findViewById(R.id.tvRatedLoad);
		tvRatedVolume = (TextView) findViewById(R.id.tvRatedVolume);
		tvAuditStatus = (TextView) findViewById(R.id.tvAuditStatus);
		imvCarPhoto = (RoundImageView) findViewById(R.id.imvCarPhoto);
	}

	private void initViews() {
		tevtitle.setText("我开的车");
		titlerightbtn.setVisibility(View.VISIBLE);
		
		Drawable drawable = getResources().getDrawable(R.drawable.btn_editing_white);
		// setCompoundDrawables draws the drawable at its own bounds, so they are set to its
		// minimum size first; without bounds the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titlerightbtn.setCompoundDrawables(null, null, drawable, null);
		
		// The extra can be absent, giving null; initCarData then leaves every field view as laid
		// out.
		carShortInfoVo = (CarShortInfoVo) getIntent().getSerializableExtra("carInfo");
		initCarData(carShortInfoVo);
	}

	private void bindListener() {
		//点击修改车辆资料
		titlerightbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEditingCar();	
			}
		});
		//点击大头像
		imvCarPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCarIconDialog();//显示大车辆icon的dialog
			}
		});
		
	}
	/**
	 * 返回键点击
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}
	
	/**
	 * 点击修改车辆照片
	 */
	public void ONCLICK_CAR_PHOTO(View view) {
		// A Pass status first shows a warning that re-audit is needed; any other status goes
		// straight to the picker, whose result is matched by request code 2 in onActivityResult.
		if (auditStatus == CheckStatus.Pass) {
			changeCarPhotoDialog();
		}else {
			Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
			startActivityForResult(intent, 2);
		}
	}
    
	/**
	 * 点击申请认证(重新提交审核)
	 */
	public void ONCLICK_APPLY(View view) {
		SpannableString ss=new SpannableString("");
		// An unknown or missing status is handled like the default branch, since a switch on a
		// null enum throws NullPointerException.
		if (auditStatus == null) {
			showActivity(aty, LADSetApplyByDriver.class);
			return;
		}
		switch (auditStatus) {
		case No:
			ss= new SpannableString("当前车辆未认证，是否申请认证？");
			// Offsets are character indices into the text: 4 to 7 covers the three characters
			// after the first four, the status word, in red, and 10 to 14 covers the final
			// four-character action phrase before the question mark, in blue.
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_red)), 4, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_blue)), 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			initAuditDialog(ss);
			break;
		case Wait:
			ss= new SpannableString("当前车辆认证审核中，是否重新认证？");
			// Same scheme for the longer status: 4 to 9 marks the five-character status word and
			// 12 to 16 the four-character re-audit phrase.
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_red)), 4, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_blue)), 12, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			initAuditDialog(ss);
			break;
		case Pass:
			showMessage("当前车辆已认证成功");
			break;
		case Refuse:
			ss= new SpannableString("当前车辆认证审核失败，是否重新认证？");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_red)), 4, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_blue)), 13, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			initAuditDialog(ss);
			break;
		// Reached for any constant not listed above, and opens the driver application screen with
		// no extra.
		default:
			showActivity(aty, LADSetApplyByDriver.class);
			break;
		}
	}
	/**
	 * 回调传回图片路径
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2 with result code 1 carries a photo path; the edit screen's request 1 is
		// not handled here, because edits are picked up in onResume through the DataStorage flag.
		if (requestCode == 2 && resultCode == 1) {
			String path = data.getStringExtra("photopath");
			upLoadIcon(path);
		}
	}

	/**
	 * 点击修改车辆资料
	 */
	private void setEditingCar() {
		if (auditStatus == CheckStatus.Pass) {
			// Offsets 2 to 7 colour the five characters stating the car has passed audit.
			SpannableString ss=new SpannableString("车辆已通过认证，修改车辆资料后需要重新认证，是否确认修改");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_blue)), 2, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			
			dialog = new CommonDialog(LADSetSelfCarDetails.this);
			dialog.setContentText(ss);
			dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
				
				@Override
				public void onClick() {
					Intent intent = new Intent(aty, LADSetEditingCar.class);
					intent.putExtra("carShortInfoVo", carShortInfoVo);
					// Request code 1 is not handled in onActivityResult; the refresh happens in
					// onResume instead.
					startActivityForResult(intent, 1);
				}
			});
			DialogUtil.setMiddleDialog(dialog);
			dialog.show();
		}else {
			Intent intent = new Intent(aty, LADSetEditingCar.class);
			intent.putExtra("carShortInfoVo", carShortInfoVo);
			startActivityForResult(intent, 1);
		}
	}
	/**
	 * 显示大车辆icon的dialog
	 */
	private void showCarIconDialog() {
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dialog_show_icon, null);
		ImageView imvIcon = (ImageView) view.findViewById(R.id.imvIcon);
		// The dialog shows the same logo URL with the large-image options, on a transparent
		// background and with its buttons hidden.
		ImageLoader.getInstance().displayImage(carShortInfoVo.getLogo(),
				imvIcon, 
				OptionsUtils.getBigCarOptions());
		
		dialog = new CommonDialog(LADSetSelfCarDetails.this);
		dialog.setDialogBackgroundResource(R.color.transparent);
		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogContentView(view);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}
	/**
	 * 点击认证dialog
	 */
	private void initAuditDialog(SpannableString sp){
		dialog = new CommonDialog(LADSetSelfCarDetails.this);
		dialog.setContentText(sp);
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

			@Override
			public void onClick() {
				//判断是修改车照认证，还是认证
				if (DataStorage.getDriverAuditStatus(aty)==CheckStatus.Pass.getValue()) {
					Intent intent = new Intent(aty, LADSetApplyUpPhoto.class);
					intent.putExtra("carId", carShortInfoVo.getCarID());
					intent.putExtra("auditType", 2);
					startActivity(intent);
				}else {
					Intent intent=new Intent(aty,LADSetApplyByDriver.class);
					intent.putExtra("INT", 2);
					startActivity(intent);
				}
			}
		});
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}
/**
 * 点击修改车照片（已认证）
 */
	private void changeCarPhotoDialog() {
		// Offsets 4 to 7 mark the status phrase in red and 16 to 20 the closing phrase in blue.
		SpannableString ss=new SpannableString("当前车辆已认证，修改车辆照片后要重新认证。");
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_red)), 4, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_blue)), 16, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		dialog = new CommonDialog(LADSetSelfCarDetails.this);
		dialog.setContentText(ss);
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			
			@Override
			public void onClick() {
				Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
				startActivityForResult(intent, 2);
				// Dismisses the dialog this listener belongs to, through the shared field, after
				// the picker is launched.
				dialog.dismiss();
			}
		});
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}
	/**
	 * 初始化车辆信息
	 * @param carShortInfoVo
	 */
	private void initCarData(CarShortInfoVo carShortInfoVo) {
		if (carShortInfoVo !=null ) {
			tvCarNumber.setText(carShortInfoVo.getPlateNumber());
			tvCarLength.setText(carShortInfoVo.getCarLength());
			tvCarType.setText(carShortInfoVo.getCarCoachType());
			// The int cast drops the fraction, so a load of 9.8 shows as "9吨"; volume is truncated
			// the same way.
			tvRatedLoad.setText((int)carShortInfoVo.getRatedLoad()+"吨");
			tvRatedVolume.setText((int)carShortInfoVo.getRatedVolume()+"立方");
			ImageLoader.getInstance().displayImage(carShortInfoVo.getLogo(), imvCarPhoto, OptionsUtils.getCarOptions());
			
			// setTvAuditStatus tolerates a null status, which leaves the label empty.
			auditStatus = CheckStatus.getEnumForId(carShortInfoVo.getAuditStatus());
			setTvAuditStatus(auditStatus);          //认证状态
		}
	}
	
	/**
	 * Colours are yellow for No and Wait, red for Refuse and dark grey for Pass; a null status
	 * keeps the previous colour. Wait gets "..." appended to show it is in progress.
	 */
	private void setTvAuditStatus(CheckStatus auditStatus) {
		//设置字体颜色
		if (auditStatus==CheckStatus.No || auditStatus==CheckStatus.Wait) {
			tvAuditStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));
		}else if (auditStatus==CheckStatus.Refuse) {
			tvAuditStatus.setTextColor(getResources().getColor(R.color.font_color_red));
		}else if (auditStatus==CheckStatus.Pass) {
			tvAuditStatus.setTextColor(getResources().getColor(R.color.font_color_darkgrey));
		}
		//设置状态文本
		if (auditStatus==CheckStatus.Pass) {
			tvAuditStatus.setText(auditStatus.getStrValue());
		}else if (auditStatus==CheckStatus.Wait) {
			tvAuditStatus.setText(auditStatus.getStrValue()+"...");
		}else {
			tvAuditStatus.setText(auditStatus==null ? "" : auditStatus.getStrValue());
		}
	}
	
	
	/**
	 * 获取大头像图片的属性
	 */
	private UploadFileInfo getUpFile(String path){
		// Returns null when the chosen path equals the current logo. Action 2 replaces an existing
		// logo and sends its old name; action 1 is a first upload.
		UploadFileInfo fileInfo=new UploadFileInfo();
		
		if (carShortInfoVo!=null && !StringUtils.isEmpty(carShortInfoVo.getLogo())) {
			if (path.equals(carShortInfoVo.getLogo())) {
				return null;
			}
			fileInfo.setAction(2);
			fileInfo.setOldFileName(carShortInfoVo.getLogo());
		}else {
			fileInfo.setAction(1);
		}
		String imgStr = PictureUtil.bitmapToString(new File(path).getPath());
		fileInfo.setFileBase64(imgStr);
		// The name is the current time to the second, so two uploads within the same second get
		// the same name.
		fileInfo.setFileName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// The size is the byte length of the encoded string, not of the file on disk.
		fileInfo.setFileSize(imgStr.getBytes().length);
		fileInfo.setDuration(0);
		return fileInfo;
	}
	/**
	 * 获取车辆数据
	 */
	private void getCarData(){
		// The progress dialog opens before the request and closes in onFinish on both outcomes.
		UCProgressDialog.showProgressDialog(LADSetSelfCarDetails.this, "", "获取信息中...");
		String urlString ="autobots/Driver/Car/api/Per/MyCarInfo.htm";
		HttpUtilCommon util = new HttpUtilCommon(aty);
		util.get(urlString, new HttpCallback() {

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// A JSON null payload leaves the screen and the stored car unchanged.
				if (!data.isJsonNull()) {
					CarShortInfoVo resultInfo = JsonUtils.getMyGson().fromJson(data, CarShortInfoVo.class);
					if (resultInfo!=null) {
						initCarData(resultInfo);
						// The field is replaced only after the views are filled, so later clicks
						// use the refreshed car and its status.
						carShortInfoVo = resultInfo;
					}
				}
			}

			@Override
			public void onFinish() {
				// Runs on both success and failure, so the progress dialog always closes.
				UCProgressDialog.hideDialog();
			}
		});
	}
	//修改车照片
	private void upLoadIcon(final String path) {
		String urlString = "autobots/Driver/Car/api/Car/UploadLogo.htm";
		if (!StringUtils.isEmpty(path)) {
			UploadFileInfo uploadFileInfo=getUpFile(path);
			RequestParams params=new RequestParams();
			
			params.put(null, uploadFileInfo);
			HttpUtilCommon util = new HttpUtilCommon(aty);
			util.post(urlString, params, new HttpCallback() {

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					showMessage(retMsgInfo.getMessage());
				}
				@Override
				public void onSuccess(RetMsgInfo retMsgInfo) {
					String currentPath="file://"+path;
					ImageLoader.getInstance().displayImage(currentPath, imvCarPhoto, OptionsUtils.getUserOptions());
					carShortInfoVo.setLogo(currentPath);
					
					// A new photo voids a passed audit, as the confirm dialog warns, so the label
					// goes back to Wait.
					if (auditStatus==CheckStatus.Pass) {
						auditStatus=CheckStatus.Wait;//认证状态改为审核中
						setTvAuditStatus(auditStatus);
					}
				}
				@Override
				public void onStart() {
					// The progress dialog is opened in onStart rather than before the post, and
					// closed in onFinish.
					UCProgressDialog.showProgressDialog(aty, "", "修改车辆照片中...");
				}
				@Override
				public void onFinish() {
					UCProgressDialog.hideDialog();
				}
			});
		} else {
			// An empty path sends no request and only shows this message.
			showMessage("图片不能为空");
		}
	}
}
