/*
 * Makes a default avatar PNG in the app cache: a 120-pixel square filled with a color picked from
 * the id, with the first character of the name drawn in white. The file name holds the id and a
 * hash of the text, so the same inputs reuse the cached file and a renamed user gets a new one.
 */
package cn.rongcloud.im.server.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.im.ImTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 默认头像：名字首字，底色由id决定，存为缓存目录下的png
 */
public class RongGenerate {

    private static final int SIZE = 120;
    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFF9575CD, 0xFF4DB6AC};

    /**
     * @return 头像文件的uri
     */
    public static String generateDefaultAvatar(String name, String id) {
        // Falls back to the id when the name is null or empty.
        String text = TextUtils.isEmpty(name) ? id : name;
        File file = new File(ImTool.getContext().getCacheDir(), "avatar_" + id + "_" + Integer.toHexString(String.valueOf(text).hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The color index comes from the id's hash. The remainder lies in -5..5 and Math.abs
            // maps it into 0..5. For example, a hash of -7 gives remainder -1 and color index 1.
            canvas.drawColor(COLORS[Math.abs(String.valueOf(id).hashCode() % COLORS.length)]);
            if (!TextUtils.isEmpty(text)) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(SIZE / 2);
                paint.setTextAlign(Paint.Align.CENTER);
                // offsetByCodePoints takes one whole code point, so a name starting with a
                // surrogate pair is not cut in half.
                String first = text.substring(0, text.offsetByCodePoints(0, 1));
                // Moving the baseline by half of (ascent + descent) centers the glyph vertically.
                // Ascent is negative, so the sum is normally negative and the baseline sits below
                // the middle.
                canvas.drawText(first, SIZE / 2, SIZE / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                // When the write fails, the method returns null instead of a URI.
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }
}
