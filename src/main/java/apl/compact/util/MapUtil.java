/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula, using a radius in kilometres.
 */
package apl.compact.util;

public class MapUtil {
	public static double EARTH_RADIUS = 6378.137;

	public static double Rad(double ms) {
		return ms * Math.PI / 180.0;
	}

	/**
	 * 计算两个经纬度之间的距离，单位米
	 * 
	 * @param currentLat
	 * @param currentLng
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static double CalcDistance(double currentLat, double currentLng,
			double lat, double lng) {
		double radLoS = Rad(currentLng);
		double radLaS = Rad(currentLat);
		double radLoE = Rad(lng);
		double radLaE = Rad(lat);
		double a = radLaS - radLaE;
		double b = radLoS - radLoE;
		// Example: two points one degree of latitude apart on one meridian give
		// asin(sin(0.017453/2)) ≈ 0.0087266; times 12756.274 km that is ≈ 111.32 km, returned as
		// about 111320 metres.
		double d = 2 * EARTH_RADIUS
				* Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
						+ Math.cos(radLaS) * Math.cos(radLaE)
						* Math.pow(Math.sin(b / 2), 2)));
		return d * 1000;
	}
}
