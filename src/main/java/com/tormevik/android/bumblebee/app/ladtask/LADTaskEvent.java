/*
 * An Android screen where a driver records a departing, arriving or finishing event for an order
 * area. It reads order data from the launching Intent and takes a GPS fix, either passed in or
 * looked up. The fix is flagged when it lies more than 1000 (in MapUtil.CalcDistance units) from
 * the area. The driver can take up to six camera photos, each watermarked with the shown address.
 * Each photo goes from btnPhoto_OnClick through the camera result into DrawWatermarkTask and then
 * addPhotoView, which fills photoList. On confirm, AddTaskEvent posts text, photos, the fix and
 * the point flag as one JSON field, then returns RESULT_OK.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.amap.AMapLocationTask;
import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.ui.imageword.ImageUtil;
import apl.compact.ui.imageword.TimeUtil;
import apl.compact.util.MapUtil;
import apl.compact.util.PictureUtil;
import apl.compact.util.SaveImg;
import apl.compact.util.Uitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.FixGridLayout;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.OperateType;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LADTaskEvent extends CommonActivity implements View.OnTouchListener{
	/**
	 * Base for the remaining-character label: the label shows this minus the current text length,
	 * e.g. 200 - 35 = 165.
	 */
	public static final int TASKEVENT_WOLDNUM = 200;
	/**
	 * Request code matched in onActivityResult to recognise the camera result.
	 */
	public static final int REQ_CODE_TAKE_PHOTO = 1000;
	/**
	 * Folder under external storage where watermarked photos are saved.
	 */
	public static final String SAVE_FILE_NAME="Watermark";
	/**
	 * Bundle key that keeps cameraFileUri across activity recreation while the camera app is in
	 * front.
	 */
	public static final String EXTRA_KEY_PIC_URI="EXTRA_KEY_PIC_URI";
	private TextView tevtitle;
	private EditText tevContent;
	private TextView tevWoldNum;
	private TextView tevAddress;
	private LinearLayout lltphotos;
	private Button btnConfirm;
	private RelativeLayout rltAll;
	private LinearLayout lltPhotoLayout;
	private String ordersCID;
	private String carrierID;
	/**
	 * Compared against EventAction values in initViews; defaults to 0 when the extra is absent,
	 * which leaves the layout's own title text.
	 */
	private int eventAction;
	private AMapLocationTask aMapLocationTask;
	/**
	 * Null until a fix is known; btnPhoto_OnClick and btnConfirm_OnClick only show a message while
	 * it is null.
	 */
	private GpsShortInfo gpsShortInfo;	
	private View selectPhotoView;
	
	private String imgUri;
	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader loader;
	/**
	 * File the camera writes to; set in btnPhoto_OnClick, read in onActivityResult and
	 * DrawWatermarkTask.
	 */
	private Uri cameraFileUri;
	private FixGridLayout group=null;//控件父容器
	
	/**
	 * Sent to the server as IsAtPoint.
	 */
	private static final int NOT_AT_POSITION = 0;
	private static final int AT_POINT = 1;
	private CommonDialog mCommonDialog;
	
	private List<String> photoList=new ArrayList<String>();
	private OrdersAreaInfo ordersAreaInfo;
	
	/**
	 * Starts as AT_POINT and is set only by calculateDistance, which never sets it back.
	 */
	private int isAtPoint=AT_POINT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraFileUri = savedInstanceState.getParcelable(EXTRA_KEY_PIC_URI);
		}
		setContentView(R.layout.ladtaskevent);
		
		// findViews must run before initViews, which writes into the found views. The image loader
		// must be ready before any photo tile is shown.
		findViews();	
		initImageLoader();
		initViews();	
		bindListener();
	}
	
	private void findViews() {
		this.tevtitle = (TextView) this.findViewById(R.id.tevtitle);
		this.btnConfirm = (Button) this.findViewById(R.id.btnConfirm);
		this.tevContent = (EditText) this.findViewById(R.id.tevContent);
		this.tevWoldNum = (TextView) this.findViewById(R.id.tevWoldNum);
		this.tevAddress = (TextView) this.findViewById(R.id.tevAddress);
		this.lltphotos = (LinearLayout) this.findViewById(R.id.lltphotos);
		this.lltPhotoLayout = (LinearLayout) this.findViewById(R.id.lltPhotoLayout);
		lltPhotoLayout.setOnTouchListener(this);
		this.rltAll = (RelativeLayout) this.findViewById(R.id.rltAll);
		rltAll.setOnTouchListener(this);
	}
	
	private void initViews() {
		this.ordersCID=getIntent().getStringExtra("ordersCID");
		this.carrierID=getIntent().getStringExtra("carrierID");
		this.eventAction=getIntent().getIntExtra("EventAction", 0);
		this.ordersAreaInfo=(OrdersAreaInfo) getIntent().getSerializableExtra("OrdersAreaInfo");
		
		// Picks the title and button text for the three known actions; any other value keeps the
		// layout defaults.
		if(eventAction==EventAction.DriverDeparting.getValue()){
			this.tevtitle.setText(R.string.confirm_actual_leav);
			this.btnConfirm.setText(R.string.confirm_actual_leav);
		}else if(eventAction==EventAction.DriverArrive.getValue()){
			this.tevtitle.setText(R.string.confirm_actual_arrive);
			this.btnConfirm.setText(R.string.confirm_actual_arrive);
		}else if(eventAction==EventAction.DriverFinish.getValue()){
			this.tevtitle.setText(R.string.confirm_finish);
			this.btnConfirm.setText(R.string.confirm_finish);
		}
		
		// A fix passed by the caller is used at once. Otherwise the button is greyed and a
		// location lookup starts.
		gpsShortInfo = (GpsShortInfo) getIntent().getSerializableExtra("gps");
		if(gpsShortInfo!=null){
			this.tevAddress.setText(gpsShortInfo.getAddress());
			// The int cast truncates, so a latitude between -1 and 1 (e.g. 0.5 becomes 0) is
			// treated as no area coordinates and skips the distance check.
			if(ordersAreaInfo != null && (int)ordersAreaInfo.getLat() != 0){
				calculateDistance();
			}
		}else{
			this.btnConfirm.setBackgroundResource(R.drawable.btn_bg_grey);
			getLocation();
		}
		
		// With photoList empty, updateSelectPhotoPicPosition adds only the add-photo tile.
		group = new FixGridLayout(this);
		this.lltphotos.addView(group);
		updateSelectPhotoPicPosition();
	}
	
	private void getLocation() {
		tevAddress.setText("正在定位...");
		
		// On a fix, the callback re-enables the blue button style, stores the fix, shows its
		// address and reruns the distance check. On failure, gpsShortInfo stays null, so confirm
		// and photo keep showing the locating message.
		aMapLocationTask = new AMapLocationTask(this, new AMapLocationTask.LocationCallback() {
			
			@Override
			public void onGetLocation(GpsShortInfo info) {
				btnConfirm.setBackgroundResource(R.drawable.btn_bg_blue_style);
				gpsShortInfo = info;
				tevAddress.setText(info.getAddress());
				
				if(ordersAreaInfo != null && (int)ordersAreaInfo.getLat() != 0){
					Log.i("LADTaskEvent", "lat="+ordersAreaInfo.getLat()+",lng="+ordersAreaInfo.getLng());
					calculateDistance();
				}
			}
			
			@Override
			public void onFailure() {
				
			}
		}, 10000L);
	}
	
	/**
	 * Needs gpsShortInfo to be non-null; both callers check that first. A distance of 1500 marks
	 * the driver not at the point. A distance of 800 changes nothing and keeps the earlier flag.
	 */
	private void calculateDistance() {
		// 计算两点之间的距离
		if(ordersAreaInfo!=null){
			double surplusDistance = MapUtil.CalcDistance(ordersAreaInfo.getLat(), ordersAreaInfo.getLng(), gpsShortInfo.getLat(),gpsShortInfo.getLng());
			if(Math.abs(surplusDistance)>1000){
				// Resetting the text first keeps repeated calls from stacking several red
				// suffixes.
				tevAddress.setText(gpsShortInfo.getAddress()); // 切记，每次显示前将原来追加的“不在指定点”内容清掉
				showAddressErr();
				isAtPoint=NOT_AT_POSITION;
			}
		}
	}
	
	/**
	 * Appends the not-at-point tag coloured red across its whole length after the current address
	 * text.
	 */
	private void showAddressErr(){
		SpannableString spanString = new SpannableString("【不在指定点】");  
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.font_color_red));  
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        tevAddress.append(spanString);  
	}
	
	/**
	 * Puts back the plain address, dropping any appended red tag.
	 */
	private void hideAddressErr(){
		if(gpsShortInfo!=null){
			tevAddress.setText(gpsShortInfo.getAddress());
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending camera file so onActivityResult can still find it after recreation.
		outState.putParcelable(EXTRA_KEY_PIC_URI, cameraFileUri);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the location lookup so its callback does not touch views of a destroyed activity.
		if (aMapLocationTask != null) {
			aMapLocationTask.stopLocation();
		}
		super.onDestroy();
	}
	
	private void initImageLoader() {
		loader= ImageLoader.getInstance();
		// Memory and disk caching, stretched to the view size, with full-colour bitmaps; used both
		// for thumbnails and for the background load in DrawWatermarkTask.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.cacheOnDisk(true)
									.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
									.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(false)
									.build();
	}

	private void bindListener() {
		this.tevContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses the whole current text length, not the change counts passed in, so pasted
				// or deleted blocks are counted correctly.
				int len=tevContent.getText().length();
				int surplus=TASKEVENT_WOLDNUM-len;
				tevWoldNum.setText(String.valueOf(surplus));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results, such as a cancelled capture, are ignored and add no photo.
		if (requestCode==REQ_CODE_TAKE_PHOTO && resultCode==RESULT_OK) {
			imgUri = "file://" + cameraFileUri.getPath();
			new DrawWatermarkTask().execute();
		}
	}
	
	/**
	 * Loads the captured photo and rotates it upright by its stored orientation. It then draws the
	 * current address onto it, saves it as a JPEG and returns the saved path, or null when the
	 * image cannot be loaded.
	 */
	private class DrawWatermarkTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			Bitmap bmp = loader.loadImageSync(imgUri);
			if (bmp == null) {
				return null;
			}
			
			// --------修正图片的旋转角度
			// 取得图片旋转角度
			int angle = ImageUtil.readPictureDegree(cameraFileUri.getPath());
			// 把原图旋转为正的方向
			bmp = ImageUtil.rotaingImageView(angle, bmp);
			// --------图片旋转角度修正完毕
			
			String address = tevAddress.getText().toString();
			// The address comes from the label, so it includes the red not-at-point tag when
			// calculateDistance appended it.
			bmp = ImageUtil.drawWatermarkToBitmap(bmp, LADTaskEvent.this, address);
			
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SAVE_FILE_NAME;
			// Names have one-second resolution, so two photos saved in the same second get the
			// same file name.
			String fileName = TimeUtil.getToday("yyyy_MM_dd_HH_mm_ss") + ".jpg";
			SaveImg.saveBitmap(bmp, fileName, savePath);
			
			return savePath + "/" + fileName;
		}
		
		@Override
		protected void onPreExecute() {
			UCProgressDialog.showProgressDialog(LADTaskEvent.this, "",
					getResources().getString(R.string.page_content_loading));
		}
		
		@Override
		protected void onPostExecute(String result) {
			UCProgressDialog.hideDialog();
			
			// A null result from a failed load shows the generic error and adds no tile.
			if (TextUtils.isEmpty(result)) {
				showMessage(R.string.operation_error);
				return;
			}
			
			String url = "file://" + result;
			
			addPhotoView(url);
		}
	}
	
	public void btnPhoto_OnClick(View view) {
		if (gpsShortInfo == null) {
			showMessage("正在定位...");
			return;
		}
		
		// Photos are capped at six, the same limit at which updateSelectPhotoPicPosition hides the
		// add-photo tile.
		if (photoList.size() >= 6) {
			showMessage(R.string.upload_image_count);
			return;
		}
		
		File dir = Environment.getExternalStorageDirectory();
		// The raw capture is named by milliseconds in the storage root, apart from the watermarked
		// copy in the Watermark folder.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		cameraFileUri = Uri.fromFile(file);
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
		startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
	}
	
	
	public void btnConfirm_OnClick(View view){
		if (gpsShortInfo != null) {
			AddTaskEvent();
		} else {
			showMessage("正在定位...");
		}
	}
	
	private void AddTaskEvent(){
		// Both the order ID and the area are required, because getAddTaskEventPars reads the area
		// GUID.
		if (TextUtils.isEmpty(ordersCID) || ordersAreaInfo == null) {
			Toast.makeText(this, this.getResources().getString(R.string.ladtask_noorders_area), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The Gps and IsAtPoint fields are added to the same object, then the whole object is sent
		// as a string in one form field named event.
		JsonObject params=getAddTaskEventPars();
		
		JsonElement jsonElementgpsShortInfo = new Gson().toJsonTree(gpsShortInfo);
		
		params.add("Gps", jsonElementgpsShortInfo);
		
		params.addProperty("IsAtPoint", isAtPoint);
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("event", params.toString());
		
		String url = "autobots/Driver/Im/api/PerDynamic/AddTaskEvent.htm";
		Log.i("LADTaskEvent", "params=" + requestParams);
		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		// onStart and onFinish show and hide the progress dialog. On success the screen returns
		// RESULT_OK, hides the keyboard and closes. On failure it shows the server message and
		// stays open for another try.
		httpUtil.post(url, requestParams, new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTaskEvent.this, getResources().getString(R.string.content_sucess), Toast.LENGTH_SHORT).show();
				LADTaskEvent.this.setResult(RESULT_OK);
				Uitl.hideSoftInputMethod(LADTaskEvent.this);
				LADTaskEvent.this.finish();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTaskEvent.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADTaskEvent.this, "", 
						getResources().getString(R.string.page_content_loading));
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	/**
	 * Called only after AddTaskEvent has checked that ordersAreaInfo is non-null.
	 */
	private JsonObject getAddTaskEventPars(){
		String txtContent = tevContent.getText().toString();
		List<UploadFileInfo> list = getUploadFileInfo();
		
		JsonObject params=new JsonObject();
		params.addProperty("OrdersCID", ordersCID);
		params.addProperty("OrdersAreaGUID", ordersAreaInfo.getGUID());
		params.addProperty("CarID", carrierID);
		params.addProperty("EventAction", eventAction);
		params.addProperty("ActionTime", Uitl.getSYSData());
		params.addProperty("TxtContent", txtContent);
		JsonElement jsonElement = new Gson().toJsonTree(list);
		params.add("Files", jsonElement);
		
		return params;
	}
	
	/**
	 * Reads each photo from disk and encodes it with PictureUtil. FileSize is the byte length of
	 * the encoded string, not of the file.
	 */
	private List<UploadFileInfo> getUploadFileInfo(){
		List<UploadFileInfo> uploadFileInfoList=new ArrayList<UploadFileInfo>();
		String path;
		for (String url : photoList) {
			path=url.substring(7);
			UploadFileInfo uploadFileInfo=new UploadFileInfo();
			uploadFileInfo.setAction(OperateType.Add.getValue());
			String imgStr = PictureUtil.bitmapToString(path);
			uploadFileInfo.setFileBase64(imgStr);
			uploadFileInfo.setFileName(Uitl.getSYSData());
			uploadFileInfo.setFileSize(imgStr.getBytes().length);
			uploadFileInfoList.add(uploadFileInfo);
		}
		
		return uploadFileInfoList;
	}

	/**
	 * The delete button's tag holds the photo URL. On OK, the tile tagged photo_ plus that URL is
	 * removed, one matching URL leaves photoList, and the add-photo tile comes back if the count
	 * drops below six.
	 */
	private View.OnClickListener onDeletePhotoClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String url=v.getTag().toString();
			
			mCommonDialog = new CommonDialog(aty);
			mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
				
				@Override
				public void onClick() {
					View view=group.findViewWithTag("photo_"+url);
					group.removeView(view);
					
					photoList.remove(url);
					updateSelectPhotoPicPosition();
				}
			});
			mCommonDialog.setContentText(R.string.confirm_delete_photo);
			mCommonDialog.show();
			// Clearing the field does not close the dialog already shown; the OK listener uses the
			// captured url, not this field.
			mCommonDialog = null;
		}
	};

	private void addPhotoView(String url){
		// Fallback for a missing container; initViews normally creates it.
		if(group==null){
			group = new FixGridLayout(getApplicationContext());
			this.lltphotos.addView(group);
		}
		
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// Three tags are set. The tile tag lets the delete handler find this tile. The image tag
		// feeds the preview. The delete-button tag tells the listener which URL to remove.
		view.setTag("photo_"+url);
		
		ImageView imgWireWayType=(ImageView) view.findViewById(R.id.imgWireWayType);
		View cbWireWayTypeOperation=view.findViewById(R.id.cbWireWayTypeOperation);
		
		loader.displayImage(url, imgWireWayType, mDisplayImageOptions);
		imgWireWayType.setTag(url);
		cbWireWayTypeOperation.setTag(url);
		cbWireWayTypeOperation.setOnClickListener(onDeletePhotoClickListener);

		group.addView(view);
		photoList.add(url);
		// Moves the add-photo tile behind the new photo, or removes it once six photos exist.
		updateSelectPhotoPicPosition();
	}
	
	/**
	 * The add-photo tile is built once and reused. Removing it before adding it again keeps it
	 * last in the grid.
	 */
	private void updateSelectPhotoPicPosition(){
		if(photoList.size()<6){
			if(selectPhotoView==null){
				LayoutInflater inflater = this.getLayoutInflater();
				View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				
				ImageView imgWireWayType=(ImageView) view.findViewById(R.id.imgWireWayType);
				imgWireWayType.setTag("selectPhoto");
				imgWireWayType.setImageResource(R.drawable.icon_select_photo);
				View cbWireWayTypeOperation=view.findViewById(R.id.cbWireWayTypeOperation);
				cbWireWayTypeOperation.setVisibility(View.GONE);
				
				selectPhotoView=view;
			}
			
			group.removeView(selectPhotoView);
			group.addView(selectPhotoView);
		}else{
			group.removeView(selectPhotoView);
		}
	}
	
	public void imgWireWayType_Click(View view) {
		// The add-photo tile starts the camera; any other image opens the viewer showing just that
		// one URL.
		if ("selectPhoto".equals(view.getTag().toString())) {
			btnPhoto_OnClick(view);
			return;
		} 
		
		ArrayList<String> images = new ArrayList<String>();
		images.add(view.getTag().toString());
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_index", 0);
		intent.putExtra("image_urls", images);
		startActivity(intent);
	};
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Uitl.hideSoftInputMethod(this);
		return false;
	}
	
	/**
	 * Leaves without setting a result, so the caller sees no RESULT_OK.
	 */
	public void btnBarBack_Click(View view) {
		Uitl.hideSoftInputMethod(this);
		this.finish();
	}
	
}
