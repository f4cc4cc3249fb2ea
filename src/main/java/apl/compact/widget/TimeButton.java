/*
 * The button keeps itself as the platform click listener and holds the caller's listener apart, so
 * the caller runs first and can set the tag to "1" before the count-down check. setButtonInit ends
 * the count-down early; onDestroy only cancels the timer.
 */
package apl.compact.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码按钮：点击后若调用方把tag设为"1"（请求已发出），则倒计时60秒，期间不可再点
 */
public class TimeButton extends Button implements View.OnClickListener {

	private static final long LENGTH = 60 * 1000;

	private OnClickListener clickListener;
	private CharSequence initText;
	private CountDownTimer timer;

	public TimeButton(Context context) {
		this(context, null);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Text captured at construction and restored when the count-down ends.
		initText = getText();
		// super is called because the override below only stores the caller's listener.
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		if ("1".equals(getTag())) {
			startCountDown();
		}
	}

	private void startCountDown() {
		setEnabled(false);
		timer = new CountDownTimer(LENGTH, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText((millisUntilFinished / 1000) + "秒后重发");
			}

			@Override
			public void onFinish() {
				setButtonInit();
			}
		};
		timer.start();
	}

	/** Stops the count-down and makes the button clickable again with its first text. */
	public void setButtonInit() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		setText(initText);
		setEnabled(true);
	}

	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
	}
}
