/*
 * Shows every image on external storage in a three-column grid, with a camera tile first, and
 * hands one picture back to the calling activity. initViews queries the media provider through
 * listAlldir and gives the path list to GridviewAdapter. Tapping a tile either starts the camera
 * (request 1) or uses that path. When the "core" extra is 0, the image goes through a square
 * system crop (request 2). onActivityResult then saves the cropped bitmap under catPath. In every
 * branch the path is returned under "photopath" with result code 1.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.util.DensityUtils;
import apl.compact.widget.IknowDialog;

import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 *           选择照片
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LADSelectPhoto extends CommonActivity {
	/**
	 * Image file paths shown by the grid. Index 0 holds an empty string for the camera tile and
	 * the rest come from the media provider; the adapter keeps this same list.
	 */
	private ArrayList<String> allImages;
	private GridviewAdapter adapter;
	private GridView photo_gdv;
	private Button btnBarBack;
	private TextView tevtitle;
 
	/**
	 * Path of the image being handled. It is set before the camera starts, because the camera
	 * result carries no path, and when a gallery tile is tapped. onActivityResult reads it.
	 */
	private String currentPath = "";
	/**
	 * Destination of the cropped PNG. Before each crop starts it is rebuilt with the current
	 * milliseconds, so every crop gets its own file.
	 */
	private String catPath = "";
	private File dir;
	/**
	 * Read from the "core" extra, defaulting to 0. A value of 0 sends the chosen picture through
	 * the crop; any other value returns the raw path. LADUploadYyzz sets no such extra, so it gets
	 * the crop.
	 */
	private int type;// 固定参数

	Dialog errordialog;

	// **************************************************************************************************************
	// 基本实现方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.laselect_photo);
		findViews();
		initViews();
		bindListener();

	}

	// ***************************************************************************************************************
	// 相关事件
	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		photo_gdv = (GridView) findViewById(R.id.photo_gdv);
	}

	public void initViews() {
		allImages = new ArrayList<String>();
		dir = Environment.getExternalStorageDirectory();
		// Each crop writes its output to a file named catpath<millis>.png beside the app
		// cache directory.
		catPath = getCacheDir().getAbsolutePath() + "/" + "catpath";
		type = getIntent().getIntExtra("core", 0);
		tevtitle.setText("所有照片");
		allImages = listAlldir();
		adapter = new GridviewAdapter(this, allImages);
		photo_gdv.setAdapter(adapter);

	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// 查询外部存储中所有图片的路径
	private ArrayList<String> listAlldir() {

		// The pick intent is never started. It only supplies the media provider's external images
		// URI as its data.
		Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
		Uri mImageUri = intent.getData();
		ArrayList<String> allImages = new ArrayList<String>();
		allImages.add(""); // position 0 is the camera tile
		String[] proj = { Media.DATA };
		// Only the DATA column is requested, so getString(0) gives each image's file path. The
		// query has no filter or sort order.
		Cursor cursor = getContentResolver().query(mImageUri, proj, null, null, null);
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			File file = new File(path);
			allImages.add(file.getAbsolutePath());
		}
		cursor.close();

		return allImages;
	}

	/**
	 * Binds the camera tile at position 0 and a thumbnail for every other path. It attaches a
	 * click listener that decides where the selection goes.
	 */
	private class GridviewAdapter extends BaseAdapter {

		private ArrayList<String> images;// 文件路径图片数据

		private Context context;

		String path;
		private LayoutInflater inflater;

		public GridviewAdapter(Context pcontext, ArrayList<String> pList) {
			super();
			this.context = pcontext;
			this.images = pList;

			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One shared holder field is reassigned on every getView call, so it only refers to the
		 * row currently being bound.
		 */
		ViewHolder holder;
		@Override
		public View getView(final int position,View convertView, ViewGroup parent) {
			// Each tile is a third of the screen width less 20 px. For a 1080 px screen that gives
			// (1080 - 20) / 3 = 353 px square.
			int width = DensityUtils.getScreenW(context)-20;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.image_gridview_item, null);
				holder.imv_image=(ImageView) convertView.findViewById(R.id.image_grd_item_image);
				holder.phototev=(TextView) convertView.findViewById(R.id.phototev);
				holder.rlt=(RelativeLayout) convertView.findViewById(R.id.rlt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so both branches set the visibility of the image and the label
			// and replace the click listener every time.
			if (position==0) {
				holder.imv_image.setVisibility(View.GONE);
				LayoutParams lp=new LayoutParams(width/3,width/3);
				holder.rlt.setLayoutParams(lp);
				holder.rlt.setBackgroundResource(R.drawable.photo_bg_selector);
				holder.phototev.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String status=Environment.getExternalStorageState(); 
					    Log.i("LADSelectPhoto", "-->155");
					    // The camera is offered only when external storage is mounted; otherwise
					    // an info dialog is shown.
					    if(status.equals(Environment.MEDIA_MOUNTED)){
					    	Log.i("LADSelectPhoto", "-->158");
							try {
							 
								// The capture file goes in the storage root, named by the current
								// milliseconds so each shot gets a new file.
								File f = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");  
							    Uri u = Uri.fromFile(f);  	 
							 
								// With EXTRA_OUTPUT set, the camera writes to this file and
								// returns no path, so it is remembered here for request 1.
								currentPath = u.getPath();
								
							    
								
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
								startActivityForResult(intent, 1);
							} catch (Exception e) {
								e.printStackTrace();
								errordialog = IknowDialog.CreateIknowDialog(
										LADSelectPhoto.this, "提示", "没有找到文档目录!");
							}
					    }else{
							errordialog = IknowDialog.CreateIknowDialog(LADSelectPhoto.this, "提示", "本设备不能拍照!");
						}
					}
				});
			}else {
				// The position is captured as final, so the listener on a recycled row uses the
				// position of this binding.
				final int index =position;
				holder.imv_image.setVisibility(View.VISIBLE);
				holder.phototev.setVisibility(View.GONE);
				path = images.get(position);
				
				LayoutParams lp=new LayoutParams(width/3, width/3);

				holder.imv_image.setLayoutParams(lp);
				
				holder.imv_image.setScaleType(ScaleType.FIT_XY);

				ImageLoader.getInstance().displayImage("file://"+path, holder.imv_image);
				
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (type == 0) {
							catPath = getCacheDir().getAbsolutePath() + "/" + "catpath" + String.valueOf(System.currentTimeMillis()) + ".png";
							currentPath = images.get(index);
							startPhotoZoom(Uri.fromFile(new File(currentPath)));
						}else {

							// The result code is 1, not RESULT_OK (-1); LADUploadYyzz checks for
							// exactly 1.
							Intent intent = new Intent();
							intent.putExtra("photopath", images.get(index));
							setResult(1, intent);
							finish();
						}
					}
				});
			}

			
			 
			
			return convertView;
		}
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private final class ViewHolder{
		ImageView imv_image;
		TextView phototev;
		RelativeLayout rlt;
	}
	// 拍照和从相册获取
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("LADSelectPhoto", "-->215");
		// Request 1 is the camera and request 2 is the crop; other codes are ignored.
		switch (requestCode) {

		case 1: {
			 Log.i("LADSelectPhoto", "-->217");
			// If the capture is cancelled, nothing happens and the grid stays open.
			if (resultCode == RESULT_OK) {
				Log.i("LADSelectPhoto", "-->type="+type);
				if (type == 0) {
					catPath = getCacheDir().getAbsolutePath() + "/" + "catpath" + String.valueOf(System.currentTimeMillis()) + ".png";
					startPhotoZoom(Uri.fromFile(new File(currentPath)));
				}else {
					 Log.i("LADSelectPhoto", "-->224");
					Intent intent = new Intent();
					intent.putExtra("photopath", currentPath);
					setResult(1, intent);
					finish();
				}

			}
		}
			break;
		case 2: {
			if (resultCode == RESULT_OK) {
				// With return-data set, the cropped bitmap arrives in the extras under "data". If
				// the extras are null, the activity stays open without setting a result.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					FileOutputStream storagestream;
					try {
						storagestream = new FileOutputStream(catPath);
						// PNG is lossless, so the quality value of 80 has no effect. Write errors
						// are only printed, and catPath is returned either way.
						photo.compress(Bitmap.CompressFormat.PNG, 80,storagestream);
						storagestream.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					Intent intent = new Intent();
					intent.putExtra("photopath", catPath);
					setResult(1, intent);
					finish();
				}

			}
		}

			break;

		}
	}

	/**
	 * Starts the system crop with a 1:1 aspect and a 300x300 output. The bitmap is returned inline
	 * rather than written to a file, and the result comes back as request 2.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

}
