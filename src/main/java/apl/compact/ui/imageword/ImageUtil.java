package apl.compact.ui.imageword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Camera photos: their rotation and the address/time mark drawn on them.
 */
public class ImageUtil {

	/** The rotation (0, 90, 180, 270) the camera wrote in the photo's EXIF; 0 when unreadable. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** The bitmap turned by angle degrees (the same bitmap for 0). */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (angle == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A copy with the text and the current time written at its bottom left. */
	public static Bitmap drawWatermarkToBitmap(Bitmap bitmap, Context context, String text) {
		Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(marked);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		paint.setTextSize(Math.max(12, marked.getWidth() / 30));
		float line = paint.getTextSize() * 1.3f;
		canvas.drawText(TimeUtil.getToday("yyyy-MM-dd HH:mm:ss"), line / 2, marked.getHeight() - line, paint);
		canvas.drawText(text == null ? "" : text, line / 2, marked.getHeight() - line / 3, paint);
		return marked;
	}
}
