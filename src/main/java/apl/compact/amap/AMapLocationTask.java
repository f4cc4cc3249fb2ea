/*
 * Runs a single device location request. Each constructor records a stop rule and immediately
 * starts a high-accuracy location client that reports to this listener every two seconds. The
 * first successful result fills the shared GpsShortInfo, falling back to the nearest entry of the
 * local region table when the result has no area code. That result is delivered through
 * LocationCallback and the client is destroyed. Failed results are counted, and once the stop rule
 * (an attempt count or an elapsed time) is exceeded, onFailure is delivered instead.
 */
package apl.compact.amap;

import android.content.Context;

import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.GeoUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * <pre>
 * Description	： 定位
 * </pre>
 */
public class AMapLocationTask implements AMapLocationListener {
	public static final int DEF_MAX_LOCATION_COUNT = 3; // 默认最大尝试定位次数

	public LocationCallback locationCallback;
	private Context context;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;

	public GpsShortInfo gpsShortInfo = new GpsShortInfo();

	/**
	 * Counts every callback, successes and failures alike; it is compared with mMaxLocationCount
	 * only under the count rule.
	 */
	private int locationCount;

	// 定位结束条件 0表示次数，1表示时间
	private static final int LIMIT_TYPE_LOCATION_COUNT = 0;
	private static final int LIMIT_TYPE_TASK_TIME = 1;
	private int mLimitType;

	private long mTaskLimitedTime; // 任务时限（毫秒数）
	private long mTaskStartTime; // 定位任务启动时间（毫秒数）
	private int mMaxLocationCount;// 最大尝试定位次数

	public AMapLocationTask(Context mContext, LocationCallback callback) {
		this.locationCallback = callback;

		this.mMaxLocationCount = DEF_MAX_LOCATION_COUNT;
		this.mLimitType = LIMIT_TYPE_LOCATION_COUNT;
		loadMyLoc(mContext);
	}

	/**
	 * These two overloads differ only by int versus long. An int argument selects the
	 * attempt-count rule; a long such as 30000L selects the elapsed-time rule in milliseconds.
	 */
	public AMapLocationTask(Context mContext, LocationCallback callback,
			int maxLocationCount) {
		this.locationCallback = callback;
		this.mMaxLocationCount = maxLocationCount;
		this.mLimitType = LIMIT_TYPE_LOCATION_COUNT;

		loadMyLoc(mContext);

	}

	public AMapLocationTask(Context mContext, LocationCallback callback,
			long taskTimeLimit) {
		this.locationCallback = callback;
		this.mTaskLimitedTime = taskTimeLimit;
		this.mLimitType = LIMIT_TYPE_TASK_TIME;

		loadMyLoc(mContext);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.amap.api.location.AMapLocationListener#onLocationChanged(com.amap
	 * .api.location.AMapLocation)
	 */
	@Override
	public void onLocationChanged(AMapLocation amaLocation) {

		// With the default limit of 3, failed callbacks 1 to 3 only log. The fourth makes
		// locationCount 4 > 3, so onFailure fires and the client is destroyed.
		locationCount++;
		Logger.d("locationCount-->" + locationCount);

		if (amaLocation != null && amaLocation.getErrorCode() == 0) {

			String city = amaLocation.getAddress();// 地址
			double lng = amaLocation.getLongitude();// 经度
			double lat = amaLocation.getLatitude();// 纬度
			String adCode = amaLocation.getAdCode();
			// An empty or missing area code becomes null, which triggers the table lookup below; a
			// non-numeric code makes parseInt throw NumberFormatException.
			Integer citycode = adCode == null || adCode.isEmpty() ? null : Integer.parseInt(adCode);// 区域编码

			gpsShortInfo.setLat(lat);
			gpsShortInfo.setLng(lng);
			gpsShortInfo.setAddress(city);
			gpsShortInfo.setRegionCode(citycode);
			gpsShortInfo.setCity(amaLocation.getCity());
			gpsShortInfo.setDistrict(amaLocation.getDistrict());
			// A GPS fix without the map service's address has an empty ad code: the nearest region of the district table then.
			if (citycode == null)
				setNearestRegion(context, gpsShortInfo);
			gpsShortInfo.setLastGpsTime(Uitl.getSYSData());

			Logger.d("" + gpsShortInfo);

			if (locationCallback != null)
				locationCallback.onGetLocation(gpsShortInfo);

			// Stopping after the first good fix turns the repeating client into a single result.
			stopLocation();

		} else {
			String info = "";
			if (amaLocation == null) {
				info = "amapLocation is null";
				Logger.e(info);
			} else {
				info = "定位失败," + amaLocation.getErrorCode() + ": "
						+ amaLocation.getErrorInfo();
				Logger.e(info);
			}

			// The limit is checked only when a failed result arrives. Under the time rule,
			// onFailure therefore waits for the next failure after the deadline.
			if (isOverLimit()) {
				if (locationCallback != null)
					locationCallback.onFailure();
				stopLocation();
			}

		}
	}

	/**
	 * 定位结果没有区域编码时（只有GPS，没有高德的逆地理服务）：取区域表中中心点离定位点最近的区县（没有区县时取城市），
	 * 以它的编码为区域编码、全称为地址，城市和区县名称取最近的城市和区县
	 */
	public static void setNearestRegion(Context context, GpsShortInfo gpsInfo) {
		// A level-3 entry is preferred as the region. The city name always comes from the nearest
		// level-2 entry, and the district is cleared when no level-3 entry has a center.
		DBHelper dbHelper = new DBHelper(context);
		City city = nearest(dbHelper.getCityListByLevel(2), gpsInfo);
		City district = nearest(dbHelper.getCityListByLevel(3), gpsInfo);
		City region = district != null ? district : city;
		gpsInfo.setRegionCode(Integer.parseInt(region.getCode()));
		gpsInfo.setAddress(region.getDetailsName());
		gpsInfo.setCity(city.getRegName());
		gpsInfo.setDistrict(district != null ? district.getRegName() : null);
	}

	/** 中心点（经度,纬度）离定位点最近的区域 */
	private static City nearest(List<City> cities, GpsShortInfo gpsInfo) {
		// Centers are stored as "lng,lat", so index 1 is passed as latitude and index 0 as
		// longitude. Entries without a center are skipped, and ties keep the earlier entry. An
		// empty list, or one where no entry has a center, yields null.
		City nearestCity = null;
		double nearest = Double.MAX_VALUE;
		for (City city : cities) {
			if (StringUtils.isEmpty(city.getCenter())) {
				continue;
			}
			String[] lngLat = city.getCenter().split(",");
			double distance = GeoUtils.getDistance(gpsInfo.getLat(), gpsInfo.getLng(),
					Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
			if (distance < nearest) {
				nearest = distance;
				nearestCity = city;
			}
		}
		return nearestCity;
	}

	private boolean isOverLimit() {
		boolean flag = false;

		// An unknown limit type counts as exceeded, so any failure then ends the task.
		switch (mLimitType) {
		case LIMIT_TYPE_LOCATION_COUNT:
			if (locationCount > mMaxLocationCount)
				flag = true;
			break;

		case LIMIT_TYPE_TASK_TIME:
			// Measured from mTaskStartTime, which loadMyLoc sets when the client starts.
			long taskTime = System.currentTimeMillis() - mTaskStartTime;
			Logger.d("taskTime-->" + taskTime);
			if (taskTime > mTaskLimitedTime)
				flag = true;
			break;

		default:
			flag = true;
			break;
		}

		return flag;
	}

	/**
	 * <p>
	 * Title: stopLocation
	 * </p>
	 * <p>
	 * Description: 停止定位
	 * </p>
	 */
	public void stopLocation() {
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// Clearing the reference makes a second stopLocation call do nothing.
		mLocationClient = null;
	}

	/**
	 * <p>
	 * Title: loadMyLoc
	 * </p>
	 * <p>
	 * Description: 获取当前的GPS
	 * </p>
	 *
	 * @param mContext
	 */
	private void loadMyLoc(Context mContext) {
		mTaskStartTime = System.currentTimeMillis();
		// The application context is kept for the region-table lookup in onLocationChanged.
		context = mContext.getApplicationContext();
		// 初始化定位
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(mContext);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();

			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置定位模式为高精度模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(2000);

			// 设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}

	}

	/**
	 * <pre>
	 * Package:	apl.compact.amap
	 *
	 * Description：定位回调接口
	 *
	 * </pre>
	 */
	public interface LocationCallback {

		public void onGetLocation(GpsShortInfo gpsInfo);

		public void onFailure();
	}

}
