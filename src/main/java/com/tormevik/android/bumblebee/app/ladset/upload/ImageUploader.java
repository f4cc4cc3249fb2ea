/*
 * Uploads local photos to OSS in parallel and reports back once, on the UI thread, when every put
 * has ended either way. upload builds one UploadImageInfo per path, holding its object name and
 * public URL, then starts an async put for each and counts the outstanding puts in a shared
 * AtomicInteger; the callback that brings the count to zero posts the whole list to the activity's
 * UI thread. Images whose put succeeded are flagged uploaded with a time, failed ones are left as
 * built, and the list keeps the order of the paths.
 */
package com.tormevik.android.bumblebee.app.ladset.upload;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.OSSModule;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.oss.OssHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Puts picked photos to OSS as soon as they are picked (feedback, abnormal departure/finish).
 * Each photo becomes an UploadImageInfo named module/yyyyMMdd/uuid.jpg with its public URL;
 * one whose put failed stays not uploaded, for UploadImageService to send on submit.
 */
public class ImageUploader {

    public interface UploadCallback {
        /** on the main thread, once every put has ended */
        void onUploaded(List<UploadImageInfo> images);
    }

    private final Activity activity;
    /**
     * Module prefix for object names; setModule must be called before upload to affect them,
     * because names are fixed when the images are built.
     */
    private String module = OSSModule.DEFAULT.getValue();
    private OSSClient ossClient;

    public ImageUploader(Activity activity) {
        this.activity = activity;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void upload(List<String> paths, final UploadCallback callback) {
        // The client is created on first use and kept; it must exist before newImage runs, because
        // the public URL is presigned with it.
        if (ossClient == null) {
            ossClient = OssHelper.createOssClient(activity);
        }
        final List<UploadImageInfo> images = new ArrayList<UploadImageInfo>();
        for (String path : paths) {
            images.add(newImage(path));
        }
        // With no paths the callback runs at once on the calling thread, not through
        // runOnUiThread, and no put is started.
        if (images.isEmpty()) {
            callback.onUploaded(images);
            return;
        }
        // Counts puts still running; with three images, the third ended call, success or failure,
        // takes it from 1 to 0 and alone posts the callback.
        final AtomicInteger left = new AtomicInteger(images.size());
        for (final UploadImageInfo image : images) {
            ossClient.asyncPutObject(OssHelper.createPutObjectRequest(image),
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            image.setUploaded(true);
                            image.setUploadTime(new Date());
                            ended();
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException,
                                              ServiceException serviceException) {
                            // A failed put still counts as ended, so one failure never holds back
                            // the callback; the image simply stays not uploaded.
                            ended();
                        }

                        private void ended() {
                            if (left.decrementAndGet() == 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onUploaded(images);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Builds the object name as module/date/uuid.jpg, where the date is today's yyyyMMdd and the
     * UUID has its dashes removed, so two names collide only if their UUIDs do.
     */
    private UploadImageInfo newImage(String path) {
        String fileName = module + "/" + DateUtils.format(new Date(), "yyyyMMdd") + "/"
                + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so width and height are read without loading the pixels
        // into memory.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The size is the file's length on disk in bytes, and width and height come from the
        // bounds decode.
        return new UploadImageInfo(path, fileName, OssHelper.presignPublicObjectURL(ossClient, fileName),
                (int) new File(path).length(), bounds.outWidth, bounds.outHeight);
    }
}
