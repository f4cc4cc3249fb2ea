/*
 * Builds a list row by inflating the griditemview layout into this InterceptTouchView subclass,
 * sized to the parent's full width and its own content height, and not focusable; both
 * constructors do the same setup.
 */
package apl.compact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import apl.compact.R;

public class ListItemView extends InterceptTouchView {


    public ListItemView(Context context) {
        super(context,null);
        // LinearLayout params fit a LinearLayout parent, and the inflate call adds the layout's
        // views as children of this view.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setFocusable(false);
        LayoutInflater.from(context).inflate(R.layout.griditemview, this);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setFocusable(false);
        LayoutInflater.from(context).inflate(R.layout.griditemview, this);
    }

}
