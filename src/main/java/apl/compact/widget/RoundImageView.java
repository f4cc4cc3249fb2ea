/*
 * Draws the image clipped to a rounded rectangle the size of the view; subclasses choose the
 * corner radius by overriding getCornerRadius.
 */
package apl.compact.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像、企业标志）
 */
public class RoundImageView extends ImageView {

	/**
	 * One path reused for every draw; it is reset first so an earlier size does not stay in the
	 * clip.
	 */
	private final Path clip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Corner radius: a sixth of the shorter side. */
	protected float getCornerRadius(int width, int height) {
		return Math.min(width, height) / 6f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getCornerRadius(getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		// save and restore limit the clip to this view's own drawing.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
