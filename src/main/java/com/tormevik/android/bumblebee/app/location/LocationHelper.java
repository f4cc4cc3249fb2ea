package com.tormevik.android.bumblebee.app.location;

import android.content.Context;

import apl.compact.amap.AMapLocationTask;
import apl.compact.util.StringUtils;

import com.amap.api.location.AMapLocation;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.GeoUtils;

import java.util.List;

/**
 * 单次定位（AMapLocationTask），定位结果还带有城市和区县名称
 */
public class LocationHelper extends AMapLocationTask {

	private final Context context;

	public LocationHelper(Context context, LocationCallback callback) {
		super(context, callback);
		this.context = context.getApplicationContext();
	}

	public LocationHelper(Context context, LocationCallback callback, int maxLocationCount) {
		super(context, callback, maxLocationCount);
		this.context = context.getApplicationContext();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0) {
			gpsShortInfo.setCity(location.getCity());
			gpsShortInfo.setDistrict(location.getDistrict());
			// 定位结果没有地址（只有GPS，没有高德的逆地理服务）：取区域表中中心点最近的城市和区县
			if (StringUtils.isEmpty(location.getCity())) {
				DBHelper dbHelper = new DBHelper(context);
				gpsShortInfo.setCity(nearest(dbHelper.getCityListByLevel(2), location));
				gpsShortInfo.setDistrict(nearest(dbHelper.getCityListByLevel(3), location));
			}
		}
		super.onLocationChanged(location);
	}

	/** 中心点（经度,纬度）离定位点最近的区域名称 */
	private static String nearest(List<City> cities, AMapLocation location) {
		String name = null;
		double nearest = Double.MAX_VALUE;
		for (City city : cities) {
			if (StringUtils.isEmpty(city.getCenter())) {
				continue;
			}
			String[] lngLat = city.getCenter().split(",");
			double distance = GeoUtils.getDistance(location.getLatitude(), location.getLongitude(),
					Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
			if (distance < nearest) {
				nearest = distance;
				name = city.getRegName();
			}
		}
		return name;
	}

	public void stop() {
		stopLocation();
	}

	public void destroy() {
		stopLocation();
	}
}
