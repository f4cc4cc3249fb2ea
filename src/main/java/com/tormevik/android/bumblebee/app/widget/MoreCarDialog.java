/*
 * Lets the user pick one car from a list. Each non-null CarInfo becomes a radio button labelled
 * with its plate number, and the button whose plate matches the preselected car starts checked.
 * Tapping a button records that car. Pressing OK hands the recorded car to the listener set with
 * setOnOkClickListener: that is the tapped car, or else the constructor's preselection, which may
 * be null. The constructor stores the fields before building the views, because initView reads
 * them.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarInfo;
import com.tormevik.android.bumblebee.app.resources.R;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.view.ScreenUtils;
import apl.compact.view.diag.CommonDialog;
import com.tormevik.android.common.resource.util.ToastUtils;

import java.util.List;

/**
 * 选择合作车辆的dialog
 */
public class MoreCarDialog extends CommonDialog {

	private Context context;
	private List<CarInfo> carInfoList;
	private CarInfo selectedCarInfo;
	private RadioGroup radioGroup;
	private TextView title;
	private MoreCarDialog.OnOkClickListener onOkClickListener;
	
	public MoreCarDialog(Context context,List<CarInfo> carInfoList, CarInfo selectedCarInfo){
		super(context);
		this.context = context;
		this.carInfoList = carInfoList;
		this.selectedCarInfo = selectedCarInfo;
		setDialogContentView(R.layout.dialog_more_car);

		findView();
		initView();
	}
	
	private void findView(){
		radioGroup = (RadioGroup) findViewById(R.id.rdgMoreCar);
		title = (TextView) findViewById(R.id.tevDialogTitle);
	}
	
	private void initView(){
		title.setText("请选择合作车辆");
		
		if (carInfoList != null){
			for (int i = 0; i < carInfoList.size(); i++) {
				final CarInfo carInfo = carInfoList.get(i);
				if (carInfo == null) continue;
				RadioButton radioButton = new RadioButton(context);
				radioButton.setText(carInfo.getPlateNumber());
				// The id is the list index; skipped null entries leave gaps in the ids.
				radioButton.setId(i);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				radioButton.setLayoutParams(layoutParams);
				int padding = ScreenUtils.dp2px(context, 10);
				radioButton.setPadding(padding, padding, padding, padding);
				// Hides the standard radio mark and draws the selector drawable as a 50×50 pixel
				// left compound drawable instead.
				radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				Drawable drawable = context.getResources().getDrawable(R.drawable.radio_button_selector);
				drawable.setBounds(0, 0, 50, 50);
				radioButton.setCompoundDrawables(drawable,null, null, null);
				radioButton.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 10));
				radioButton.setTextSize(14);
				// The preselected plate is turned to empty if null, so a null plate never throws
				// here; it then matches only an item whose plate is empty.
				if (selectedCarInfo != null && StringUtils.nullToEmpty(selectedCarInfo.getPlateNumber()).equals(carInfo.getPlateNumber())) {
					radioButton.setChecked(true);
				}
				radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The selection is tracked by click, not by the group's checked state, so
						// the preselected car stays selected until another button is tapped.
						selectedCarInfo = carInfo;
					}
				});
				radioGroup.addView(radioButton);
			}

			// The member listener is read when OK is pressed, so setOnOkClickListener can be
			// called after construction.
			setOkBtnListener(new CommonDialog.OnOkClickListener() {
				@Override
				public void onClick() {
					if (onOkClickListener != null) {
						onOkClickListener.onOkClick(selectedCarInfo);
					}
				}
			});

		}else{
			// With a null list, no buttons and no OK handler are set; the cast requires the
			// context to be an Activity.
			ToastUtils.show((Activity) context, "获取车辆信息异常");
		}
	}

	public void setOnOkClickListener(MoreCarDialog.OnOkClickListener onOkClickListener){
		this.onOkClickListener = onOkClickListener;
	}

	public interface OnOkClickListener{
		void onOkClick(CarInfo selectedCarInfo);
	}

}
