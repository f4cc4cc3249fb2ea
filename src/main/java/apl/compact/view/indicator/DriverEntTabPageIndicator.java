/*
 * Lays one text tab per ViewPager page in a horizontally scrolling row and keeps the highlighted
 * tab matched to the current page. A tap on a tab only moves the pager; the pager's onPageSelected
 * then calls setCurrentItem, which marks and recolours the tabs, and the event goes on to the
 * outside listener. notifyDataSetChanged rebuilds the row from the adapter and needs a pager
 * already set.
 */
package apl.compact.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 司机所属企业的标签指示器：每页一个标签（页标题），点击标签切换页面，当前页的标签高亮。
 */
public class DriverEntTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * The scroll view's single child; it wraps its width so the row can run past the edge and
     * scroll.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Last selected tab, reapplied after each rebuild.
     */
    private int selectedIndex;

    public DriverEntTabPageIndicator(Context context) {
        this(context, null);
    }

    public DriverEntTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again returns early, so the listener is not added twice and the
        // tabs are not rebuilt.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 16, 30, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab);
        }
        // Clamps the old selection to the new range: with 2 pages and index 4 selected, tab 1 is
        // chosen; with no pages it is 0, which highlights nothing.
        setCurrentItem(Math.min(selectedIndex, Math.max(0, count - 1)));
    }

    @Override
    public void setCurrentItem(int item) {
        selectedIndex = item;
        // Moves the pager only when it shows another page, so a call coming from onPageSelected
        // does not set the page again.
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            // Sets the selected state as well as the colour, so anything on the tab that depends
            // on that state follows too.
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? Color.parseColor("#F8A032") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
