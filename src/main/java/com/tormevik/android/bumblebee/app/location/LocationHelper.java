package com.tormevik.android.bumblebee.app.location;

import android.content.Context;

import apl.compact.amap.AMapLocationTask;

import com.amap.api.location.AMapLocation;

/**
 * 单次定位（AMapLocationTask），定位结果还带有城市和区县名称
 */
public class LocationHelper extends AMapLocationTask {

	public LocationHelper(Context context, LocationCallback callback) {
		super(context, callback);
	}

	public LocationHelper(Context context, LocationCallback callback, int maxLocationCount) {
		super(context, callback, maxLocationCount);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0) {
			gpsShortInfo.setCity(location.getCity());
			gpsShortInfo.setDistrict(location.getDistrict());
		}
		super.onLocationChanged(location);
	}

	public void stop() {
		stopLocation();
	}

	public void destroy() {
		stopLocation();
	}
}
