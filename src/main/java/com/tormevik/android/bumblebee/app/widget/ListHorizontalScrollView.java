package com.tormevik.android.bumblebee.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ListHorizontalScrollView extends HorizontalScrollView
{

	ScrollViewObserver mScrollViewObserver = new ScrollViewObserver();

	@SuppressLint("NewApi")
	public ListHorizontalScrollView(Context context)
	{
		super(context);
	}

	@SuppressLint("NewApi")
	public ListHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public ListHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		
		// Listeners hear the new and old offsets before the superclass handles the change.
		if (mScrollViewObserver != null)
			mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);

		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 滑动监听器
	 */
	public static interface OnScrollChangedListener
	{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	/**
	 * 滑动监听器的集合类
	 */
	public static class ScrollViewObserver
	{
		/**
		 * Duplicates are allowed. A listener added twice is called twice, and one remove drops
		 * only one occurrence.
		 */
		List<OnScrollChangedListener> mList = new ArrayList<OnScrollChangedListener>();

		/**
		 * 加入一个滑动监听器
		 * 
		 * @param l
		 */
		public void AddOnScrollChangedListener(OnScrollChangedListener l)
		{
			mList.add(l);
		}

		/**
		 * 移除一个滑动监听器
		 * 
		 * @param l
		 */
		public void RemoveOnScrollChangedListener(OnScrollChangedListener l)
		{
			mList.remove(l);
		}

		/**
		 * 通知所有滑动监听器滑动了
		 * 
		 * @param l
		 * @param t
		 * @param oldl
		 * @param oldt
		 */
		public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt)
		{
			if (mList == null || mList.size() == 0)
				return;
			// Listeners are called from a copy of the list, so one that removes itself during
			// the callback does not shift the entries still to be notified for that scroll.
			List<OnScrollChangedListener> snapshot = new ArrayList<OnScrollChangedListener>(mList);
			for (int i = 0; i < snapshot.size(); i++)
			{
				// Null entries are skipped rather than failing.
				if (snapshot.get(i) != null)
					snapshot.get(i).onScrollChanged(l, t, oldl, oldt);
			}
		}
	}

	/**
	 * 向ScrollViewObserver中添加一个OnScrollChangedListener，以监听滑动事件
	 * 
	 * @param l
	 */
	public void AddOnScrollChangedListener(OnScrollChangedListener l)
	{
		mScrollViewObserver.AddOnScrollChangedListener(l);
	}

	/**
	 * 从ScrollViewObserver中移除一个OnScrollChangedListener，以移除监听滑动事件
	 * 
	 * @param l
	 */
	public void RemoveOnScrollChangedListener(OnScrollChangedListener l)
	{
		mScrollViewObserver.RemoveOnScrollChangedListener(l);
	}

}
