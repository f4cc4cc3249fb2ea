/*
 * Builds a trip from a chosen company, a start and an end network point, a remark, and up to six
 * watermarked camera photos, then posts it to the createRoute endpoint. On start it loads the
 * company list, and it either takes a position from the launching intent or requests one. Once
 * both a company and a position exist, the nearest network point is fetched as the start. Every
 * change to the start text compares that point with the position and marks the address in red when
 * they are too far apart, and a complete pair of points starts an asynchronous driving-route
 * search whose callback shows the distance. After a successful post the route is stored as a
 * recent route, the company is remembered for the next launch, and the screen closes.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import apl.compact.amap.AMapLocationTask;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import apl.compact.db.dao.RecentRouteDao;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.ui.imageword.ImageUtil;
import apl.compact.ui.imageword.TimeUtil;
import apl.compact.util.JsonUtils;
import apl.compact.util.MapUtil;
import apl.compact.util.PictureUtil;
import apl.compact.util.SaveImg;
import apl.compact.util.SearchHistoryUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import apl.compact.util.YunmaiFieldNamingPolicy;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.FixGridLayout;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.OperateType;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.tormevik.android.bumblebee.app.ladtask.adapter.SelectEntAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.EntInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.tormevik.android.bumblebee.app.ladtask.info.RecentRoute;
import com.tormevik.android.bumblebee.app.ladtask.widget.SelectEntDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LADSubmitTrip extends CommonActivity implements RouteSearch.OnRouteSearchListener {
    /**
     * Name of the folder under external storage where watermarked photos are saved; the paths of
     * these copies are what photoList holds.
     */
    private static final String SAVE_FILE_NAME = "Watermark";
    /**
     * Key under which the company of the last successful post is stored as JSON, read back to
     * preselect a company when the server offers several.
     */
    private static final String SP_KEY_LAST_SELECTED_ENT = "SP_KEY_LAST_SELECTED_ENT";
	/**
	 * Chosen start and end points. Either may be null until picked, and both must be set before a
	 * trip can be posted or a distance computed.
	 */
	private Network startArea, endArea;
	/**
	 * Current position, taken from the launching intent or from the location task. It stays null
	 * until one arrives, which blocks posting and taking photos.
	 */
	private GpsShortInfo gpsShortInfo;
	private RouteSearch routeSearch;
	private TextView tevDistance, tevEntName, tevAddress, tevStartArea, tevEndArea, tevWoldNum;
    private Button btnConfirm;
    private EditText tevContent;
    private String imgUri;
	private FixGridLayout group;
	private LinearLayout lltphotos;
	private ImageLoader loader;
	private CommonDialog mCommonDialog;
    private AMapLocationTask aMapLocationTask;
    /**
     * Length of the first path from the last driving-route search, as the route API reports it.
     */
    private int routeDistance;
    /**
     * Limit used by the remaining-character counter. For example, 30 typed characters show 170,
     * and a text longer than 200 would show a negative number.
     */
    private static final int TASKEVENT_WOLDNUM = 200;

	/**
	 * Latest company list from the server; it may be null and is handed to the company dialog's
	 * adapter.
	 */
	protected List<EntInfo> entInfoList;
	private List<String> photoList = new ArrayList<String>();
	private SelectEntAdapter selectEntAdapter;
	private SelectEntDialog selectEntDialog;
	private EntInfo selectedEntInfo;
	/**
	 * The add-photo tile, created on first use and kept as the last child of the grid while fewer
	 * than six photos exist.
	 */
	private View selectPhotoView;
	private ScrollView scrollView;
	/**
	 * Camera target file, kept in a field because the picture is found through this Uri rather
	 * than through the result intent.
	 */
	private Uri cameraFileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladsubmittrip);
		// findViews must run first, because initViews and bindListener use the view fields it
		// fills.
		findViews();
		initViews();
		bindListener();
		netTaskGetEntList();
	}

	private void findViews() {
		tevDistance = (TextView) findViewById(R.id.tevDistance);
		tevEntName = (TextView) findViewById(R.id.tevEntName);
		tevAddress = (TextView) findViewById(R.id.tevAddress);
		tevStartArea = (TextView) findViewById(R.id.tevStartArea);
		tevEndArea = (TextView) findViewById(R.id.tevEndArea);
        tevWoldNum = (TextView) findViewById(R.id.tevWoldNum);

        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        tevContent = (EditText) findViewById(R.id.tevContent);
		lltphotos = (LinearLayout) findViewById(R.id.lltphotos);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

	}

	private void bindListener() {
		tevContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The count is taken from the whole current text rather than from the change
				// arguments, so pastes and deletions are counted the same way.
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

        // Touching the scroll area hides the keyboard; returning false still lets the ScrollView
        // scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        // Every change of the start-point text reruns the distance check on the address line,
        // including clearing in onSelectEnt and swapping.
        tevStartArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onStartAreaChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

	}

	private void initViews() {
		((TextView) findViewById(R.id.tevtitle)).setText("发行程");
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

        // When a position is supplied, no location request is made. Otherwise the confirm button
        // stays grey until a position arrives.
        gpsShortInfo = (GpsShortInfo) getIntent().getSerializableExtra("gps");
        if(gpsShortInfo != null){
            tevAddress.setText(gpsShortInfo.getAddress());
        }else{
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_grey);
            getLocation();
        }

		loader = ImageLoader.getInstance();
		group = new FixGridLayout(this);
		lltphotos.addView(group);
        // Puts the add-photo tile into the still empty grid.
        updateSelectPhotoPicPosition();
	}

    private void getLocation(){
        tevAddress.setText("正在定位...");
        aMapLocationTask = new AMapLocationTask(this, new AMapLocationTask.LocationCallback() {
            @Override
            public void onGetLocation(GpsShortInfo _gpsShortInfo) {

                btnConfirm.setBackgroundResource(R.drawable.btn_bg_blue_style);
                gpsShortInfo = _gpsShortInfo;
                tevAddress.setText(_gpsShortInfo.getAddress());
                // Now that the position is known, the start-point check can run. If a company was
                // chosen before the position arrived, the nearest-point lookup that onSelectEnt
                // had to skip is made here.
                onStartAreaChange();
                if(startArea == null && checkParamsGetNearNetwork()){
                    netTaskGetNearNetwork();
                }
            }

            @Override
            public void onFailure() {

            }
        }, 10000L);
    }

    private void onStartAreaChange(){
        if(startArea != null && gpsShortInfo != null){
            // The absolute value of MapUtil.CalcDistance is compared with 1000. For example, a
            // result of 1500 shows the address with the red marker, while 800 shows the plain
            // address.
            double surplusDistance = MapUtil.CalcDistance(startArea.getLat(), startArea.getLng(), gpsShortInfo.getLat(), gpsShortInfo.getLng());
            if(Math.abs(surplusDistance) > 1000){
                // The text is reset to the bare address before the marker is appended, so repeated
                // checks never stack a second marker.
                tevAddress.setText(gpsShortInfo.getAddress());
                showAddressErr();
            }else{
                hideAddressErr();
            }
        }else{
            hideAddressErr();
        }
    }

    private void showAddressErr(){
        // The marker goes after the address text. Because DrawWatermarkTask reads tevAddress, a
        // photo taken while the marker shows carries it in its watermark.
        SpannableString spanString = new SpannableString("【不在指定点】");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.font_color_red));
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tevAddress.append(spanString);
    }

    private void hideAddressErr(){
        if(gpsShortInfo != null){
            tevAddress.setText(gpsShortInfo.getAddress());
        }
    }

    @Override
    protected void onDestroy() {

        // Stops the location request started in getLocation, if there is one, before the activity
        // is destroyed.
        if(aMapLocationTask != null){
            aMapLocationTask.stopLocation();
        }
        super.onDestroy();
    }

    public void btnConfirm_OnClick(View view) {
		// The post is sent only after the checks pass, because generateCreateRouteParams
		// dereferences the company, both points and the position without null tests.
		if (checkParamsCreateRoute()) {
			netTaskCreateRoute();
		}
	}

	private void saveRouteInDb(){
		// Called only from the success callback, so only trips the server accepted are stored as
		// recent routes.
		RecentRoute rr = new RecentRoute();
		rr.setEntId(selectedEntInfo.getEntId());
		rr.setEntName(selectedEntInfo.getEntName());
		rr.setEndAreaGuid(endArea.getGuid());
		rr.setEndAreaName(endArea.getName());
		rr.setStartAreaGuid(startArea.getGuid());
		rr.setStartAreaName(startArea.getName());
        rr.setTime(System.currentTimeMillis());
        RecentRouteDao dao = new RecentRouteDao(this);
		dao.createOrUpdate(rr);
	}

	private String generateCreateRouteParams() {
		JsonObject par = new JsonObject();

		par.addProperty("remark", tevContent.getText().toString());

		par.addProperty("entId", selectedEntInfo.getEntId());
		// Sort numbers 0 and 1 mark start and end. These values and the region codes are written
		// onto the selected Network objects themselves, so they remain on them after the post.
		startArea.setSortNum(0);
        startArea.setRegionCode(getRegionCode(startArea));
		endArea.setSortNum(1);
        endArea.setRegionCode(getRegionCode(endArea));
		ArrayList<Network> list = new ArrayList<Network>(2);
		list.add(startArea);
		list.add(endArea);
		// areaList uses a Gson that writes only @Expose fields, named by the naming policy, while
		// gps and upload use the shared JsonUtils Gson.
		par.add("areaList", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setFieldNamingStrategy(YunmaiFieldNamingPolicy.ADATPER_FOR_OLD_CASE).create().toJsonTree(list));

		Gson gson2 = JsonUtils.getMyGson();
		par.add("gps", gson2.toJsonTree(gpsShortInfo));
		// Each photo is read and encoded here, on the calling thread, while the request body is
		// built.
		par.add("upload", gson2.toJsonTree(getUploadFileInfo()));

		return par.toString();
	}

    /**
     * 把网点区域信息转为数字地区编码，转换失败时返回0
     */
    private long getRegionCode(Network nt){
        long code = 0;
        try{
            code = Long.valueOf(nt.getNetworkAreainfo());
        }catch (Exception ex){

        }
        return code;
    }

    private boolean checkParamsCreateRoute(){
        // The checks run in this order, so only the first missing item is reported: company, then
        // start, then end, then position.
        boolean flag = false;
        if(selectedEntInfo == null){
            showMessage("请选择企业");
        }else if(startArea == null){
            showMessage("请选择发车点");
        }else if(endArea == null){
            showMessage("请选择到车点"); }
        else if(gpsShortInfo == null){
            showMessage("正在定位...");
        }
        else{
            flag = true;
        }
        return flag;
    }

    private void netTaskCreateRoute(){
        HttpUtilCommon httpUtil = new HttpUtilCommon(this);
        httpUtil.post("autobots/Driver/Task/api/DriverTask/createRoute.htm", generateCreateRouteParams(), new SimpleCallback(this) {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The saved company JSON is what getLastSelectEntInfo later matches by entId to
				// preselect a company.
				saveRouteInDb();
                SearchHistoryUtils.saveHistory(aty, SP_KEY_LAST_SELECTED_ENT, new Gson().toJson(selectedEntInfo));
				showMessage("发行程成功");
				finish();
			}
		});
	}

	private List<UploadFileInfo> getUploadFileInfo() {
		String path;
		List<UploadFileInfo> uploadFileInfoList = new ArrayList<UploadFileInfo>();
		for (String s : photoList) {
			path = s.substring(7);
			UploadFileInfo uploadFileInfo = new UploadFileInfo();
			uploadFileInfo.setAction(OperateType.Add.getValue());
			String imgStr = PictureUtil.bitmapToString(path);
			uploadFileInfo.setFileBase64(imgStr);
			uploadFileInfo.setFileName(Uitl.getSYSData());
			// The size sent is the byte count of the encoded string, not the size of the file on
			// disk.
			uploadFileInfo.setFileSize(imgStr.getBytes().length);
			uploadFileInfoList.add(uploadFileInfo);
		}
		return uploadFileInfoList;
	}

	private void netTaskGetEntList() {
        HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.post("autobots/Driver/Task/api/DriverTask/getEntList.htm", new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				List<EntInfo> data = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(),
						new TypeToken<List<EntInfo>>() {}.getType());

                // With one company it is selected at once. With several, the remembered company is
                // selected if its entId is in the list; otherwise nothing is selected and the user
                // must pick one.
                if(data != null && data.size() != 0){
                    if(data.size() == 1){
                        onSelectEnt(data.get(0));
                    }else{
                        // 多个企业时，选择上次选择的企业
                        EntInfo lastEntInfo = getLastSelectEntInfo();
                        if(lastEntInfo != null){
                            for(EntInfo entInfo:data){
                                if(lastEntInfo.getEntId().equals(entInfo.getEntId())){
                                    onSelectEnt(entInfo);
                                    break;
                                }
                            }
                        }
                    }
                }

				// The list is stored even when it is empty or null. The company dialog reads it
				// when it is first created, and an existing dialog's adapter is updated here.
				entInfoList = data;
				if(selectEntAdapter != null){
					selectEntAdapter.setDataList(data);
					selectEntAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}

    private EntInfo getLastSelectEntInfo(){
        // Returns null when nothing has been stored yet.
        String histroyStr = SearchHistoryUtils.getHistoryString(aty, SP_KEY_LAST_SELECTED_ENT);
        EntInfo entInfo = null;
        if(StringUtils.isNotEmpty(histroyStr)){
            entInfo =  new Gson().fromJson(histroyStr, EntInfo.class);
        }
        return entInfo;
    }

	private void onSelectEnt(EntInfo entInfo) {
		// Both points belong to the previous company, so they are cleared. Clearing the start text
		// also fires the address check through the watcher.
		startArea = null;
		endArea = null;
        tevStartArea.setText(null);
		tevEndArea.setText(null);
        onStartAreaChange();

		selectedEntInfo = entInfo;
		tevEntName.setText(entInfo.getEntName());

        // Without a position, the lookup is left to the location callback in getLocation.
        if(checkParamsGetNearNetwork()){
            netTaskGetNearNetwork();
        }

	}

    private boolean checkParamsGetNearNetwork(){
        boolean flag = false;
        if(gpsShortInfo != null && selectedEntInfo != null){
            flag = true;
        }
        return flag;
    }

	private void netTaskGetNearNetwork(){
        RequestParams params = new RequestParams();
        params.put("lat",gpsShortInfo.getLat());
        params.put("lng",gpsShortInfo.getLng());
        params.put("entId",selectedEntInfo.getEntId());
        // Page 1 with size 1 asks for a single point, and the first entry of the answer becomes
        // the start.
        params.put("pageIndex",1);
        params.put("pageSize",1);


		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.post("autobots/Driver/Network/api/findPageNear.htm", params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				List<Network> data = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(),
						new TypeToken<List<Network>>() {}.getType());

				if(data != null && data.size() != 0){
                    // Setting the start text fires the address check. A distance is computed only
                    // if an end point already exists.
                    startArea = data.get(0);

                    tevStartArea.setText(startArea.getName());
					caculateRouteDistance();
                }
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}
		});
	}

	public void onStartArea_Click(View v) {
        if(selectedEntInfo == null){
            showMessage("请先选择企业");
        }else{
            Intent intent = new Intent(this, LADSelectStartArea.class);
            // The position may still be null here. The picked point comes back under the "OBJECT"
            // extra.
            intent.putExtra("gps", gpsShortInfo);
            intent.putExtra("STRING", selectedEntInfo.getEntId());
            startActivityForResult(intent, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    startArea = (Network) data.getSerializableExtra("OBJECT");
                    tevStartArea.setText(startArea.getName());
                    caculateRouteDistance();
                }
            });
        }
	}

	public void onEndArea_Click(View v) {
        if(selectedEntInfo == null){
            showMessage("请先选择企业");
        }else{
            Intent intent = new Intent(this, LADSelectEndArea.class);
            // Unlike the start screen, the end screen receives only the company id.
            intent.putExtra("STRING", selectedEntInfo.getEntId());
            startActivityForResult(intent, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    endArea = (Network) data.getSerializableExtra("OBJECT");
                    tevEndArea.setText(endArea.getName());
                    caculateRouteDistance();
                }
            });
        }
	}

	public void onRecentRoute_Click(View v) {
		Intent intent = new Intent(this, LADRecentRoute.class);
        // Without a company, the recent-route screen opens without an entId extra.
        if(selectedEntInfo != null){
            intent.putExtra("STRING", selectedEntInfo.getEntId());
        }
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                RecentRoute recentRoute = (RecentRoute) data.getSerializableExtra("OBJECT");
                endArea = recentRoute.getEndArea();
                startArea = recentRoute.getStartArea();
                // The company is rebuilt from the route's id and name only. Unlike onSelectEnt,
                // the points are not cleared, because the route supplies both.
                selectedEntInfo = new EntInfo();
                selectedEntInfo.setEntId(recentRoute.getEntId());
                selectedEntInfo.setEntName(recentRoute.getEntName());

                tevEndArea.setText(endArea.getName());
                tevStartArea.setText(startArea.getName());
                tevEntName.setText(selectedEntInfo.getEntName());
                caculateRouteDistance();
            }
        });
	}

	public void onSwitch_Click(View v) {
		// Either side may be null, and its label is then cleared. No new distance search is
		// started here.
		Network temp = endArea;
		endArea = startArea;
		startArea = temp;

		tevStartArea.setText(startArea != null ? startArea.getName() : null);
		tevEndArea.setText(endArea != null ? endArea.getName() : null);
	}

	public void btnPhoto_OnClick(View view) {
        // A position is required because the watermark drawn on each photo is the address text.
        if(gpsShortInfo == null){
            showMessage("正在定位...");
            return;
        }

		// Six is the same limit at which updateSelectPhotoPicPosition removes the add tile.
		if (photoList.size() >= 6) {
			showMessage(R.string.upload_image_count);
			return;
		}

		File dir = Environment.getExternalStorageDirectory();
		// The raw picture is named by the current millisecond in the external storage root. Only
		// the watermarked copy made later enters photoList.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");

		cameraFileUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);

		startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The camera wrote to the file given by EXTRA_OUTPUT, so the stored cameraFileUri
                // supplies the path and the result intent is not read.
                imgUri = "file://" + cameraFileUri.getPath();

                new DrawWatermarkTask().execute();
            }
        });
	}

    /**
     * Loads the camera picture, turns it by the angle read from the file, draws the address text
     * on it, and saves the result in the Watermark folder. It returns the saved path, or null when
     * the picture could not be loaded. The progress dialog is shown before the work and hidden
     * after it, and a successful result becomes a new grid tile.
     */
    private class DrawWatermarkTask extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... params) {
            Bitmap bmp = loader.loadImageSync(imgUri);
            if(bmp == null){
                return null;
            }else{
                int degree = ImageUtil.readPictureDegree(cameraFileUri.getPath());
                // Rotating before drawing puts the watermark on the upright image.
                bmp = ImageUtil.rotaingImageView(degree, bmp);

                String dipltText = tevAddress.getText().toString();
                bmp = ImageUtil.drawWatermarkToBitmap(bmp, LADSubmitTrip.this, dipltText);

                //保存本地，用于后续文件上传
                String localPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SAVE_FILE_NAME;
                // The file name is the current time to the second, in the given pattern.
                String fileName = TimeUtil.getToday("yyyy_MM_dd_HH_mm_ss") + ".jpg";
                SaveImg.saveBitmap(bmp, fileName, localPath);

                return localPath + "/" + fileName;
            }
        }

        @Override
        protected void onPreExecute() {
            UCProgressDialog.showProgressDialog(LADSubmitTrip.this,"", getResources().getString(R.string.page_content_loading));
        }

        @Override
        protected void onPostExecute(String result) {
            UCProgressDialog.hideDialog();
            // A null result means the picture failed to load, so an error is shown and no tile is
            // added.
            if(TextUtils.isEmpty(result)){
                showMessage(R.string.operation_error);
                return;
            }

            // The prefix lets ImageLoader display the file, and getUploadFileInfo strips it again
            // before encoding.
            String url = "file://" + result;
            addPhotoView(url);
        }
    }

	private void addPhotoView(String url) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The "photo_" tag lets the delete listener find the whole tile in the grid by its URL.
		view.setTag("photo_" + url);

		ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
		View cbWireWayTypeOperation = view.findViewById(R.id.cbWireWayTypeOperation);

		loader.displayImage(url, imgWireWayType);
		imgWireWayType.setTag(url);
		// Both children carry the URL: the image's tag feeds the preview in imgWireWayType_Click,
		// and the button's tag tells the delete listener which photo to remove.
		cbWireWayTypeOperation.setTag(url);
		cbWireWayTypeOperation.setOnClickListener(onDeletePhotoClickListener);

		group.addView(view);
		photoList.add(url);

		// Re-adding the add tile keeps it after the new photo, or removes it once six photos
		// exist.
		updateSelectPhotoPicPosition();
	}

	/**
	 * 删除图片监听器
	 */
	private View.OnClickListener onDeletePhotoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The URL comes from the tag that addPhotoView put on the delete button.
			final String url = v.getTag().toString();

			mCommonDialog = new CommonDialog(aty);
			mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

				@Override
				public void onClick() {
					// Removal happens only after confirmation. The tile and its list entry go
					// together, and the add tile returns if the count drops below six.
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

	public void imgWireWayType_Click(View view) {
		// The add tile and every photo share this handler. The "selectPhoto" tag set in
		// updateSelectPhotoPicPosition marks the add tile.
		if ("selectPhoto".equals(view.getTag().toString())) {
			btnPhoto_OnClick(view);
			return;
		}

		ArrayList<String> images = new ArrayList<String>();
		images.add(view.getTag().toString());
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// The viewer receives a one-item list holding only the tapped photo, so index 0 is that
		// photo.
		intent.putExtra("image_index", 0);
		intent.putExtra("image_urls", images);
		startActivity(intent);
	}

	/**
	 * 更新选择图片图标的位置
     */
	private void updateSelectPhotoPicPosition() {
		// Removing and re-adding moves the tile to the end. For example, with three photos it
		// becomes the fourth child, and at six photos it is removed.
		if (photoList.size() < 6) {
			if (selectPhotoView == null) {
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.ladtaskevent_photo, null);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
				imgWireWayType.setTag("selectPhoto");
				imgWireWayType.setImageResource(R.drawable.icon_select_photo);
				view.findViewById(R.id.cbWireWayTypeOperation).setVisibility(View.GONE);
				selectPhotoView = view;
			}
			group.removeView(selectPhotoView);
			group.addView(selectPhotoView);
		} else {
			group.removeView(selectPhotoView);
		}
	}

	private void caculateRouteDistance(LatLonPoint start, LatLonPoint end) {

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, null);// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

		// The result arrives later in onDriveRouteSearched.
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	private void caculateRouteDistance() {
		// With either point missing, the distance text is left as it was.
		if (startArea == null || endArea == null){
            return;
        }

        // Placeholder text, replaced when the route callback runs.
        tevDistance.setText("正在计算距离...");
		LatLonPoint start = new LatLonPoint(startArea.getLat(), startArea.getLng());
		LatLonPoint end = new LatLonPoint(endArea.getLat(), endArea.getLng());
		caculateRouteDistance(start, end);
	}

	public void onEnt_Click(View v) {
		// The dialog and its adapter are built once, from entInfoList as it is on the first click,
		// and reused afterwards. A list that loads later is passed to the adapter on arrival.
		if (selectEntDialog == null) {
			selectEntDialog = new SelectEntDialog(this, "请选择企业");
			selectEntAdapter = new SelectEntAdapter(this);
			selectEntAdapter.setDataList(entInfoList);
			selectEntDialog.setAdapter(selectEntAdapter);
			selectEntDialog.setOnDialogItemClickListener(new SelectEntDialog.OnDialogItemClickListener() {
				public void OnDialogItemClick(Object item, int position) {
					// The item is taken from the adapter by position, so it comes from the list
					// the adapter currently holds.
					onSelectEnt((EntInfo) selectEntAdapter.getItem(position));
				}
			});
		}
		selectEntDialog.show();
	}

	public void btnBarBack_Click(View v) {
		finish();
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Only result code 1000 with at least one path shows a distance. Anything else shows the
		// "cannot calculate" text.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                // Only the first path is used, and its distance is truncated to an int.
                routeDistance = (int) result.getPaths().get(0).getDistance();
                // Integer division truncates: 2500 shows "2km", while exactly 1000 shows "1000m"
                // because the test is strictly greater.
                if (routeDistance > 1000) {
                    tevDistance.setText(routeDistance / 1000 + "km");
                } else {
                    tevDistance.setText(routeDistance + "m");
                }
			} else {
                showMessage("无法计算距离");
                tevDistance.setText("无法计算距离");
			}
		} else {
            showMessage("无法计算距离");
            tevDistance.setText("无法计算距离");
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

	}
}
