/*
 * Clips the image to a circle, or a pill shape on a non-square view, by making the corner radius
 * half the shorter side.
 */
package apl.compact.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getCornerRadius(int width, int height) {
		return Math.min(width, height) / 2f;
	}
}
