/*
 * A LinearLayout that intercepts every touch event, so its children never receive touches and all
 * events go to its own onTouchEvent.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchView extends LinearLayout{

	
	public InterceptTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InterceptTouchView(Context context) {
		super(context);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	

}
