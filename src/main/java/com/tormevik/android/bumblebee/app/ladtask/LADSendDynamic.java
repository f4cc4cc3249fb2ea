package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.util.PictureUtil;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import apl.compact.widget.FixGridLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.OperateType;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* 类名称：LADSendDynamic.java
 * 类描述：发表动态
 */
public class LADSendDynamic extends CommonActivity implements View.OnTouchListener {

	/*-----------------界面控件-------------------------*/
	private TextView tevtitle;          //标题
	/**
	 * Shows how many characters are left, recomputed on every text change.
	 */
	private TextView tevWoldNum;      //字数限制
	private TextView tevAddress;         //当前地址
	private EditText tevContent;      //动态内容
	
	private LinearLayout lltphotos;		//照片列表容器
	private LinearLayout lltPhotoLayout;//照片列表容器
	private RelativeLayout rltAll;          //页面布局
	private Button btnConfirm;          //反馈
	
	/*-----------------界面变量-------------------------*/
	private ImageLoader loader;
	/**
	 * Remaining count is 200 minus the current length, e.g. 35 characters shows 165; this class
	 * itself does not cap the input.
	 */
	public final static int TASKEVENT_WOLDNUM = 200;
	private List<String> photoList = new ArrayList<String>();//照片地址列表
	private String imgUri;
	/**
	 * Created in initViews; holds the photo tiles followed by the add-photo tile.
	 */
	private FixGridLayout group = null;
	private CommonDialog mCommonDialog;         //对话框
	/**
	 * Inflated once on first use and then only moved, so the same view can be re-added at the end
	 * of the grid.
	 */
	private View selectPhotoView;       //选择照片视图
	public final static int REQ_CODE_TAKE_PHOTO = 1000;	//开启照相机请求码

	private AMapLocationTask aMapLocationTask;
	/**
	 * Stays null until the intent or the location callback supplies it, and is sent as-is in the
	 * Gps field, so a post made before either arrives carries JSON null there.
	 */
	private GpsShortInfo gpsShortInfo;
	
	/**滚动相册的显示选项设置*/
	private DisplayImageOptions mDisplayImageOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladsenddynamic);
		
		// findViews must run before initViews, which writes to the found views, and
		// initImageLoader before any addPhotoView, which uses loader and the options.
		findViews();
		initImageLoader();
		initViews();
		bindListener();
	}
	
	/**
	 * 
	 * 方法描述：初始化界面控件
	 */
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		tevContent = (EditText) findViewById(R.id.tevContent);
		tevWoldNum = (TextView) findViewById(R.id.tevWoldNum);
		tevAddress = (TextView) findViewById(R.id.tevAddress);
		lltphotos = (LinearLayout) findViewById(R.id.lltphotos);
		lltPhotoLayout =(LinearLayout) findViewById(R.id.lltPhotoLayout);
		// Touches on these containers go to onTouch, which hides the soft keyboard.
		lltPhotoLayout.setOnTouchListener(this);
		rltAll = (RelativeLayout) findViewById(R.id.rltAll);
		rltAll.setOnTouchListener(this);
	}

	/**
	 * 
	 * 方法描述：初始化界面
	 */
	private void initViews() {
		tevtitle.setText(R.string.ladtask_title_chat);
		btnConfirm.setText(R.string.confirm_feedback);
		// When the caller passes a location, no location lookup is started.
		gpsShortInfo = (GpsShortInfo) getIntent().getSerializableExtra("gps");
		if (gpsShortInfo != null) {
			tevAddress.setText(gpsShortInfo.getAddress());
		}else {
			getLocation();
		}
		
		group = new FixGridLayout(this);
		// The grid must be attached before updateSelectPhotoPicPosition, which adds the add-photo
		// tile to it.
		lltphotos.addView(group);
		// 更新选择照片位置
		updateSelectPhotoPicPosition();
	}
	
	private void getLocation() {
		tevAddress.setText("正在定位...");
		// On success the callback overwrites gpsShortInfo and the address text; on failure the
		// placeholder text stays.
		aMapLocationTask = new AMapLocationTask(this, new AMapLocationTask.LocationCallback() {
			
			@Override
			public void onGetLocation(GpsShortInfo gpsShortInfo) {
				LADSendDynamic.this.gpsShortInfo = gpsShortInfo;
				tevAddress.setText(gpsShortInfo.getAddress());
			}
			
			@Override
			public void onFailure() {
				
			}
		}, 10000L);
	}
	
	/**
	 * 描述：Activity销毁后调用
	 */
	@Override
	protected void onDestroy() {
		if (aMapLocationTask != null) {
			// Stops the lookup started in getLocation; the field is null when the intent supplied
			// a location.
			aMapLocationTask.stopLocation();
		}
		super.onDestroy();
	}
	
	private void initImageLoader() {
		loader = ImageLoader.getInstance();

		/**滚动相册的显示选项设置*/ 
		mDisplayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true) 
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.considerExifParams(false) 
			.build();
	}
	
	/**
	 * 
	 * 方法描述：绑定控件事件
	 */
	private void bindListener() {
		tevContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field length rather than the change counts, so pastes and
				// deletions give the same result.
				int len = tevContent.getText().length();
				int surplus = TASKEVENT_WOLDNUM - len;
				tevWoldNum.setText(String.valueOf(surplus));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * 开启照片
	 * @param view
	 */
	public void btnPhoto_OnClick(View view){
		
		// With six photos already attached the picker is not opened.
		if(photoList.size() >= 6){
			showMessage(R.string.upload_image_count);
		} else {
			// 打开相册，并获取返回的图片资源
			Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
			intent.putExtra("core", 1);
			startActivityForResult(intent,
					new ActivityResultCallback() {
						
						@Override
						public void onResultOk(Intent data) {
							
						}
						
						@Override
						public void onResultOther(int resultCode,
								Intent data) {
							// Only result code 1 with a "photopath" extra adds a photo; RESULT_OK
							// goes to the empty onResultOk and is ignored.
							if(resultCode == 1){
								imgUri = "file://" + data.getStringExtra("photopath");
								addPhotoView(imgUri);
							}
						}
					});
		}
	}

	public void imgWireWayType_Click(View view) {
		// Tiles are told apart by tag: the add tile holds "selectPhoto", each photo tile's image
		// holds its URI.
		if("selectPhoto".equals(view.getTag().toString())){
			// 开启照片
			btnPhoto_OnClick(view);
		} else {
			// 打开查看图片接口
			ArrayList<String> images = new ArrayList<String>();
			images.add(view.getTag().toString());
			// Opens the viewer on a one-item list containing just the clicked image.
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_index", 0);
			intent.putExtra("image_urls", images);
			startActivity(intent);
		}
	}
	
	/**
	 * 反馈按钮
	 * @param view
	 */
	public void btnConfirm_OnClick(View view){
		// 反馈
		netTaskSendDynamic();
	}
	
	
	/**
	 * 发表动态的网络请求
	 */
	private void netTaskSendDynamic() {
		
		// Returns before building parameters, so getAddOrdinaryPars is only reached when text or
		// photos exist.
		if(!checkContent()){
			return;
		}
		RequestParams pars = getAddOrdinaryPars();
		String urlString = "autobots/Driver/Im/api/PerDynamic/AddOrdinary.htm";
		
		new HttpUtilCommon(this).post(urlString, pars,new SimpleCallback(this) {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADSendDynamic.this, getResources().getString(R.string.content_sucess), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				Uitl.hideSoftInputMethod(LADSendDynamic.this);
				LADSendDynamic.this.finish();
			}
		});
	}
	
	private boolean checkContent() {

		boolean result = true;

		// Fails only when the text is empty and no photo is attached; either one alone is enough
		// to post.
		if (!(StringUtils.isNotEmpty(tevContent.getText().toString())) && photoList.size() <= 0) {
				showMessage("写点什么吧...");
				result = false;
		}

		return result;
	}
	
	/**
	 * 
	 * 方法描述：获取网络请求的参数集合
	 * @return
	 */
	private RequestParams getAddOrdinaryPars() {
		
		String txtContent = tevContent.getText().toString();//动态文本内容
		
		List<UploadFileInfo> list = getUploadFileInfo();    //上传图片队列
		
		RequestParams pars = null;
		// Returns null when both text and photos are empty; checkContent runs first to keep that
		// from reaching the post.
		if(!TextUtils.isEmpty(txtContent) || list.size() > 0){
			JsonObject param = new JsonObject();
			
			// Gson turns the UploadFileInfo list into a JSON array, empty when no photos are
			// attached.
			param.add("Files", new Gson().toJsonTree(list));     
			param.addProperty("TxtContent", txtContent);
			param.add("Gps", new Gson().toJsonTree(gpsShortInfo));
			
			pars = new RequestParams();  //列表子参数
			pars.put("ordinary", param.toString());	//参数列表
		}
		return pars;
	}

	/**
	 * 
	 * 方法描述：获取选择的照片信息
	 * @return
	 */
	private List<UploadFileInfo> getUploadFileInfo() {
		List<UploadFileInfo> ulist = new ArrayList<UploadFileInfo>();
		
		for (String res : photoList) {
			res = res.substring(7);
			UploadFileInfo info = new UploadFileInfo();
			info.setAction(OperateType.Add.getValue());
			String imgStr = PictureUtil.bitmapToString(res);
			info.setFileBase64(imgStr);
			info.setFileName(Uitl.getSYSData());
			// The recorded size is the byte length of the encoded string, not of the image file.
			info.setFileSize(imgStr.getBytes().length);
			ulist.add(info);
		}
		
		return ulist;
	}

	/**
	 * 
	 * 方法描述：添加照片到照片列表中
	 * @param url 照片的地址
	 */
	private void addPhotoView(String url){
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 设置Tag_照片名称
		view.setTag("photo_" + url);
		
		ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
		View cbWireWayTypeOperation = view.findViewById(R.id.cbWireWayTypeOperation);
		loader.displayImage( url, imgWireWayType, mDisplayImageOptions);
		// Both inner views carry the raw URL: the image for the viewer in imgWireWayType_Click,
		// the delete button for removal.
		imgWireWayType.setTag(url);
		cbWireWayTypeOperation.setTag(url);
		cbWireWayTypeOperation.setOnClickListener(onDeletePhotoClickListener);
	
		// 添加到列表
		group.addView(view);
		// Must be added before updateSelectPhotoPicPosition: at the sixth photo the count reaches
		// 6 and the add tile is removed.
		photoList.add(url);
		
		// 更新选择照片图标位置
		updateSelectPhotoPicPosition();
	}
	
	/**
	 * 更新选择照片的图标的位置
	 */
	private void updateSelectPhotoPicPosition(){
		if(photoList.size() < 6){
			if(selectPhotoView == null){
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
				imgWireWayType.setTag("selectPhoto");
				imgWireWayType.setImageResource(R.drawable.icon_select_photo);
				View cbWireWayTypeOperation = view.findViewById(R.id.cbWireWayTypeOperation);
				cbWireWayTypeOperation.setVisibility(View.GONE);
				selectPhotoView = view;
			}
			
			// Removing and re-adding moves the add tile behind any photo just added.
			group.removeView(selectPhotoView);
			group.addView(selectPhotoView);
		} else {
			// At six photos the add tile leaves the grid; a later delete brings it back through
			// this same method.
			group.removeView(selectPhotoView);
		}
	}
	

	private View.OnClickListener onDeletePhotoClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			final String url = v.getTag().toString();
			mCommonDialog = new CommonDialog(LADSendDynamic.this);
			mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
				
				@Override
				public void onClick() {

					// With two tiles of the same URL, only the first view found and the first
					// equal list entry are removed.
					View view = group.findViewWithTag("photo_" + url);
					group.removeView(view);
					photoList.remove(url);
					
					updateSelectPhotoPicPosition();
				}
			});
			mCommonDialog.setContentText(R.string.confirm_delete_photo);
			mCommonDialog.show();
			DialogUtil.setDialogPath(mCommonDialog);
			// Only the field is cleared; the shown dialog keeps its listener, which holds the
			// captured url.
			mCommonDialog = null;
		}};
		
	/*
	 * 返回按钮
	 */
	public void btnBarBack_Click(View btnBack) {
		Uitl.hideSoftInputMethod(LADSendDynamic.this);
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touch carry on to the normal handlers after the keyboard is
		// hidden.
		Uitl.hideSoftInputMethod(this);
		return false;
	}
	
}
