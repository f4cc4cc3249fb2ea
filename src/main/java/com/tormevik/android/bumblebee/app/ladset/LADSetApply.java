/*
 * Shows a form where a driver applies for verification: name, an 18-character ID number, plate
 * number, rated load and volume, and a car length and car type picked from stored dictionary
 * lists. When the screen is created it fetches the driver's current short detail from the server
 * and fills the form, and that detail then replaces driverShortDetail. Pressing apply runs
 * checkEdt, which copies the fields into driverShortDetail and its car and stops at the first
 * empty or bad field with a message. Only when every check passes does updateApply post the
 * detail. On success the photo upload screen opens with the car's ID, and this screen closes.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.ui.addcarnumber.CarNumberDialog;
import apl.compact.util.DictDataStorage;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.widget.ArraySelectDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.ladset.info.AcountDriverShortDetail;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请认证
 * 
 */
public class LADSetApply extends CommonActivity {
	private TextView tevtitle;
	private ScrollView scroll;
	private TextView tvCarNumber;
	private EditText edtRatedLoad;
	private EditText edtRatedVolume;
	// 车长
	private TextView tvCarLength;
	// 车型
	private TextView tvCarType;
	private EditText edtDriverIDCard;
	private EditText edtDriverName;
	private Button btnApply;
	// 填写的数据
	private AcountDriverShortDetail driverShortDetail = new AcountDriverShortDetail();
	// 车辆
	private CarShortInfoVo carShortInfoVo = new CarShortInfoVo();
	// 车牌号输入
	CarNumberDialog numberDialog;
	// 车长
	private DictInfo carLengthInfo;
	// 车型
	private DictInfo carTypeInfo;
	// 数据字典
	ArraySelectDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		scroll = (ScrollView) findViewById(R.id.scroll);
		tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
		edtRatedLoad = (EditText) findViewById(R.id.edtRatedLoad);
		edtRatedVolume = (EditText) findViewById(R.id.edtRatedVolume);
		edtDriverIDCard = (EditText) findViewById(R.id.edtDriverIDCard);
		edtDriverName = (EditText) findViewById(R.id.edtDriverName);
		tvCarType = (TextView) findViewById(R.id.tvCarType);
		tvCarLength = (TextView) findViewById(R.id.tvCarLength);
		btnApply = (Button) findViewById(R.id.btnApply);
	}

	private void initViews() {
		tevtitle.setText("申请认证");
		// The fetch is asynchronous, so the fields fill in after the layout is already showing.
		getApplyData();
	}

	/**
	 * 填充资料到views
	 */
	private void initApplyData(AcountDriverShortDetail detail) {
		edtDriverName.setText(detail.getMyName());
		edtDriverIDCard.setText(detail.getSocialLic());
		carShortInfoVo = detail.getCar();
		if (carShortInfoVo != null) {
			tvCarNumber.setText(carShortInfoVo.getPlateNumber());
			edtRatedLoad.setText(String.valueOf((int) carShortInfoVo.getRatedLoad()));
			edtRatedVolume.setText(String.valueOf((int) carShortInfoVo.getRatedVolume()));
		} else {
			carShortInfoVo = new CarShortInfoVo();
		}
	}

	private void bindListener() {
		scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The keyboard is hidden only while the window's soft input mode is
				// SOFT_INPUT_STATE_UNSPECIFIED. Returning false lets the scroll view still handle
				// the touch.
				if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
					SystemTool.hideKeyBoard(LADSetApply.this);
				}
				return false;
			}
		});

		tvCarNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numberDialog == null) {
					numberDialog = new CarNumberDialog(LADSetApply.this);
					numberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {

						@Override
						public void onCarNumberSelect(String carNumber) {
							tvCarNumber.setText(carNumber);
						}
					});
				}
				// Every time the dialog opens, the province and letter are preset, and the dialog
				// is then shown with the current plate text.
				numberDialog.setProvince("浙");
				numberDialog.setCarNumber("A");
				numberDialog.show(tvCarNumber.getText().toString());
			}
		});
		tvCarLength.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeCarLength(tvCarLength);
			}
		});
		tvCarType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeCarType(tvCarType);
			}
		});
		btnApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkEdt()) {
					updateApply();
				}
			}
		});
	}

	/**
	 * 检查eiditText
	 */
	private boolean checkEdt() {
		// Checks run in this order: name, ID, plate, load, volume. Each field that passes is
		// written before the next is checked, so a later failure leaves the earlier values already
		// stored. Only the first failure's message is shown.
		if (!StringUtils.isEmpty(edtDriverName.getText().toString())) {
			driverShortDetail.setMyName(edtDriverName.getText().toString());
			// The ID must be exactly 18 characters, so a 17-character entry gets the ID message.
			if (!StringUtils.isEmpty(edtDriverIDCard.getText().toString())
					&& edtDriverIDCard.getText().toString().length() == 18) {
				driverShortDetail.setSocialLic(edtDriverIDCard.getText().toString());
				if (!StringUtils.isEmpty(tvCarNumber.getText().toString())) {
					carShortInfoVo.setPlateNumber(tvCarNumber.getText().toString());
					if (!StringUtils.isEmpty(edtRatedLoad.getText().toString())) {
						// The text must parse as an int: "12" becomes 12, while "12.5" would make
						// Integer.valueOf throw.
						carShortInfoVo.setRatedLoad(Integer.valueOf(edtRatedLoad
								.getText().toString()));
						if (!StringUtils.isEmpty(edtRatedVolume.getText()
								.toString())) {
							carShortInfoVo.setRatedVolume(Integer
									.valueOf(edtRatedVolume.getText().toString()));
							// A length or type picked replaces the car's; none picked keeps the loaded one.
							if (carLengthInfo != null) {
								carShortInfoVo.setCarLengthDictGuid(carLengthInfo.getGUID());
								carShortInfoVo.setCarLength(carLengthInfo.getName());
							}
							if (carTypeInfo != null) {
								carShortInfoVo.setCarCoachDictGuid(carTypeInfo.getGUID());
								carShortInfoVo.setCarCoachType(carTypeInfo.getName());
							}
							driverShortDetail.setCar(carShortInfoVo);
							return true;
						} else {
							showMessage("体积不能为空");
						}
					} else {
						showMessage("载重不能为空");
					}
				} else {
					showMessage("车牌不能为空");
				}
			} else {
				showMessage("请输入正确的身份证号码");
			}
		} else {
			showMessage("姓名不能为空");
		}
		return false;
	}

	public void btnBarBack_Click(View view) {
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			SystemTool.hideKeyBoard(LADSetApply.this);
		}
		finish();
	}

	/**
	 * 车长
	 */
	private void changeCarLength(final TextView textView) {
		List<DictInfo> datas = new ArrayList<DictInfo>();
		datas = DictDataStorage.getDictInfo(getApplicationContext(),
				DictType.CarLength);
		// The picker preselects the earlier pick by its value, or gets "" before any pick. The car
		// type picker preselects by GUID instead.
		dialog = new ArraySelectDialog(this, "车长", datas,
				new ArraySelectDialog.DialogSelectListener() {

					@Override
					public void backSelect(Object entity) {
						// The shared dialog field points at this dialog here, because each tap
						// assigns it before show().
						dialog.dismiss();
						carLengthInfo = (DictInfo) entity;
						textView.setText(carLengthInfo.getName());
					}
				}, carLengthInfo == null ? "" : carLengthInfo.getValue());
		dialog.show();
	}

	/**
	 * 车型
	 */
	private void changeCarType(final TextView textView) {
		List<DictInfo> datas = new ArrayList<DictInfo>();
		datas = DictDataStorage.getDictInfo(getApplicationContext(),
				DictType.CompartmentType);
		dialog = new ArraySelectDialog(this, "车型", datas,
				new ArraySelectDialog.DialogSelectListener() {

					@Override
					public void backSelect(Object entity) {
						dialog.dismiss();
						carTypeInfo = (DictInfo) entity;
						textView.setText(carTypeInfo.getName());
					}
				}, carTypeInfo == null ? "" : carTypeInfo.getGUID());
		dialog.show();
	}

	/**
	 * 获取申请资料
	 */
	private void getApplyData() {
		// The progress dialog is closed in onFinish.
		UCProgressDialog.showProgressDialog(this, "", "添加认证信息中...");
		String urlString = "autobots/Driver/User/api/PerCenter/GetDriverShortDetail.htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement base = retMsgInfo.getData();
				// An empty data element leaves the form blank and carShortInfoVo empty.
				if (!base.isJsonNull()) {
					Gson gson = new GsonBuilder().create();
					AcountDriverShortDetail detail = gson.fromJson(base,
							AcountDriverShortDetail.class);
					if (detail != null) {
						initApplyData(detail);
						// initApplyData has already pointed carShortInfoVo at this detail's car,
						// so editing one edits the other, unless the detail had no car.
						driverShortDetail = detail;
					}
				}
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}
		});
	}

	/**
	 * 申请认证
	 */
	private void updateApply() {
		UCProgressDialog.showProgressDialog(this, "", "申请认证中...");
		String urlString = "autobots/Driver/User/api/PerCenter/UpdateDriver";
		RequestParams params = new RequestParams();
		params.put(null, driverShortDetail);
		new HttpUtilCommon(aty).post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Intent intent = new Intent(aty, LADSetApplyUpPhoto.class);
				// getCar() is non-null here because checkEdt attaches the car before updateApply
				// runs.
				intent.putExtra("carId", driverShortDetail.getCar().getCarID());
				startActivity(intent);
				finish();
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
}
