/*
 * Lets a driver finish a task with an exception. The user picks one reason, attaches up to five
 * photos and waits for a GPS fix, then one task event is sent to the server. Each change to the
 * reason, photos or location calls refreshSubmitButton, which restyles the confirm button using
 * checkInput without showing messages. Each photo is uploaded right after capture and tracked in
 * uploadedImages. On submit, entries not yet uploaded are handed to UploadImageService, whose
 * result event replaces the list before sendEventRequest posts the JSON from buildParams and
 * closes the screen on success.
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
import com.tormevik.android.bumblebee.app.util.AppInfoUtil;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.TimeUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.FixGridLayout;
import com.tormevik.android.common.resource.camera.CameraHelper;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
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
 * L安达异常完成Activity
 */
public class LADTaskErrorFinishActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private TextView departView;
    private TextView addressView;
    private RadioButton firstOptionRadio;
    private RadioButton secondOptionRadio;
    private RadioButton otherOptionRadio;
    /**
     * Free-text reason, visible only while the "other" option is chosen; its text is then the
     * reason sent.
     */
    private EditText errorEdit;
    private LinearLayout photoLayout;
    /**
     * Shown and hidden together with errorEdit.
     */
    private View dividerLine;
    private Button confirmButton;

    /**
     * Holds one tile per photo plus the trailing add-photo tile; built in initData, and lazily in
     * addPhotoView if still null.
     */
    private FixGridLayout photoGrid = null;
    /**
     * Target file of the current camera capture, kept so the result callback can read its path.
     */
    private Uri photoUri;
    /**
     * Add-photo tile, inflated once and moved to the end of photoGrid while fewer than five photos
     * exist.
     */
    private View addPhotoView;

    private String orderCarId;// 订单车辆guid
    private AreaVo areaVo;
    /**
     * Last location fix; null until LocationHelper reports one, and while null checkInput always
     * fails.
     */
    private GpsShortInfo gpsInfo;
    private LocationHelper locationHelper;

    private ImageUploader uploader;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Reused list that holds only the newest capture's path for ImageUploader.
     */
    private List<String> pendingPaths = new ArrayList<String>();
    /**
     * Every attached photo with its local path, remote URL and upload flag; its size enforces the
     * five-photo limit, and onUploadImagesFinishedEvent replaces it wholesale.
     */
    private ArrayList<UploadImageInfo> uploadedImages = new ArrayList<>();
    private CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_error_finish);
        // Order matters: initData and bindListeners use the views bound here.
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tevtitle);
        departView = (TextView) findViewById(R.id.tvDepart);
        addressView = (TextView) findViewById(R.id.tvAddress);
        firstOptionRadio = (RadioButton) findViewById(R.id.rBtn0);
        secondOptionRadio = (RadioButton) findViewById(R.id.rBtn1);
        otherOptionRadio = (RadioButton) findViewById(R.id.rBtnOther);
        errorEdit = (EditText) findViewById(R.id.edtError);
        photoLayout = (LinearLayout) findViewById(R.id.lltPhotos);
        confirmButton = (Button) findViewById(R.id.btnAffirm);
        dividerLine = findViewById(R.id.line);
    }

    private void initData() {
        titleView.setText("异常完成");

        orderCarId = getIntent().getStringExtra("orderCarId");
        areaVo = (AreaVo) getIntent().getSerializableExtra("areaVo");
        if (areaVo != null) {
            departView.setText(areaVo.getAreaName());
        }
        initImageLoader();
        photoGrid = new FixGridLayout(LADTaskErrorFinishActivity.this);
        photoLayout.addView(photoGrid);
        // With no photos yet, this only places the add-photo tile in the grid.
        refreshPhotoGrid();

        uploader = new ImageUploader(aty);
        uploader.setModule(OSSModule.TASK.getValue());

        // Location starts only once permission is granted; without it gpsInfo stays null and
        // submission is blocked with the locating message.
        requestPermissions(new PermissionCallback() {

            @Override
            public void onPermissionGranted(List<String> grantedPermissions) {
                startLocation();
            }
        }, Permission.LOCATION);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firstOptionRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateErrorType runs only when the click leaves this button checked.
                if (firstOptionRadio.isChecked()) {
                    updateErrorType(firstOptionRadio.getId());
                }
            }
        });
        secondOptionRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondOptionRadio.isChecked()) {
                    updateErrorType(secondOptionRadio.getId());
                }
            }
        });

        otherOptionRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherOptionRadio.isChecked()) {
                    updateErrorType(otherOptionRadio.getId());
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(true)) {
                    submit();
                }
            }
        });
        errorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitButton();
            }
        });
    }

    /**
     * Keeps exactly one of the three reasons checked by hand: all are cleared, the chosen one is
     * rechecked, and the text box and divider appear only for the "other" option. An id outside
     * the three leaves none checked and the box hidden.
     */
    private void updateErrorType(int checkId) {
        firstOptionRadio.setChecked(false);
        secondOptionRadio.setChecked(false);
        otherOptionRadio.setChecked(false);
        errorEdit.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        switch (checkId) {
            case R.id.rBtn0:
                firstOptionRadio.setChecked(true);
                break;
            case R.id.rBtn1:
                secondOptionRadio.setChecked(true);
                break;
            case R.id.rBtnOther:
                otherOptionRadio.setChecked(true);
                errorEdit.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                break;
        }
        refreshSubmitButton();
    }

    @Override
    protected void onDestroy() {
        // locationHelper exists only after location permission was granted, hence the null check.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        // Stops UploadImageService, which submit may have started, when the screen is destroyed.
        Intent intent = new Intent(this, UploadImageService.class);
        stopService(intent);
        super.onDestroy();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Shared options for every photo tile: memory and disk caching, image stretched to the
        // view size, EXIF orientation ignored.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(false).build();
    }

    /**
     * 新增已上传的图片
     */
    private void addUploadedPhotos(List<UploadImageInfo> images) {
        // A null or empty batch changes nothing, not even the grid refresh.
        if (images == null || images.size() == 0) {
            return;
        }
        for (UploadImageInfo imageInfo : images) {
            addPhotoView(imageInfo.getLocalFilePath());
        }
        // The refresh moves the add-photo tile behind the new tiles, or removes it at five photos.
        refreshPhotoGrid();
    }

    /**
     * Both camera and storage permissions must be granted before launchCamera runs.
     */
    public void btnPhoto_OnClick(View view) {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> grantedPermissions) {
                launchCamera();
            }
        }, Permission.CAMERA, Permission.STORAGE);
    }

    private void launchCamera() {
        // The limit counts photos already in uploadedImages, so with five attached the camera does
        // not open.
        if (uploadedImages.size() >= 5) {
            showMessage(R.string.upload_image_count);
        } else {
            String sdPath = AppInfoUtil.getSdPath();
            File sdDir = new File(sdPath);
            // A millisecond timestamp names the file, so each capture gets its own name in the SD
            // directory.
            String imagePath = System.currentTimeMillis() + ".jpg";
            File image = new File(sdDir, imagePath);
            photoUri = Uri.fromFile(image);
            CameraHelper.startForResult(LADTaskErrorFinishActivity.this, image, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    if (photoUri != null) {
                        // Clearing first means only the newest capture is uploaded, not earlier
                        // ones.
                        pendingPaths.clear();
                        pendingPaths.add(photoUri.getPath());
                        uploader.upload(pendingPaths, new ImageUploader.UploadCallback() {
                            @Override
                            public void onUploaded(List<UploadImageInfo> imageInfoList) {
                                // Entries join uploadedImages before their tiles are added, so the
                                // refresh inside addUploadedPhotos sees the new count.
                                uploadedImages.addAll(imageInfoList);
                                addUploadedPhotos(imageInfoList);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds a comma-separated list of remote URLs: for URLs a and b the loop yields ",a,b", and
     * replaceFirst drops the leading comma to give "a,b"; with no photos the result is an empty
     * string.
     */
    private String joinRemoteUrls() {
        String remoteUrls = "";
        for (UploadImageInfo info : uploadedImages) {
            remoteUrls += "," + info.getRemoteUrl();
        }

        return remoteUrls.replaceFirst(",", "");
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final String photoTag = v.getTag().toString();

            dialog = new CommonDialog(aty);
            dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

                @Override
                public void onClick() {
                    View view = photoGrid.findViewWithTag("photo_" + photoTag);
                    photoGrid.removeView(view);
                    UploadImageInfo deleteImage = null;
                    for (UploadImageInfo uploadImageInfo : uploadedImages) {
                        String localPath = "file://" + uploadImageInfo.getLocalFilePath();
                        if (photoTag.equals(localPath)) {
                            deleteImage = uploadImageInfo;
                            Logger.d("delete");
                            break;
                        }
                    }
                    if (deleteImage != null) {
                        uploadedImages.remove(deleteImage);
                    }

                    // After a removal the count drops below five, so the add-photo tile returns at
                    // the end.
                    refreshPhotoGrid();
                }
            });
            dialog.setContentText(R.string.confirm_delete_photo);
            dialog.show();
            dialog = null;
        }
    };

    /**
     * 新增图片just view
     */
    private void addPhotoView(String filePath) {
        String imageUrl = "file://" + filePath;
        if (photoGrid == null) {
            photoGrid = new FixGridLayout(getApplicationContext());
            photoLayout.addView(photoGrid);
        }

        View view = getLayoutInflater().inflate(R.layout.ladtaskevent_photo, null);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(param);
        // The tile tag is "photo_" plus the URL, looked up on delete; the image and the delete
        // control get the bare URL.
        view.setTag("photo_" + imageUrl);
        ImageView image = (ImageView) view.findViewById(R.id.imgWireWayType);
        View operation = view.findViewById(R.id.cbWireWayTypeOperation);
        imageLoader.displayImage(imageUrl, image, imageOptions);
        image.setTag(imageUrl);
        operation.setTag(imageUrl);
        operation.setOnClickListener(deleteClickListener);

        photoGrid.addView(view);
    }

    /**
     * 刷新图片grid显示
     */
    private void refreshPhotoGrid() {
        // Below five photos the add tile is removed and re-added so it always sits last; at five
        // it is taken out.
        if (uploadedImages.size() < 5) {
            if (addPhotoView == null) {
                View view = getLayoutInflater().inflate(R.layout.ladtaskevent_photo, null);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(param);
                ImageView image = (ImageView) view.findViewById(R.id.imgWireWayType);
                image.setTag("selectPhoto");
                image.setImageResource(R.drawable.icon_select_photo);
                view.findViewById(R.id.cbWireWayTypeOperation).setVisibility(View.GONE);
                addPhotoView = view;
            }
            photoGrid.removeView(addPhotoView);
            photoGrid.addView(addPhotoView);
        } else {
            photoGrid.removeView(addPhotoView);
        }

        refreshSubmitButton();
    }

    /**
     * 大图浏览
     */
    public void imgWireWayType_Click(View view) {
        // The add-photo tile is tagged "selectPhoto" and starts the camera flow; any other tile
        // opens the viewer.
        if ("selectPhoto".equals(view.getTag().toString())) {
            btnPhoto_OnClick(view);
        } else {
            String curUrl = view.getTag().toString();
            List<String> list = new ArrayList<>();
            int index = 0;
            // The viewer gets all photos in order and starts at the tapped one; if no URL matches,
            // the index stays 0, and with duplicate paths the last match wins.
            if (uploadedImages != null && uploadedImages.size() != 0) {
                for (int i = 0; i < uploadedImages.size(); i++) {
                    String url = "file://" + uploadedImages.get(i).getLocalFilePath();
                    if (curUrl.equals(url)) {
                        index = i;
                    }
                    list.add(url);
                }
            }

            ArrayList<String> imageList = new ArrayList<>();
            imageList.addAll(list);

            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_index", index);
            intent.putExtra("image_urls", imageList);
            startActivity(intent);
        }
    }

    private void startLocation() {
        // This placeholder stays until a fix arrives.
        addressView.setText("正在定位...");
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onGetLocation(GpsShortInfo shortInfo) {
                // A fix can unblock submission, so the button style is refreshed.
                gpsInfo = shortInfo;
                addressView.setText(shortInfo.getAddress());
                refreshSubmitButton();
            }

            @Override
            public void onFailure() {

            }
        }, 5);
    }

    /**
     * Only restyles the button; it stays clickable, and its click reruns checkInput with messages
     * on.
     */
    private void refreshSubmitButton() {
        if (checkInput(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Checks in a fixed order and reports only the first problem: location, then reason, then at
     * least one photo. For example, with a fix and a reason but no photo, it returns false and,
     * when showError is true, shows the upload-proof message.
     */
    private boolean checkInput(boolean showError) {
        boolean result = false;
        String errorMsg = "";

        if (gpsInfo == null) {
            errorMsg = "正在定位...";
        } else if (StringUtils.isEmpty(getErrorContent())) {
            errorMsg = "请选择异常完成原因";
        } else if (uploadedImages.size() == 0) {
            errorMsg = "请上传完成凭证";
        } else {
            result = true;
        }

        if (!result && showError && StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
        }

        return result;
    }

    /**
     * 提交数据
     */
    private void submit() {
        // If every photo carries its uploaded flag the event is sent at once; otherwise the whole
        // list goes to UploadImageService and sending waits for its result event.
        if (allImagesUploaded()) {
            getLoadDialog().show();
            sendEventRequest();
        } else {
            getLoadDialog().show("正在上传图片...");
            // 开启上传图片服务
            Intent intent = new Intent(LADTaskErrorFinishActivity.this, UploadImageService.class);
            intent.putExtra("OBJECT", uploadedImages);
            startService(intent);
        }
    }

    /**
     * 图片上传完成消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImageResultEvent event) {
        // Replaces the list with the one carried by the service result; if any entry is still not
        // uploaded, the loading dialog closes and nothing is sent.
        uploadedImages = (ArrayList<UploadImageInfo>) event.images;
        if (allImagesUploaded()) {
            getLoadDialog().show();
            sendEventRequest();

        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    /**
     * 确认所有图片是否上传完成
     */
    public boolean allImagesUploaded() {
        // No photos counts as all uploaded.
        if (uploadedImages == null || uploadedImages.size() == 0) {
            Logger.d("all images is uploaded");
            return true;
        }
        for (UploadImageInfo info : uploadedImages) {
            if (!info.isUploaded()) {
                return false;
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    private void sendEventRequest() {
        RetrofitManager.createAutobotsService().sendTaskEvent(buildParams().toString()).enqueue(new TormevikCallback<Void>() {
            @Override
            public void onSuccess(TormevikBase<Void> respBody) {
                // After a 300 ms delay, shows the message, broadcasts the finish event so other
                // screens can refresh, and closes this one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("到达完成");
                        EventBus.getDefault().post(new TaskEvent(EventAction.DriverErrorFinish.getValue()));
                        finish();
                    }
                }, 300);
            }

            @Override
            public void onFailure(TormevikBase<Void> respBody) {
                showMessage(respBody.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissal runs here for success and failure alike.
                getLoadDialog().dismiss();
            }
        });
    }

    private JsonObject buildParams() {
        JsonObject params = new JsonObject();

        // The order car id is sent under both orderCarId and CarID; the area GUID is null when no
        // areaVo was passed.
        params.addProperty("orderCarId", orderCarId);
        params.addProperty("OrdersAreaGUID", areaVo == null ? null : areaVo.getAreaGuid());
        params.addProperty("CarID", orderCarId);
        params.addProperty("EventAction", Integer.valueOf(EventAction.DriverErrorFinish.getValue()));
        params.addProperty("ActionTime", TimeUtils.getCurrentTime());
        params.addProperty("TxtContent", getErrorContent());
        params.addProperty("picUrls", joinRemoteUrls());
        // Location is serialized from GpsShortInfo with Gson; submission only proceeds after
        // checkInput saw a non-null fix.
        params.add("Gps", new Gson().toJsonTree(gpsInfo));
        params.addProperty("IsAtPoint", Integer.valueOf(0));
        return params;
    }

    /**
     * Returns the label of the first checked preset, the typed text for "other", or an empty
     * string when nothing is checked.
     */
    public String getErrorContent() {
        String result = "";
        if (firstOptionRadio.isChecked()) {
            result = firstOptionRadio.getText().toString();
        } else if (secondOptionRadio.isChecked()) {
            result = secondOptionRadio.getText().toString();
        } else if (otherOptionRadio.isChecked()) {
            result = errorEdit.getText().toString();
        }
        return result;
    }
}
