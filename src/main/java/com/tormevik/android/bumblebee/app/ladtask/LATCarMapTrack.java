/*
 * Shows an order's in-transit events on an AMap map: the launching Intent supplies an
 * OrdersEventInfo and an OrdersDetail, events without a location are dropped, a polyline joins the
 * rest in list order, and each event whose action has an icon gets a marker. Each marker stores
 * its event's index, so marker clicks and the previous/next handlers all steer the shared
 * currentPositon and refresh the time and action text through setupView(EventDetail, boolean).
 * Marker icons are bitmaps rendered from inflated MarkerView layouts and are rendered again once
 * an event picture loads. The activity lifecycle callbacks are forwarded to the MapView.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.util.DateUtil;
import apl.compact.util.StringUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.OrdersDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersEventInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class LATCarMapTrack extends CommonActivity implements AMap.OnMarkerClickListener {
	
	public static final String TAG = "LATCarMapTrack";
	
	public static final LatLng HANGZHOU = new LatLng(30.26667, 120.20000);// 杭州市经纬度
	public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);// 北京市经纬度
    public static final LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);// 北京中关村经纬度
    public static final LatLng SHANGHAI = new LatLng(31.238068, 121.501654);// 上海市经纬度
    public static final LatLng FANGHENG = new LatLng(39.989614, 116.481763);// 北京方恒国际中心经纬度
    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);// 成都市经纬度
    public static final LatLng XIAN = new LatLng(34.341568, 108.940174);// 西安市经纬度
    public static final LatLng ZHENGZHOU = new LatLng(34.746600, 113.625367);// 郑州市经纬度
	
	/**
	 * Zoom level used whenever the camera is centred on an event, both after the map loads and on
	 * previous/next navigation.
	 */
	public static final int ZOOM_DEF = 10;//地图缩放级别
	private MapView mapView;  
	private AMap aMap;
	private ImageLoader imageLoader;
	private DisplayImageOptions eventPicOptions;
	
	private TextView tevActionTime;//事件发生时间
	private TextView tevActionText;//事件发生内容
	private TextView tevDriveTime;//行驶时间，例如:15小时20分
	private TextView tevDriveDistance;//行驶距离，例如:150公里
	
	/**
	 * Read by the MarkerView constructor, so it must be set before setupView builds any marker;
	 * initViews assigns it before setupView is called.
	 */
	private LayoutInflater inflater;
	/** 在途事件的详细事件*/
	private List<EventDetail> mEventDetailList;
	/**当前处士事件所在位置*/
	private int currentPositon;
	
	
	/**在途事件信息内容*/
	public static final String EXTRA_ORDERS_EVENT_INFO = "EXTRA_ORDERS_EVENT_INFO";
	/**订单详细内容*/
	public static final String EXTRA_ORDERS_DETAIL = "EXTRA_ORDERS_DETAIL";
	private OrdersEventInfo ordersEventInfo;//在途事件信息内容
	private OrdersDetail ordersDetail;//订单详细内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latcarmaptrack);
		findViews();
		// Runs after findViews has bound mapView and before initViews calls getMap and adds
		// overlays, because the map has to be created before it is used.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		initViews();
		bindListener();
	}
	
	private void findViews(){
		mapView = (MapView) findViewById(R.id.map);
		tevActionTime = (TextView) findViewById(R.id.tevActionTime);
		tevActionText = (TextView) findViewById(R.id.tevActionText);
		tevDriveTime = (TextView) findViewById(R.id.tevDriveTime);
		tevDriveDistance = (TextView) findViewById(R.id.tevDriveDistance);
	}
	
	private void initViews(){
		TextView tevtitle = (TextView)findViewById(R.id.tevtitle);
		tevtitle.setText("在途详情");
		eventPicOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(false).build();
		imageLoader = ImageLoader.getInstance();
		//初始化地图控制器对象  
		aMap = mapView.getMap();
		//标记点击事件  
		aMap.setOnMarkerClickListener(this);
		
		inflater = LayoutInflater.from(this);
		
		// Both extras are optional; if the event info is missing, nothing is drawn and
		// mEventDetailList stays null, so the previous/next handlers do nothing.
		ordersEventInfo = (OrdersEventInfo) getIntent().getSerializableExtra(EXTRA_ORDERS_EVENT_INFO);
		ordersDetail = (OrdersDetail) getIntent().getSerializableExtra(EXTRA_ORDERS_DETAIL);
		
		if(ordersEventInfo!=null){
			ordersEventInfo = filterEventDetail(ordersEventInfo);
			setupView(ordersEventInfo,ordersDetail);
		}
		
	}
	
	/**
	 * Builds a new OrdersEventInfo instead of editing the one passed in. The list, distance, order
	 * ID and leave time are copied only when the source list is non-null; otherwise an empty
	 * OrdersEventInfo is returned.
	 */
	private OrdersEventInfo filterEventDetail(OrdersEventInfo eventInfo){
		OrdersEventInfo ordersEventInfo = new OrdersEventInfo();
		List<EventDetail> eventDetailList = new ArrayList<EventDetail>();
		if(eventInfo.getEventDetailList()!=null){
			List<EventDetail> list = eventInfo.getEventDetailList();
			for(int i=0;i<list.size();i++){
				EventDetail ed = list.get(i);
				// Latitude and longitude must both be non-zero for an event to be kept. An event
				// at (30.27, 0) is dropped, so it gets no line point, no marker and no index in
				// mEventDetailList.
				if(ed.getLat()!=0&&ed.getLng()!=0){
					eventDetailList.add(ed);
				}
			}
			
			ordersEventInfo.setEventDetailList(eventDetailList);
			ordersEventInfo.setDistance(eventInfo.getDistance());
			ordersEventInfo.setOrdersCID(eventInfo.getOrdersCID());
			ordersEventInfo.setStartAreaActualLeavTime(eventInfo.getStartAreaActualLeavTime());
		}
		
		return ordersEventInfo;
	}
	
	//设置控件相关
	private void setupView(OrdersEventInfo oei,OrdersDetail od) {
		
		if(oei!=null){
			// The distance is cut to a whole number, so 325.7 is shown as "行驶325km"; a value of 1
			// or less clears the text.
			if(oei.getDistance()>1){
				tevDriveDistance.setText("行驶" + (int)oei.getDistance() + "km");
			}else{
				tevDriveDistance.setText("");
			}
			
			tevDriveTime.setText(DateUtil.timeBetweenNow(oei.getStartAreaActualLeavTime()));
			if(od!=null&&od.getAreaInfoList()!=null){
				List<OrdersAreaInfo> areaInfoList = od.getAreaInfoList();
				for(int i=0;i<areaInfoList.size();i++){
					
				}
			}
			
			if(oei.getEventDetailList()!=null){
				mEventDetailList = oei.getEventDetailList();
				PolylineOptions polylineOptions = new PolylineOptions();
				ArrayList<MarkerOptions> markerOptionlist = new ArrayList<MarkerOptions>();
				// This list runs alongside markerOptionlist: entry k is the event index of the
				// k-th marker. For five events where event 2 has no icon, it holds [0, 1, 3, 4],
				// and that is why it differs from the loop counter.
				ArrayList<Integer> markerEvents = new ArrayList<Integer>();// 每个标记对应的事件位置
				// Declared final so the image listener can reach it. It is filled only after
				// addMarkers returns and is then searched by event index to swap in an updated
				// icon.
				final ArrayList<Marker> addedMarkers = new ArrayList<Marker>();
				List<EventDetail> eventDetailList = oei.getEventDetailList();
				for(int i=0;i<eventDetailList.size();i++){
					EventDetail ed = eventDetailList.get(i);
					LatLng position = new LatLng(ed.getLat(),ed.getLng());
					polylineOptions.add(position);
					// Events whose action has no icon still extend the polyline but get no marker.
					if(getEventActionResId(ed.getEventAction())!=-1){
						final MarkerOptions markerOptions = new MarkerOptions().position(position);
						final MarkerView markerView = new MarkerView();
						final int eventIndex = i;
						// The pics field holds comma-separated URLs; the marker shows only the
						// first, and a click opens all of them.
						if(!StringUtils.isEmpty(ed.getPics())){
							markerView.imgEventPic.setVisibility(View.VISIBLE);
							//ImageLoad
							imageLoader.displayImage(ed.getPics().split(",")[0],
									markerView.imgEventPic, eventPicOptions,
									new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri,View view) {
									
									
									Log.e(TAG, "onLoadingStarted");
									}
									
									@Override
									public void onLoadingFailed(String imageUri,View view,FailReason failReason) {
									Log.e(TAG,"onLoadingFailed");
									
									
									}
									
									@Override
									public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
									
									
									Log.e(TAG,"onLoadingComplete");
									// Renders the marker layout again, now that the loaded picture
									// sits in imgEventPic, and gives the new icon to both the
									// options object and any added marker whose stored object
									// equals this event's index.
									BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView.contentView);
									markerOptions.icon(icon);
									for(Marker m : addedMarkers){
										if(Integer.valueOf(eventIndex).equals(m.getObject())){
											m.setIcon(icon);
										}
									}
									}
									
									@Override
									public void onLoadingCancelled(String iamgeUri,View view) {
                                        Log.e(TAG,"onLoadingCancelled");
									}
							});
						}else{
							markerView.imgEventPic.setVisibility(View.GONE);
						}
						// The action icon is drawn as the background of imgEventText;
						// getEventActionResId has already confirmed that it is not -1.
						markerView.imgEventText.setBackgroundResource(getEventActionResId(ed.getEventAction()));
						// The inflated view is turned into a bitmap icon here, so the marker shows
						// the view as it is at this moment, until a loaded picture replaces the icon.
						markerOptions.icon(BitmapDescriptorFactory.fromView(markerView.contentView));
						markerOptionlist.add(markerOptions);
						markerEvents.add(i);
					}
				}
				//添加线条
				aMap.addPolyline(polylineOptions);
				//添加makrer组
				ArrayList<Marker> markerList = aMap.addMarkers(markerOptionlist, true);
				// Markers are paired with markerEvents by position, so the k-th returned marker
				// receives the k-th stored event index.
				if(markerList!=null){
					addedMarkers.addAll(markerList);
					for(int i=0;i<markerList.size();i++){
						// Each marker stores the index of its event, which onMarkerClick reads
						// back as currentPositon, the index into mEventDetailList.
						markerList.get(i).setObject(markerEvents.get(i));
					}
				}
				
				// Once the map has loaded, the first kept event is shown and the camera is centred
				// on it. This matches currentPositon, which starts at 0.
				aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener(){

					@Override
					public void onMapLoaded() {
						if(mEventDetailList!=null&&mEventDetailList.size()>0){
							//调整当前状态为第一条状态
							EventDetail ed = mEventDetailList.get(0);
							setupView(ed);
						}
					}
				});
				
				
			}
		}
	}
	
	/**
	 * Maps an event action code to its marker drawable. Actions not listed in the switch return
	 * -1, which tells setupView to draw a line point but no marker for that event.
	 */
	private int getEventActionResId(int eventAction){
		int res = -1;
		EventAction ea = EventAction.getEnumForId(eventAction);
		switch(ea){
			case DriverDeparting:
				res = R.drawable.imv_driver_departing;
				break;
			case DriverArrive:
				res = R.drawable.imv_driver_arrive;
				break;
			case RoadJam:
				res = R.drawable.imv_road_jam;
				break;
			case RoadRepair:
				res = R.drawable.imv_road_repair;
				break;
			case RoadAccident:
				res = R.drawable.imv_road_accident;
				break;
			case RoadOther:
				res = R.drawable.imv_road_other;
				break;
		}
		
		return res;
	}
	//测试用
	public OrdersEventInfo craeteTestOrdersEventInfo(){
		OrdersEventInfo oei = new OrdersEventInfo();
		oei.setDistance(325);
		oei.setStartAreaActualLeavTime("2015-11-11 8:20:11");
		
		List<EventDetail> list = new ArrayList<EventDetail>();
		EventDetail ed = new EventDetail();
		ed.setEventAction(EventAction.DriverDeparting.getValue());
		ed.setEventTime("2015-11-12 11:11:11");
		ed.setLat(HANGZHOU.latitude);
		ed.setLng(HANGZHOU.longitude);
		list.add(ed);
		
		ed = new EventDetail();
		ed.setEventAction(EventAction.RoadAccident.getValue());
		ed.setEventTime("2015-11-13 8:00:00");
		ed.setLat(SHANGHAI.latitude);
		ed.setLng(SHANGHAI.longitude);
		ed.setPics("www");
		list.add(ed);
		
		ed = new EventDetail();
		ed.setEventAction(EventAction.DriverArrive.getValue());
		ed.setEventTime("2015-11-14 8:00:00");
		ed.setLat(ZHENGZHOU.latitude);
		ed.setLng(ZHENGZHOU.longitude);
		list.add(ed);
		
		ed = new EventDetail();
		ed.setEventAction(EventAction.DriverDeparting.getValue());
		ed.setEventTime("2015-11-14 11:00:00");
		ed.setLat(ZHENGZHOU.latitude);
		ed.setLng(ZHENGZHOU.longitude);
		list.add(ed);
		
		ed = new EventDetail();
		ed.setEventAction(EventAction.DriverArrive.getValue());
		ed.setEventTime("2015-11-15 17:11:11");
		ed.setLat(BEIJING.latitude);
		ed.setLng(BEIJING.longitude);
		list.add(ed);
		
		oei.setEventDetailList(list);
		return oei;
	}
	
	/**
	 * Used by the map-loaded callback and by previous/next navigation, so these always move the
	 * camera onto the event they show.
	 */
	private void setupView(EventDetail ed){
		setupView(ed,true);
	}
	
	
	/**
	 * 设置视图坐标
	 * @param ed
	 * @param isCenter 是否进行居中
	 */
	private void setupView(EventDetail ed,boolean isCenter){
		if(ed!=null){
			// The action text comes from the enum's string value; the time string is reformatted
			// by DateUtil.convertDateFormat.
			tevActionText.setText(EventAction.getEnumForId(ed.getEventAction()).getStrValue());
			tevActionTime.setText(DateUtil.convertDateFormat(ed.getEventTime()));
			if(isCenter){
				// Jumps without animation to the event's coordinates at ZOOM_DEF.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ed.getLat(),ed.getLng()), ZOOM_DEF));
			}
		}
	}
	
	private void bindListener() {
		
	}
	
	public void onLastAction_Click(View v){
		if(mEventDetailList!=null){
			// Stops at the first event: from index 0 a message is shown and the index stays at 0.
			if((currentPositon-1)<0){
				showMessage("没有更多了");
			}else{
				currentPositon = currentPositon - 1;
				EventDetail ed = mEventDetailList.get(currentPositon);
				setupView(ed);
			}
		}
	}
	
	public void onNextAction_Click(View v){
		if(mEventDetailList!=null){
			// Stops at the last event: with five events, pressing next at index 4 shows the
			// message instead of reading index 5.
			if((currentPositon+1)>(mEventDetailList.size()-1)){
				showMessage("没有更多了");
			}else{
				currentPositon = currentPositon + 1;
				EventDetail ed = mEventDetailList.get(currentPositon);
				setupView(ed);
			}
		}
	}
    
	public void btnBarBack_Click(View view){
		finish();
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback passes its state on to the MapView after the superclass call,
		// keeping the map in step with the activity.
		mapView.onResume();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();

	}
	
	/**
	 * 点击
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The object holds the event index stored when the markers were added. It becomes
		// currentPositon, so previous/next continue from the clicked event.
		int pos = (Integer)marker.getObject();
		currentPositon = pos;
		EventDetail ed = mEventDetailList.get(pos);
		// Passes false, so the camera stays where the user tapped and only the text is updated.
		setupView(ed,false);
		if(!StringUtils.isEmpty(ed.getPics())){
			lookEventPics(ed.getPics());
		}
		// Returning true marks the click as handled by this listener.
		return true;
	}
	
	/**
	 * One instance is created for each marker. The layout is inflated without a parent because it
	 * is only rendered into a bitmap icon and never attached to the screen.
	 */
	class MarkerView{
		View contentView;
		ImageView imgEventPic;
		ImageView imgEventText;
		public MarkerView(){
			contentView = inflater.inflate(R.layout.latcarmaptrack_marker, null);
			imgEventPic = (ImageView) contentView.findViewById(R.id.imgEventPic);
			imgEventText = (ImageView) contentView.findViewById(R.id.imgEventText);
		}
		
	}
	
	/**
	 * 查看事件图片
	 * @param urls 以逗号分隔的图片地址
	 */ 
	private void lookEventPics(String urls){
		
		// Splits the comma-separated URLs in their original order and passes them to
		// ImagePagerActivity under the "image_urls" extra.
		if(!StringUtils.isEmpty(urls)){
			Intent intent = new Intent(this, ImagePagerActivity.class);
	        String[] arr = urls.split(",");
	        ArrayList<String> list = new ArrayList<String>(arr.length);
	        for(String string : arr) {
	            list.add(string);
	        }
	        intent.putStringArrayListExtra("image_urls",list);
	        startActivity(intent);
		}
	}
    
}
