/*
 * Map screen that either shows a fixed point or finds the device's location so it can be sent
 * back. When the launching intent carries non-zero latitude and longitude, it centres on that
 * point at zoom 20 with a marker and keeps the send button hidden. Otherwise it acts as the map's
 * location source: activate starts a client that polls every 5000 ms. Each successful fix is
 * forwarded to the map, reveals the send button and stores latitude, longitude, address and the
 * last location. The send click returns these as a RESULT_OK result. onPause calls deactivate,
 * which tears the client down and clears the listener.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.BaseActivity;

public class LADAMapActivity extends BaseActivity  implements AMapLocationListener , LocationSource{
 
	public static final String TAG = "LAAMapActivity";
	private MapView mapview;
	private AMap aMap; 
	private Button btn_location_send;
	private Double lat;
	private Double lng;
	private String addressstr;
	public static final LatLng HANGZHOU = new LatLng(30.26667, 120.2);
	private AMapLocation lastLocation ;
	/**
	 * Set only when the intent lacked coordinates. While it is false, activate does nothing, so no
	 * location client is ever created.
	 */
	private boolean needLocate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laamap_acticity);
		findViews();
		// The saved state is forwarded to the MapView before initMap calls getMap. The later
		// lifecycle overrides forward resume, pause, save and destroy in the same way.
		mapview.onCreate(savedInstanceState);
		initMap();
		initViews();
	}

	private void findViews(){
		mapview = (MapView)findViewById(R.id.amapView);
		btn_location_send = (Button) findViewById(R.id.btn_location_send);
	}
	
	private void initMap(){
		aMap = mapview.getMap();
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(true); //是否显示地图中放大缩小按钮
	}
	
	private void initViews(){
		btn_location_send.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		double latitude = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude",0);
		
		Log.e(TAG, "latitude-->"+latitude);
		Log.e(TAG, "longitude-->"+longitude);
		
		// Either coordinate being zero counts as missing. For example, latitude 30.2 with
		// longitude 0 still triggers a fresh locate.
		if(latitude ==0 || longitude ==0) //重新定位
		{
		
			needLocate = true;
			// 设置定位监听
			aMap.setLocationSource(this);
			// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			aMap.setMyLocationEnabled(true);
			// 设置定位的类型为定位模式：定位（AMap.LOCATION_TYPE_LOCATE）、跟随（AMap.LOCATION_TYPE_MAP_FOLLOW */
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			showMessage("正在定位");
		}
		else //已经有位置信息
		{
			 LatLng p = new LatLng(latitude,longitude);
			 aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 20));
			 MarkerOptions mo = new MarkerOptions().position(p);
			 mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_point));
				aMap.addMarker(mo);
		}
		

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
		// Stops polling and destroys the client while paused. mListener is null afterwards until
		// activate runs again.
		deactivate();
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
		// Usually already null here, because onPause ran deactivate first.
		if(null != mLocationClient){
			mLocationClient.onDestroy();
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		Log.e(TAG, "onLocationChanged");
		// An error code of 0 means a successful fix. Any other code, or a null location, takes the
		// failure branch.
		if (amapLocation != null
				&& amapLocation.getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			Log.e(TAG, "定位成功");
			// 通知activate 定位成功
			if (mListener != null) {
				mListener.onLocationChanged(amapLocation);// 返回定位信息给地图
				// The send button appears only when a map listener is attached, but the
				// coordinates below are stored either way.
				btn_location_send.setVisibility(View.VISIBLE);
			}

			lat = amapLocation.getLatitude();
			lng = amapLocation.getLongitude();
			addressstr = amapLocation.getAddress();
			// Kept so a later activate call can show the last fix at once, before the new client
			// reports.
			lastLocation = amapLocation;
			
		} else {
			// 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
			showMessage("定位失败");
			if (amapLocation != null) {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 点击定位信息
	 * 
	 * @param view
	 */
	public void onSendLocation_Click(View view) {
		if ((lat == 0) || (lng == 0)) {
			showMessage("没有定位数据可以发送");
		} else {

			// The result reuses the launching intent, so any extras it already had are returned
			// along with latitude, longitude and address.
			Intent i = getIntent();
			i.putExtra("latitude", lat); // 定位的坐标
			i.putExtra("longitude", lng);
			i.putExtra("address", addressstr);
			setResult(RESULT_OK, i);
			finish();
		}
	}
	
	
	
	/***定位部分**/
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;

	@Override
	public void activate(OnLocationChangedListener listener) {
		Log.e(TAG, "activate");
		if(needLocate){
			
		
		
		// The listener is replaced on every activate call, but a new client is built only when
		// none exists, for example after deactivate nulled it.
		mListener = listener;
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationOption.setGpsFirst(true); 
			// Requests a fix every 5000 ms, high-accuracy mode with GPS first. Polling continues
			// until deactivate calls stopLocation.
			mLocationOption.setInterval(5000); //定位时间间隔
			mLocationClient.setLocationOption(mLocationOption);
			// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
			// 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
			// 在定位结束后，在合适的生命周期调用onDestroy()方法
			// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
			mLocationClient.startLocation();
		}
		
		// Replays the stored fix to the newly attached listener, so the map shows a position
		// without waiting for the next poll.
		if(lastLocation != null ){
			mListener.onLocationChanged(lastLocation);
		}
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// Clearing the field is what lets the next activate call build a fresh client.
		mLocationClient = null;
	}

	
	

}
