/*
 * Shares either a web link or an image to one platform through ShareAction. Both paths attach a
 * listener from listener(), which shows a toast for success, failure or cancel and then notifies
 * the static result listener. That listener is shared by every share, so setting a new one
 * replaces the old, and while none is set only the toast appears.
 */
package com.umeng.soexample;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享到单个平台；结果（成功、失败、取消）提示后交给结果监听
 */
public class ShareTools {

    public interface ShareResultListener {
        void resultCallback();
    }

    /**
     * Static and kept until replaced; it holds whatever the last call to setResultListener passed.
     */
    private static ShareResultListener resultListener;

    public static void setResultListener(ShareResultListener listener) {
        resultListener = listener;
    }

    /** a link: title, content and the image as its thumbnail */
    public static void ShareSingleAction(Activity activity, SHARE_MEDIA media, UMImage image, String title,
                                         String content, String url) {
        // The url becomes the link, and content is also sent as the share text.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // The thumbnail is optional; without one, the link goes out with only its title and
        // description.
        if (image != null) {
            web.setThumb(image);
        }
        new ShareAction(activity).setPlatform(media).withText(content).withMedia(web)
                .setCallback(listener(activity)).share();
    }

    /** an image, with its thumbnail */
    public static void ShareSingleAction(Activity activity, SHARE_MEDIA media, UMImage image, UMImage thumb) {
        if (thumb != null) {
            // The thumbnail is attached to the image itself, so image must not be null.
            image.setThumb(thumb);
        }
        new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(listener(activity)).share();
    }

    /**
     * A new listener for each share, holding that share's activity for its toast.
     */
    private static UMShareListener listener(final Activity activity) {
        return new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                done(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                done(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                done(activity, "分享取消");
            }
        };
    }

    private static void done(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        // Checked on every result because the listener may never have been set or may have been
        // cleared to null.
        if (resultListener != null) {
            resultListener.resultCallback();
        }
    }
}
