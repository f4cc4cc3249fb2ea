/*
 * Lets the user pick a business-licence photo and post it to the server. The image button opens a
 * bottom dialog offering the camera (request 1) or LADSelectPhoto (request 2). Both paths feed
 * cropImageUri, which writes the crop to the fixed file cust.jpg under request 200. On that
 * result, a message to mHeader shows the crop on the button and stores it as base64 in imgstr. The
 * commit button wraps imgstr in an UploadFileInfo and posts it through uploadImg, so a crop must
 * finish before a commit does anything.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HeaderMsgUtil;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.BitmapUtil;
import apl.compact.util.PictureUtil;
import apl.compact.widget.IknowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 上传营业执照
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LADUploadYyzz extends CommonActivity {
	private Button btnBarBack, commitbtn;
	private TextView tevtitle;

	/**
	 * The photo button's measured size. It is used both as the crop output size and as the size
	 * the preview is scaled to.
	 */
	private int imagewidth, imagehight;
	private ImageButton photoibtn;
	/**
	 * Fixed crop target default/cust.jpg, which every crop overwrites. mHeader reads its URI form,
	 * photoFileu.
	 */
	private File photoFile;
	private File dir;
	private Uri photoFileu;

	/**
	 * Path of the photo to crop, taken from the camera file or from LADSelectPhoto's "photopath".
	 */
	private String currentPath = "";

	private int type;
	private RelativeLayout photorll;
	/**
	 * Base64 of the last cropped image. It stays null until mHeader has run.
	 */
	String imgstr;
	Dialog errordialog;
	/**
	 * Created without a bitmap, so its getBitmap() returns null; it is used to clear the button's
	 * foreground image.
	 */
	private BitmapDrawable nullbitmap = new BitmapDrawable();

	// **************************************************************************************************************
	// 基本实现方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.laupload_yyzz);
		findViews();
		initViews();
		bindListener();

	}

	// ***************************************************************************************************************
	// 相关事件
	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		photoibtn = (ImageButton) findViewById(R.id.photoibtn);
		commitbtn = (Button) findViewById(R.id.commitbtn);

	}

	public void initViews() {
		type = getIntent().getIntExtra("type", 1);
		// The default directory is created if missing, so camera and crop output have somewhere to
		// go.
		dir = new File(Environment.getExternalStorageDirectory() + "/" + "default");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		photoFile = new File(dir, "cust.jpg");
		photoFileu = Uri.fromFile(photoFile);

		tevtitle.setText(getResources().getString(R.string.uploadyyzh));

		// A measure spec of 0 is UNSPECIFIED, so the button reports its natural size before any
		// layout pass has run.
		photoibtn.measure(0, 0);
		imagewidth = photoibtn.getMeasuredWidth();
		imagehight = photoibtn.getMeasuredHeight();
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		commitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// imgstr is set only in mHeader, so committing does nothing until a crop has
				// finished.
				if (imgstr == null) {
					return;
				}
				UploadFileInfo u = new UploadFileInfo();
				u.setFileBase64(imgstr);
				u.setAction(1);
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String fileName = format.format(new Date());
				u.setFileName(fileName);
				// This is the byte length of the base64 text, not of the image. A 30000-byte JPEG
				// encodes to 40000 characters, plus a line break every 76 characters.
				u.setFileSize(imgstr.getBytes().length);
				uploadImg(u);
			}
		});

		photoibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹起照片选择窗
				LayoutInflater inflaterDl = LayoutInflater.from(LADUploadYyzz.this);
				RelativeLayout layout1 = (RelativeLayout) inflaterDl.inflate(R.layout.photo_layout, null);
				Button camera_btn = (Button)layout1.findViewById(R.id.camera_btn);
				Button photo_btn = (Button)layout1.findViewById(R.id.photo_btn);
				Button cancelbtn = (Button)layout1.findViewById(R.id.cancel_btn);
				// The dialog sits at the bottom of the screen and can be dismissed with back or by
				// an outside touch.
				final Dialog dialog = new AlertDialog.Builder(LADUploadYyzz.this).create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				
				Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				dialog.show();
				//*** 注意setContentView(View view)一定要放在show()后
				dialog.getWindow().setContentView(layout1);
				

				cancelbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				camera_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						String status=Environment.getExternalStorageState(); 
					    if(status.equals(Environment.MEDIA_MOUNTED)){
							try {
							    
								// The capture file is named by the current milliseconds inside the
								// default directory; its path is kept in currentPath for request
								// 1.
								File f = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");  
							    Uri u = Uri.fromFile(f);  	 
							 
								currentPath = u.getPath();
								 
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
								startActivityForResult(intent, 1);
							} catch (Exception e) {
								e.printStackTrace();
								errordialog = IknowDialog.CreateIknowDialog(
										LADUploadYyzz.this, "提示",
										"没有找到文档目录!");
							}
					    }else{
							errordialog = IknowDialog.CreateIknowDialog(LADUploadYyzz.this, "提示", "本设备不能拍照!");
						}
					}
				});
				photo_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(LADUploadYyzz.this,
								LADSelectPhoto.class);
						// LADSelectPhoto answers with result code 1 and the chosen path under
						// "photopath".
						startActivityForResult(intent, 2);
					}
				});
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	/**
	 * 将Uri图片进行剪裁。注意：可能因手机系统而异，有些手机系统的Intent仅能接受content类型的uri，而.net的uri是file://.....
	 * 在调用时请注意。
	 */
	public void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// The system crop writes to photoFileu instead of returning the bitmap. No aspect extras
		// are set, so the crop frame is unconstrained; the caller passes 200.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", outputX);// 输出X方向的像素
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileu);// 回调image
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	// 拍照和从相册获取
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 1: {
			if (resultCode == RESULT_OK) {
				File temp = new File(currentPath);
				cropImageUri(Uri.fromFile(temp), imagewidth, imagehight, 200);
			}
		}
			break;
		case 2: {
			// This compares with 1, the custom code LADSelectPhoto sets, not RESULT_OK.
			if (resultCode == 1) {
				currentPath = data.getStringExtra("photopath");
				File temp = new File(currentPath);
				cropImageUri(Uri.fromFile(temp), imagewidth, imagehight, 200);
			}
		}
		break;

		case 200:
			// The crop result is detected by non-null data rather than by the result code.
			if (data != null){
				Message msg = new Message();
                msg.what = 1;
                mHeader.sendMessage(msg);
			}
			break;


		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 90 and base64-encodes it. Base64.DEFAULT inserts
	 * line breaks. A null bitmap or any exception yields "".
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = "";
		ByteArrayOutputStream bos = null;
		try {
			if (null != bitmap) {
				bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);//将bitmap压缩成jpg图片写入bos，90为压缩质量
				bos.flush();
				bos.close();// 用完关闭内存流

				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
				// written bytes.
				byte[] bitmapByte = bos.toByteArray();//bos转换为字节
				//将bitmap用base64编码为字符串
				result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. It reacts to
	 * any message, whatever its what value.
	 */
	private Handler mHeader = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Reads the crop back from cust.jpg, the path passed as EXTRA_OUTPUT in cropImageUri.
        	Bitmap bitmap = PictureUtil.getimage(photoFileu.getPath());
			Drawable db = BitmapUtil.resizeImage(bitmap, imagewidth, imagehight); 
			photoibtn.setBackground(db);
			// The crop becomes the background, and the foreground image is set to null so it does
			// not cover it.
			photoibtn.setImageBitmap(nullbitmap.getBitmap());
			// This is the only place imgstr is set, which enables the commit button.
			imgstr=bitmapToBase64(bitmap);
        }
    };
	/*
	 * 上传图片
	 */
	public void uploadImg(UploadFileInfo u) {
		// The progress dialog is hidden in onFinish.
		UCProgressDialog.showProgressDialog(this, "", "上传中...");
		String urlString = "autobots/Driver/Ent/api/Enterprise/UploadBusinessLicense";
		HeaderMsgUtil.getHeaderMsg(this, false);
		RequestParams params = new RequestParams();
		params.put(null, u);
		System.out.println(params.toString());
		HttpUtilCommon httpUtil = new HttpUtilCommon(this);

		httpUtil.post(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Both branches toast the server's message; the outcome is only shown and changes
				// no state.
				JsonElement data = retMsgInfo.getData();
				if (data != null && retMsgInfo.isSuc()) {
					Toast.makeText(LADUploadYyzz.this, retMsgInfo.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LADUploadYyzz.this, retMsgInfo.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				  Toast.makeText(LADUploadYyzz.this, retMsgInfo.getMessage(),Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});

	}

}
