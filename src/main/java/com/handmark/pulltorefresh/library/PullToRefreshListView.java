/*
 * Supplies a ListView as the refreshable content and tells the base when it can be pulled. The top
 * counts as reached when the first item is fully in view. The bottom counts as reached when the
 * last item is visible and ends inside the list.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        View first = mRefreshableView.getChildAt(0);
        // No laid-out child, as with an empty or not yet measured list, counts as being at the
        // top.
        return first == null || (mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // An empty adapter counts as being at the bottom. Otherwise the last child view must end
        // within the list's height.
        return count == 0 || (mRefreshableView.getLastVisiblePosition() == count - 1
                && last != null && last.getBottom() <= mRefreshableView.getHeight());
    }
}
