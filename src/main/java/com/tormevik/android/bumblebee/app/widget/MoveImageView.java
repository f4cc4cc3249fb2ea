/*
 * An ImageView that the user can drag around the screen. Each move event shifts the view by the
 * change in raw touch coordinates since the last event. The new bounds are clamped to the screen's
 * left and right edges and to top and bottom margins given in dp by XML attributes. The bounds are
 * stored so that onLayout puts them back after a parent layout pass. onTouch returns true only
 * once movement has happened.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tormevik.android.bumblebee.app.resources.R;

/**
 * 可以通过移动的image
 */
@SuppressLint({ "Recycle", "NewApi" })
public class MoveImageView extends ImageView implements View.OnTouchListener {

	// 拖动后的视图位置
	Integer left;
	// Null until the first drag; onLayout restores them only once all four are set.
	Integer topPos;
	Integer right;
	Integer bottomPos;
	Integer dx;
	Integer dy;

	int lastX;
	int lastY;

	// Raw touch position at ACTION_DOWN, compared at ACTION_UP to tell a drag from a tap.
	int lastXStart;
	int lastYStart;

	int screenWidth;
	int screenHeight;
	
	boolean isMove;
	
	// Top and bottom margins in dp from the top and buttom attributes, 0 when absent.
	private Integer		top;
	private Integer		buttom;

	public MoveImageView(Context context) {
		this(context, null);
	}
	
	public MoveImageView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public MoveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveImageView);
		top = typedArray.getInt(R.styleable.MoveImageView_top, 0);
		buttom = typedArray.getInt(R.styleable.MoveImageView_buttom, 0);
		typedArray.recycle();
	}

	private void init(Context context) {
		this.setOnTouchListener(this);
		DisplayMetrics metric = this.getResources().getDisplayMetrics();
		screenWidth = metric.widthPixels;     // 屏幕宽度（像素）  
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        
        
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {

		// The stored drag position takes the place of the parent's layout, so the view stays where
		// it was dropped.
		if (left != null && topPos != null && right != null && bottomPos != null) {
			setLeft(left);
			setRight(right);
			setTop(topPos);
			setBottom(bottomPos);
		}

	}

	public int pixelsFromDP(int value) {
		float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
		return (int) ((float) value * scale + 0.5f);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastXStart = (int) event.getRawX(); 
			lastYStart = (int) event.getRawY();
			
			lastX = (int) event.getRawX(); 
			lastY = (int) event.getRawY();
			// Returning false here lets the down event go on to the view's own onTouchEvent.
			isMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			isMove = true;
	
			// The int overload takes 0–255, so 100 makes the view partly transparent while it is
			// dragged; ACTION_UP restores 255.
			setAlpha(100);
			dx = (int) event.getRawX() - lastX;
			dy = (int) event.getRawY() - lastY;

			left = v.getLeft() + dx;
			bottomPos = v.getBottom() + dy;
			right = v.getRight() + dx;
			topPos = v.getTop() + dy;

			// The clamps run left, top, right, bottom, and each keeps the width or height. With a
			// screen 1080 px wide and a view 200 px wide, a left of -30 becomes 0 with right 200.
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			
			if (topPos < pixelsFromDP(top)) {
				topPos = pixelsFromDP(top);
				bottomPos = topPos + v.getHeight();
			}
			
			if (right > screenWidth) {
				right = screenWidth;
				left = right - v.getWidth();
			}

			// The bottom limit is the screen height minus the buttom margin converted to pixels.
			if (bottomPos > screenHeight-pixelsFromDP(buttom)) {
				bottomPos = screenHeight-pixelsFromDP(buttom);
				topPos = bottomPos - v.getHeight();
			}

			v.layout(left, topPos, right, bottomPos);
			// Moving the reference point makes the next delta relative to this event, not to the
			// touch-down point.
			lastX = (int) event.getRawX(); 
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			//恢复透明度
			setAlpha(255);
			
			// Uses the net travel, so a drag that ends exactly where it started counts as no move.
			int distanceX = lastX - lastXStart;
			int distanceY = lastY - lastYStart;
			if(distanceX ==0&&distanceY==0){
				isMove = false;
			}else{
				isMove = true;
			}
			
			break;
		}
		
		return isMove;
	}
	
	// Adds bright to the red, green and blue values of each pixel while leaving alpha as it is.
	private void changeLight(int bright) {
		ColorMatrix rgb = new ColorMatrix();
		//bright 亮度 :-255到+255变化
		rgb.set(new float[] {1, 0, 0, 0, bright, 0, 1, 0, 0, bright, 0, 0, 1, 0, bright, 0, 0, 0, 1, 0 });   
		this.setColorFilter(new ColorMatrixColorFilter(rgb));
	}
	
}
