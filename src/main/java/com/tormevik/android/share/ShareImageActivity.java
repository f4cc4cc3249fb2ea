/*
 * Shows the same share grid as the text share sheet, but shares a remote image given by URL,
 * together with a thumbnail URL, both taken from the launching intent. The grid always uses the
 * fixed IMAGE media set, and every tapped target, including SMS, is sent to
 * ShareTools.ShareSingleAction with both images. Closing follows the same rules as the text sheet:
 * cancel, back, the dismiss handler, the ShareTools result callback, or an immediate close after
 * SMS or WeChat. Each close runs the overridden finish with the push-up animation.
 */
package com.tormevik.android.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.tormevik.android.share.adapter.ShareMediaAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.R;
import com.umeng.soexample.ShareMedia;
import com.umeng.soexample.ShareTools;

public class ShareImageActivity extends Activity {
    private GridView gridView;
	private Button cancelButton;
	private ShareMediaAdapter adapter;

	private UMImage shareImage;
	private UMImage thumbImage;
	private String imageUrl;
	private String thumbUrl;
	private ShareTools.ShareResultListener resultListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		gridView = (GridView) findViewById(R.id.gridView);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		initData();
		setupListeners();
	}

	private void initData() {
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("imageUrl");
		thumbUrl = intent.getStringExtra("thumbUrl");
		// Both UMImage objects are built from URL strings; the thumbnail is passed alongside the
		// full image on every share.
		shareImage = new UMImage(this, imageUrl);
		thumbImage = new UMImage(this, thumbUrl);
		// Always the IMAGE media set with the custom flag off, regardless of intent extras.
		adapter = new ShareMediaAdapter(this, ShareMedia.IMAGE.getMedias(), false);
		gridView.setAdapter(adapter);
	}

	private void setupListeners() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// There is no clipboard or direct SMS branch here; whatever the adapter returns
				// for the tapped cell is handed straight to ShareSingleAction.
				SHARE_MEDIA media = adapter.getMedia(position);
				ShareTools.ShareSingleAction(ShareImageActivity.this,
						media, shareImage, thumbImage);
				// The grid is hidden so the sheet shows nothing selectable while the share is in
				// progress.
				gridView.setVisibility(View.GONE);
				// SMS and both WeChat targets close right away without waiting for the result
				// callback.
				if(media == SHARE_MEDIA.SMS || media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE){
					finish();
				}
			}
		});

		// Closes the sheet when ShareTools reports a share result.
		resultListener = new ShareTools.ShareResultListener() {
			@Override
			public void resultCallback() {
				finish();
			}
		};
		ShareTools.setResultListener(resultListener);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results of screens launched by the share SDK so it can finish the share.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Public with a View parameter so the layout can bind it as a click handler.
	 */
	public void DISMISS_ONCLICK(View view) {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so the exit uses the push-up animations.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.resultListener = null;
	}

}
