/*
 * Runs an auto-advancing image carousel on the hosting activity's layout, using a PagedView fed by
 * an ImageWipeAdapter and a row of dot indicators. A daemon Timer fires after 3 seconds and then
 * every 5 seconds, posting message 1 to a main-thread Handler that scrolls to the next page. The
 * page-change listener then moves the white dot, so currentIndex changes only through
 * setActivePage. The constructor needs the activity's layout inflated first.
 */
package apl.compact.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apl.compact.R;
import apl.compact.adapter.ImageWipeAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class PagedViewGroup {

	private Activity activity;
	private PagedView pagedView;
	private RelativeLayout linPageGroupTitle;

	private int[] resources;
	private LinearLayout lintitlebutton;// 底部图片标题集合

	private ImageView[] dots;
	private int currentIndex;

	private PagedView.OnPagedViewChangeListener mOnPagedViewChangedListener = new PagedView.OnPagedViewChangeListener() {
		@Override
		public void onStartTracking(PagedView view) {
		}

		@Override
		public void onStopTracking(PagedView view) {
		}

		@Override
		public void onPageChanged(PagedView view, int previousPage,
				int newPage) {
			setActivePage(newPage);
		}
	};

	public View findViewById(int id) {
		View view = null;
		if (pagedView != null) {
			int count = pagedView.getChildCount();
			System.out.println(">>>>52>>>pagedView.getChildCount()=" + count);
			System.out.println(">>>>52>>>pagedView=" + pagedView);
			view = pagedView.findViewById(id);
		}
		return view;
	}

	private int timePage = -1;

	private Timer timer;

	/**
	 * Runs on the timer thread, so it only posts a message and leaves view work to the handler.
	 * Once the activity is finishing or changing configuration, it cancels the timer and drops
	 * pending messages.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			if (activity.isFinishing() || activity.isChangingConfigurations()) {
				timer.cancel();
				handler.removeMessages(1);
				return;
			}
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// With four dots and currentIndex 3, timePage becomes 4, which is past the last
				// index 3, so it wraps to 0.
				timePage = currentIndex + 1;

				if (timePage > lintitlebutton.getChildCount() - 1)
					timePage = 0;
				pagedView.smoothScrollToPage(timePage);
				break;

			}
			super.handleMessage(msg);
		}
	};

	public PagedViewGroup(Context context, int[] resources) {
		activity = (Activity) context;
		this.resources = resources;
		// Must run before initDots, which sizes the dots array from lintitlebutton's children.
		findViews();
		pagedView = (PagedView) activity.findViewById(R.id.paged_view);
		pagedView.setOnPageChangeListener(mOnPagedViewChangedListener);
		// Assign the adapter
		pagedView.setAdapter(new ImageWipeAdapter(this.resources, activity));
		initDots();
		linPageGroupTitle = (RelativeLayout) activity
				.findViewById(R.id.linPageGroupTitle);
		// Alpha ranges from 0 to 255, so 100 leaves the title bar background partly transparent.
		linPageGroupTitle.getBackground().setAlpha(100);// 设置背景透明度

		timer = new Timer(true);
		timer.schedule(task, 3000, 5000);
	}

	public void findViews() {
		lintitlebutton = (LinearLayout) activity
				.findViewById(R.id.lintitlebutton);
	}

	private void initDots() {

		// Requires at least one child, since index 0 is marked active below.
		dots = new ImageView[lintitlebutton.getChildCount()];

		for (int i = 0; i < lintitlebutton.getChildCount(); i++) {
			dots[i] = (ImageView) lintitlebutton.getChildAt(i);
			dots[i].setBackgroundResource(R.drawable.dot_blue);
		}

		currentIndex = 0;
		dots[currentIndex].setBackgroundResource(R.drawable.dot_white);
	}

	private void setActivePage(int position) {
		// Skips out-of-range and unchanged positions, so exactly one dot stays white.
		if (position < 0 || position > lintitlebutton.getChildCount() - 1
				|| currentIndex == position) {
			return;
		}

		dots[position].setBackgroundResource(R.drawable.dot_white);
		dots[currentIndex].setBackgroundResource(R.drawable.dot_blue);

		currentIndex = position;
	}

}
