package com.tormevik.android.bumblebee.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.bumblebee.app.resources.R;

/**
 * 显示图片界面
 *
 */
@SuppressLint("NewApi")
public class ImageShower extends Activity implements ImageOnDoubleClickListener{
	private final static String TAG = "DisplayImage";
	/**
	 * 要显示的头像
	 */
	private Bitmap bitmap;
	/**
	 * 显示头像的imageview。 
	 */
	private ImageView head_imageView;
	/**
	 * 布局layout
	 */
	private LinearLayout linearlayout;
	/**
	 * 放大的倍率
	 */
	private float scaleWidth = 1, scaleHeight = 1;
	/**
	 * imageview的id
	 */
	private int id_2 = 0;
	/**
	 * 判断是放大还是缩小
	 */
	private boolean isbig = false;

	// 矩阵，图像处理的矩阵，可以用来处理图像大小
	Matrix matrix = new Matrix();
	// 获取屏幕尺寸的变量。
	DisplayMetrics metric = new DisplayMetrics();
	int width, height;
	float density;
	int densityDpi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);

		head_imageView = (ImageView) findViewById(R.id.head_imageView);
		linearlayout = (LinearLayout) findViewById(R.id.headimg_linearlayout1);
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）

		/** 获取要显示图片的bitmap。*/
		if(getIntent() != null){
			// The extra may be absent; resizeBitmap then returns null, and the image view is given
			// null.
			bitmap = getIntent().getParcelableExtra("bitmap");
			WindowManager windowManager = (WindowManager) getBaseContext()
				.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			// The target box is screenWidth - 60 wide by screenWidth tall. On a 1080-pixel-wide
			// screen that is 1020x1080; the bitmap is fit inside it keeping its aspect ratio.
			bitmap = resizeBitmap(bitmap, screenWidth - 60, screenWidth);
		}

		head_imageView.setImageBitmap(bitmap);
		final ImageLoadingDialog dialog = new ImageLoadingDialog(this);// 里面带个枯燥的等待
		// The Runnable runs on this thread's looper, so the dialog is dismissed on the UI thread
		// after 1000 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {  
				dialog.dismiss();// 取消等待框
			}
		}, 1000);// 1000毫秒后关闭等待框
		System.out.println(">>>>>" + bitmap + ":" + head_imageView.getId());
		registerDoubleClickListener(head_imageView, this);
	}

	/**
	 * 调整图片的大小
	 * 
	 * @param bitmap
	 * @param imgViewW
	 * @param imgViewH
	 * @return
	 */
	public Bitmap resizeBitmap(Bitmap bitmap, int imgViewW, int imgViewH) {
		// Both axes use the smaller of the two ratios, so the result fits inside imgViewW x imgViewH
		// with its aspect ratio kept. For example, 500x250 into 1020x1080 scales by 2.04. Null
		// input returns null.
		Bitmap sizeBitmap = null;
		if (bitmap != null) {
			int bmpWidth = bitmap.getWidth();
			int bmpHeight = bitmap.getHeight();
			// 计算压缩的比率
			float scaleW = ((float) imgViewW) / bmpWidth;
			float scaleH = ((float) imgViewH) / bmpHeight;
			// 获取想要缩放的Matrix 参数
			Matrix matrix = new Matrix();
			float scale = Math.min(scaleW, scaleH);
			matrix.postScale(scale, scale);
			// 获取新的bitmap
			sizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight,
					matrix, true);
		}
		return sizeBitmap;
	}

	/**
	 * 放大图片的大小,将图片的宽和高都放大固定的倍数。
	 * 
	 * @param bitmap
	 * @return
	 */
	private static Bitmap big(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(4f, 4f); // 长和宽放大缩小的比例
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the image view consumes as clicks never reach here, so only touches outside it
		// close the screen.
		this.finish();
		return true;
	}

	/**
	 * 为某个控件注册双击事件
	 * 
	 * @param v
	 * @param listener
	 */
	public static void registerDoubleClickListener(final View v,
			final ImageOnDoubleClickListener listener) {
		// With a null listener the view gets no click listener at all.
		if (listener != null) {
			v.setOnClickListener(new View.OnClickListener() {
				private final static int DOUBLE_CLICK_TIME = 350;// 双击时间间隔
				// True means idle. The first tap sets it false; a tap inside the window resets it
				// and fires the double callback, so the delayed message then does nothing.
				private boolean waitDouble = true;// 等待双击
				@SuppressLint("HandlerLeak")
				private Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (!waitDouble) // 间隔内没有第二次点击，按单击处理
						{
							waitDouble = true;// 还原单击事件
							listener.OnSingleClick((View) msg.obj);
						}
					}
				};

				@Override
				public void onClick(View v) {
					if (waitDouble) {
						waitDouble = false;// 处于等待双击状态
						// A single tap is only known once the window closes, so OnSingleClick
						// arrives about 350 ms after the tap.
						Message m = handler.obtainMessage();
						m.obj = v;
						handler.sendMessageDelayed(m, DOUBLE_CLICK_TIME);// 双击间隔停顿
					} else {
						waitDouble = true;// 还原单击事件
						handler.removeCallbacksAndMessages(null);
						listener.OnDoubleClick(v); // 回调双击事件
					}
				}
			});
		}
	}

	@Override
	public void OnSingleClick(View view) {
	}

	@Override
	public void OnDoubleClick(View view) {
		// isbig is true after a shrink, so double taps alternate. With a 1020x1080 bitmap the
		// first shows 510x540 and the next 1020x1080.
		if (isbig) {
			bigImage(linearlayout, head_imageView, bitmap);
			isbig = false;
		} else {
			smallImage(linearlayout, head_imageView, bitmap);
			isbig = true;
		}
	}

	/**
	 * 缩小操作，将大图片变成本身的一半大
	 * 
	 * @param linearlayout
	 * @param imageView
	 * @param bitmap
	 */
	public void smallImage(LinearLayout linearlayout, ImageView imageView,
			Bitmap bitmap) {
		// 获取这个图片的宽和高
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		Log.i(TAG, "bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);
		// 图片固定，缩放矩阵处理。
		scaleWidth = (float) (scaleWidth * 0.5);
		scaleHeight = (float) (scaleHeight * 0.5);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 创建新的图片
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix,
				true);
		// 移除原来的图片控件
		if (id_2 == 0) {
			linearlayout.removeView(imageView);
		} else {
			linearlayout.removeView(findViewById(id_2));
		}
		// The same head_imageView is removed, given the next id and added back.
		id_2++;
		// 创建图片显示控件
		ImageView headimage = new ImageView(ImageShower.this);
		head_imageView.setId(id_2);
		head_imageView.setImageBitmap(bitmap);
		linearlayout.addView(head_imageView);
		Log.i(TAG, "imageView.getWidth() = " + headimage.getWidth()
				+ ", imageView.getHeight() = "
				+ headimage.getHeight());
		setContentView(linearlayout);

	}

	/**
	 * 放大操作，将图变成本身的两倍大小
	 * 
	 * @param linearlayout
	 * @param imageView
	 * @param bitmap
	 */
	private void bigImage(LinearLayout linearlayout, ImageView imageView,
			Bitmap bitmap) {
		// 本身宽和高
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		Log.i(TAG, "bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);
		// 放大图片
		scaleWidth = (float) (scaleWidth * 2);
		scaleHeight = (float) (scaleHeight * 2);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 获取放大后的图片
		Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth,
				bmpHeight, matrix, true);

		if (id_2 == 0) {
			linearlayout.removeView(imageView);
		} else {
			linearlayout.removeView(findViewById(id_2));
		}
		id_2++;
		// 设置图片显示
		ImageView bigheadImage = new ImageView(ImageShower.this);
		head_imageView.setId(id_2);
		head_imageView.setImageBitmap(zoomBitmap);
		linearlayout.addView(head_imageView);
		setContentView(linearlayout);
	}
	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Every key, back included, is reported as unhandled.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
		return false;
	 }

}
