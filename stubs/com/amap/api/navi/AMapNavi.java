/*
 * Stand-in for AMap's navigation SDK (its engine is native and its routes come from AMap's servers).
 * Routes are computed as the route-search replacement does (com.amap.api.services.route.RouteSearch:
 * along the given points); with the multiple-route strategy two more routes bend around either side
 * of the straight line. Once started, progress along the selected route is reported to the listeners
 * every second: in EMULATOR mode driven at the emulator speed, in GPS mode taken from the device's
 * GPS fixes (converted to the map's coordinates) projected onto the route.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide singleton keeps the routes from the last calculateDriveRoute, keyed from 12
 * upward, and selects the first of them. startNavi then runs on the selected path until stopNavi,
 * arrival or a failed GPS request ends it. Route calculation first stops any running navigation
 * and clears earlier routes, and its success or failure reaches listeners through a post to the
 * main thread. In emulator mode each one-second tick adds the speed in km/h divided by 3.6, so 60
 * km/h advances about 16.7 m. In GPS mode the distance travelled only grows: it takes the larger
 * of the old value and the fix's projection onto the route. report finds the current step from the
 * cumulative step ends, scales the total time by the share left, and ends the trip at 0 m left in
 * emulator mode or within 30 m with GPS.
 */
public class AMapNavi {
    private static final int AVOID_CONGESTION = 1, AVOID_HIGHWAY = 2, AVOID_COST = 4, PRIORITISE_HIGHWAY = 8,
            MULTIPLE_ROUTE = 16;
    /** Error code of a route that cannot be calculated (no start or end). */
    private static final int ERROR_INVALID_POINTS = 3;
    private static final double ARRIVE_DISTANCE = 30;
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<Integer, AMapNaviPath>();
    private int selectedId = -1;
    private AMapCarInfo carInfo;
    private int emulatorSpeed = 60;
    private int naviType;
    private double travelled;
    private Runnable emulatorTick;
    private LocationListener gpsListener;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** -1 when the flags contradict each other (avoid and prefer highways). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            return -1;
        }
        return (avoidCongestion ? AVOID_CONGESTION : 0) | (avoidHighway ? AVOID_HIGHWAY : 0)
                | (avoidCost ? AVOID_COST : 0) | (prioritiseHighway ? PRIORITISE_HIGHWAY : 0)
                | (multipleRoute ? MULTIPLE_ROUTE : 0);
    }

    /** Kept; the stand-in knows no height or load limits of roads. */
    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        stopNavi();
        paths.clear();
        selectedId = -1;
        if (from == null || from.isEmpty() || to == null || to.isEmpty() || strategy < 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : listeners) {
                        l.onCalculateRouteFailure(ERROR_INVALID_POINTS);
                    }
                }
            });
            return false;
        }
        LatLonPoint start = point(from.get(0));
        LatLonPoint end = point(to.get(0));
        int count = (strategy & MULTIPLE_ROUTE) != 0 ? 3 : 1;
        final int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            List<LatLonPoint> passed = new ArrayList<LatLonPoint>();
            if (wayPoints != null) {
                for (NaviLatLng p : wayPoints) {
                    passed.add(point(p));
                }
            }
            if (i > 0) {
                // bend around the straight line's middle, to one side and then the other
                double side = i == 1 ? 0.2 : -0.2;
                passed.add(0, new LatLonPoint(
                        (start.getLatitude() + end.getLatitude()) / 2 - side * (end.getLongitude() - start.getLongitude()),
                        (start.getLongitude() + end.getLongitude()) / 2 + side * (end.getLatitude() - start.getLatitude())));
            }
            DrivePath drive = new RouteSearch(context).calculateDriveRoute(new RouteSearch.DriveRouteQuery(
                    new RouteSearch.FromAndTo(start, end), strategy, passed, null, null)).getPaths().get(0);
            ids[i] = 12 + i;
            paths.put(ids[i], toNaviPath(drive, i == 0 ? label(strategy) : "方案" + (i + 1)));
        }
        selectedId = ids[0];
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteSuccess(ids);
                }
            }
        });
        return true;
    }

    private static String label(int strategy) {
        if ((strategy & AVOID_CONGESTION) != 0) {
            return "躲避拥堵";
        } else if ((strategy & AVOID_COST) != 0) {
            return "避免收费";
        } else if ((strategy & AVOID_HIGHWAY) != 0) {
            return "不走高速";
        } else if ((strategy & PRIORITISE_HIGHWAY) != 0) {
            return "高速优先";
        }
        return "推荐";
    }

    private static LatLonPoint point(NaviLatLng p) {
        return new LatLonPoint(p.getLatitude(), p.getLongitude());
    }

    private static AMapNaviPath toNaviPath(DrivePath drive, String label) {
        List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
        double[] stepEnds = new double[drive.getSteps().size()];
        double along = 0;
        for (int i = 0; i < stepEnds.length; i++) {
            DriveStep step = drive.getSteps().get(i);
            for (LatLonPoint p : step.getPolyline()) {
                if (coords.isEmpty() || i == 0 || p != step.getPolyline().get(0)) {
                    coords.add(new NaviLatLng(p.getLatitude(), p.getLongitude()));
                }
            }
            along += step.getDistance();
            stepEnds[i] = along;
        }
        return new AMapNaviPath(coords, stepEnds, Math.round(drive.getDistance()), (int) drive.getDuration(), label);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedId);
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedId = id;
        return true;
    }

    public boolean startNavi(final int type) {
        final AMapNaviPath path = getNaviPath();
        if (path == null) {
            return false;
        }
        stopNavi();
        naviType = type;
        travelled = 0;
        for (AMapNaviListener l : listeners) {
            l.onStartNavi(type);
            l.onGetNavigationText(1, "开始导航，全程" + path.getAllLength() / 1000 + "公里");
        }
        if (type == NaviType.EMULATOR) {
            emulatorTick = new Runnable() {
                @Override
                public void run() {
                    travelled += emulatorSpeed / 3.6;
                    if (report(path)) {
                        handler.postDelayed(this, 1000);
                    }
                }
            };
            handler.postDelayed(emulatorTick, 1000);
        } else {
            gpsListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LatLng here = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                            .coord(new LatLng(location.getLatitude(), location.getLongitude())).convert();
                    travelled = Math.max(travelled, along(path, here));
                    report(path);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            try {
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                        .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                gpsListener = null;
                for (AMapNaviListener l : listeners) {
                    l.onGpsOpenStatus(false);
                }
            }
        }
        return true;
    }

    /** Distance along the route to the point of it nearest to here. */
    private static double along(AMapNaviPath path, LatLng here) {
        List<NaviLatLng> coords = path.getCoordList();
        double best = Double.MAX_VALUE, result = 0, start = 0;
        for (int i = 1; i < coords.size(); i++) {
            LatLng a = latLng(coords.get(i - 1)), b = latLng(coords.get(i));
            double len = AMapUtils.calculateLineDistance(a, b);
            // project on the segment in a local flat frame
            double bx = b.longitude - a.longitude, by = b.latitude - a.latitude;
            double px = here.longitude - a.longitude, py = here.latitude - a.latitude;
            double t = bx * bx + by * by == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / (bx * bx + by * by)));
            LatLng foot = new LatLng(a.latitude + t * by, a.longitude + t * bx);
            double d = AMapUtils.calculateLineDistance(foot, here);
            if (d < best) {
                best = d;
                result = start + t * len;
            }
            start += len;
        }
        return result;
    }

    private static LatLng latLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    /** Reports the progress; false once arrived. */
    private boolean report(AMapNaviPath path) {
        double total = path.getAllLength();
        double left = Math.max(0, total - travelled);
        int step = 0;
        double[] ends = path.getStepEnds();
        while (step < ends.length - 1 && ends[step] <= travelled) {
            step++;
        }
        int stepLeft = (int) Math.max(0, ends[step] - travelled);
        String next = step == ends.length - 1 ? "目的地" : "途经点";
        int time = total == 0 ? 0 : (int) (path.getAllTime() * left / total);
        NaviInfo info = new NaviInfo(stepLeft, next, (int) left, time);
        for (AMapNaviListener l : listeners) {
            l.onNaviInfoUpdate(info);
        }
        if (left > (naviType == NaviType.EMULATOR ? 0 : ARRIVE_DISTANCE)) {
            return true;
        }
        int type = naviType;
        stopNavi();
        for (AMapNaviListener l : listeners) {
            l.onGetNavigationText(1, "到达目的地，本次导航结束");
            l.onArriveDestination();
            if (type == NaviType.EMULATOR) {
                l.onEndEmulatorNavi();
            }
        }
        return false;
    }

    public void stopNavi() {
        if (emulatorTick != null) {
            handler.removeCallbacks(emulatorTick);
            emulatorTick = null;
        }
        if (gpsListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        paths.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
