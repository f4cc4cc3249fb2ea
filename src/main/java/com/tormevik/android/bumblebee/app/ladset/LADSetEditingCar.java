/*
 * Lets the user edit a vehicle's plate number, length, body type, rated load and rated volume,
 * then posts them to the server. Starting values come from a CarShortInfoVo on the launching
 * intent and are shown in the text views. The length and type pickers replace the DictInfo fields,
 * and the plate dialog rewrites the plate text. Both buttons run checkEdt, which copies the views
 * and dictionary choices into the shared carForm, and call updateCar only when every check passes.
 * The mode passed to updateCar decides what follows a successful save: plain saves just close,
 * while the apply mode first opens one of two certification screens.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.ui.addcarnumber.CarNumberDialog;
import apl.compact.util.DictDataStorage;
import apl.compact.util.DictDataUtils;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.widget.ArraySelectDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarForm;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑车辆
 */
public class LADSetEditingCar extends CommonActivity {

    private TextView tevtitle;// 标题

    private ScrollView scroll;

    private TextView tvCarNumber;// 车牌号码
    private TextView tvRatedLoad; // 额定载重
    private TextView tvRatedVolume; // 额定体积
    private TextView tvCarType;// 车型
    private TextView tvCarLength;// 车长

    private Button btnSave;
    private Button btnApply;

    /**
     * Currently chosen length entry. Null means none is chosen, which checkEdt rejects. The picker
     * callback replaces it as a whole.
     */
    private DictInfo carLengthInfo;// 车长信息

    /**
     * Currently chosen body type entry, with the same null rule as carLengthInfo.
     */
    private DictInfo carTypeInfo;// 车型信息

    //车辆信息实体
    private CarForm carForm = new CarForm();

    // 车辆简要信息的实体
    private CarShortInfoVo carShortInfoVo;

    /**
     * Holds the most recently opened length or type picker so its select callback can dismiss it.
     * Both pickers share this field.
     */
    ArraySelectDialog dialog;

    /**
     * Created on the first tap on the plate and reused after that, so the select listener is
     * attached only once.
     */
    CarNumberDialog numberDialog;
    /**
     * Mode from the launching intent, defaulting to 0. A value of 3 hides the apply button and
     * makes save send mode 3 instead of 2.
     */
    private int type;
    /**
     * The driver name and ID card are read from the intent and only forwarded to
     * LADSetApplyByDriver. Intent.getStringExtra returns null when the extra is absent.
     */
    private String driverName = "";
    private String driverIDCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editing_car);

        // findViews must run first because initViews and bindListener use the view fields it
        // fills.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找子视图
     */
    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        scroll = (ScrollView) findViewById(R.id.scroll);
        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
        tvRatedLoad = (TextView) findViewById(R.id.tvRatedLoad);
        tvRatedVolume = (TextView) findViewById(R.id.tvRatedVolume);
        tvCarType = (TextView) findViewById(R.id.tvCarType);
        tvCarLength = (TextView) findViewById(R.id.tvCarLength);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnApply = (Button) findViewById(R.id.btnApply);
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        tevtitle.setText("编辑车辆");
        DictDataUtils.requestAllDictData(this);
        type = getIntent().getIntExtra("type",0);

        // type为3时隐藏申请认证按钮
        if (type==3){
            btnApply.setVisibility(View.GONE);
        }

        // 获取从其他页面传过来的参数
        carShortInfoVo = (CarShortInfoVo) getIntent().getSerializableExtra("carShortInfoVo");
        driverName = getIntent().getStringExtra("DriverName");
        driverIDCard = getIntent().getStringExtra("DriverIDCard");

        // Without the extra, the views stay empty and both DictInfo fields stay null. checkEdt
        // then refuses to save until a length and a type are picked, and it sends an empty CarID.
        if (carShortInfoVo != null) {
            tvCarNumber.setText(carShortInfoVo.getPlateNumber());
            // Only the GUID and the length's value, which the picker matches, are filled in; the
            // name comes from carShortInfoVo. checkEdt reads only the GUID, so a non-null info
            // counts as a chosen length or type.
            carLengthInfo = new DictInfo();
            carLengthInfo.setGUID(carShortInfoVo.getCarLengthDictGuid());
            carLengthInfo.setValue(carShortInfoVo.getCarLength());
            tvCarLength.setText(carShortInfoVo.getCarLength());
            carTypeInfo = new DictInfo();
            carTypeInfo.setGUID(carShortInfoVo.getCarCoachDictGuid());
            tvCarType.setText(carShortInfoVo.getCarCoachType());
            // Load and volume are cast to int before display. For example, a rated load of 12.5
            // shows as 12 and is saved back as 12.0.
            tvRatedLoad.setText(String.valueOf((int) carShortInfoVo.getRatedLoad()));
            tvRatedVolume.setText(String.valueOf((int) carShortInfoVo.getRatedVolume()));
        }
    }

    /**
     * 绑定事件
     */
    private void bindListener() {
        // 滚动控件触屏事件
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 软键盘状态未指定时隐藏输入法
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    SystemTool.hideKeyBoard(LADSetEditingCar.this);
                }

                return false;
            }
        });
        //车牌号控件点击事件
        tvCarNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberDialog == null) {
                    numberDialog = new CarNumberDialog(LADSetEditingCar.this);
                    numberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {
                        @Override
                        public void onCarNumberSelect(String carNumber) {
                            tvCarNumber.setText(carNumber);
                        }
                    });
                }

                // A fixed province prefix is set before each show. The current plate text is
                // passed so the dialog opens on it.
                numberDialog.setProvince("浙");
                numberDialog.show(tvCarNumber.getText().toString());
            }
        });
        //车长控件点击事件
        tvCarLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCarLength(tvCarLength);
            }
        });
       //车型控件点击事件
        tvCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCarType(tvCarType);
            }
        });
        // 申请认证
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply always sends mode 1, the only mode that opens a certification screen after
                // the save succeeds.
                if (checkEdt()) {
                    updateCar(1);
                }
            }
        });

        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEdt()) {
                    if (type==3){
                        updateCar(3);
                    }else {
                        updateCar(2);
                    }
                }
            }
        });
    }

    /**
     * 数据校验
     */
    private boolean checkEdt() {
        // Fields are checked and copied in this order: plate, length, type, load, volume. The
        // first failing check shows its message and returns false, leaving carForm partly updated
        // from this attempt.
        if (carShortInfoVo != null) {
            carForm.setCarID(carShortInfoVo.getCarID());
        } else {
            carForm.setCarID("");
        }
        String carNumber = tvCarNumber.getText().toString();
        if (!StringUtils.isEmpty(carNumber)) {
            carForm.setPlateNumber(carNumber);
        } else {
            showMessage("车牌不能为空");
            return false;
        }
        if (carLengthInfo != null) {
            carForm.setCarLengthDictGUID(carLengthInfo.getGUID());
        } else {
            showMessage("车长不能为空");
            return false;
        }
        if (carTypeInfo != null) {
            carForm.setCoachTypeDictGUID(carTypeInfo.getGUID());
        } else {
            showMessage("车型不能为空");
            return false;
        }
        // Load must be non-empty and parse to an integer above zero. For example, "12" is stored
        // as 12.0f, while "0" stops the save with a message.
        if (!StringUtils.isEmpty(tvRatedLoad.getText().toString())) {
            if ((Integer.valueOf(tvRatedLoad.getText().toString()) != null) && (Integer.valueOf(tvRatedLoad.getText().toString()) > 0)) {
                carForm.setRatedLoad(Float.valueOf(tvRatedLoad.getText().toString()));
            } else {
                showMessage("载重最少不能为0");
                return false;
            }
        } else {
            showMessage("载重不能为空");
            return false;
        }
        // Volume follows the same rule as load.
        if (!StringUtils.isEmpty(tvRatedVolume.getText().toString())) {
            carForm.setRatedVolume(Float.valueOf(tvRatedVolume.getText().toString()));
            if ((Integer.valueOf(tvRatedVolume.getText().toString()) != null) && (Integer.valueOf(tvRatedVolume.getText().toString()) > 0)) {
                carForm.setRatedVolume(Float.valueOf(tvRatedVolume.getText().toString()));
            } else {
                showMessage("体积最少不能为0");
                return false;
            }
        } else {
            showMessage("体积不能为空");
            return false;
        }
        return true;
    }

    /**
     * 导航条的点击事件
     *
     * @param view
     */
    public void btnBarBack_Click(View view) {
        // 软键盘状态未指定时隐藏输入法
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            SystemTool.hideKeyBoard(LADSetEditingCar.this);
        }
        finish();
    }

    /**
     * 修改车长
     */
    private void changeCarLength(final TextView textView) {
        List<DictInfo> arrayDATA = new ArrayList<DictInfo>();

        // Reads the cached car length list. If it is null, the tap does nothing and no picker
        // opens.
        List<DictInfo> carLengthList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CarLength);

        if (carLengthList != null) {
            // The last argument marks the current choice by its value, or marks nothing when no
            // length is set.
            dialog = new ArraySelectDialog(this, "车长", carLengthList, new ArraySelectDialog.DialogSelectListener() {

                @Override
                public void backSelect(Object dictionary) {
                    dialog.dismiss();
                    // The picked entry replaces the one seeded in initViews, so its name is shown
                    // and its GUID is what checkEdt sends.
                    carLengthInfo = (DictInfo) dictionary;
                    textView.setText(carLengthInfo.getName());
                }
            }, carLengthInfo == null ? "" : carLengthInfo.getValue());
            dialog.show();
        }
    }

    /**
     * 修改车型
     */
    private void changeCarType(final TextView textView) {
        List<DictInfo> arrayDATA = new ArrayList<DictInfo>();

        // Body types come from the compartment type list. Here the current choice is marked by its
        // GUID rather than by its value.
        List<DictInfo> carTypeList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CompartmentType);

        if (carTypeList != null) {
            dialog = new ArraySelectDialog(this, "车型", carTypeList, new ArraySelectDialog.DialogSelectListener() {

                @Override
                public void backSelect(Object dictionary) {
                    dialog.dismiss();
                    carTypeInfo = (DictInfo) dictionary;
                    textView.setText(carTypeInfo.getName());

                }
            }, carTypeInfo == null ? "" : carTypeInfo.getGUID());
            dialog.show();
        }
    }

    /**
     * 更新车辆信息
     */
    private void updateCar(final int type) {
        // The progress dialog is closed in onFinish, not in onSuccess or onFailure.
        UCProgressDialog.showProgressDialog(this, "", "保存车辆信息...");

        String url = "autobots/Driver/Car/api/Car/updateCar.htm";

        RequestParams params = new RequestParams();
        params.put(null, carForm);

        HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
        httpUtil.post(url, params, new HttpCallback() {

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // DataStorage.saveCarEditing runs on every successful save, before any navigation.
                DataStorage.saveCarEditing(aty);
                // Here type is the method parameter, not the activity field. Only mode 1 navigates
                // further, and every success then finishes this screen.
                if (type == 1) {
                    // If the driver's audit status equals CheckStatus.Pass, the car ID is parsed
                    // from the response data and the photo upload screen opens with auditType 2.
                    // Otherwise the driver application screen receives the edited carForm and the
                    // driver's name and ID card.
                    if (DataStorage.getDriverAuditStatus(aty) == CheckStatus.Pass.getValue()) {
                        Intent intent2 = new Intent(aty, LADSetApplyUpPhoto.class);
                        intent2.putExtra("carId", JsonUtils.toObject(retMsgInfo.getData(), CarShortInfoVo.class).getCarID());
                        intent2.putExtra("auditType", 2);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(aty, LADSetApplyByDriver.class);
                        intent2.putExtra("carForm", carForm);
                        intent2.putExtra("DriverName", driverName);
                        intent2.putExtra("DriverIDCard", driverIDCard);
                        intent2.putExtra("IsCarBack", 1);
                        intent2.putExtra("INT", 2);
                        startActivity(intent2);
                    }
                }
                finish();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                // On failure the server message is shown and the screen stays open for another
                // attempt.
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

}
