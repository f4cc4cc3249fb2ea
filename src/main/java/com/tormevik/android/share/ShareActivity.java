/*
 * Shows a grid of share targets for text, a link and an optional image read from the launching
 * intent, then dispatches the chosen target. A grid entry with no SHARE_MEDIA copies the link to
 * the clipboard, SMS opens the messaging app, and any other target goes through
 * ShareTools.ShareSingleAction while the grid is hidden. The activity closes on cancel, back, the
 * layout's dismiss handler, the ShareTools result callback, or right after an SMS or WeChat
 * choice. Every close goes through the overridden finish, so it plays the push-up animation.
 * Activity results are forwarded to UMShareAPI.
 */
package com.tormevik.android.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.tormevik.android.share.adapter.ShareMediaAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.R;
import com.umeng.soexample.ShareMedia;
import com.umeng.soexample.ShareTools;

public class ShareActivity extends Activity {
	private GridView gridView;
	private Button cancelButton;
	private ShareMediaAdapter adapter;

	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private int mediaType;
	private UMImage shareImage;
	private boolean isCustom;
	private ShareTools.ShareResultListener resultListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		gridView = (GridView) findViewById(R.id.gridView);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		// initData must run after the view lookups above, because it attaches the adapter to
		// gridView.
		initData();
		setupListeners();
	}

	private void initData() {
		Intent intent = getIntent();
		shareTitle = intent.getStringExtra("title");
		shareContent = intent.getStringExtra("content");
		shareUrl = intent.getStringExtra("url");
		// The extra key must match the sender's spelling exactly; when it is absent, DEFAULT's
		// value is used and getEnumForId picks the media set from it.
		mediaType = intent.getIntExtra("medilsType", ShareMedia.DEFAULT.getValue());
		// 0 means no image was sent, so shareImage stays null and is passed on as null.
		int imageRId = getIntent().getIntExtra("imageRId", 0);
		if (imageRId != 0) {
			shareImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), imageRId));
		}
		isCustom = intent.getBooleanExtra("isCustom", false);
		// The adapter's list decides what appears in the grid, and later getMedia(position) maps a
		// tapped cell back to a target.
		adapter = new ShareMediaAdapter(this, ShareMedia.getEnumForId(mediaType).getMedias(), isCustom);
		gridView.setAdapter(adapter);
	}

	private void setupListeners() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SHARE_MEDIA media = adapter.getMedia(position);
				// A position for which the adapter returns no SHARE_MEDIA is handled as the
				// copy-link entry: it shows a toast, puts shareUrl on the clipboard and closes.
				if(media == null){
					Toast.makeText(ShareActivity.this, "复制链接", Toast.LENGTH_LONG).show();
					ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(shareUrl);
					finish();
				}else {
					if(media == SHARE_MEDIA.SMS){
						// 直接调用短信接口发短信
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
						smsIntent.putExtra("sms_body", shareContent + "\n" + shareUrl);
						startActivity(smsIntent);
					}else{
						ShareTools.ShareSingleAction(ShareActivity.this, media, shareImage, shareTitle,
								shareContent, shareUrl);
						// The grid is hidden while the share runs; the activity stays open until
						// the result callback, cancel or back closes it.
						gridView.setVisibility(View.GONE);
					}
					// These three targets close the sheet immediately instead of waiting for the
					// ShareTools callback.
					if(media == SHARE_MEDIA.SMS || media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE){
						finish();
					}
				}
			}
		});

		// When ShareTools reports a share result, the sheet closes.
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
		// Passes results of screens launched by the share SDK back to it so it can complete the
		// share flow.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Public with a single View parameter, so a layout onClick attribute can call it.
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
		// Must follow super.finish() so the closing transition uses the push-up animations rather
		// than the default.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.resultListener = null;
	}
}
