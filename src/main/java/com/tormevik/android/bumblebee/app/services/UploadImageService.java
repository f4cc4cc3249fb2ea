/*
 * Uploads a list of images to OSS and reports the result through EventBus. Each start command
 * reads the list from extra "OBJECT", resets the counters and starts a background task that
 * uploads each image not yet uploaded. Every upload callback, success or failure, calls
 * onImageUploaded. Once the number of callbacks equals the number of pending images, the whole
 * list is posted in UploadImageResultEvent and the service stops. A null or empty list posts an
 * event with null images, and a list with nothing pending is posted at once. onDestroy cancels
 * uploads still running.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.oss.OssHelper;
import com.tormevik.android.common.resource.service.CommonService;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片上传服务
 */
public class UploadImageService extends CommonService {

    /**
     * The latest start command's list. Success callbacks set the flag and upload time on these
     * same objects, so the posted list carries the results.
     */
    private List<UploadImageInfo> images;
    /**
     * Created once in onCreate and used for every upload.
     */
    private OSSClient ossClient;
    /**
     * Callbacks, success or failure, received since the latest start command; compared with
     * pendingCount.
     */
    private int finishedCount;
    /** Images of this start command not yet uploaded: the uploads the event waits for. */
    private int pendingCount;
    /**
     * Holds one entry per upload actually started, so that onDestroy can cancel those still
     * running.
     */
    private List<OSSAsyncTask> uploadTasks;

    @Override
    public void onCreate() {
        super.onCreate();
        ossClient = OssHelper.createOssClient(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no list, so nothing is uploaded and the fields stay as they were.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Unchecked cast; an extra that is not a List fails here with ClassCastException.
        images = (List<UploadImageInfo>) intent.getSerializableExtra("OBJECT");
        uploadTasks = new ArrayList<>();
        finishedCount = 0;
        pendingCount = 0;
        if (images != null) {
            for (UploadImageInfo image : images) {
                // The upload loop uses the same isUploaded test, so pendingCount equals the number
                // of callbacks to expect.
                if (!image.isUploaded()) {
                    pendingCount++;
                }
            }
        }
        // For a null or empty list the event's images field stays null. It is posted only while
        // isDestroy is false.
        if (images == null || images.size() == 0) {
            if (!isDestroy) {
                EventBus.getDefault().post(new UploadImageResultEvent());
            }
            stopSelf();
        } else if (pendingCount == 0) {
            // Every image is already uploaded: answer at once with the list.
            UploadImageResultEvent event = new UploadImageResultEvent();
            event.images = images;
            EventBus.getDefault().post(event);
            stopSelf();
        } else {
            // The uploads are started from the AsyncTask's worker thread, not the main thread.
            new UploadImagesTask().execute();
        }

        // Returns the base class's result.
        return super.onStartCommand(intent, flags, startId);
    }

    private class UploadImagesTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (images != null && images.size() != 0) {
                for (final UploadImageInfo image : images) {
                    if (!image.isUploaded()) {
                        uploadImage(image);
                    }
                }
            }
            return null;
        }
    }

    private void uploadImage(final UploadImageInfo image) {
        // The task is kept so that onDestroy can cancel it. Both callback paths end in
        // onImageUploaded, whose synchronized body keeps the increment and the comparison
        // together.
        OSSAsyncTask uploadTask = ossClient.asyncPutObject(
                OssHelper.createPutObjectRequest(image),
                new OSSCompletedCallback() {
                    @Override
                    public void onFailure(OSSRequest ossRequest,
                                          ClientException clientExcepion, ServiceException serviceException) {
                        handleFailure((PutObjectRequest) ossRequest, clientExcepion, serviceException);
                    }

                    @Override
                    public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                        handleSuccess((PutObjectRequest) ossRequest, (PutObjectResult) ossResult);
                    }

                    public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                        Logger.d("UploadSuccess", new Object[0]);
                        // The change is made on the list's own object, which is what the event
                        // carries.
                        image.setUploaded(true);
                        image.setUploadTime(new Date());
                        onImageUploaded();
                    }

                    public void handleFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            Log.e("clientExcepion", clientExcepion.getMessage());
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }

                        // A failure counts too, so one failed image cannot hold back the event.
                        // That image keeps isUploaded false, which is how a receiver can tell it
                        // failed.
                        onImageUploaded();
                    }
                }
        );
        // Added from the worker thread; onDestroy reads the list.
        uploadTasks.add(uploadTask);
    }


    /**
     * This is called once per ended task. When the count reaches the number of pending images, the
     * full list is posted and the service stops. For example, with 3 images of which 1 was already
     * uploaded, the event comes after the 2nd callback. After destroy, calls do nothing.
     */
    public synchronized void onImageUploaded() {
        if (!isDestroy) {
            finishedCount++;
            if (finishedCount == pendingCount) {
                UploadImageResultEvent event = new UploadImageResultEvent();
                event.images = images;
                EventBus.getDefault().post(event);
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        // uploadTasks stays null when the service only got a null intent
        if (uploadTasks != null) {
            for (OSSAsyncTask task : uploadTasks) {
                // Finished tasks are skipped; only running uploads are cancelled.
                if (!task.isCompleted()) {
                    task.cancel();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Posted on EventBus. images is null for a null or empty start list; otherwise it is the same
     * list, with upload flags set on the images that succeeded.
     */
    public static class UploadImageResultEvent {
        public List<UploadImageInfo> images;
    }

}
