package apl.compact.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a tap flips it and reports the new state; setChecked and toggle change it
 * without reporting (callers use toggle to undo a change the server refused).
 */
public class SwitchButtonView extends View {

	public interface OnChangedListener {
		void OnChanged(SwitchButtonView switchView, boolean checkState);
	}

	private boolean checked;
	private OnChangedListener listener;

	public SwitchButtonView(Context context) {
		this(context, null);
	}

	public SwitchButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean getChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public boolean performClick() {
		toggle();
		if (listener != null) {
			listener.OnChanged(this, checked);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(switchSize(this, 50, widthMeasureSpec), switchSize(this, 30, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawSwitch(canvas, this, checked, Color.parseColor("#4CD964"));
	}

	/** dp unless the layout gives the size (switches are 50 x 30 dp, also SwitchButton). */
	public static int switchSize(View view, int dp, int measureSpec) {
		return resolveSize((int) (dp * view.getResources().getDisplayMetrics().density), measureSpec);
	}

	/** A rounded track, onColor when checked and grey when not, with the white thumb at its end. */
	public static void drawSwitch(Canvas canvas, View view, boolean checked, int onColor) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float h = view.getHeight(), w = view.getWidth(), r = h / 2;
		paint.setColor(checked ? onColor : Color.parseColor("#CCCCCC"));
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
	}
}
