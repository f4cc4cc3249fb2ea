package apl.compact.view;

import android.animation.TypeEvaluator;

/**
 * Moves to the end value and springs around it before settling (elastic ease-out); the duration
 * sets how fast the spring swings.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

	private float duration;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		float change = endValue - startValue;
		if (fraction <= 0) {
			return startValue;
		}
		if (fraction >= 1) {
			return endValue;
		}
		float period = duration * 0.3f;
		float shift = period / 4;
		double swing = Math.pow(2, -10 * fraction) * Math.sin((fraction * duration - shift) * (2 * Math.PI) / period);
		return (float) (change * swing + change + startValue);
	}
}
