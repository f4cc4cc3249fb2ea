/*
 * Popup that inflates a layout, measures it without constraints, and sizes itself to four fifths
 * of the screen width and the content's natural height. It closes on outside touches and the back
 * key, and exposes the inflated view so callers can fill it.
 */
package apl.compact.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
	private View mView;

	public CustomPopupWindow(Context context, int resId) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		mView = inflater.inflate(resId, null);
		// 计算宽高
		caculateView(mView);
		// 设置视图
		this.setContentView(mView);
		// 获取屏幕宽度
		float scrrenWidth = context.getResources().getDisplayMetrics().widthPixels;
		
		int height = mView.getMeasuredHeight();
		// 设置弹出窗体的宽
		this.setWidth((int) (scrrenWidth * 4 / 5));
		// 设置弹出窗体的高
		this.setHeight(height);
		// 设置弹出窗体可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable mDrawable = new ColorDrawable(0);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
		this.setBackgroundDrawable(mDrawable);
	}

	public View getView() {
		return mView;
	}

	private void caculateView(View view) {
		// UNSPECIFIED specs let the content report its full desired size, which the constructor
		// then reads as the popup height.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
	}
}
