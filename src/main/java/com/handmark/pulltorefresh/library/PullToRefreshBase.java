/*
 * A vertical LinearLayout of header, refreshable view and footer. The header and footer start at
 * height 0 and grow as the user drags past the top or bottom of the content. onInterceptTouchEvent
 * takes the gesture from the child once a drag beyond the touch slop starts at a ready edge.
 * onTouchEvent then sizes that edge and picks its text, and a release far enough along starts a
 * refresh and calls the listener. While refreshing, touches are ignored until onRefreshComplete
 * collapses both edges.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view (T) under a header pulled down to refresh and over a footer pulled up to load more.
 * Children declared inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is halved into edge height, so a 240 px drag shows a 120 px edge.
     */
    private static final float PULL_RATIO = 2f;

    protected T mRefreshableView;
    private TextView headerView;
    private TextView footerView;
    private String refreshTime;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    /**
     * False while the constructor adds the header, content and footer, so those go to this layout
     * itself. It is set true afterward so that later children, such as those inflated from a
     * layout, go inside the refreshable view.
     */
    private boolean builtIn;
    private float downY;
    /** 1 pulling down, -1 pulling up, 0 not pulling */
    private int pullDirection;
    private final int touchSlop;
    private final int triggerHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Release threshold of 60 dp in pixels. At density 2 that is 120 px, which takes a 240 px
        // drag because of PULL_RATIO.
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = newEdgeView(context);
        footerView = newEdgeView(context);
        // Created before the first addView so the content exists when addView checks it. The
        // subclass method runs before the subclass's own field initializers have run.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 lets the content fill whatever space the two edges leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        builtIn = true;
    }

    private static TextView newEdgeView(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** the refreshable view shows its first row / top */
    protected abstract boolean isReadyForPullStart();

    /** the refreshable view shows its last row / bottom */
    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView overloads through this one, so this check covers both
        // the constructor's calls and layout inflation.
        if (builtIn && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Setting one kind of listener clears the other, so at most one is active.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Pulling up loads more only with an OnRefreshListener2 and while this is on. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Callers must call this when a refresh finishes. Until then, refreshing stays true and every
     * touch is passed over.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        setEdgeHeight(headerView, 0);
        setEdgeHeight(footerView, 0);
    }

    private void setEdgeHeight(TextView edge, int height) {
        LayoutParams lp = (LayoutParams) edge.getLayoutParams();
        // Clamps negative heights to 0, for example when the finger moves back past its starting
        // point.
        lp.height = Math.max(0, height);
        edge.setLayoutParams(lp);
    }

    private void showPull(TextView edge, float distance, String pullText, String releaseText) {
        int height = (int) (distance / PULL_RATIO);
        setEdgeHeight(edge, height);
        // The text switches to the release prompt at the same height that the release test in
        // onTouchEvent compares against.
        String text = height >= triggerHeight ? releaseText : pullText;
        edge.setText(refreshTime == null ? text : text + "\n最后更新：" + refreshTime);
    }

    /**
     * Because this needs an OnRefreshListener2, a plain OnRefreshListener never receives a
     * pull-up.
     */
    private boolean canPullUp() {
        return pullLoadEnable && onRefreshListener2 != null && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, the child keeps all touches.
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reset on each new touch so the previous gesture's direction does not carry over.
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The slop keeps taps and small jitters from starting a pull. If the edge is not
                // ready, the child is left to scroll.
                if (dy > touchSlop && isReadyForPullStart()) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && canPullUp()) {
                    pullDirection = -1;
                }
                break;
            default:
                break;
        }
        // Once a direction is set, returning true sends the rest of the gesture to onTouchEvent.
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // dy is measured from downY, which is set either in onInterceptTouchEvent or in the
        // ACTION_DOWN case below.
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    // Picks a direction when the intercept did not, for example when no child took
                    // the touch. Here the sign of dy alone decides, without the slop.
                    pullDirection = dy > 0 && isReadyForPullStart() ? 1 : dy < 0 && canPullUp() ? -1 : 0;
                }
                if (pullDirection == 1) {
                    showPull(headerView, dy, "下拉刷新", "松开刷新");
                } else if (pullDirection == -1) {
                    showPull(footerView, -dy, "上拉加载更多", "松开加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                pullDirection = 0;
                // dy times direction is positive for a pull in its own direction. Pulling up 250
                // px gives -250 × -1 / 2 = 125, which starts a load when triggerHeight is 120.
                if (ev.getAction() == MotionEvent.ACTION_UP && dy * direction / PULL_RATIO >= triggerHeight && direction != 0) {
                    startRefresh(direction);
                } else {
                    // A cancel or a pull that is too short collapses both edges.
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private void startRefresh(int direction) {
        refreshing = true;
        TextView edge = direction == 1 ? headerView : footerView;
        // The edge stays open at exactly the trigger height while the listener works.
        setEdgeHeight(edge, triggerHeight);
        edge.setText(direction == 1 ? "正在刷新..." : "正在加载...");
        // OnRefreshListener only serves pull-down; pull-up goes only to OnRefreshListener2.
        if (direction == 1 && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (direction == 1 && onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (direction == -1 && onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
