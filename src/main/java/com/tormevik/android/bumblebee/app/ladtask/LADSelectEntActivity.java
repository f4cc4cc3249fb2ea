/*
 * Shows two lists of cars, one for the user's own enterprise and one for partner enterprises, and
 * returns the chosen CarInfo. Both lists load in parallel from onCreate. Each loader hides its
 * section when the result is empty or the call fails, then recomputes whether the blank
 * placeholder shows. A single selectedCar, first taken from the intent, is shared by both
 * adapters, so a pick in either list updates both highlights and the confirm button's look.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.EntInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.MyCarInfo;
import com.tormevik.android.bumblebee.app.ladtask.adapter.CarAdapter;
import com.tormevik.android.bumblebee.app.ladtask.adapter.EntAdapter;
import com.tormevik.android.bumblebee.app.retrofit.BumblebeeCallback;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业
 *
 */
public class LADSelectEntActivity extends CommonActivity {

	/**自己企业Recycler*/
	private RecyclerView myEntRecycler;
	/**合作企业Recycler*/
	private RecyclerView coopEntRecycler;
	/**自己企业布局*/
	private View myEntLayout;
	/**合作企业布局*/
	private View coopEntLayout;
	/**确定按钮*/
	private Button confirmButton;
	/**空白布局*/
	private LinearLayout blankLayout;
	/**自己企业适配器*/
	private CarAdapter carAdapter;
	/**合作企业适配器*/
	private EntAdapter entAdapter;
	/**保存自己企业数据*/
	private List<CarInfo> myCarList = new ArrayList<CarInfo>();
	/**保存合作企业数据*/
	private List<EntInfo> coopEntList = new ArrayList<EntInfo>();
	/**记录选择，互相联动*/
	private CarInfo selectedCar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lad_select_ent);
		// Adapters are created before the listeners that attach to them and before the loads whose
		// callbacks fill them.
		initViews();
		initAdapters();
		initListeners();
		//加载合作企业
		loadCoopEnts();
		//加载本企业
		loadMyCars();
	}


	private void initViews(){
		myEntRecycler = (RecyclerView) findViewById(R.id.lvMyEnt);
		coopEntRecycler = (RecyclerView) findViewById(R.id.lvCoopEnt);
		myEntLayout = findViewById(R.id.lltMyEnt);
		coopEntLayout = findViewById(R.id.lltCoopEnt);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
	}

	private void initListeners(){
		carAdapter.setOnCarSelectListener(new CarAdapter.OnCarSelectListener() {
			/**
			 * CarInfo单击事件
			 */
			@Override
			public void onCarSelected(CarInfo car) {
				// Both adapters report into the one selectedCar field, so choosing in one list
				// replaces a choice made in the other.
				LADSelectEntActivity.this.selectedCar = car;
				LADSelectEntActivity.this.refreshSelection();
				LADSelectEntActivity.this.updateConfirmButton();
			}
		});
		entAdapter.setOnCarSelectListener(new EntAdapter.OnCarSelectListener(){

			/**
			 * CarInfo单击事件
			 */
            @Override
			public void onCarSelected(CarInfo car) {
				LADSelectEntActivity.this.selectedCar = car;
				LADSelectEntActivity.this.refreshSelection();
				LADSelectEntActivity.this.updateConfirmButton();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Confirming returns the car under "OBJECT" only when one is selected; otherwise a
				// message is shown and the screen stays open.
				if(selectedCar != null) {
					data.putExtra("OBJECT", selectedCar);
					setResult(RESULT_OK, data);
					finish();
				} else {
					showMessage("请选择一辆车");
				}
			}
		});
	}

	/**
	 * 刷新选择
	 */
	private void refreshSelection() {
		// Both adapters get the same car so that both lists show the one current selection.
		carAdapter.setSelectedCar(selectedCar);
		entAdapter.setSelectedCar(selectedCar);
		carAdapter.notifyDataSetChanged();
		entAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapters() {
		((TextView)findViewById(R.id.tevtitle)).setText("选择车辆");
		// The preselected car may be null, in which case nothing is highlighted and the button
		// starts in its disabled style.
		selectedCar = (CarInfo) getIntent().getSerializableExtra("OBJECT");
		//初始化Car与Ent的适配器
		carAdapter = new CarAdapter(this, myCarList, selectedCar);
		entAdapter = new EntAdapter(this, coopEntList, selectedCar);
		//设置LayoutManager
		myEntRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
		coopEntRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
		//给RecyclerView设置适配器
		myEntRecycler.setAdapter(carAdapter);
		coopEntRecycler.setAdapter(entAdapter);
		updateConfirmButton();
	}

	/**
	 * 更新确定按钮
	 */
	private void updateConfirmButton() {
		// Only the look of the button changes; clicks are still handled, and the click handler
		// checks the selection itself.
		if (selectedCar != null) {
			confirmButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
			confirmButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
			confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 加载自己公司车辆
	 */
	private void loadMyCars() {
		// Each loader shows the shared load dialog and dismisses it in onFinish.
		this.getLoadDialog().show();
		RetrofitManager.createCarService().getMyCarList(UserUtils.getPersonId(this)).enqueue(new BumblebeeCallback<MyCarInfo>(this) {
			@Override
			public void onSuccess(TormevikBase<MyCarInfo> msg) {
				MyCarInfo data = msg.getData();
				if (data != null) {
					List<CarInfo> CarInfoList = data.getEntCarList();
					if (CarInfoList != null) {
						// Cars are appended to myCarList, and the section is hidden when that list
						// stays empty.
						myCarList.addAll(CarInfoList);
					}
					if (myCarList == null || myCarList.size() == 0) {
						myEntLayout.setVisibility(View.GONE);
					} else {
						myEntLayout.setVisibility(View.VISIBLE);
						carAdapter.setCarList(myCarList);
						carAdapter.notifyDataSetChanged();
					}
				} else {
					myEntLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(TormevikBase<MyCarInfo> msg) {
				showMessage(msg.getMessage());
				myEntLayout.setVisibility(View.GONE);
			}
			@Override
			public void onFinish() {
				// Rechecking the placeholder after each load means it appears only once both
				// sections are hidden.
				updateBlankVisibility();
				LADSelectEntActivity.this.getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 更新空白布局可见
	 */
	private void updateBlankVisibility() {
		// The placeholder shows only when the own-enterprise and the partner sections are both
		// GONE.
		if((myEntLayout.getVisibility() == View.GONE) && (coopEntLayout.getVisibility() == View.GONE))
			blankLayout.setVisibility(View.VISIBLE);
		else
			blankLayout.setVisibility(View.GONE);
	}

	/**
	 * 加载合作企业车辆
	 */
	private void loadCoopEnts() {
		this.getLoadDialog().show();
		RetrofitManager.createCarService().getDriverFriendCar(UserUtils.getPersonId(this)).enqueue(new BumblebeeCallback<List<EntInfo>>(this) {
			@Override
			public void onSuccess(TormevikBase<List<EntInfo>> msg) {
				// The response list replaces coopEntList and is then handed to the adapter; a null
				// or empty result hides the section.
				coopEntList = msg.getData();
				if (coopEntList == null || coopEntList.size() == 0) {
					coopEntLayout.setVisibility(View.GONE);
				} else {
					coopEntLayout.setVisibility(View.VISIBLE);
					entAdapter.setEntList(coopEntList);
					entAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(TormevikBase<List<EntInfo>> msg) {
				showMessage(msg.getMessage());
				coopEntLayout.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				updateBlankVisibility();
				LADSelectEntActivity.this.getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * Finishes without setting a result.
	 */
	public void btnBarBack_Click(View v) {
		this.finish();
	}
}
