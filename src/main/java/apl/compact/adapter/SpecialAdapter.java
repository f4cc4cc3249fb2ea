/*
 * Builds list rows through the SimpleAdapter binding and then adjusts each new row before
 * returning it. Each row first goes to an optional scroll listener. When colouring is on,
 * alternating background colours are painted onto the row's text views. The row and its position
 * then go to an optional per-item listener. The colouring walks the row tree recursively,
 * descending through four container kinds and stopping at text views and check boxes. Both
 * listeners run on every getView call, so they see a row each time it is rebuilt.
 */
package apl.compact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import apl.compact.widget.InterceptTouchView;
import com.tormevik.android.bumblebee.app.widget.ListHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialAdapter extends SimpleAdapter {

	private OnGridItemChangedListener mOnGridChangedListener;
	private OnGridItemObjClickListener mOnGridItemObjClickListener;
	/**
	 * When false, getView leaves row colours as the layout defines them.
	 */
	private boolean isSetItemBackGroundColor = true;
	/**
	 * Row colour is picked by position modulo the array length: white for even positions, a light
	 * grey for odd ones.
	 */
	private int[] colors = new int[] { Color.rgb(255, 255, 255),
			Color.rgb(239, 238, 238) };

	/**
	 * 添加背景颜色
	 * 
	 * @param isSetColor
	 */
	public void setItemBackGroundColor(boolean isSetColor) {
		this.isSetItemBackGroundColor = isSetColor;
	}

	public void setOnGridItemChangedListener(OnGridItemChangedListener listener) {
		this.mOnGridChangedListener = listener;
	}

	/**
	 * 在grid中为每一个对象设置回调
	 * 
	 * @param listener
	 */
	public void setOnGridItemObjClickListenerr(
			OnGridItemObjClickListener listener) {
		this.mOnGridItemObjClickListener = listener;
	}

	public interface OnGridItemChangedListener {
		public void onGridItemScroll(View view);
	}

	/**
	 * grid里每一个对象点击事件
	 * 
	 */
	public interface OnGridItemObjClickListener {
		public void onGridItemObjClick(View view, int position);
	}

	public interface OnClickListener {
		public void onClick(View v, int x);
	}

	public SpecialAdapter(Context context,
			ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 不进行复用convertView
		View view = super.getView(position, null, parent);

		// The scroll listener is read and invoked while holding the adapter's monitor.
		synchronized (this) {
			if (mOnGridChangedListener != null)
				mOnGridChangedListener.onGridItemScroll(view);
		}

		if (isSetItemBackGroundColor) {
			// With two colours, position 5 gives 5 % 2 = 1, the grey entry, and position 4 gives
			// 0, white.
			int colorPos = position % colors.length;
			setViewChildBackgroundColor(view, colors[colorPos], false);
		}

		if (mOnGridItemObjClickListener != null)
			mOnGridItemObjClickListener.onGridItemObjClick(view, position);

		return view;
	}

	/**
	 * 设置子组件背景颜色 背景和字体是否加粗
	 * 
	 * @param view
	 * @param color
	 * @param value
	 */
	@SuppressLint("NewApi")
	public void setViewChildBackgroundColor(View view, int color, boolean value) {

		// Each container branch recurses into every child and returns, so the first matching type
		// wins. The caller's bold flag is dropped for children, which are always visited with
		// false. Views of any other type are left unchanged.
		if (view instanceof RelativeLayout) {
			RelativeLayout group = (RelativeLayout) view;
			View child = null;
			int counts = group.getChildCount();

			for (int i = 0; i < counts; i++) {
				child = group.getChildAt(i);
				setViewChildBackgroundColor(child, color, false);
			}
			return;
		}

		if (view instanceof InterceptTouchView) {
			InterceptTouchView group = (InterceptTouchView) view;
			View child = null;
			int counts = group.getChildCount();

			for (int i = 0; i < counts; i++) {
				child = group.getChildAt(i);
				setViewChildBackgroundColor(child, color, false);
			}
			return;
		}

		if (view instanceof ListHorizontalScrollView) {
			ListHorizontalScrollView group = (ListHorizontalScrollView) view;
			View child = null;
			int counts = group.getChildCount();

			for (int i = 0; i < counts; i++) {
				child = group.getChildAt(i);
				setViewChildBackgroundColor(child, color, false);
			}
			return;
		}

		if (view instanceof LinearLayout) {
			LinearLayout group = (LinearLayout) view;
			View child = null;
			int counts = group.getChildCount();

			for (int i = 0; i < counts; i++) {
				child = group.getChildAt(i);
				setViewChildBackgroundColor(child, color, false);
			}

			return;
		}

		if (view instanceof TextView) {
			TextView textview = (TextView) view;
			textview.setBackgroundColor(color);
			// Fake bold is drawn by the paint, so the weight changes without swapping the
			// typeface.
			textview.getPaint().setFakeBoldText(value);
			return;
		}

		if (view instanceof CheckBox) {
			CheckBox checkbox = (CheckBox) view;
			checkbox.setBackgroundColor(color);
			return;
		}

	}

	class ObjectEvent {
		private OnClickListener mOnClickListener;

		private int objID;

		@SuppressWarnings("unused")
		public void setOnClickListener(OnClickListener listener) {
			this.mOnClickListener = listener;
		}
	}
}
