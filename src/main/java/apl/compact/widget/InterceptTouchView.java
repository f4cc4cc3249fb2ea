/*
 * LinearLayout that claims every touch gesture for itself, so its children never receive touch
 * events.
 */
package apl.compact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchView extends LinearLayout  {

  public InterceptTouchView(Context context, AttributeSet attrs) {
    super(context,attrs);
  }

  public InterceptTouchView(Context context){
    super(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true routes all events to this view's own onTouchEvent.
    return true;
  }

}
