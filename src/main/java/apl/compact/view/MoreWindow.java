/*
 * Shows a full-screen popup menu over an Activity whose items slide up one after another, and
 * slide down in reverse order before the window closes. A show method inflates a layout, registers
 * each child of the given inner RelativeLayout as a touchable item, starts the staggered entrance
 * and places the popup at the bottom. Touching an item fades the background, enlarges it while
 * shrinking the others, then dismisses the popup and reports the item's view id to the listener.
 */
package apl.compact.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import apl.compact.R;

@SuppressWarnings("deprecation")
public class MoreWindow extends PopupWindow {
	Activity mContext;
	private MoreWindowTextButtonListener listener;
	private int mHeight;// 手机屏幕高度
	private int mWidth;// 手机屏幕宽度
	private int statusBarHeight;
	private String TAG = MoreWindow.class.getSimpleName();
	private Bitmap mBitmap = null;
	private Bitmap overlay = null;
	private Handler mHandler = new Handler();
	RotateAnimation showanimation;
	RotateAnimation hideanimation;
	Animation clickAnimation;
	
	/**
	 * Rebuilt by initItems on each show; the touch handler scans it to decide which item grows and
	 * which shrink.
	 */
	private View[] itemViews;

	public MoreWindow(Activity context) {
		mContext = context;
		init();
	}
	
	public void setMoreWindowTextButtonListener(MoreWindowTextButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * Sizes the popup to the full display in pixels and prepares the close button's rotation, -45
	 * to 0 degrees about its centre when shown and back when hiding, 500 ms each.
	 */
	private void init() {
		Rect frame = new Rect();
		mContext.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		// 获取手机屏幕宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		this.setWidth(mWidth);
		this.setHeight(mHeight);
		
		showanimation = new RotateAnimation(-45, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		showanimation.setDuration(500);
		hideanimation = new RotateAnimation(0, -45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		hideanimation.setDuration(500);
		
		clickAnimation = AnimationUtils.loadAnimation(mContext, R.anim.btn_check_big);
		
	}
	
	/**
	 * Returns this popup so the inner touch class can reach the outer window's content view and
	 * dismiss.
	 */
	public PopupWindow getpup(){
		return this;
	}
	
	/**
	 * Every direct child shares one touch handler; items from an earlier show are no longer
	 * compared.
	 */
	private void initItems(RelativeLayout parent){
		int len = parent.getChildCount();
		itemViews = new View[len];
		OnClickImpl listener = new OnClickImpl();
		for(int i=0; i<len; i++){
			itemViews[i] = parent.getChildAt(i);
			itemViews[i].setOnTouchListener(listener);
		}
	}

	/**
	 * Tapping the root layout starts the close sequence, but only while the popup is showing.
	 */
	public void showMoreWindow(View anchor, int resId, int textLayoutId) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(resId, null);
		final RelativeLayout textlayout = (RelativeLayout) layout.findViewById(textLayoutId);
		
		// 设置布局文件
		this.setContentView(layout);
		// 为弹出窗口实现监听类
		initItems(textlayout);
		
		//关闭
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					closeAnimation(textlayout);
				}
			}
		});

		showAnimation(textlayout);
		// 设置弹出窗口外部可触摸
		this.setOutsideTouchable(true);

		this.setFocusable(false);
		// 显示窗口
		this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	
	/**
	 * Adds a close button found by btnClosedId: it rotates in with the items, and tapping it or
	 * the root layout rotates it back and runs the close sequence.
	 */
	public void showMoreWindow(View anchor, int resId, int textLayoutId, int btnClosedId) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(resId, null);
		final RelativeLayout textlayout = (RelativeLayout) layout.findViewById(textLayoutId);
		final ImageView btnClosed = (ImageView) layout.findViewById(btnClosedId);
		btnClosed.setAnimation(showanimation);
		btnClosed.startAnimation(showanimation);
		
		// 设置布局文件
		this.setContentView(layout);
		// 为弹出窗口实现监听类
		initItems(textlayout);
		
		//关闭
		btnClosed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					btnClosed.startAnimation(hideanimation);
					closeAnimation(textlayout);
				}
			}
		});
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					btnClosed.startAnimation(hideanimation);
					closeAnimation(textlayout);
				}
			}
		});
		
		showAnimation(textlayout);
		this.setOutsideTouchable(true);

		this.setFocusable(false);

		// 显示窗口
		this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * Each child is hidden, then at i*50 ms made visible and moved from 600 px below to its place
	 * over 300 ms with KickBackAnimator as evaluator; four children start at 0, 50, 100 and 150
	 * ms.
	 */
	private void showAnimation(final ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			child.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child,
							"translationY", 600, 0);
					fadeAnim.setDuration(300);
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(150);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
				}
			}, i * 50);

		}
	}

	/**
	 * Children move down 600 px in reverse order, the last at 0 ms and the first at (count-1)*30
	 * ms, e.g. 90 ms for four; dismiss is posted at a fixed 200 ms whatever the count.
	 */
	private void closeAnimation(final ViewGroup layout) {

		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child,
							"translationY", 0, 600);
					fadeAnim.setDuration(200);
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(100);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
					fadeAnim.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
				}
			}, (layout.getChildCount() - i - 1) * 30);

		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dismiss();
			}
		}, 200);
	}

	/**
	 * Recycles each bitmap only if set and clears the field, so a repeated call skips it.
	 */
	public void destroy() {
		if (null != overlay) {
			overlay.recycle();
			overlay = null;
			System.gc();
		}
		if (null != mBitmap) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
	}
	
	public interface MoreWindowTextButtonListener {
		public void onClick(int viewid);
	}
	
	/**
	 * Returning true consumes every touch, so the items' own click listeners do not run; selection
	 * is handled here on ACTION_UP.
	 */
	private class OnClickImpl implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.startAnimation(clickAnimation);
				break;
			case MotionEvent.ACTION_MOVE:
				v.clearFocus();
				break;
			case MotionEvent.ACTION_UP:
				final int viewId = v.getId();
				// The background fade lasts 500 ms; dismiss and the callback are posted at 510 ms
				// so the popup closes just after it ends.
				getpup().getContentView().startAnimation(AnimationHelper.createPopupBgFadeOutAnim(500));// 开始背景淡出的动画
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						getpup().dismiss();
						if(listener!=null){
							listener.onClick(viewId);
						}
					}
				}, 510);
				
				// Compares by id, so the touched item and any item sharing its id grow while all
				// others shrink.
				for(View item : itemViews){
					if (item.getId() == v.getId()) {
						item.startAnimation(AnimationHelper.createPopupItemBiggerAnim(mContext));
					} else {
						item.startAnimation(AnimationHelper.createPopupItemSmallerAnim(mContext));
					}
				}
				break;
			}
			return true;
		}
	}
}
