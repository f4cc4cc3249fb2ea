/*
 * Watches the internal and external image stores and broadcasts ACTION_NEW_SCREENSHOT with the
 * file path when a new image looks like a screenshot. Both observers run on a private
 * HandlerThread and act only while the app is in the foreground. Each change queries the newest
 * image row, and handleMediaRowData applies the time, size and path tests, then isAlreadyCallback
 * drops repeats. onCreate sets up the thread, observers, screen size and recent-path list, and
 * onDestroy releases them.
 */
package com.tormevik.android.common.resource.service;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.MediaStore.Images;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.tormevik.android.common.resource.ui.ForegroundCallbacks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotService extends CommonService {
    /**
     * Lower-case substrings matched against the lower-cased file path; one match is enough.
     */
    private static final String[] screenshotKeywords = { "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "screenshots", "截屏" };

    /**
     * The WIDTH and HEIGHT columns are only queried from Jelly Bean on; with the basic set, the
     * size is read from the file instead.
     */
    private static final String[] mediaColumnsBasic = { Images.ImageColumns.DATA, Images.ImageColumns.DATE_TAKEN };
    private static final String[] mediaColumnsFull = { Images.ImageColumns.DATA, Images.ImageColumns.DATE_TAKEN,
            Images.ImageColumns.WIDTH, Images.ImageColumns.HEIGHT };

    private HandlerThread observerThread;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private Handler observerHandler;
    private LocalBroadcastManager broadcastManager;
    private Point screenRealSize;
    private List<String> recentImagePaths;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Observer callbacks run on this thread, so the queries and file decoding below stay off
        // the main thread.
        observerThread = new HandlerThread("Screenshot_Observer");
        observerThread.start();
        observerHandler = new Handler(observerThread.getLooper());
        internalObserver = new MediaObserver(Images.Media.INTERNAL_CONTENT_URI, observerHandler);
        externalObserver = new MediaObserver(Images.Media.EXTERNAL_CONTENT_URI, observerHandler);
        // notifyForDescendants is false, so changes reported only for a single image's URI beneath
        // the collection do not trigger onChange.
        getContentResolver().registerContentObserver(Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        getContentResolver().registerContentObserver(Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
        if (screenRealSize == null) {
            screenRealSize = getScreenRealSize();
            if (screenRealSize != null) {
                Log.d("ScreenshotService", "Screen Real Size: " + screenRealSize.x + " * " + screenRealSize.y);
            } else {
                Log.w("ScreenshotService", "Get screen real size failed.");
            }
        }
        recentImagePaths = new ArrayList<String>(15);
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(internalObserver);
        getContentResolver().unregisterContentObserver(externalObserver);
        observerThread.quit();
        recentImagePaths.clear();
    }

    private class MediaObserver extends ContentObserver {
        private Uri contentUri;

        public MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        /**
         * Runs on observerThread; internal and external changes take the same path, each querying
         * its own URI.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (ForegroundCallbacks.get(ScreenshotService.this).isForeground()) {
                //仅在应用处于前台时处理截屏
                handleMediaUri(contentUri);
            } else {
                Log.w("ScreenshotService", "onChange: app is backgroud");
            }
        }
    }

    private void handleMediaUri(Uri uri) {
        Cursor cursor = null;
        try {
            // Appending "limit 1" to the sort order makes the provider return only the newest row
            // by DATE_ADDED.
            cursor = getContentResolver().query(uri,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? mediaColumnsBasic : mediaColumnsFull, null,
                    null, Images.ImageColumns.DATE_ADDED + " desc limit 1");
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(Images.ImageColumns.DATA);
                int dateIndex = cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN);
                int widthIndex = -1, heightIndex = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    widthIndex = cursor.getColumnIndex(Images.ImageColumns.WIDTH);
                    heightIndex = cursor.getColumnIndex(Images.ImageColumns.HEIGHT);
                }
                String data = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateIndex);
                int width, height;
                // Width and height come from the row when those columns exist, and otherwise from
                // decoding only the image bounds.
                if (widthIndex >= 0 && heightIndex >= 0) {
                    width = cursor.getInt(widthIndex);
                    height = cursor.getInt(heightIndex);
                } else {
                    Point size = getImageSize(data);
                    width = size.x;
                    height = size.y;
                }
                handleMediaRowData(data, dateTaken, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the dimensions without loading pixels; a file that cannot be decoded leaves outWidth
     * and outHeight at -1.
     */
    private Point getImageSize(String data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(data, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * Broadcasts only paths that pass the screenshot test and have not been sent before; the path
     * is the only payload.
     */
    private void handleMediaRowData(String imagePath, long dateTaken, int width, int height) {
        Log.i("ScreenshotService", "handleMediaRowData: path=" + imagePath + ";size=" + width + "*" + height + ";date=" + dateTaken);
        if (isScreenshotInfo(imagePath, dateTaken, width, height)) {
            if (!isAlreadyCallback(imagePath)) {
                Intent intent = new Intent("ACTION_NEW_SCREENSHOT");
                intent.putExtra("imagePath", imagePath);
                broadcastManager.sendBroadcast(intent);
            }
        }
    }

    /**
     * 判断图片是否为截屏图片
     * <ol>
     * <li>根据方法传入的时间，判断是否为刚截屏图片</li>
     * <li>根据图片宽高，判断是否超出屏幕尺寸</li>
     * <li>根据文件路径，判断是否为截屏图片</li>
     * </ol>
     *
     * @return 返回是否为截屏图片
     */
    private boolean isScreenshotInfo(String filePath, long takenTime, int width, int height) {
        boolean isShot = false;
        // Taken time is in milliseconds: an image taken 12,000 ms ago is rejected, while one taken
        // 3,000 ms ago moves on to the size test.
        if (System.currentTimeMillis() - takenTime > 10 * 1000) {
            Log.e("ScreenshotService", "isScreenShotInfo: time is invalid ");
            return isShot;
        }
        if (screenRealSize != null) {
            // An image is rejected only if it fits the screen in neither orientation. On a
            // 1080*1920 screen, 1920*1080 passes because its height fits the width and its width
            // fits the height, while 2000*1000 fails both.
            if ((width > screenRealSize.x || height > screenRealSize.y)
                    && (height > screenRealSize.x || width > screenRealSize.y)) {
                Log.e("ScreenshotService", "isScreenShotInfo: size is invalid ");
                return isShot;
            }
        }
        // Lower-casing lets "Screenshot_001.png" match "screenshot"; the non-Latin keyword is
        // unaffected.
        filePath = filePath.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (filePath.contains(keyword)) {
                isShot = true;
                Log.i("ScreenshotService", "isScreenShotInfo: this is screenshot");
                break;
            }
        }
        if (!isShot) {
            Log.e("ScreenshotService", "isScreenShotInfo: filePath is invalid ");
        }
        return isShot;
    }

    /**
     * 获取屏幕实际像素（获取屏幕真实分辨率，包括状态栏和导航栏）
     */
    private Point getScreenRealSize() {
        // Returns the full display size, including system bars. It uses getRealSize from Jelly
        // Bean MR1 on, reflection on getRawWidth and getRawHeight before that, and the app-visible
        // width and height if reflection fails. The Point is created first, so a Point is returned
        // even on failure, holding 0,0 if nothing was set.
        Point point = null;
        try {
            point = new Point();
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
            } else {
                try {
                    Method getRawWidth = Display.class.getMethod("getRawWidth");
                    Method getRawHeight = Display.class.getMethod("getRawHeight");
                    point.set(((Integer) getRawWidth.invoke(display)), ((Integer) getRawHeight.invoke(display)));
                } catch (Exception e) {
                    point.set(display.getWidth(), display.getHeight());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * 是否已经回调处理过该截屏图片
     */
    private boolean isAlreadyCallback(String imagePath) {
        // Records the path when it is new, so a second call with the same path returns true.
        boolean hasCallback = false;
        if (recentImagePaths.contains(imagePath)) {
            Log.d("ScreenshotService", "isAlreadyCallback: imagePath have been callback");
            hasCallback = true;
        } else {
            // Once the list first fills, it stays between 11 and 15 entries: at 15, the five
            // oldest are dropped and the new path makes 11.
            if (recentImagePaths.size() >= 15) {//最多保存15条，满时移除最早的5条
                for (int i = 0; i < 5; i++) {
                    recentImagePaths.remove(0);
                }
            }
            recentImagePaths.add(imagePath);
        }
        return hasCallback;
    }
}
