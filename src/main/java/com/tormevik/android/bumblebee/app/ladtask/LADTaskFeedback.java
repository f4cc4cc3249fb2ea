/*
 * Lets the user report a road event or an order feedback with a typed note, an event type, a GPS
 * position and up to six watermarked camera photos, then posts it to the server. Setup runs
 * findViews, initImageLoader, initViews and bindListener in that order. It either opens the camera
 * at once, when a position came with the intent, or starts a location request and waits for it. A
 * camera result goes through DrawWatermarkTask, which rotates the picture, stamps the address onto
 * it, saves a copy and hands it to addPhotoView. Confirm turns photoList, eventAction and
 * gpsShortInfo into a JSON payload and posts it to one of two endpoints, chosen by isFeedBack.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.amap.AMapLocationTask;
import apl.compact.amap.AMapLocationTask.LocationCallback;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.ui.imageword.ImageUtil;
import apl.compact.ui.imageword.TimeUtil;
import apl.compact.util.PictureUtil;
import apl.compact.util.SaveImg;
import apl.compact.util.Uitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.CommonDialog.OnOkClickListener;
import apl.compact.widget.FixGridLayout;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskFeedbackEvent;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.OperateType;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LADTaskFeedback extends CommonActivity implements OnTouchListener {

	/**
	 * The counter under the text box shows this limit minus the current length, so 35 typed
	 * characters display 165.
	 */
	public static final int TASKEVENT_WOLDNUM = 200;// 输入框可输入字数限制

	/**
	 * X offset in pixels where the indicator bar ended its last animation, used as the start point
	 * of the next one.
	 */
	private int currentIndicatorLeft = 0;
	private EditText tevContent = null;
	private TextView tevWoldNum = null;
	private TextView tevAddress = null;
	/**
	 * Output target handed to the camera, and read again by DrawWatermarkTask for the EXIF
	 * rotation of the original shot.
	 */
	private Uri cameraFileUri = null;
	private String imgUri = null;// 拍摄后的图片地址
	private LinearLayout lltphotos = null;
	private LinearLayout lltPhotoLayout = null;
	private RelativeLayout rltAll = null;
	private RadioGroup rgFeedbackType = null;
	private ImageView imgIndicator = null;
	private RadioButton rbRoadJam = null;
	private RadioButton rbRoadClosure = null;
	private RadioButton rbRoadFault = null;
	private RadioButton rbRoadAccident = null;
	private RadioButton rbRoadOther = null;
	private FixGridLayout group = null;
	private List<String> photoList = new ArrayList<String>();
	private TextView tevtitle = null;
	private Button btnConfirm = null;
	private CommonDialog mCommonDialog = null;
	/**
	 * Needed only in feedback mode; AddTaskEvent refuses to send when it is null or empty.
	 */
	private String ordersCID = null;
	private String carrierID;
	/**
	 * Event code taken from the tag of the checked radio button.
	 */
	private int eventAction = 0;
	private boolean isFeedBack = false;
	/**
	 * Stays null until a position is passed in or located; photo and confirm actions are blocked
	 * while it is null.
	 */
	private GpsShortInfo gpsShortInfo = null;
	private AMapLocationTask aMapLocationTask;
	private ImageLoader loader = null;
	private DisplayImageOptions mDisplayImageOptions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladtaskfeedback);
		// Views must be found before initViews uses them, and the loader must exist before
		// addPhotoView displays any thumbnail.
		findViews();
		initImageLoader();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		tevContent = (EditText) findViewById(R.id.tevContent);
		tevWoldNum = (TextView) findViewById(R.id.tevWoldNum);
		tevAddress = (TextView) findViewById(R.id.tevAddress);
		lltphotos = (LinearLayout) findViewById(R.id.lltphotos);
		lltPhotoLayout = (LinearLayout) findViewById(R.id.lltPhotoLayout);
		// Touching this container or the root layout hides the soft keyboard through onTouch.
		lltPhotoLayout.setOnTouchListener(this);

		rltAll = (RelativeLayout) findViewById(R.id.rltAll);
		rltAll.setOnTouchListener(this);

		rgFeedbackType = (RadioGroup) findViewById(R.id.rgFeedbackType);
		imgIndicator = (ImageView) findViewById(R.id.imgIndicator);
		rbRoadJam = (RadioButton) findViewById(R.id.rbRoadJam);
		rbRoadClosure = (RadioButton) findViewById(R.id.rbRoadClosure);
		rbRoadFault = (RadioButton) findViewById(R.id.rbRoadFault);
		rbRoadAccident = (RadioButton) findViewById(R.id.rbRoadAccident);
		rbRoadOther = (RadioButton) findViewById(R.id.rbRoadOther);
	}

	private void initViews() {

		ordersCID = getIntent().getStringExtra("ordersCID");
		carrierID = getIntent().getStringExtra("carrierID");
		isFeedBack = getIntent().getBooleanExtra("isFeedBack", false);
		gpsShortInfo = (GpsShortInfo) getIntent().getSerializableExtra("gps");
		// With a position from the caller the camera opens at once; otherwise confirm stays grey
		// until onGetLocation swaps in the blue background.
		if (gpsShortInfo != null) {
			btnPhoto_OnClick(null);
			tevAddress.setText(gpsShortInfo.getAddress());
		} else {
			btnConfirm.setBackgroundResource(R.drawable.btn_bg_grey);
			getLocation();
		}
		btnConfirm.setText(R.string.confirm_feedback);
		if (isFeedBack) {
			tevtitle.setText(R.string.ladTask_feedback);
		} else {
			tevtitle.setText(R.string.ladTask_Traffic);
		}
		// The grid has to exist before updateSelectPhotoPicPosition runs, which then puts the
		// add-photo placeholder into the empty grid.
		group = new FixGridLayout(this);
		lltphotos.addView(group);
		updateSelectPhotoPicPosition();
		// Each radio button gets an equal share of the screen width for the indicator, e.g. 1080
		// px over 5 buttons gives 216 px.
		initIndicator(rgFeedbackType.getChildCount());
		// These tags carry the event codes that onCheckedChanged reads back into eventAction.
		rbRoadJam.setTag(EventAction.RoadJam.getValue());
		rbRoadClosure.setTag(EventAction.RoadClosure.getValue());
		rbRoadFault.setTag(EventAction.RoadFault.getValue());
		rbRoadAccident.setTag(EventAction.RoadAccident.getValue());
		rbRoadOther.setTag(EventAction.RoadOther.getValue());

		// The checked-change listener is only registered later in bindListener, so eventAction and
		// the indicator are set by hand here.
		rbRoadJam.setChecked(true);
		eventAction = EventAction.RoadJam.getValue();
		moveToTab(rbRoadJam);
	}

	/**
	 * 初始化底部指示标签条
	 */
	private void initIndicator(int tabCount) {
		// tabCount must be positive; zero would make the width division throw ArithmeticException.
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		int screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgIndicator.getLayoutParams();
		lp.width = screenWidth / tabCount;
		imgIndicator.setLayoutParams(lp);
		imgIndicator.invalidate();
	}

	/**
	 * 选项卡切换动画 根据按钮切换指示条动画
	 * 
	 * @param targetView
	 */
	private void moveToTab(View targetView) {
		// Slides the bar from its last left edge to the target's left edge, e.g. 0 to 216 when
		// moving to the second tab; fillAfter keeps it there and the stored offset becomes the
		// next start point.
		TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, targetView.getLeft(), 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		imgIndicator.startAnimation(animation);
		currentIndicatorLeft = targetView.getLeft();
	}

	/**
	 * 获取当前位置
	 */
	private void getLocation() {
		// Placeholder text until the callback fills in the real address.
		tevAddress.setText("正在定位...");
		aMapLocationTask = new AMapLocationTask(this, new LocationCallback() {
			@Override
			public void onGetLocation(GpsShortInfo shortInfo) {
				// A located position enables confirm and the camera, since both only check that
				// gpsShortInfo is non-null.
				btnConfirm.setBackgroundResource(R.drawable.btn_bg_blue_style);
				gpsShortInfo = shortInfo;
				tevAddress.setText(shortInfo.getAddress());
			}

			@Override
			public void onFailure() {
			}
		}, 10000L);
	}

	@Override
	protected void onDestroy() {
		// The task is null when a position came with the intent, because getLocation was never
		// called.
		if (aMapLocationTask != null)
			aMapLocationTask.stopLocation();
		super.onDestroy();
	}

	private void initImageLoader() {
		loader = ImageLoader.getInstance();
		// EXIF orientation is ignored here because DrawWatermarkTask applies the rotation itself
		// before saving.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(false).build();
	}

	/**
	 * 点击拍照
	 * 
	 * @param view
	 */
	public void btnPhoto_OnClick(View view) {
		// A position is required before shooting because the watermark uses the address label
		// text.
		if (gpsShortInfo == null) {
			showMessage("正在定位...");
		} else {
			File dir = Environment.getExternalStorageDirectory();
			// The shot is written to the external storage root under a millisecond timestamp name.
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			cameraFileUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
			startActivityForResult(intent, new ActivityResultCallback() {
				@Override
				public void onResultOk(Intent data) {
					imgUri = "file://" + cameraFileUri.getPath();
					new DrawWatermarkTask().execute();
				}
			});
		}
	}

	/**
	 * 控件绑定事件
	 */
	private void bindListener() {
		tevContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts the full field length rather than using the count parameter, so pasted
				// text is counted correctly too.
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
		rgFeedbackType.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = group.findViewById(checkedId);
				// Unboxes the Integer tag set in initViews.
				eventAction = (Integer) view.getTag();
				moveToTab(view);
			}
		});
	}

	/**
	 * 点击确认事件
	 * 
	 * @param view
	 */
	public void btnConfirm_OnClick(View view) {
		// Which endpoint is used depends only on isFeedBack; without a position nothing is sent.
		if (gpsShortInfo != null) {
			if (isFeedBack) {
				AddTaskEvent();
			} else {
				AddTraffic();
			}
		} else {
			showMessage("正在定位...");
		}
	}

	/**
	 * 车联网车辆提交路况
	 */
	private void AddTraffic() {
		// On success the keyboard is hidden and the screen closes with RESULT_OK.
		RequestParams pars = getAddTrafficPars();
		String urlString = "autobots/Driver/Im/api/PerDynamic/AddTraffic.htm";
		new HttpUtilCommon(this).post(urlString, pars, new SimpleCallback(this) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTaskFeedback.this, getResources().getString(R.string.content_sucess), Toast.LENGTH_SHORT).show();
				Uitl.hideSoftInputMethod(LADTaskFeedback.this);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * 提交订单反馈
	 */
	private void AddTaskEvent() {
		// An order feedback cannot be sent without an order id; only a toast is shown.
		if (TextUtils.isEmpty(ordersCID)) {
			Toast.makeText(this, getResources().getString(R.string.ladtask_noorders_order), Toast.LENGTH_SHORT).show();
		} else {
			JsonObject param = getAddTaskEventPars();
			// Gps is added here because getAddTaskEventPars leaves it out, while getAddTrafficPars
			// includes it itself.
			param.add("Gps", new Gson().toJsonTree(gpsShortInfo));
			RequestParams params = new RequestParams();
			// The whole JSON goes as one form field named event.
			params.put("event", param.toString());
			String urlString = "autobots/Driver/Im/api/PerDynamic/AddTaskEvent.htm";
			new HttpUtilCommon(this).post(urlString, params, new HttpCallback() {
				@Override
				public void onSuccess(RetMsgInfo retMsgInfo) {
					// The call can succeed at transport level and still be refused; isSuc decides,
					// and on refusal the server message is shown and the screen stays open.
					if (retMsgInfo.isSuc()) {
						Toast.makeText(LADTaskFeedback.this, getResources().getString(R.string.content_sucess), Toast.LENGTH_SHORT)
								.show();
						Uitl.hideSoftInputMethod(LADTaskFeedback.this);
						// the execute screen and its event list reload their events on this
						EventBus.getDefault().post(new TaskFeedbackEvent());
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						Toast.makeText(LADTaskFeedback.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					Toast.makeText(LADTaskFeedback.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					// The progress dialog shown in onStart is hidden here, whatever the outcome.
					UCProgressDialog.hideDialog();
				}

				@Override
				public void onStart() {
					UCProgressDialog.showProgressDialog(LADTaskFeedback.this, "", getResources().getString(
							R.string.page_content_loading));
				};
			});
		}
	}

	/**
	 * 动态创建图片视图
	 * 
	 * @param url
	 */
	private void addPhotoView(String url) {
		// The grid is normally created in initViews; this rebuilds it if it is missing.
		if (group == null) {
			group = new FixGridLayout(getApplicationContext());
			lltphotos.addView(group);
		}
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// This composite tag lets the delete dialog find the whole tile, while the url tags on the
		// image and the delete button tell the click handlers which photo was tapped.
		view.setTag("photo_" + url);
		ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
		View cbWireWayTypeOperation = view.findViewById(R.id.cbWireWayTypeOperation);
		loader.displayImage(url, imgWireWayType, mDisplayImageOptions);
		imgWireWayType.setTag(url);
		cbWireWayTypeOperation.setTag(url);
		cbWireWayTypeOperation.setOnClickListener(onDeletePhotoClickListener);
		group.addView(view);
		photoList.add(url);
		// Moves the placeholder back behind the new photo, or drops it once six photos are
		// present.
		updateSelectPhotoPicPosition();
	}

	/**
	 * 删除照片点击事件
	 */
	private View.OnClickListener onDeletePhotoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The delete button's tag is the photo url set in addPhotoView.
			final String url = v.getTag().toString();
			mCommonDialog = new CommonDialog(aty);
			mCommonDialog.setOkBtnListener(new OnOkClickListener() {
				@Override
				public void onClick() {
					// The tile, its list entry and the placeholder are updated together so that
					// grid and photoList stay in step.
					View view = group.findViewWithTag("photo_" + url);
					group.removeView(view);
					photoList.remove(url);
					updateSelectPhotoPicPosition();
				}
			});
			mCommonDialog.setContentText(R.string.confirm_delete_photo);
			mCommonDialog.show();
			mCommonDialog = null;
		}
	};

	/**
	 * 拍照等默认图标视图
	 */
	private View selectPhotoView = null;

	/**
	 * 始终保持一个选择照片控件在最后一个位置
	 */
	private void updateSelectPhotoPicPosition() {
		// Up to five photos the placeholder is kept last; at six it is removed, so no seventh
		// photo can be added from the grid.
		if (photoList.size() < 6) {
			// The placeholder is inflated once and reused; removing then adding it again moves it
			// to the end.
			if (selectPhotoView == null) {
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
				view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
				// This tag tells imgWireWayType_Click to open the camera instead of the image
				// viewer.
				imgWireWayType.setTag("selectPhoto");
				imgWireWayType.setImageResource(R.drawable.icon_select_photo);
				// The placeholder has no delete button.
				view.findViewById(R.id.cbWireWayTypeOperation).setVisibility(View.GONE);
				selectPhotoView = view;
			}
			group.removeView(selectPhotoView);
			group.addView(selectPhotoView);
		} else {
			group.removeView(selectPhotoView);
		}
	}

	/**
	 * 点击图片大图展示
	 * 
	 * @param view
	 */
	public void imgWireWayType_Click(View view) {
		// Real photos open the full-size pager with a single url at index 0.
		if ("selectPhoto".equals(view.getTag().toString())) {
			btnPhoto_OnClick(view);
		} else {
			ArrayList<String> images = new ArrayList<String>();
			images.add(view.getTag().toString());
			Intent intent = new Intent(LADTaskFeedback.this, ImagePagerActivity.class);
			intent.putExtra("image_index", 0);
			intent.putExtra("image_urls", images);
			startActivity(intent);
		}
	}

	/**
	 * 车联网模式提交路况参数
	 */
	private RequestParams getAddTrafficPars() {
		// Traffic payload carrying car id, event code, note, base64 photos and position, sent as
		// the form field traffic.
		JsonObject param = new JsonObject();
		param.addProperty("CarID", carrierID);
		param.addProperty("EventAction", eventAction);
		param.addProperty("TxtContent", tevContent.getText().toString());
		param.add("Files", new Gson().toJsonTree(getUploadFileInfo()));
		param.add("Gps", new Gson().toJsonTree(gpsShortInfo));
		RequestParams params = new RequestParams();
		params.put("traffic", param.toString());
		return params;
	}

	/**
	 * 获取提交反馈参数
	 */
	private JsonObject getAddTaskEventPars() {
		JsonObject pars = new JsonObject();
		pars.addProperty("OrdersCID", ordersCID);
		pars.addProperty("CarID", carrierID);
		pars.addProperty("EventAction", eventAction);
		// Only the feedback payload carries an action time, taken from Uitl.getSYSData.
		pars.addProperty("ActionTime", Uitl.getSYSData());
		pars.addProperty("TxtContent", tevContent.getText().toString());

		JsonElement jsonElementgoodsList = new Gson().toJsonTree(getUploadFileInfo());
		pars.add("Files", jsonElementgoodsList);
		return pars;
	}

	/**
	 * Encoding runs on the calling thread, which is the UI thread for both submit paths, so many
	 * large photos delay the submit.
	 */
	private List<UploadFileInfo> getUploadFileInfo() {
		List<UploadFileInfo> uploadFileInfoList = new ArrayList<UploadFileInfo>();
		for (String s : photoList) {
			// 去掉 "file://" 前缀
			s = s.substring(7);
			UploadFileInfo uploadFileInfo = new UploadFileInfo();
			// Each file is sent with the Add operation code.
			uploadFileInfo.setAction(OperateType.Add.getValue());
			String imgStr = PictureUtil.bitmapToString(s);
			uploadFileInfo.setFileBase64(imgStr);
			uploadFileInfo.setFileName(Uitl.getSYSData());
			// The size is the byte length of the Base64 string, not of the JPEG on disk.
			uploadFileInfo.setFileSize(imgStr.getBytes().length);
			uploadFileInfoList.add(uploadFileInfo);
		}

		return uploadFileInfoList;
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	public void btnBarBack_Click(View view) {
		// Hides the keyboard before closing without a result.
		Uitl.hideSoftInputMethod(this);
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Uitl.hideSoftInputMethod(this);
		// Returning false lets the touched view still handle the event normally.
		return false;
	}

	/**
	 * Folder under external storage where the watermarked copies are saved.
	 */
	public static final String SAVE_FILE_NAME = "Watermark";
	public static final String EXTRA_KEY_PIC_URI = "EXTRA_KEY_PIC_URI";

	/**
	 * 图片水印绘制任务
	 */
	private class DrawWatermarkTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Loads the camera file synchronously on the background thread; a null bitmap ends the
			// task with a null result.
			Bitmap bmp = loader.loadImageSync(imgUri);
			if (bmp == null)
				return null;
			// Rotates by the EXIF degree of the original shot so the saved copy is upright.
			int angle = ImageUtil.readPictureDegree(cameraFileUri.getPath());
			bmp = ImageUtil.rotaingImageView(angle, bmp);

			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SAVE_FILE_NAME;
			// The name has one-second resolution, so two saves within the same second use the same
			// file name.
			String fileName = TimeUtil.getToday("yyyy_MM_dd_HH_mm_ss") + ".jpg";
			// The watermark text is whatever the address label shows at that moment.
			SaveImg.saveBitmap(ImageUtil.drawWatermarkToBitmap(bmp, LADTaskFeedback.this, tevAddress.getText().toString()),
					fileName, savePath);
			return savePath + "/" + fileName;
		}

		@Override
		protected void onPreExecute() {
			UCProgressDialog.showProgressDialog(LADTaskFeedback.this, "", getResources().getString(R.string.page_content_loading));
		}

		@Override
		protected void onPostExecute(String result) {
			UCProgressDialog.hideDialog();
			// A null result shows the error message and adds no tile.
			if (TextUtils.isEmpty(result)) {
				showMessage(R.string.operation_error);
				return;
			}
			String url = "file://" + result;
			addPhotoView(url);
		}
	}
}
