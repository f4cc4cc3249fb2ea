/*
 * Thin wrapper over AMapLocationTask that passes its constructor arguments straight through. stop
 * and destroy both just call stopLocation, so either one ends locating.
 */
package com.tormevik.android.bumblebee.app.location;

import android.content.Context;

import apl.compact.amap.AMapLocationTask;

/**
 * 单次定位（AMapLocationTask），stop / destroy 停止定位
 */
public class LocationHelper extends AMapLocationTask {

	public LocationHelper(Context context, LocationCallback callback) {
		super(context, callback);
	}

	public LocationHelper(Context context, LocationCallback callback, int maxLocationCount) {
		super(context, callback, maxLocationCount);
	}

	public void stop() {
		stopLocation();
	}

	public void destroy() {
		stopLocation();
	}
}
