/*
 * Shows the listed pictures in a ViewPager with an "n/total" indicator kept in step with the
 * selected page. Each page is a plain ImageView created on demand and loaded by the shared
 * ImageLoader. destroyItem removes pages that are no longer needed.
 */
package apl.compact.ui.imageview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.util.ImageOptions;

import java.util.ArrayList;

/**
 * Full-screen pictures to swipe through: extras image_urls (URLs or local paths) and
 * image_index (the one shown first). A tap closes it.
 */
public class ImagePagerActivity extends Activity {

	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private ArrayList<String> urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		// A missing extra gives an empty pager and a blank indicator instead of a crash.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		indicator = (TextView) findViewById(R.id.tvImageIndicator);
		ViewPager pager = (ViewPager) findViewById(R.id.imagePager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its own ImageView, as returned by instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				String url = urls.get(position);
				ImageLoader.getInstance().displayImage(url.startsWith("/") ? "file://" + url : url, image,
						ImageOptions.getDefault());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// Index 0 is already the current page, and an out-of-range index is ignored, so the first
		// page stays.
		if (index > 0 && index < urls.size()) {
			pager.setCurrentItem(index);
		}
		// Sets the first indicator directly, because no page-change event is guaranteed when the
		// pager starts on page 0.
		showIndicator(pager.getCurrentItem());
	}

	private void showIndicator(int position) {
		indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}
}
