package apl.compact.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片文件工具
 */
public class PictureUtil {

	/** Reads the image file at path; null when it is missing or not an image. */
	public static Bitmap getimage(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
