/*
 * Shows the details of one enterprise car and one of its drivers. onCreate finds the views, then
 * initViews reads entId and carId from the launching Intent and sends one GET request. The parsed
 * response goes through initCarData into setDriverData, which fill the car and driver views.
 * Tapping the driver row opens a list dialog, built on first use and reused after that. From the
 * dialog the driver's number can be dialled, texted or copied, or the driver's detail screen
 * opened.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.BitmapUtil;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.widget.CircleImageView;
import com.tormevik.android.bumblebee.app.widget.MiddleListDialog;
import com.tormevik.android.bumblebee.app.widget.MoreOperationDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladset.info.DriverInfoVo;
import com.tormevik.android.bumblebee.app.ladset.info.MyEntCarInfoVo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类描述：集团车辆详情
 */
public class LADSetOrgCarDetails extends CommonActivity {

    /**
     * Round car logo. The same logo URL is also blurred into backgroundLayout as the page
     * background.
     */
    private CircleImageView imvLogo;

    private TextView tvCarNumber; //车牌号
    private TextView tvCarLength;
    private TextView tvCarModel;  //车型
    private TextView tvCarLoad;
    private TextView tvCarVolume;
    private TextView tvCarGroup;

    private TextView tvDriverName;  // 司机姓名
    private TextView tvDriverPhone; // 司机电话
    private TextView tvDriverType;  // 司机类型 主驾，副驾
    private LinearLayout driverLayout; // 司机布局
    private LinearLayout backgroundLayout;

    /**
     * Made visible only when a driver record is present, to mark the row as tappable.
     */
    private ImageView imvDriverRight; // 司机右箭头

    /**
     * Null until the first tap on the driver row. It is created then and reused for later taps.
     */
    private MoreOperationDialog moreOperationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or every findViewById returns null.
        setContentView(R.layout.activity_org_car_details);
        findViews();
        // initViews starts the network request, so findViews must run before it. bindListener
        // attaches nothing: the driver row's click listener is set later, in setDriverData.
        initViews();
        bindListener();

    }

    private void findViews() {
        imvLogo = (CircleImageView) findViewById(R.id.imvLogo);
        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
        tvCarLength = (TextView) findViewById(R.id.tvCarLength);
        tvCarModel = (TextView) findViewById(R.id.tvCarModel);
        tvCarLoad = (TextView) findViewById(R.id.tvCarLoad);
        tvCarVolume = (TextView) findViewById(R.id.tvCarVolume);
        tvCarGroup = (TextView) findViewById(R.id.tvCarGroup);
        tvDriverName = (TextView) findViewById(R.id.tvDriverName);
        tvDriverPhone = (TextView) findViewById(R.id.tvDriverPhone);
        tvDriverType = (TextView) findViewById(R.id.tvDriverType);
        driverLayout = (LinearLayout) findViewById(R.id.driverLayout);
        backgroundLayout = (LinearLayout)findViewById(R.id.backgroundLayout);
        imvDriverRight = (ImageView)findViewById(R.id.imvDriverRight);
    }

    private void initViews() {
        // Either extra is null when the launching Intent did not supply it. No check is made
        // before the values go into the request.
        String entId = getIntent().getStringExtra("entId");
        String carId = getIntent().getStringExtra("carId");
        getCarData(entId, carId);

    }

    private void bindListener() {

    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 获取车辆信息
     */
    private void getCarData(String entId, String carId) {
        // The dialog is hidden in the callback's onFinish, not in onSuccess or onFailure.
        UCProgressDialog.showProgressDialog(this, "", "获取信息中...");
        String urlString = "autobots/Driver/Car/api/Per/EntCarInfo.htm";
        RequestParams params = new RequestParams();
        params.put("entId", entId);
        params.put("carId", carId);

        HttpUtilCommon http = new HttpUtilCommon(aty);
        http.get(urlString, params, new HttpCallback() {

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                JsonElement data = retMsgInfo.getData();
                // A null or JSON-null data field counts as no result. Nothing is filled in, no
                // message is shown, and the views keep their layout defaults.
                if (data != null && !data.isJsonNull()) {
                    MyEntCarInfoVo resultInfo = JsonUtils.getMyGson().fromJson(data, MyEntCarInfoVo.class);
                    initCarData(resultInfo);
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


    private void initCarData(MyEntCarInfoVo myEntCarInfoVo){
        CarShortInfoVo car = myEntCarInfoVo.getCar();
        // Without a car object, only the group name and the driver section are filled in. The
        // logo, plate, length, model, load and volume views are left untouched.
        if(car != null){
            ImageLoader.getInstance().displayImage(car.getLogo(), imvLogo, OptionsUtils.getCarOptions());
            // displayImage above is called even with an empty URL, but the blurred background load
            // is skipped for it.
            if(StringUtils.isNotEmpty(car.getLogo())){
                ImageLoader.getInstance().loadImage(car.getLogo(), BitmapUtil.getFastblurImageLoadingListener(aty, backgroundLayout));
            }
            tvCarNumber.setText(car.getPlateNumber());
            tvCarLength.setText(car.getCarLength());
            tvCarModel.setText(car.getCarCoachType());
            // The int cast drops any fractional part before the unit is appended, so a rated load
            // of 9.8 shows as 9吨. Volume on the next line is handled the same way.
            tvCarLoad.setText((int) car.getRatedLoad() + "吨");
            tvCarVolume.setText((int) car.getRatedVolume() + "立方");
        }
        // This is set even when car is null, because the group name comes from the outer record.
        tvCarGroup.setText(myEntCarInfoVo.getOrgName());
        setDriverData(myEntCarInfoVo);
    }

    /**
     * 设置司机数据
     */
    private void setDriverData(MyEntCarInfoVo myEntCarInfoVo){

        DriverInfoVo driverInfoVo = null;

        String driverType = null;
        // The flag picks the opposite seat. When it is true, the second driver is shown and
        // labelled 副驾; otherwise the first driver is shown as 主驾.
        boolean isFirstDriver = myEntCarInfoVo.getIsFirstDriver();
        if (isFirstDriver) {
            driverType = "副驾";
            driverInfoVo = myEntCarInfoVo.getSecondDriver();
        }else{
            driverType = "主驾";
            driverInfoVo = myEntCarInfoVo.getFirstDriver();
        }

        tvDriverType.setText(driverType);

        if(driverInfoVo != null){
            imvDriverRight.setVisibility(View.VISIBLE);
            // An empty name hides the name view, leaving only the phone number visible.
            if(StringUtils.isEmpty(driverInfoVo.getName())){
                tvDriverName.setVisibility(View.GONE);
            }else {
                tvDriverName.setText(driverInfoVo.getName());
            }
            tvDriverPhone.setText(driverInfoVo.getMobile());
            // Copied into a final local so the anonymous listener can capture it.
            final DriverInfoVo vo = driverInfoVo;
            driverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreOperationDialog(vo.getMobile(), vo.getPersonId(), vo.getName());
                }
            });
        }else {
            // With no driver, the row gets no listener and is marked not clickable. The arrow
            // keeps its visibility from the layout.
            driverLayout.setClickable(false);
        }
    }

    /**
     * 显示更多操作对话框
     */
    private void showMoreOperationDialog(final String phoneNumber,final String id, String driverName) {
        // The dialog and its item listener are built only on the first call. Later calls only
        // update the title and show the dialog again.
        if (moreOperationDialog == null) {
            moreOperationDialog = new MoreOperationDialog(LADSetOrgCarDetails.this, true);
            moreOperationDialog
                    .setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {
                        @Override
                        public void OnDialogItemClick(Object object, int position) {
                            // The item object is cast to Integer, so every item must carry an
                            // Integer. 0 dials, 1 opens an SMS with an empty body, 2 copies the
                            // number, and 3 opens the driver's detail screen. Any other value does
                            // nothing.
                            switch ((Integer) object) {
                                case 0:
                                    // Each of the three phone actions checks for an empty number
                                    // first and shows the same message instead of acting.
                                    if (!StringUtils.isEmpty(phoneNumber)) {
                                        SystemTool.goToDialingInterface(
                                                LADSetOrgCarDetails.this,
                                                phoneNumber);
                                    } else {
                                        showMessage(R.string.no_phone_number_available);
                                    }
                                    break;
                                case 1:
                                    if (!StringUtils.isEmpty(phoneNumber)) {
                                        SystemTool.sendSMS(LADSetOrgCarDetails.this, phoneNumber, "");
                                    } else {
                                        showMessage(R.string.no_phone_number_available);
                                    }
                                    break;
                                case 2:
                                    if (!StringUtils.isEmpty(phoneNumber)) {
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(phoneNumber);
                                        showMessage("号码已复制");
                                    } else {
                                        showMessage(R.string.no_phone_number_available);
                                    }
                                    break;
                                case 3:
                                    if(StringUtils.isNotEmpty(id)){
                                        // The detail screen is reached through an implicit Intent
                                        // action string. It receives the driver's person id under
                                        // the extra key id.
                                        Intent in = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail");
                                        in.putExtra("id",id);
                                        startActivity(in);
                                    }else{
                                        showMessage("无法查看：没有司机ID");
                                    }
                                    break;
                            }
                        }
                    });
        }
        // A driver named Li with number 555 gets the title Li(555). With no name, the title is
        // just the number.
        if(StringUtils.isNotEmpty(driverName)){
            moreOperationDialog.setTitle(driverName + "(" + phoneNumber + ")");
        }else{
            moreOperationDialog.setTitle(phoneNumber);
        }
        moreOperationDialog.show();
    }
}
