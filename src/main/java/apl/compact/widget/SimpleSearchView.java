/*
 * Single-line text box with a round search mark drawn as its right compound drawable. A finger
 * lifted over the strip the mark takes at the right edge goes to the search listener and is
 * consumed; any other touch edits text as usual. The cursor follows the focus through the focus
 * listener the view sets on itself.
 */
package apl.compact.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Search box: an EditText whose search mark at the right end reports a tap to its listener.
 */
public class SimpleSearchView extends EditText implements View.OnFocusChangeListener {

	public interface OnSearchClickListener {
		void onSearchClick(View view);
	}

	private OnSearchClickListener searchClickListener;

	public SimpleSearchView(Context context) {
		super(context);
		init();
	}

	public SimpleSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Mark size is 22 dp, 44 px at density 2; setBounds is needed because setCompoundDrawables
		// uses the bounds as given.
		int size = (int) (22 * getResources().getDisplayMetrics().density);
		GradientDrawable mark = new GradientDrawable();
		mark.setShape(GradientDrawable.OVAL);
		mark.setColor(Color.parseColor("#3F8FE8"));
		mark.setSize(size, size);
		mark.setBounds(0, 0, size, size);
		setCompoundDrawables(null, null, mark, null);
		setSingleLine(true);
		setOnFocusChangeListener(this);
	}

	public void setOnSearchClickListener(OnSearchClickListener listener) {
		searchClickListener = listener;
	}

	/** The cursor shows only while the box has the focus. */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setCursorVisible(hasFocus);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable mark = getCompoundDrawables()[2];
		if (event.getAction() == MotionEvent.ACTION_UP && mark != null && searchClickListener != null
				&& event.getX() >= getWidth() - getPaddingRight() - mark.getBounds().width()) {
			searchClickListener.onSearchClick(this);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
