/*
 * Shows one task location on an AMap map with its area name, address and contact details, all
 * taken from the launching intent. onCreate finds the views, hands the saved state to the MapView,
 * configures the map, then fills the screen from the intent and wires the buttons. The map must
 * exist before the intent data is loaded, because that step moves the camera and adds a marker.
 * The intent supplies either an OrdersAreaInfo or an ImgTextMsg, and the former takes precedence.
 * The pause, resume, save-state and destroy callbacks are forwarded to the MapView so it follows
 * the activity's lifecycle.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.message.ImgTextMsg;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.map.MarkerFactory;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.ladnavi.stat.NaviStatRecorder;
import apl.compact.util.StringUtils;
import com.tormevik.android.common.resource.util.AppUtils;

public class LADTaskMap extends CommonActivity {
    private MapView mapView;
    private TextView areaNameView, contactNameView, contactPhoneView, contactAddressView, titleView;
    private ImageView locationCallView, gpsPathView;
    private Button backButton;
    private AMap aMap;
    private LinearLayout addressLayout, contactLayout;

    private String contactName, contactPhone, areaName, contactAddress, carNumber;
    private OrdersAreaInfo ordersAreaInfo;
    private ImgTextMsg imgTextMsg;
    /**
     * Target coordinates; both stay 0 when neither intent source is present, which suppresses the
     * marker and camera move.
     */
    private double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ladtask_map);
        initViews();
        // Must come after initViews, which finds the MapView, and before initMap, since getMap is
        // called on the created view.
        mapView.onCreate(savedInstanceState);
        initMap();
        loadIntentData();
        bindListeners();
    }

    private void initMap() {
        aMap = mapView.getMap();
        UiSettings setting = aMap.getUiSettings();
        setting.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        setting.setRotateGesturesEnabled(false);//禁止手势旋转
        setting.setZoomPosition(1);
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.mapLocation);
        areaNameView = (TextView) findViewById(R.id.tvAreaName);
        contactNameView = (TextView) findViewById(R.id.tvContactName);
        contactPhoneView = (TextView) findViewById(R.id.tvContactPhone);
        contactAddressView = (TextView) findViewById(R.id.tvContactAddress);
        titleView = (TextView) findViewById(R.id.tevtitle);
        locationCallView = (ImageView) findViewById(R.id.imvLocationCall);
        backButton = (Button) findViewById(R.id.btnBarBack);
        gpsPathView = (ImageView) findViewById(R.id.imvGpsPath);
        addressLayout = (LinearLayout) findViewById(R.id.lltAddress);
        contactLayout = (LinearLayout)findViewById(R.id.lltContact);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            ordersAreaInfo = (OrdersAreaInfo) intent.getSerializableExtra("ordersAreaInfo");
            imgTextMsg = intent.getParcelableExtra("imgTextMsg");
            carNumber = intent.getStringExtra("carNumber");
            // An OrdersAreaInfo wins over an ImgTextMsg when both are sent; only it supplies
            // contact name and phone, so with an ImgTextMsg alone the contact block ends up
            // hidden.
            if (ordersAreaInfo != null) {
                areaName = ordersAreaInfo.getAreaName();
                contactName = ordersAreaInfo.getContactName();
                contactPhone = ordersAreaInfo.getContactPhone();
                contactAddress = ordersAreaInfo.getContactAddress();
                lat = ordersAreaInfo.getLat();
                lng = ordersAreaInfo.getLng();
            } else if (imgTextMsg != null) {
                areaName = imgTextMsg.getTitle();
                contactAddress = imgTextMsg.getAddress();
                lat = imgTextMsg.getLat();
                lng = imgTextMsg.getLng();
            }
            areaNameView.setText(areaName);
            // The address row is hidden when the address is null or empty.
            if (StringUtils.isNotEmpty((CharSequence) contactAddress)) {
                contactAddressView.setText(contactAddress);
                addressLayout.setVisibility(View.VISIBLE);
            } else {
                addressLayout.setVisibility(View.GONE);
            }
            // The contact block shows if either a name or a phone is present, and each of the two
            // is then shown or hidden on its own; for example, a phone without a name gives a
            // visible block with the name view gone.
            if(StringUtils.isNotEmpty((CharSequence) contactName) || StringUtils.isNotEmpty((CharSequence) contactPhone)){
                contactLayout.setVisibility(View.VISIBLE);
                if(StringUtils.isNotEmpty((CharSequence) contactName)) {
                    contactNameView.setText(contactName);
                    contactNameView.setVisibility(View.VISIBLE);
                }else{
                    contactNameView.setVisibility(View.GONE);
                }
                if(StringUtils.isNotEmpty((CharSequence) contactPhone)){
                    contactPhoneView.setText("【" + contactPhone + "】");
                    contactPhoneView.setVisibility(View.VISIBLE);
                    // The call icon is made visible only when a phone number exists, so the call
                    // action is offered only in that case.
                    locationCallView.setVisibility(View.VISIBLE);
                }else{
                    contactPhoneView.setVisibility(View.GONE);
                    locationCallView.setVisibility(View.GONE);
                }
            }else {
                contactLayout.setVisibility(View.GONE);
            }
            titleView.setText(getString(R.string.taskLocation));
            // A coordinate of exactly 0 on either axis is treated as missing; otherwise the camera
            // jumps to the point at zoom level 17 and a location marker is placed there.
            if (lat != 0 && lng != 0) {
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions marker = MarkerFactory.createLocationMarker(aty);
                marker.position(latLng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                aMap.addMarker(marker);
            }
        }
    }

    private void bindListeners() {
        // 返回键监听
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 拨打电话监听
        locationCallView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.callPhone(LADTaskMap.this,contactPhone);
            }
        });
        gpsPathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current coordinates are passed as they are, including 0 when no location was
                // supplied.
                NaviStatRecorder
                        .openGpsPath(LADTaskMap.this, carNumber, lat,lng);
            }
        });
    }

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the MapView keep its own state in the bundle that onCreate later hands back through
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
        mapView.onResume();
	}
}
