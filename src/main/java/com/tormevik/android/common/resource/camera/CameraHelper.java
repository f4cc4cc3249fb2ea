/*
 * Starts the system camera to save a photo into output, creating the folder first, and hands the
 * result to callback through the BaseUI.
 */
package com.tormevik.android.common.resource.camera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;

import java.io.File;

/**
 * 拍照：系统相机把照片写到指定文件，拍好后回调
 */
public class CameraHelper {

    public static void startForResult(BaseUI ui, File output, ActivityResultCallback callback) {
        // Output needs a parent folder: for a bare file name getParentFile returns null and this
        // line throws.
        output.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        ui.startActivityForResult(intent, callback);
    }
}
