/*
 * Splits the view's height into equal cells, one for each index letter. The cells place each drawn
 * letter and also map a touch's y position to a letter. While the finger is down, that letter goes
 * to the listener and to the optional hint view. The hint view is hidden again on lift or cancel.
 */
package apl.compact.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录侧边字母索引：触摸到的字母交给监听器，并在提示框中显示
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/** The letters shown, shared by every side bar. */
	private static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public static void setLetters(String[] letters) {
		SideBar.letters = letters;
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		// With a 540-pixel height and 27 letters, each cell is 20 pixels: the text is at most 16
		// pixels, and letter i sits on a baseline at 20·(i+1) − 4.
		float cell = (float) getHeight() / letters.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a 540-pixel bar with 27 letters, y = 300 gives 300/540·27 = 15, which is "P". A y
		// past the bottom gives an index of 27 or more, which the range check below ignores.
		int index = letters.length == 0 || getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textDialog != null) {
				textDialog.setVisibility(View.GONE);
			}
		} else if (index >= 0 && index < letters.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[index]);
			}
			if (textDialog != null) {
				textDialog.setText(letters[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
		}
		// Returning true keeps the move and up events of this gesture coming to this view.
		return true;
	}
}
