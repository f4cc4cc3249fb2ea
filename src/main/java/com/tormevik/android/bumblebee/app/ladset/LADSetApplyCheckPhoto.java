/*
 * Shows one verification picture, passed in as the "auditPic" extra, in a zoomable view titled by
 * its audit type; tapping the picture closes the screen. The title-bar button starts a photo
 * picker by action string with core=1. When the picker returns result code 1, the new file
 * replaces the picture and the view reloads it. The updated AuditPic is then set as this screen's
 * RESULT_OK result. After each image finishes loading, mAttacher.update() is called so zooming
 * fits the new bitmap.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.util.OptionsUtils;

import com.easemob.chatuidemo.widget.photoview.PhotoViewAttacher;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPic;
import com.tormevik.android.bumblebee.app.ladset.info.AuditType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 申请认证查看图片
 * 
 */
public class LADSetApplyCheckPhoto extends CommonActivity {
	private TextView tevtitle;
	private Button titlerightbtn;
	private ImageView imvPhoto;
	/**
	 * Adds pinch zoom and tap handling to imvPhoto.
	 */
	private PhotoViewAttacher mAttacher;
	private AuditPic auditPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_check_photo);
		findViews();
		initViews();
		bindListener();
	}

	private void bindListener() {
		titlerightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
				intent.putExtra("core", 1);
				startActivityForResult(intent, 0);
			}
		});
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
		imvPhoto = (ImageView) findViewById(R.id.imvPhoto);
		// The attacher is made here, before bindListener attaches its tap listener, so onCreate
		// must keep this call order.
		mAttacher = new PhotoViewAttacher(imvPhoto);
	}

	private void initViews() {
		tevtitle.setText("上传认证图片");
		titlerightbtn.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.imv_photo);
		// setCompoundDrawables draws using the bounds set on the drawable, so the icon is sized to
		// 40 dp square first.
		drawable.setBounds(0, 0, pixelsFromDP(40), pixelsFromDP(40));
		titlerightbtn.setCompoundDrawables(null, null, drawable, null);
		// The extra must be present, or the calls on auditPic that follow fail.
		auditPic = (AuditPic) getIntent().getSerializableExtra("auditPic");
		System.err.println(auditPic.getPics());
		ImageLoader.getInstance().displayImage(auditPic.getPics(),
				imvPhoto, OptionsUtils.getPhotoOptions(),
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						mAttacher.update();
					}
				});
		// This replaces the fixed title set at the start of initViews with the audit type's text.
		tevtitle.setText(AuditType.getEnumForId(auditPic.getAuditType())
				.getStrValue());
	}

	public void btnBarBack_Click(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 updates the picture; a cancelled picker leaves everything unchanged.
		if (resultCode == 1) {
			String path = "file://" + data.getStringExtra("photopath");
			auditPic.setPics(path);
			ImageLoader.getInstance().displayImage(
					path, imvPhoto,
					OptionsUtils.getPhotoOptions(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							mAttacher.update();
						}
					});
			// The updated picture goes back to the caller with RESULT_OK. The screen stays open
			// until the user leaves it.
			data.putExtra("auditPic", auditPic);
			setResult(RESULT_OK, data);
		}
	}
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 40 dp at density 1.34 is 53.6,
	 * plus 0.5 gives 54.1, so 54 px.
	 */
	public int pixelsFromDP(int dp) {
		final float scale = getResources().getDisplayMetrics().density;
		int px = (int) (dp * scale + 0.5f);
		return px;
	}
}
