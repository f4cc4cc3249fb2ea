/*
 * Adds a pull-down header and a tap-to-load footer to a ListView, both driven from onTouchEvent.
 * Dragging down at the top grows the header by the finger distance over PULL_RATIO; lifting at 60
 * dp or more starts a refresh, otherwise the header collapses. Dragging up far enough at the last
 * row, or tapping the footer, starts a load. refreshing and loadingMore block repeat starts until
 * stopRefresh or stopLoadMore.
 */
package apl.compact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header that refreshes and a footer that loads more rows.
 * The listener's onRefresh / onLoadMore run once per gesture; stopRefresh / stopLoadMore end them.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** finger distance over header height */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	private LinearLayout headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private TextView footerView;
	/**
	 * Header height at which lifting refreshes, 60 dp or 120 px at density 2; the pull-up load
	 * uses the same threshold.
	 */
	private int triggerHeight;
	private int headerHeight;
	/**
	 * -1 means no drag is in progress; the first move after it measures from itself, so it adds no
	 * distance.
	 */
	private float lastY = -1;
	/**
	 * Upward finger travel summed while the last row shows, reset on each down and lift.
	 */
	private float pullUpDistance;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing;
	private boolean loadingMore;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		triggerHeight = (int) (60 * density);

		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerTime.setVisibility(View.GONE);
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		// Header content starts at height 0; setHeaderHeight changes only this height, which is
		// how the header opens and closes.
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		footerView.setPadding(pad, pad, pad, pad);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.setVisibility(View.GONE);
		footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/** Shows the "more" footer; a false hides it. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Clearing loadingMore here also ends a load in progress, as stopLoadMore would.
		loadingMore = false;
		footerView.setText("查看更多");
		footerView.setEnabled(enable);
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Marks the last page: the footer says there is no more and loads nothing. */
	public void setFooterHintEnable(boolean enable) {
		if (enable) {
			loadingMore = false;
			footerView.setText("没有更多了");
			footerView.setEnabled(false);
			footerView.setVisibility(View.VISIBLE);
		} else {
			// Restores the footer to the state last given to setPullLoadEnable.
			setPullLoadEnable(pullLoadEnable);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
		headerTime.setVisibility(View.VISIBLE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setText("查看更多");
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(triggerHeight);
		headerHint.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// A disabled footer means loading is off or the last page is shown; a load also waits
		// while a refresh runs.
		if (!pullLoadEnable || !footerView.isEnabled() || loadingMore || refreshing) {
			return;
		}
		loadingMore = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Heights below zero clamp to 0, so dragging back past the top closes the header.
		headerHeight = Math.max(0, height);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = headerHeight;
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the drag only at the top of the list, while it is opening or
			// already open; otherwise the list scrolls.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || dy > 0)) {
				// A 90 px downward move adds 50 px to the header.
				setHeaderHeight(headerHeight + (int) (dy / PULL_RATIO));
				headerHint.setText(headerHeight >= triggerHeight ? "松开刷新" : "下拉刷新");
				// Keeps the first row in view while the header grows.
				setSelection(0);
				return true;
			}
			if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pullUpDistance -= dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pullRefreshEnable && !refreshing && headerHeight > 0) {
				if (headerHeight >= triggerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (pullUpDistance / PULL_RATIO >= triggerHeight) {
				startLoadMore();
			}
			pullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
