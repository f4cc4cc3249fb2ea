package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.OSSModule;
import com.tormevik.android.bumblebee.app.bean.ladset.info.FeedbackInfo;
import apl.compact.info.UserInfo;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladset.upload.ImageUploader;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.bumblebee.app.services.UploadImageService;
import apl.compact.ui.imageview.ImagePagerActivity;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.ImageOptions;
import com.tormevik.android.bumblebee.app.util.SignatureUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.FixGridLayout;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页
 */
public class LADFeedbackActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private EditText contentEdit;
    private TextView wordNumView;
    private LinearLayout photosContainer;
    private LinearLayout photoLayout;
    private Button submitButton;

    private FixGridLayout photoGrid;// 图片的容器
    private View selectPhotoView;// 选择图片的视图

    /**
     * Local file paths of the batch about to be uploaded; each batch clears it first, so it never
     * holds photos from an earlier pick.
     */
    private List<String> pendingImagePaths = new ArrayList<>();
    /**
     * Entries here may still have isUploaded false; submit checks this before sending, and the
     * size of this list is what limits the grid to four photos.
     */
    private ArrayList<UploadImageInfo> uploadedImages = new ArrayList<>();// 上传成功后的图片信息

    private ImageUploader uploader;// 图片上传器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Views must be bound before initData, which writes the title and adds the grid to
        // photosContainer; listeners are attached last.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tevtitle);
        contentEdit = (EditText) findViewById(R.id.edtContent);
        wordNumView = (TextView) findViewById(R.id.tevWoldNum);
        photosContainer = (LinearLayout) findViewById(R.id.lltPhotos);
        photoLayout = (LinearLayout) findViewById(R.id.lltPhotoLayout);

        submitButton = (Button) findViewById(R.id.btnSubmit);
    }

    private void initData(){
        titleView.setText("提交平台客服");

        // The grid is created before refreshPhotoGrid runs, because that call adds the select tile
        // into it.
        photoGrid = new FixGridLayout(this);
        photosContainer.addView(photoGrid);

        refreshPhotoGrid();

        // The uploader must exist before the imagePath extra is handled below, since
        // uploadPendingImages uses it straight away.
        uploader = new ImageUploader(aty);
        uploader.setModule(OSSModule.FEEDBACK.getValue());

        // An image path passed in by the caller is uploaded as the first photo, so the screen can
        // open with a photo already attached.
        String imagepath = getIntent().getStringExtra("imagePath");
        if(StringUtils.isNotEmpty((CharSequence) imagepath)){
            pendingImagePaths.clear();
            pendingImagePaths.add(imagepath);
            uploadPendingImages();
        }
    }

    private void bindListeners(){

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();

                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 240 characters are left, measured on the whole field rather
                // than the change: with 35 characters typed the counter reads 205.
                int textLength = contentEdit.getText().length();
                int maxLength = 240;
                int minusCount = maxLength - textLength;
                wordNumView.setText(String.valueOf(minusCount));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 将图片添加到布局中
     *
     * @param uploadImageInfoList
     */
    private void addUploadedImages(List<UploadImageInfo> uploadImageInfoList) {
        // A null or empty batch draws nothing and leaves the grid unrefreshed.
        if (uploadImageInfoList == null || uploadImageInfoList.size() == 0) {
            return;
        }

        for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
            addPhotoView(uploadImageInfo.getLocalFilePath());
        }

        // Refreshing after the tiles keeps the select tile at the end and hides it once
        // uploadedImages, already extended by the caller, reaches four.
        refreshPhotoGrid();
    }

    /**
     * 将图片添加到布局中
     *
     * @param photoPath
     */
    private void addPhotoView(String photoPath) {
        // This file URL is the image source and the tag of the image and delete views; with a
        // "photo_" prefix it tags the tile, which the delete listener uses to find and remove it.
        String photoImageUrl = "file://" + photoPath;

        if (photoGrid == null) {
            photoGrid = new FixGridLayout(getApplicationContext());
            photosContainer.addView(photoGrid);
        }

        View photoView = getLayoutInflater().inflate(R.layout.item_sign_for_task_photo, null);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoView.setTag("photo_" + photoImageUrl);

        ImageView imgWireWayType = (ImageView) photoView.findViewById(R.id.imgWireWayType);
        View cbWireWayTypeOperation = photoView.findViewById(R.id.cbWireWayTypeOperation);
        ImageLoader.getInstance().displayImage(photoImageUrl, imgWireWayType, ImageOptions.getDefault());
        imgWireWayType.setTag(photoImageUrl);
        cbWireWayTypeOperation.setTag(photoImageUrl);
        cbWireWayTypeOperation.setOnClickListener(deleteClickListener);
        photoGrid.addView(photoView);

    }

    /**
     * 刷新图片布局
     */
    private void refreshPhotoGrid() {
        // With 3 photos held the select tile stays; with 4 it is removed, so no more can be
        // picked.
        int maxPhotoCount = 4;
        if (uploadedImages.size() < maxPhotoCount) {
            if (selectPhotoView == null) {
                selectPhotoView = getLayoutInflater().inflate(R.layout.item_sign_for_task_photo, null);
                selectPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView imgWireWayType = (ImageView) selectPhotoView.findViewById(R.id.imgWireWayType);
                imgWireWayType.setTag("selectPhoto");
                imgWireWayType.setImageResource(R.drawable.icon_select_photo);

                View operationView = selectPhotoView.findViewById(R.id.cbWireWayTypeOperation);
                operationView.setVisibility(View.GONE);
            }

            // Removing before adding moves an existing select tile behind any photo tiles added
            // since the last refresh.
            photoGrid.removeView(selectPhotoView);
            photoGrid.addView(selectPhotoView);
        } else {
            photoGrid.removeView(selectPhotoView);
        }
    }

    /**
     * 跳转图片详情
     *
     * @param v
     */
    public void imgWireWayType_Click(View v) {
        // The select tile carries the tag "selectPhoto" and opens the picker; any other tag is a
        // photo's file URL and opens the image pager.
        if ("selectPhoto".equals(v.getTag().toString())) {
            btnPhoto_OnClick(v);
        } else {

            String tag = v.getTag().toString();

            List<String> imageUrls = new ArrayList<>();
            int position = 0;
            // Builds the URLs in uploadedImages order and finds the tapped photo's index; with no
            // match the pager opens at 0, and if two entries share a path the later index wins.
            if (uploadedImages != null && uploadedImages.size() != 0) {
                for (int i = 0; i < uploadedImages.size(); i++) {
                    UploadImageInfo uploadImageInfo = uploadedImages.get(i);
                    String photoImageUrl = "file://" + uploadImageInfo.getLocalFilePath();

                    if (tag.equals(photoImageUrl)) {
                        position = i;
                    }

                    imageUrls.add(photoImageUrl);
                }
            }
            ArrayList<String> pictures = new ArrayList<>();
            pictures.addAll(imageUrls);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("image_urls", pictures);
            startActivity(intent);
        }
    }

    public void btnPhoto_OnClick(View v) {
        // The picker is limited to the free slots: with one photo held it may return up to three.
        int remainingPhotoCount = getRemainingPhotoCount();
        TaskActionHelper.startSelectPhoto(this, remainingPhotoCount, new ActivityResultCallback() {

            @Override
            public void onResultOk(Intent data) {
                boolean isSendOrigin = data.getBooleanExtra("sendOrigin", false);// 是否是原图
                List<Uri> uriList = (ArrayList<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
                // Each pick replaces the pending batch with the returned paths and uploads them.
                pendingImagePaths.clear();
                for (Uri uri : uriList) {
                    pendingImagePaths.add(uri.getPath());
                }
                uploadPendingImages();
            }
        });
    }

    private int getRemainingPhotoCount() {
        if (uploadedImages == null) {
            return 4;
        }

        // Four minus the photos held, e.g. 4 - 1 = 3; refreshPhotoGrid uses the same limit of
        // four.
        return 4 - uploadedImages.size();
    }

    /**
     * 上传待定图片
     */
    private void uploadPendingImages() {
        uploader.upload(pendingImagePaths, new ImageUploader.UploadCallback() {
            @Override
            public void onUploaded(List<UploadImageInfo> uploadImageInfos) {
                // Entries are appended to uploadedImages before drawing, so the refreshPhotoGrid
                // call inside addUploadedImages already counts the new photos.
                uploadedImages.addAll(uploadImageInfos);
                addUploadedImages(uploadImageInfos);
            }
        });
    }

    /**
     * 删除图片
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The delete view's tag is the photo's file URL, set in addPhotoView.
            final String photoTag = view.getTag().toString();

            CommonDialog dialog = new CommonDialog(aty);
            dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    // The tile is found by its "photo_" tag, then the first uploadedImages entry
                    // with the same local path is removed, so preview and submit also drop the
                    // photo.
                    final View v = photoGrid.findViewWithTag("photo_" + photoTag);
                    photoGrid.removeView(v);
                    UploadImageInfo removeImage = null;
                    for (UploadImageInfo uploadImage : uploadedImages) {
                        if (photoTag.equals("file://" + uploadImage.getLocalFilePath())) {
                            removeImage = uploadImage;
                            Logger.d("delete",new Object[0]);
                            break;
                        }
                    }

                    if (removeImage != null) {
                        uploadedImages.remove(removeImage);
                    }

                    // Refreshing afterwards brings the select tile back once the count falls below
                    // four.
                    refreshPhotoGrid();
                }
            });
            dialog.setContentText(R.string.confirm_delete_photo);
            dialog.show();
        }
    };

    private void submit(){
        String content = contentEdit.getText().toString().trim();

        // Only the trimmed text is measured, so surrounding blanks do not count: 12 spaces around
        // 8 letters is refused.
        if(TextUtils.isEmpty(content) || content.length() < 10){
            Toast.makeText(this,"请输入至少10个字以上的描述",Toast.LENGTH_SHORT).show();
            return;
        }

        // With no photos, or all of them already uploaded, the request is sent straight away.
        if (isAllImagesUploaded()){
            getLoadDialog().show();
            submitFeedbackRequest();
            return;
        }


        getLoadDialog().show("正在上传图片...");

        // 开启服务，去上传图片
        Intent service = new Intent(this, UploadImageService.class);
        // Otherwise the whole list goes to UploadImageService and the request is sent from
        // onUploadImagesFinishedEvent, with the load dialog left showing until then.
        service.putExtra("OBJECT", uploadedImages);
        startService(service);
    }


    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImageResultEvent event) {
        // The list is replaced by the images the service reports, so their isUploaded flags and
        // remote URLs are what the request uses.
        uploadedImages = (ArrayList<UploadImageInfo>) event.images;

        if(isAllImagesUploaded()){
            getLoadDialog().show();
            submitFeedbackRequest();
        } else{
            // If any image is still not uploaded the request is skipped and the dialog dismissed,
            // so the user has to submit again.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    /**
     * 获取远程url
     *
     * @return 返回上传成功的文件的云端Url
     */
    private List<String> getRemoteUrls() {
        List<String> remoteUrls = new ArrayList<String>();
        // With no photos an empty list is returned, so the request carries an empty image list
        // rather than null.
        if ((uploadedImages == null) || (uploadedImages.size() == 0)) {
            return remoteUrls;
        }
        for (UploadImageInfo image : uploadedImages) {
            remoteUrls.add(image.getRemoteUrl());
        }
        return remoteUrls;
    }

    /**
     * 判断所有图片是否已经上传成功
     */
    private boolean isAllImagesUploaded() {
        // No photos counts as all uploaded, which lets text-only feedback bypass the upload
        // service.
        if (uploadedImages == null || uploadedImages.size() == 0) {
            Logger.d("all images is uploaded",new Object[0]);
            return true;
        }

        for (UploadImageInfo info : uploadedImages) {
            if (!info.isUploaded()) {
                return false;
            }
        }
        Logger.d("all images is uploaded",new Object[0]);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops any upload service started by submit when the screen is destroyed.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    /**
     * 上传反馈请求
     */
    private void submitFeedbackRequest() {
        // On success the screen closes; on failure the server's message is shown and the form
        // stays open for another try; the load dialog is dismissed in onFinish.
        RetrofitManager.createAutobotsService().submitFeedback(buildFeedbackInfo()).enqueue(new TormevikCallback<Void>() {

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("反馈成功");
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 创建反馈信息对象
     */
    private FeedbackInfo buildFeedbackInfo() {
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        // The content is sent untrimmed, even though the length check in submit used the trimmed
        // text.
        feedbackInfo.setContent(contentEdit.getText().toString());
        feedbackInfo.setImages(getRemoteUrls());

        // The signature is computed from the same timestamp that is sent, so both must come from
        // this one call.
        String timestamp = DateUtils.getTimestamp();
        feedbackInfo.setTimestamp(timestamp);
        feedbackInfo.setSignature(SignatureUtils.sign(timestamp + "YOUR_SIGN_SECRET"));

        UserInfo userInfo = UserUtils.getUserInfo(this);
        // The user id is set only when user info is available; otherwise the field is left unset.
        if (userInfo != null) {
            feedbackInfo.setUserId(userInfo.getPersonID());
        }

        return feedbackInfo;
    }

}
