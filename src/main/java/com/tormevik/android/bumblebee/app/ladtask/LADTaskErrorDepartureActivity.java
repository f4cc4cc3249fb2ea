/*
 * Runs the abnormal-departure screen for one waybill vehicle: the user picks a reason, attaches up
 * to five photos, and waits for a location fix before the event is sent to the server. onCreate
 * sets up the views, then the data, then the listeners. A granted location permission starts
 * LocationHelper, which fills gpsInfo. Each camera shot is uploaded at once through ImageUploader
 * and added to uploadedImages and the photo grid. The shared uploadedImages list drives the grid's
 * five-photo limit, input validation, the image viewer and the submitted URLs. On submit, images
 * that are not yet uploaded go to UploadImageService, and its EventBus result triggers
 * sendTaskEvent2.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.permission.PermissionCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.location.LocationHelper;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.OSSModule;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.AreaVo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.ladset.upload.ImageUploader;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.bumblebee.app.services.UploadImageService;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.TimeUtils;
import com.tormevik.android.bumblebee.app.util.AppInfoUtil;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.FixGridLayout;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.camera.CameraHelper;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.Permission;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常发车
 */
public class LADTaskErrorDepartureActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;

    private TextView departView;//发车区域
    private TextView addressView;//发车位置

    private RadioButton radioButton0;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButtonOther;

    private EditText errorEdit;

    private LinearLayout photosLayout;//照片
    private FixGridLayout photoGrid = null;
    private View lineView;

    private Button submitButton;//发车按钮

    /**
     * Reused one-element path list: each camera result clears it and adds just the new photo, so
     * every upload call sends exactly one file.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private ImageUploader imageUploader;
    /**
     * Images attached so far. The grid, the five-photo limit, validation, the viewer and picUrls
     * all read this list, and onUploadImagesFinishedEvent replaces it with the service's copy.
     */
    private ArrayList<UploadImageInfo> uploadedImages = new ArrayList<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * The "add photo" tile, built lazily once and then moved to the end of the grid or removed by
     * refreshPhotoGrid.
     */
    private View addPhotoView;

    /**
     * Target file of the pending camera capture; the result callback reads its path to start the
     * upload.
     */
    private Uri photoUri;

    private CommonDialog confirmDialog;

    private LocationHelper locationHelper;

    private String orderCarId;//运单车辆id
    private AreaVo area;

    /**
     * Stays null until the first location callback, and checkInput rejects submission while it is
     * null.
     */
    private GpsShortInfo gpsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into the found views;
        // listeners are attached last, once the grid and uploader exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_error_departure);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tevtitle);
        departView = (TextView) findViewById(R.id.tvDepart);
        addressView = (TextView) findViewById(R.id.tvAddress);
        radioButton0 = (RadioButton) findViewById(R.id.rBtn0);
        radioButton1 = (RadioButton) findViewById(R.id.rBtn1);
        radioButton2 = (RadioButton) findViewById(R.id.rBtn2);
        radioButton3 = (RadioButton) findViewById(R.id.rBtn3);
        radioButtonOther = (RadioButton) findViewById(R.id.rBtnOther);
        errorEdit = (EditText) findViewById(R.id.edtError);
        photosLayout = (LinearLayout) findViewById(R.id.lltPhotos);
        lineView = findViewById(R.id.line);
        submitButton = (Button) findViewById(R.id.btnAffirm);
    }

    private void initData() {
        titleView.setText("异常发车");
        // A missing extra leaves this null; the same value is later sent under both orderCarId and
        // CarID.
        orderCarId = getIntent().getStringExtra("orderCarId");

        area = (AreaVo) getIntent().getSerializableExtra("areaVo");
        if (area != null) {
            departView.setText(area.getAreaName());
        }

        initImageOptions();
        // With uploadedImages still empty, the following refreshPhotoGrid leaves only the add tile
        // in the new grid.
        photoGrid = new FixGridLayout(this);
        photosLayout.addView(photoGrid);
        refreshPhotoGrid();
        imageUploader = new ImageUploader(aty);
        imageUploader.setModule(OSSModule.TASK.getValue());

        // Locating starts only inside the grant callback; if permission is refused, gpsInfo stays
        // null and every submit attempt shows "正在定位...".
        requestPermissions(new PermissionCallback() { //获取位置信息权限
            @Override
            public void onPermissionGranted(List<String> pmList) {
                startLocating();
            }
        }, Permission.LOCATION);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each radio forwards its click only when it ends up checked, and checkRadio then enforces
        // single selection across all five buttons in code.
        radioButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton0.isChecked()) {
                    checkRadio(radioButton0.getId());
                }
            }
        });
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton1.isChecked()) {
                    checkRadio(radioButton1.getId());
                }
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton2.isChecked()) {
                    checkRadio(radioButton2.getId());
                }
            }
        });
        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton3.isChecked()) {
                    checkRadio(radioButton3.getId());
                }
            }
        });
        radioButtonOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButtonOther.isChecked()) {
                    checkRadio(radioButtonOther.getId());
                }
            }
        });

        // The button's look never blocks the click, so full validation runs here again, this time
        // showing the first failing message as a toast.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(true)) {
                    submit();
                }
            }
        });
        // The "other" reason is read from this field, so every edit re-evaluates whether the
        // button looks active.
        errorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitButton();
            }
        });
    }

    //radioButton点击事件
    private  void checkRadio(int  radioButtonId) {
        // All five are cleared and the text field is hidden first, so only the chosen button ends
        // up checked. Typed text stays in the hidden field, but getErrorReason ignores it unless
        // "other" is checked.
        radioButton0.setChecked(false);
        radioButton1.setChecked(false);
        radioButton2.setChecked(false);
        radioButton3.setChecked(false);
        radioButtonOther.setChecked(false);
        errorEdit.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        switch (radioButtonId){
            case R.id.rBtn0:
                radioButton0.setChecked(true);
                break;
            case R.id.rBtn1:
                radioButton1.setChecked(true);
                break;
            case R.id.rBtn2:
                radioButton2.setChecked(true);
                break;
            case R.id.rBtn3:
                radioButton3.setChecked(true);
                break;
            case R.id.rBtnOther:
                radioButtonOther.setChecked(true);
                errorEdit.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                break;
        }
        refreshSubmitButton();
    }

    @Override
    protected void onDestroy() {
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        // Stops the upload service with the screen so a pending batch does not keep running after
        // it is gone.
        Intent stopMusicIntent = new Intent(this, UploadImageService.class);
        stopService(stopMusicIntent);
        super.onDestroy();
    }

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(false)
                .build();
    }

    private void addUploadedImages(List<UploadImageInfo> images) {
        if (images == null || images.size() == 0) {
            return;
        }

        // One tile per newly uploaded image; the refresh afterwards moves the add tile back to the
        // end, or drops it once five images exist.
        for (UploadImageInfo image : images) {
            addPhotoToGrid(image.getLocalFilePath());
        }
        refreshPhotoGrid();
    }

    public void btnPhoto_OnClick(View v) {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> pmList) {
                takePhoto();
            }
        }, Permission.CAMERA, Permission.STORAGE);
    }

    private void takePhoto() {
        // The limit counts images already attached, e.g. with four attached a fifth shot is
        // allowed, after which refreshPhotoGrid removes the add tile.
        if (uploadedImages.size() >= 5) {
            showMessage(R.string.upload_image_count);
            return;
        }

        File filePath = new File(AppInfoUtil.getImageDir());
        // The file is named from the current time in milliseconds, inside the app's image
        // directory.
        File fileName = new File(filePath, System.currentTimeMillis() + ".jpg");
        photoUri = Uri.fromFile(fileName);
        CameraHelper.startForResult(this, fileName, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (photoUri != null) {
                    selectedPaths.clear();
                    selectedPaths.add(photoUri.getPath());
                    imageUploader.upload(selectedPaths, new ImageUploader.UploadCallback() {
                        @Override
                        public void onUploaded(List<UploadImageInfo> uploadedImages) {
                            // The callback parameter shadows the field, hence the qualified this:
                            // only the new images are appended to the field and only they get
                            // tiles.
                            LADTaskErrorDepartureActivity.this.uploadedImages.addAll(uploadedImages);
                            addUploadedImages(uploadedImages);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a leading-comma string and drops the first comma. For remote URLs u1 and u2, ",u1,u2"
     * becomes "u1,u2"; an empty list yields "".
     */
    private String joinRemoteUrls() {
        String remoteUrls = "";
        for (UploadImageInfo image : uploadedImages) {
            remoteUrls += ("," + image.getRemoteUrl());
        }

        return remoteUrls.replaceFirst(",", "");
    }

    private void addPhotoToGrid(String path) {
        path = "file://" + path;

        if (photoGrid == null) {
            photoGrid = new FixGridLayout(getApplicationContext());
            photosLayout.addView(photoGrid);
        }

        View photoView = getLayoutInflater().inflate(R.layout.ladtaskevent_photo, null);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The "photo_" prefix keeps the tile's tag apart from the image's own tag, and the delete
        // confirmation finds the tile through it.
        photoView.setTag("photo_" + path);
        ImageView imgWireWayType = (ImageView) photoView.findViewById(R.id.imgWireWayType);
        View cbDelete = photoView.findViewById(R.id.cbWireWayTypeOperation);
        imageLoader.displayImage(path, imgWireWayType, imageOptions);
        imgWireWayType.setTag(path);

        cbDelete.setTag(path);
        cbDelete.setOnClickListener(photoDeleteListener);

        photoGrid.addView(photoView);
    }

    private View.OnClickListener photoDeleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final String path = v.getTag().toString();

            confirmDialog = new CommonDialog(aty);
            confirmDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

                @Override
                public void onClick() {
                    // The tile is removed first, then the first list entry with the matching file
                    // path. The refresh brings the add tile back when fewer than five images
                    // remain.
                    View photoView = (View) photoGrid.findViewWithTag("photo_" + path);
                    photoGrid.removeView(photoView);

                    UploadImageInfo needRemoveImage = null;

                    String path2;
                    for (UploadImageInfo image : uploadedImages) {
                        path2 = "file://" + image.getLocalFilePath();
                        if (path.equals(path2)) {
                            Logger.d("delete", new Object[0]);
                            needRemoveImage = image;
                            break;
                        }
                    }
                    if (needRemoveImage != null) {
                        uploadedImages.remove(needRemoveImage);
                    }
                    refreshPhotoGrid();
                }
            });
            confirmDialog.setContentText(R.string.confirm_delete_photo);
            confirmDialog.show();
            // Clearing the field does not close the shown dialog; its OK listener works from the
            // captured path, not from this field.
            confirmDialog = null;
        }
    };

    private void refreshPhotoGrid() {
        // Below five images the add tile is removed and re-added so it always sits last; at five
        // or more it is taken out. The submit styling is refreshed either way, since the image
        // count affects it.
        if (uploadedImages.size() < 5) {
            if (addPhotoView == null) {
                View photoView = getLayoutInflater().inflate(R.layout.ladtaskevent_photo, null);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView imgWireWayType = (ImageView) photoView.findViewById(R.id.imgWireWayType);
                // This tag is how imgWireWayType_Click tells the add tile from a real photo.
                imgWireWayType.setTag("selectPhoto");
                imgWireWayType.setImageResource(R.drawable.icon_select_photo);
                View cbDelete = photoView.findViewById(R.id.cbWireWayTypeOperation);
                cbDelete.setVisibility(View.GONE);

                addPhotoView = photoView;
            }

            photoGrid.removeView(addPhotoView);
            photoGrid.addView(addPhotoView);
        } else {
            photoGrid.removeView(addPhotoView);
        }
        refreshSubmitButton();
    }

    /**
     * Tile image clicks: the add tile starts the permission and camera flow, and any other tile
     * opens the pager at the tapped photo. The index is the position whose file path matches the
     * tag; e.g. tapping the third of three gives 2. With no match it stays 0.
     */
    public void imgWireWayType_Click(View v) {
        if ("selectPhoto".equals(v.getTag().toString())) {
            btnPhoto_OnClick(v);
            return;
        }

        String path = v.getTag().toString();
        List<String> photoList = new ArrayList<>();
        String myPath;
        int i = 0;
        int cunrrentIndex = 0;
        if (uploadedImages != null && uploadedImages.size() != 0) {
            for (i = 0; i < uploadedImages.size(); i++) {
                myPath = "file://" + uploadedImages.get(i).getLocalFilePath();
                if (path.equals(myPath)) {
                    cunrrentIndex = i;
                }
                photoList.add(myPath);
            }
        }

        ArrayList<String> imageList = new ArrayList<String>();
        imageList.addAll(photoList);
        Intent imageIntent = new Intent(this, ImagePagerActivity.class);
        imageIntent.putExtra("image_index", cunrrentIndex);
        imageIntent.putExtra("image_urls", imageList);
        startActivity(imageIntent);
    }

    private void startLocating() {
        addressView.setText("正在定位...");
        // The address text remains "正在定位..." until a fix arrives; onFailure changes nothing, so
        // gpsInfo keeps its last value or stays null.
        locationHelper = new LocationHelper(LADTaskErrorDepartureActivity.this, new LocationHelper.LocationCallback() {

            @Override
            public void onGetLocation(GpsShortInfo gps) {
                gpsInfo = gps;
                addressView.setText(gpsInfo.getAddress());
                refreshSubmitButton();
            }

            @Override
            public void onFailure() {
            }
        }, 5);
    }

    /**
     * Only changes appearance: orange with white text when checkInput passes silently, grey
     * otherwise.
     */
    private void refreshSubmitButton() {
        if (checkInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Checks run in a fixed order (location, reason, photos), and only the first failure's message
     * is used. For example, with no fix and no reason, only "正在定位..." is shown. With isToast false
     * nothing is shown, which is how the styling refresh uses it.
     */
    private boolean checkInput(boolean isToast) {
        boolean isSuccess = true;
        String errorMsg = "";
        if (gpsInfo == null) {
            errorMsg = "正在定位...";
            isSuccess = false;
        } else if (StringUtils.isEmpty((CharSequence) getErrorReason())) {
            errorMsg = "请选择异常发车原因";
            isSuccess = false;
        } else if (uploadedImages.size() == 0) {
            errorMsg = "请上传发车凭证";
            isSuccess = false;
        }

        if (!isSuccess && isToast && StringUtils.isNotEmpty((CharSequence) errorMsg)) {
            showMessage(errorMsg);
        }
        return isSuccess;
    }

    private void submit() {
        // When every attached image already has an upload, the event is sent now. Otherwise the
        // list goes to UploadImageService with a loading message, and sending resumes in
        // onUploadImagesFinishedEvent.
        if (allImagesUploaded()) {
            getLoadDialog().show();
            sendTaskEvent2();
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", uploadedImages);
            startService(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImageResultEvent event) {
        // The service's list replaces the local one, so the URLs sent next come from its results.
        uploadedImages = (ArrayList<UploadImageInfo>) event.images;
        if (allImagesUploaded()) {
            getLoadDialog().show();
            sendTaskEvent2();
        } else {
            // The loading dialog is dismissed and the screen stays, so the user can press submit
            // again to retry.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    /**
     * A null or empty list counts as uploaded; checkInput already requires at least one image
     * before submit runs.
     */
    public boolean allImagesUploaded() {
        boolean isUploaded = true;
        if (uploadedImages != null && uploadedImages.size() != 0) {
            for (UploadImageInfo image : uploadedImages) {
                if (!image.isUploaded()) {
                    isUploaded = false;
                    break;
                }
            }
        }

        if (isUploaded) {
            Logger.d("all images is uploaded", new Object[0]);
        }
        return isUploaded;
    }

    private void sendTaskEvent2() {
        // The JSON object is sent as its string form. The loading dialog shown by the caller is
        // dismissed in onFinish for both outcomes.
        RetrofitManager.createAutobotsService().sendTaskEvent(buildTaskEventParams().toString())
                .enqueue(new TormevikCallback<Void>(){

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        Handler handler = new Handler();
                        // After a 300 ms delay: toast, broadcast of the DriverErrorDeparting
                        // TaskEvent for other screens, then the activity closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showMessage("发车成功");
                                EventBus.getDefault().post(new TaskEvent(EventAction.DriverErrorDeparting.getValue()));
                                finish();
                            }
                        }, 300);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        // The server's message is shown and the screen stays open for another
                        // attempt.
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private JsonObject buildTaskEventParams() {
        // The waybill vehicle id is sent under both orderCarId and CarID. The area GUID is a JSON
        // null when no areaVo extra was passed. Gps is gpsInfo serialized by Gson, and IsAtPoint
        // is always 0 here.
        JsonObject eventpParams =  new JsonObject();
        eventpParams.addProperty("orderCarId",orderCarId);
        eventpParams.addProperty("OrdersAreaGUID",area == null ? null : area.getAreaGuid());
        eventpParams.addProperty("CarID",orderCarId);
        eventpParams.addProperty("EventAction", EventAction.DriverErrorDeparting.getValue());
        eventpParams.addProperty("ActionTime", TimeUtils.getCurrentTime());
        eventpParams.addProperty("TxtContent",getErrorReason());
        eventpParams.addProperty("picUrls", joinRemoteUrls());
        eventpParams.add("Gps",new Gson().toJsonTree(gpsInfo));
        eventpParams.addProperty("IsAtPoint",0);
        return  eventpParams;
    }

    //异常原因
    public String getErrorReason(){
        // The first checked button wins. The four fixed reasons use their label text, while
        // "other" uses the typed text, so an empty field yields "" and fails validation.
        String reason = "";
        if (radioButton0.isChecked()){
            reason = radioButton0.getText().toString();
        }else if(radioButton1.isChecked()){
            reason = radioButton1.getText().toString();
        }else if(radioButton2.isChecked()){
            reason = radioButton2.getText().toString();
        }else if(radioButton3.isChecked()){
            reason = radioButton3.getText().toString();
        }else if(radioButtonOther.isChecked()){
            reason = errorEdit.getText().toString();
        }
        return reason;
    }

}
