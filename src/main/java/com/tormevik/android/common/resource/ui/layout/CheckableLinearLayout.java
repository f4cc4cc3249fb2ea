/*
 * LinearLayout carrying a checked flag that it exposes as the android state_checked drawable
 * state, so state-list backgrounds follow it. Lists in choice mode can drive it through Checkable.
 */
package com.tormevik.android.common.resource.ui.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mChecked;

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        // This re-runs onCreateDrawableState so drawables see the new flag.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged below; without it
        // mergeDrawableStates would have no room.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return this.mChecked;
    }

    @Override
    public void toggle() {
        this.mChecked = !this.mChecked;
        refreshDrawableState();
    }
}
