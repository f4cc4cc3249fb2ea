/*
 * Full-screen activity that shows a bitmap passed in its launch intent, fitted to the screen
 * width, and closes on back or on a touch that no view consumes. onCreate scales the bitmap once
 * and keeps it in the bitmap field, which every later resize starts from.
 * registerDoubleClickListener builds a click listener that tells single clicks from double clicks
 * with a 350 ms wait. Only double clicks act here, and isbig alternates them between smallImage
 * and bigImage. Those two multiply the shared scaleWidth and scaleHeight by 0.5 or 2, redraw
 * head_imageView from the kept bitmap and re-add it to the layout under a new id.
 */
package apl.compact.ui;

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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apl.compact.R;

/**
 * 头像放大显示
 */
@SuppressLint("NewApi") public class ImageShower extends Activity implements ImageOnDoubleClickListener{
	 private final static String TAG = "DisplayImage";
	  
	    private Bitmap bitmap;
	    private ImageView head_imageView;
	    private LinearLayout linearlayout;
	    float density ;//屏幕密度
	    int densityDpi;//屏幕密度DPI
	    /**
	     * Cumulative scale applied to the kept bitmap. Double clicks halve and double it in turn,
	     * so it goes 1, 0.5, 1, 0.5.
	     */
	    private float scaleWidth=1;
	    private float scaleHeight=1;
	    /**
	     * Counter used as head_imageView's view id. Zero means the view still has its id from the
	     * layout file.
	     */
	    private int id_2=0;
	    /**
	     * Chooses the branch for the next double click: false shrinks, true enlarges.
	     */
	    private boolean isbig = false;
	    
		 Matrix matrix = new Matrix();
	      int width ;
	      int height;
		    DisplayMetrics metric = new DisplayMetrics();  
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.imageshower);
	        head_imageView  = (ImageView) findViewById(R.id.head_imageView);
	        linearlayout =(LinearLayout) findViewById(R.id.headimg_linearlayout1);
	        // metric is filled from the default display, and only its pixel width is kept, in
	        // width.
	        getWindowManager().getDefaultDisplay().getMetrics(metric);  
	        width = metric.widthPixels;  
	        if(getIntent() != null){
	        //取得Bitmap 对象
	        bitmap = getIntent().getParcelableExtra("bitmap");
	        WindowManager wm = (WindowManager) getBaseContext()  
	                .getSystemService(Context.WINDOW_SERVICE);  
	          int w = wm.getDefaultDisplay().getWidth();  
	       wm.getDefaultDisplay().getHeight();  
	       // The target box is w-60 wide and w tall. On a 1080-pixel-wide screen the bitmap is
	       // fitted into 1020×1080, whatever the screen height.
	       bitmap = resizeBitmap(bitmap, w-60, w);
	       
	        }
	        head_imageView.setImageBitmap(bitmap);
				final ImageLoadingDialog dialog_share = new ImageLoadingDialog(this);
				Handler handler = new Handler();
				// The Handler is created in onCreate, so the dismiss runs on that thread's looper
				// one second later.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog_share.dismiss();
					}
				}, 1000);
	        
	       System.out.println(">>>>>"+bitmap+":"+head_imageView.getId());
	       // This activity is itself the listener, so double clicks on the image reach
	       // OnDoubleClick below.
	       registerDoubleClickListener(head_imageView, this);
	    }
	    
	      /**
	       *对头像进行缩放
	       *
	       */
	   
	    public Bitmap resizeBitmap(Bitmap bitmap, int w, int h)  
	    {  
	        Bitmap BitmapOrg = bitmap;  
	     
	        // A null bitmap is returned unchanged.
	        if (bitmap != null)  
	        {  
	            int width = bitmap.getWidth();  
	            int height = bitmap.getHeight();  
	            int newWidth = w;  
	            int newHeight = h;  
	     
	            // Both axes use the smaller factor, so the aspect ratio is kept. For example,
	            // 500×400 to 1020×1080 scales by 2.04.
	            float scaleWight = ((float) newWidth) / width;  
	            float scaleHeight = ((float) newHeight) / height;  
	     
	            Matrix matrix = new Matrix();  
	            float scale = Math.min(scaleWight, scaleHeight);
	            matrix.postScale(scale, scale);  
	            
	            // createBitmap with the matrix returns a new bitmap of the scaled size, and true
	            // turns on filtering.
	            BitmapOrg = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,  
	                        true);  
	        }  
	     
	        return BitmapOrg;  
	    }  
	    /**
	     * 放大图片
	     */
	    private static  Bitmap big(Bitmap bitmap){
	    Matrix matrix = new Matrix();
	           // Both sides grow fourfold, so a 100×80 bitmap becomes 400×320.
	           matrix.postScale(4 , 4); //长和宽放大缩小的比例
	    Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	    return resizeBmp;    
	    }
	    
	    /**
	     * 触摸时关闭页面
	     */
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	    	// Activity.onTouchEvent only receives touches that no view consumed, so touching
	    	// outside the clickable image closes the page.
	    	finish();
	    	return true;
	    }
	    /** 注册双击事件 */ 
        public static void registerDoubleClickListener(View view, final ImageOnDoubleClickListener listener) { 
            // With no listener, no click handler is attached at all.
            if (listener == null) return; 
            view.setOnClickListener(new View.OnClickListener() { 
                /** 是否等待再次点击 */ 
                boolean waitDouble = true; 
                // This Handler binds to the looper of the thread that registers the listener, so
                // single-click callbacks run there and not on the timer thread.
                @SuppressLint("HandlerLeak")
				Handler handler = new Handler() { 
                    @Override 
                    public void handleMessage(Message msg) { 
                        listener.OnSingleClick((View)msg.obj); 
                    }}; 
                @Override 
                public void onClick(final View v) { 
                    // Locking on the handler keeps each check and update of waitDouble atomic
                    // between clicks and the timer thread.
                    synchronized (handler) { 
                    // waitDouble true means no click is pending. The first click clears it and
                    // starts a thread that sleeps 350 ms.
                    if (waitDouble) { 
                        waitDouble = false; 
                        new Thread() { 
                            @Override 
                            public void run() { 
                                try { 
                                    // 等待规定的双击时间，看是否再次被点击 
                                    Thread.sleep(350); 
                                } catch (InterruptedException e) { 
                                    e.printStackTrace(); 
                                } 
                                // 如果没有再次点击，则执行单击事件 
                                synchronized (handler) { 
                                // A second click within the wait has already set the flag back to
                                // true, so nothing is sent. Otherwise the flag is reset and the
                                // view is posted to the handler as a single click.
                                if (waitDouble == false) { 
                                    waitDouble = true; 
                                    Message msg = handler.obtainMessage(); 
                                    msg.obj = v; 
                                    handler.sendMessage(msg); 
                                } 
                                } 
                            } 
                        }.start(); 
                    } else { 
                        // 规定时间内被点击，则执行双击事件 
                        waitDouble = true; 
                        // The double-click callback runs at once on the thread that delivered the
                        // click.
                        listener.OnDoubleClick(v); 
                    } 
                    } 
                }});} 
            /**
             * Single clicks on the image do nothing. Because the image consumes the click,
             * onTouchEvent does not close the page either.
             */
            @Override 
            public void OnSingleClick(View v) { 
            } 
            @Override 
            public void OnDoubleClick(View v) { 
            	// isbig starts false, so the first double click goes to smallImage and halves the
            	// image. The next one goes to bigImage and brings it back to the kept bitmap's
            	// size.
            	if(isbig){
            		bigImage(linearlayout,head_imageView,bitmap);
            		isbig = false;
            	}else{
            		smallImage(linearlayout,head_imageView,bitmap);
            	isbig = true;
            	}
            } 
	    public void smallImage(LinearLayout linearlayout,ImageView imageView,Bitmap abmp){
	    	// 获取当前位图的宽高 
	        int bmpWidth = (int) abmp .getWidth(); 
	        int bmpHeight = (int) abmp .getHeight(); 
	        Log.i(TAG, "bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight); 
	        // 设置缩放比例 
	        scaleWidth = (float) (scaleWidth * 0.5); 
	        scaleHeight = (float) (scaleHeight * 0.5); 
		 	// The factors compound on the fields. From 1 they become 0.5, so a 1020×816 bitmap is
		 	// redrawn at 510×408.
		 	Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight); 
		        // 重新生成缩放后的位图 
		        Bitmap resizeBmp = Bitmap.createBitmap (abmp , 0 , 0 , bmpWidth ,bmpHeight , matrix , true); 
		        // 删除之前的ImageView 
		        if(id_2==0){
		        // On the first call id_2 is zero and the passed view is removed. Later calls find
		        // head_imageView by the id it received on the previous call.
		        linearlayout.removeView(imageView);
		        }else{
		        linearlayout.removeView((ImageView) findViewById(id_2)); 
		        }
		        id_2++;
		        ImageView imageView2 = new ImageView(this);
		        // head_imageView, not imageView2, gets the new id and the scaled bitmap, and is
		        // added back at the end of the layout.
		        head_imageView.setId(id_2);
		        // 显示缩放后的位图 
		        head_imageView.setImageBitmap(resizeBmp);  
		        linearlayout.addView(head_imageView);
		       
		        // 重新获取当前 ImageView 的宽高 
		        bmpWidth = ( int ) imageView2 .getWidth(); 
		        bmpHeight = ( int )imageView2.getHeight(); 
		        Log.i(TAG, "imageView.getWidth() = " + bmpWidth + ", " + "imageView.getHeight() = " + bmpHeight); 
		        // The layout holding the image is then set as the whole content of the activity.
		        setContentView(linearlayout);
		    
	    }
	    private  void bigImage(LinearLayout linearlayout,ImageView imageView,Bitmap abmp){
	    	// 获取当前位图的宽高 
	        int bmpWidth = (int) abmp .getWidth(); 
	        int bmpHeight = (int) abmp .getHeight(); 
	        Log.i(TAG, "bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight); 
	        // 设置缩放比例 
	        scaleWidth = (float) (scaleWidth * 2); 
	        scaleHeight = (float) (scaleHeight * 2); 
		 	// Doubling the compounded factor undoes an earlier halving. For example, 0.5 becomes 1
		 	// and the kept bitmap is shown at its own size.
		 	Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight); 
		        // 重新生成缩放后的位图 
		        Bitmap resizeBmp = Bitmap.createBitmap (abmp , 0 , 0 , bmpWidth ,bmpHeight , matrix , true); 
		        // 删除之前的ImageView 
		        if(id_2==0){
		        // The view is swapped as in smallImage: remove by id, give head_imageView the next
		        // id, then re-add it.
		        linearlayout.removeView(imageView);
		        }else{
		        linearlayout.removeView((ImageView) findViewById(id_2)); 
		        }
		        id_2++;
		        new ImageView(this);
		        head_imageView.setId(id_2);
		        // 显示缩放后的位图 
		        head_imageView.setImageBitmap(resizeBmp);  
		        linearlayout.addView(head_imageView);
		    setContentView(linearlayout);
	    }
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes the activity. The method returns false for every key, back included.
			if(keyCode == event.KEYCODE_BACK){
				finish();
			}
			return false;
		}

}
