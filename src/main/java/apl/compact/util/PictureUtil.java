package apl.compact.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片文件工具
 */
public class PictureUtil {

	/** Reads the image file at path; null when it is missing or not an image. */
	public static Bitmap getimage(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The image file as JPEG (quality 80) in Base64, as the upload forms send it; "" when it can't be read. */
	public static String bitmapToString(String path) {
		Bitmap bitmap = getimage(path);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
