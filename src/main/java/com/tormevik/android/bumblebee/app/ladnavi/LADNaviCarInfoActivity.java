/*
 * Edits a truck's height and total load for navigation, starting from the car info passed in as
 * JSON in the launching intent. On save it checks both values, stores the car info through
 * NaviPreferences, and then either opens LADSearchNaviRouteActivity or hands the info back as the
 * activity result, depending on the intent's "action" extra. The latitude and longitude received
 * are passed on unchanged. Both fields share a decimal input filter that allows one digit after
 * the point, and text watchers warn as soon as a value goes over its limit.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.navi.model.AMapCarInfo;
import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.prefs.NaviPreferences;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.SwitchButton;
import com.orhanobut.logger.Logger;

/**
 * 导航车辆信息界面
 */
public class LADNaviCarInfoActivity extends CommonActivity {
	private EditText heightEdit;
	private EditText loadEdit;
	private SwitchButton loadSwitch;
	private TextView carNumberText;
	/** 0:跳转到路线搜索，1:返回结果给调用方 */
	private int routeAction;

	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_navi_car_info);

		// Views must be bound before loadCarInfo writes the stored values into them.
		bindViews();
		loadCarInfo();
		setupListeners();
	}

	private void loadCarInfo() {
		TextView tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevtitle.setText("车辆信息");

		Intent intent = getIntent();
		String carInfoJson = intent.getStringExtra("carInfo");
		routeAction = intent.getIntExtra("action", 0);
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		
		Gson gson = new Gson();
		// Gson returns null for a missing "carInfo" extra, so the fields then stay empty.
		AMapCarInfo carInfo = gson.fromJson(carInfoJson, AMapCarInfo.class);
		if (carInfo != null) {
			carNumberText.setText(carInfo.getCarNumber());
			heightEdit.setText(carInfo.getVehicleHeight());
			loadEdit.setText(carInfo.getVehicleLoad());
			loadSwitch.setChecked(carInfo.isVehicleLoadSwitch());
		}
	}

	private void bindViews() {
		heightEdit = (EditText) findViewById(R.id.etHeight);
		loadEdit = (EditText) findViewById(R.id.etLoad);
		loadSwitch = (SwitchButton) findViewById(R.id.sbVehicleLoadSwitch);
		carNumberText = (TextView) findViewById(R.id.tvCarNumber);
	}

	private void setupListeners() {
		findViewById(R.id.btnBarBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				LADNaviCarInfoActivity.this.finish();
			}
		});
		
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String height = heightEdit.getText().toString();
				// Checked in order: height present and numeric, height at most 5, load present and
				// numeric, load at most 100. Only the first failure is shown. For example, a
				// height of "5.5" stops here with the maximum-height message.
				if (StringUtils.isEmpty((CharSequence) height) || !isNumber(height)) {
					showMessage("请输入最大高度");
				} else if (Double.parseDouble(height) > 5) {
					showMessage("最大高度为5米");
				} else {
					String load = loadEdit.getText().toString();
					if (StringUtils.isEmpty((CharSequence) load) || !isNumber(load)) {
						showMessage("请输入货车总重");
					} else if (Double.parseDouble(load) > 100) {
						showMessage("最大货车总重为100吨");
					} else {
						// 保存到本地
						AMapCarInfo carInfo = new AMapCarInfo();
						// Restriction is always switched on for saved car info, whatever was
						// stored before.
						carInfo.setRestriction(true);// 默认设置限行
						carInfo.setCarNumber(carNumberText.getText().toString());
						carInfo.setVehicleLoad(loadEdit.getText().toString());
						carInfo.setVehicleHeight(heightEdit.getText().toString());
						carInfo.setVehicleLoadSwitch(loadSwitch.isChecked());
						NaviPreferences.saveCarInfo(aty, carInfo);
						// 响应导航操作
						Intent intent = new Intent();
						intent.putExtra("carInfo", new Gson().toJson(carInfo));
						intent.putExtra("latitude", latitude);
						intent.putExtra("longitude", longitude);
						if (routeAction == 0) {
							// The naviRoute extra received by this screen is forwarded as is to
							// the route search screen.
							intent.putExtra("naviRoute", getIntent().getSerializableExtra("naviRoute"));
							intent.setClass(aty, LADSearchNaviRouteActivity.class);
							startActivity(intent);
							finish();
						} else if (routeAction == 1) {
							setResult(Activity.RESULT_OK, intent);
							finish();
							
						}
					}
				}
			}
		});
		
		// Up to 5 characters, for example "100.0" or "12.5".
		loadEdit.setFilters(new InputFilter[] { decimalFilter, new InputFilter.LengthFilter(5) });
		loadEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Warns while typing when the load goes over 100; the entry is still kept, and the
				// save button refuses it.
				if (s.length() > 0 && isNumber(s.toString())) {
					double load = Double.valueOf(s.toString());
					if (load > 100) {
						showMessage("货车总重最大为100吨");
					}
				}
			}
		});
				
		heightEdit.setFilters(new InputFilter[] { decimalFilter, new InputFilter.LengthFilter(5) });
		heightEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					double height = 0;
					try{
						// Text that will not parse is treated as 0, so it never triggers the
						// warning.
						height = Double.valueOf(s.toString());
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
					
					if (height > 5) {
						showMessage("最大高度为5米");
					}
				}
			}
		});
		
		findViewById(R.id.tevMeter).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the unit label moves the cursor to the end of the height field.
				heightEdit.setSelection(heightEdit.getText().length());
			}
		});
		
		findViewById(R.id.tevTon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				loadEdit.setSelection(loadEdit.getText().length());
			}
		});
	}

	/**
	 * Returning null accepts the typed text as is, and returning "" rejects it. An initial "."
	 * becomes "0.", a second "." is dropped, and once the text holds a digit after the point,
	 * every further insertion is refused. For example, "3.2" accepts nothing more, while "3."
	 * still accepts one digit.
	 */
	private InputFilter decimalFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Logger.i("source=" + source + " + start=" + start + ",end=" + end + ",dest=" + dest.toString() + ",dstart="
					+ dstart + ",dend=" + dend);
			if (dest.length() == 0 && source.equals(".")) {
				return "0."; // 首位前插入0
			}
			String dStr = dest.toString();
			if (".".contentEquals(source) && dStr.contains(".")) {
				return ""; // 只允许一个小数点
			}
			String[] splitArray = dStr.split("\\."); // 分割小数点后位数
			// split drops a trailing empty part, so "3." yields one element and still allows its
			// first decimal digit.
			if (splitArray.length > 1 && splitArray[1].length() == 1) {
				return "";
			}
			return null;
		}
	};

	/**
	 * Accepts anything Double.parseDouble accepts.
	 */
	private static boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
