package apl.compact.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 位图工具
 */
public class BitmapUtil {

	/** The bitmap scaled to width x height pixels, as a drawable. */
	public static Drawable resizeImage(Bitmap bitmap, int width, int height) {
		return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}

	/** Blurred copy of the bitmap (a box blur of the given radius in pixels); null for no bitmap. */
	public static Bitmap fastblur(Context context, Bitmap source, int radius) {
		if (source == null) {
			return null;
		}
		// blur a quarter-size copy: the same look at a sixteenth of the work
		int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int r = Math.max(1, radius / 4);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			pixels = boxBlur(pixels, w, h, r, true);
			pixels = boxBlur(pixels, w, h, r, false);
		}
		small.setPixels(pixels, 0, w, 0, 0, w, h);
		return small;
	}

	/** One pass of a box blur along rows (horizontal) or columns. */
	private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
		int[] out = new int[in.length];
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				long a = 0, red = 0, g = 0, b = 0;
				int n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
					int p = in[horizontal ? line * w + k : k * w + line];
					a += p >>> 24;
					red += (p >> 16) & 0xFF;
					g += (p >> 8) & 0xFF;
					b += p & 0xFF;
				}
				out[horizontal ? line * w + i : i * w + line] =
						(int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
			}
		}
		return out;
	}

	/** Loading listener that sets the loaded image, blurred, as the view's background. */
	public static SimpleImageLoadingListener getFastblurImageLoadingListener(final Context context, final View view) {
		return getFastblurImageLoadingListener(context, view, 70);
	}

	/** The same with the blur radius given. */
	public static SimpleImageLoadingListener getFastblurImageLoadingListener(final Context context, final View view, final int radius) {
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
				Bitmap blurred = fastblur(context, loadedImage, radius);
				if (blurred != null) {
					view.setBackground(new BitmapDrawable(context.getResources(), blurred));
				}
			}
		};
	}
}
