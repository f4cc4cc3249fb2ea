/*
 * Draws a CompoundButton as a switch: SwitchButtonView sizes it from the parent's measure specs
 * (50 for width, 30 for height) and paints the track and knob from the checked state in a colour
 * picked by enabled state.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import apl.compact.widget.SwitchButtonView;

/**
 * Switch-styled CompoundButton: a tap toggles it and calls its OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no button drawable or background, only what onDraw paints shows.
        setButtonDrawable(null);
        setBackground(null);
        // Clickable, so a tap reaches CompoundButton's click handling, which flips the checked
        // state.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(SwitchButtonView.switchSize(this, 50, widthMeasureSpec),
                SwitchButtonView.switchSize(this, 30, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // a disabled switch shows a paler green
        SwitchButtonView.drawSwitch(canvas, this, isChecked(),
                Color.parseColor(isEnabled() ? "#4CD964" : "#A8DDB4"));
    }
}
