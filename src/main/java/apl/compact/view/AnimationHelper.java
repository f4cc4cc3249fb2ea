/*
 * Builds the animations a popup menu plays as it closes: a backdrop fade whose duration the caller
 * gives, and for the items a grow-and-fade or a shrink-and-fade sharing one fixed duration.
 */
package apl.compact.view;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 弹出菜单的动画：背景淡出，选中项放大淡出，其余项缩小淡出
 */
public class AnimationHelper {

	/**
	 * Milliseconds for each item animation.
	 */
	private static final long ITEM_DURATION = 300;

	public static Animation createPopupBgFadeOutAnim(int duration) {
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(duration);
		// Keeps the last frame, so the view stays faded out instead of snapping back when the
		// animation ends.
		fade.setFillAfter(true);
		return fade;
	}

	public static Animation createPopupItemBiggerAnim(Context context) {
		return scaleAndFade(1f, 2f);
	}

	public static Animation createPopupItemSmallerAnim(Context context) {
		return scaleAndFade(1f, 0f);
	}

	private static Animation scaleAndFade(float from, float to) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(ITEM_DURATION);
		set.setFillAfter(true);
		return set;
	}
}
