/*
 * Shows one evenly weighted text tab per ViewPager page, titled from the adapter, and keeps the
 * highlighted tab in step with the pager both ways: a tap selects the page, and a page change
 * recolours the tabs. setViewPager must come before the other calls, since setCurrentItem and
 * notifyDataSetChanged read the pager. Page events are passed on to the listener given to
 * setOnPageChangeListener.
 */
package apl.compact.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 司机详情页的企业标签条：每页一个标签（标题取自 PagerAdapter.getPageTitle），点击切换，当前页高亮。
 */
public class DriverDetailTabPageIndicator extends LinearLayout implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Last selected index; notifyDataSetChanged restores it, clamped to the new page count.
	 */
	private int mSelected;

	public DriverDetailTabPageIndicator(Context context) {
		this(context, null);
	}

	public DriverDetailTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Detaches from the previous pager so its page changes no longer move these tabs.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mSelected = item;
		mViewPager.setCurrentItem(item);
		// Only the tab at item gets the highlight colour; an item outside the tab range leaves
		// every tab plain.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == item ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(16, 16, 16, 16);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		if (count > 0) {
			// Keeps the earlier selection when the pages shrink: with tab 4 selected, reloading
			// with 3 pages selects tab 2.
			setCurrentItem(Math.min(mSelected, count - 1));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) mListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) mListener.onPageScrollStateChanged(state);
	}
}
