package apl.compact.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片
 */
public class SaveImg {

	/** Writes the bitmap as JPEG (quality 90) to dirPath/fileName, making the folder; false when it can't. */
	public static boolean saveBitmap(Bitmap bitmap, String fileName, String dirPath) {
		File dir = new File(dirPath);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		}
	}
}
