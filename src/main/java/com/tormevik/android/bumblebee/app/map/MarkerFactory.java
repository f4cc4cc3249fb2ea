/*
 * Builds AMap MarkerOptions and plain bitmaps from drawable resources. Every marker method goes
 * through create, which draws the drawable into a bitmap with bitmapOf and centres the icon on the
 * point.
 */
package com.tormevik.android.bumblebee.app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;

/**
 * 地图标记：起点、终点、途经点、目标、车辆、定位点、事件点（位置由调用方设置）
 */
public class MarkerFactory {

    public static MarkerOptions createStartMarker(Context context) {
        return create(context, R.drawable.map_marker_start);
    }

    public static MarkerOptions createEndMarker(Context context) {
        return create(context, R.drawable.map_marker_end);
    }

    public static MarkerOptions createPassMarker(Context context) {
        return create(context, R.drawable.map_marker_pass);
    }

    public static MarkerOptions createGoalMarker(Context context) {
        return create(context, R.drawable.map_marker_goal);
    }

    public static MarkerOptions createCarMarker(Context context) {
        return create(context, R.drawable.map_marker_car);
    }

    public static MarkerOptions createLocationMarker(Context context) {
        return create(context, R.drawable.map_marker_location);
    }

    /** Driver and system events are green, road reports orange. */
    public static MarkerOptions createEventMarker(Context context, int eventAction) {
        // Relies on the EventAction values being ordered. For example, an action whose value
        // equals SysArrive's picks imv_driver_arrive, and one value higher picks imv_road_other.
        return create(context, eventAction <= EventAction.SysArrive.getValue()
                ? R.drawable.imv_driver_arrive : R.drawable.imv_road_other);
    }

    public static MarkerOptions createEventMarker(Context context, EventAction eventAction) {
        return createEventMarker(context, eventAction.getValue());
    }

    public static Bitmap getStartPointBitmap(Context context) {
        return bitmapOf(context, R.drawable.map_marker_start);
    }

    public static Bitmap getEndPointBitmap(Context context) {
        return bitmapOf(context, R.drawable.map_marker_end);
    }

    private static MarkerOptions create(Context context, int drawableId) {
        // Anchor (0.5, 0.5) puts the icon's centre, not its bottom edge, on the marker's
        // coordinate.
        return new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapOf(context, drawableId)));
    }

    private static Bitmap bitmapOf(Context context, int drawableId) {
        // Each call loads and draws a new bitmap with no caching, so every marker allocates its
        // own ARGB_8888 bitmap.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // A drawable with no intrinsic size reports -1. Math.max keeps the bitmap at least 1×1,
        // because createBitmap throws for a non-positive size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // The bounds must match the bitmap before draw, or the drawable paints into its old or
        // empty bounds.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
