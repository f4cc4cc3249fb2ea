package apl.compact.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
* @ClassName: UCSwipeRefreshLayout 
* @Description: 自定义下拉刷新控件 
* 
 */
public class UCSwipeRefreshLayout  extends SwipeRefreshLayout{

	public UCSwipeRefreshLayout(Context context) {
		super(context);
	}

	public UCSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Intercepts touch events only while the layout is enabled.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, returning false lets child views receive the gesture without a refresh
		// starting.
		if (!isEnabled())
			return false;
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Handle the swipe event here and launch swipe refresh.
	 * 
	 * @param event
	 *            the MotionEvent
	 * @return the event of swipe or not
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, the event is left unconsumed so ancestors can handle it.
		if (!isEnabled())
			return false;
		return super.onTouchEvent(event);
	}
}
