/*
 * Shows the full detail of one order and keeps it current. initData takes the order ids from the
 * arguments, then either restores the detail saved by onSaveInstanceState or fetches it with
 * loadTaskInfo. Each detail obtained goes through showTaskDetail, which fills the barcode and QR
 * code, the route stops, the distance, the entrusting company and person, the goods, the remark,
 * the code and the plan-versus-actual time line, and is then posted on EventBus. When the server
 * gives no distance, showRouteDistance asks the AMap drive route search for one. onTaskEvent
 * reloads the detail when a TaskEvent arrives, and the click listeners read the entrustEnt and
 * entrustPerson fields at click time, so they act on the latest detail shown.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.bumblebee.app.CommonFragment;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoodsInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersDriverDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import apl.compact.db.dao.DictInfoDao;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladtask.adapter.RouteAreaAdapter;
import com.tormevik.android.bumblebee.app.ladtask.util.RouteUtils;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.qr.EncodeQR;
import com.tormevik.android.bumblebee.app.qr.view.BarcodeType;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.common.resource.util.AppUtils;
import com.tormevik.android.common.resource.image.ImageUrlHelper;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运单信息Fragment
 */
public class LADTaskInfoFragment extends CommonFragment{

    private NoScrollListview routeList;
    private RouteAreaAdapter routeAdapter;
    private LinearLayout entrustPersonLayout,remarkLayout;
    private TextView entrustEntNameText,codeText,entrustPersonNameText,goodsInfoText,
                     distanceText,remarkText,entrustPersonPhoneText;
    private TextView timeCompareText;
    private View entrustEntLayout,callEntrustPersonButton,goodsInfoLayout,entrustInfoLayout;
    private View timeCompareLayout;  // 发到时间对比
    private RoundImageView entLogoImage;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ImageView qrCodeImage, barcodeImage;
    private LinearLayout barcodeLayout;
    private LinearLayout qrCodeLayout;

    /**
     * Set by showTaskDetail and read later by the click listeners; both are null until a detail
     * has been shown.
     */
    private ContactInfo entrustEnt;
    private ContactInfo entrustPerson;

    private OrdersDriverDetail taskDetail;
    private String ordersCid;
    private String orderCarId;
    /**
     * Called from onFinish after each network load, on success or failure. It is not called on a
     * restore from saved state, or when loadTaskInfo returns early because orderCarId is empty.
     */
    private LoadFinishedListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_info, container, false);

        // bindViews must come before initData, because the restore path calls showTaskDetail
        // synchronously and that writes into these views.
        bindViews(rootView);
        initData(savedInstanceState);
        bindClickListeners();

        return rootView;
    }

    private void bindViews(View rootView) {
        routeList = (NoScrollListview) rootView.findViewById(R.id.lvTaskRoute);
        entrustEntNameText = (TextView) rootView.findViewById(R.id.tevEntrustEntName);
        codeText = (TextView)rootView.findViewById(R.id.tevCode);
        entrustPersonNameText = (TextView) rootView.findViewById(R.id.tevEntrustPersonName);
        entrustPersonLayout = (LinearLayout) rootView.findViewById(R.id.lltEntPerson);
        goodsInfoText = (TextView)rootView.findViewById(R.id.tevGoodsInfo);
        distanceText = (TextView)rootView.findViewById(R.id.tvDistance);
        remarkText = (TextView)rootView.findViewById(R.id.tevRemark);
        entrustPersonPhoneText = (TextView) rootView.findViewById(R.id.tevEntrustPersonPhone);
        remarkLayout = (LinearLayout) rootView.findViewById(R.id.lltRemark);   
        goodsInfoLayout = rootView.findViewById(R.id.lltGoodsInfo);
        entrustInfoLayout = rootView.findViewById(R.id.lltEntrustInfo);
        entLogoImage = (RoundImageView) rootView.findViewById(R.id.imgEntLogo);
        barcodeImage = (ImageView)rootView.findViewById(R.id.imvBarcode);
        barcodeLayout = (LinearLayout)rootView.findViewById(R.id.lltBarcode);
        qrCodeLayout = (LinearLayout)rootView.findViewById(R.id.lltQrCode);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.imvQrCode);
        entrustEntLayout = rootView.findViewById(R.id.lltEtrustEnt);
        callEntrustPersonButton = rootView.findViewById(R.id.imvCallEntrustPerson);
        timeCompareLayout = rootView.findViewById(R.id.lltTimeCompare);
        timeCompareText = (TextView)rootView.findViewById(R.id.tvTimeCompare);
    }

    /**
     * 初始化运单数据
     *
     * @param savedInstanceState Bundle
     */
    private void initData(Bundle savedInstanceState) {
        // The arguments must be present. ordersCID becomes part of the request URL, and orderCarId
        // is sent as a parameter and is also the value checked before loading.
        ordersCid = getArguments().getString("ordersCID");
        orderCarId = getArguments().getString("orderCarId");

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_default_ent)
                .showImageOnFail(R.drawable.icon_default_ent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // On a fresh start the detail is fetched. On recreation the serialized detail is reused
        // without a request and is posted again, so that EventBus subscribers receive it as they
        // would after a load.
        if (savedInstanceState == null) {
            loadTaskInfo();
        } else {
            taskDetail = (OrdersDriverDetail) savedInstanceState.getSerializable("KEY_TASK_INFO");
            if (taskDetail != null) {
                showTaskDetail(taskDetail);
                EventBus.getDefault().post(taskDetail);
            } else {
                loadTaskInfo();
            }
        }
    }

    /**
     * 保存实例状态
     *
     * @param outState 待保存的数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // taskDetail is still null if no load has succeeded yet; in that case the restore branch
        // in initData falls back to loadTaskInfo.
        outState.putSerializable("KEY_TASK_INFO", taskDetail);
    }

    /**
     * 加载运单数据
     */
    private void loadTaskInfo() {
        // Only orderCarId is checked. When it is empty, no dialog is shown, no request is made and
        // the listener is not notified.
        if (TextUtils.isEmpty(orderCarId)) {
            showMessage(R.string.ladtask_noorders_order);
            return;
        }

        String url = String.format("autobots/Driver/Task/api/DriverTask/GetOrdersInfo/%s.htm", ordersCid);
        RequestParams params = new RequestParams();
        params.put("orderCarId", orderCarId);

        getLoadDialog().show();
        ApiRequest apiRequest = new ApiRequest(getActivity());
        apiRequest.request(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // The response can arrive after the fragment has left its activity; parsing,
                // display and posting are then skipped. onFailure and onFinish still run.
                if(isAdded()){
                    taskDetail = JsonUtils.getInstance().fromJson(retMsgInfo.getData(),OrdersDriverDetail.class);

                    showTaskDetail(taskDetail);
                    EventBus.getDefault().post(taskDetail);
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();

                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        });
    }

    /**
     * 显示运单详情
     *
     * @param detail 运单详情
     */
    private void showTaskDetail(final OrdersDriverDetail detail) {
        if (detail != null) {
            // The barcode is drawn only when its value is non-empty and its symbology maps to a
            // known BarcodeType. The image is rendered at 340 by 45 dp, converted to pixels.
            final BarcodeType barcodeType = BarcodeType.getEnumForId(detail.getBarcodeSymbology());
            if (StringUtils.isNotEmpty(detail.getBarcode()) && barcodeType != BarcodeType.Unknown) {  // 条形码可用
                barcodeLayout.setVisibility(View.VISIBLE);

                EncodeQR.createBarCodeImage(barcodeImage, detail.getBarcode(), barcodeType.getFormat(),
                        AppUtils.dp2px(getActivity(), 340),
                        AppUtils.dp2px(getActivity(), 45));

                barcodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskActionHelper.showBarcode(getActivity(), detail.getBarcode(),
                                detail.getBarcodeSymbology());
                    }
                });
            } else {  // 不显示条形码
                barcodeLayout.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(detail.getQrCode())) {
                qrCodeLayout.setVisibility(View.VISIBLE);
                EncodeQR.createQRImage(qrCodeImage, detail.getQrCode());

                qrCodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskActionHelper.showQrCode(getActivity(), detail.getQrCode());
                    }
                });
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }

            // This changes the detail object itself before it reaches setOrderDetail, so the route
            // adapter, the EventBus post and the saved instance state all see status -1 for a
            // cancelled entrust.
            if (detail.isIsCancleEntrust()){
                detail.setOrdersStatus(-1);
            }

            if(detail.getAreaInfoList() != null){
                // Built from the same array as the adapter's list, so the item position i in the
                // click listener indexes the same stop the adapter shows.
                final List<OrdersAreaInfo> list = Arrays.asList(detail.getAreaInfoList());

                routeAdapter = new RouteAreaAdapter(getActivity());
                routeAdapter.setDataList(Arrays.asList(detail.getAreaInfoList()));

                // 显示运单正在进行
                OrdersAreaInfo runingArea = RouteUtils.getRunningArea(detail.getAreaInfoList());
                if (runingArea != null) {
                    // When no stop is running, no sort number is passed and the adapter keeps its
                    // own default.
                    routeAdapter.setRunningSortNum(runingArea.getSortNum());
                }

                routeAdapter.setOrderDetail(detail);
                routeList.setAdapter(routeAdapter);
                routeAdapter.notifyDataSetChanged();

                // The server distance is truncated to an int, and 0 means the server did not give
                // one, so it is computed from the route. For example, 1500.7 becomes 1500 and
                // shows as "约1km".
                int allDistance = (int) detail.getDistance();

                if (allDistance == 0) {
                    showRouteDistance(detail.getAreaInfoList());
                } else {
                    showDistance(allDistance);
                    distanceText.setVisibility(View.VISIBLE);
                }

                routeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        OrdersAreaInfo areaInfo = list.get(i);
                        // A stop whose latitude or longitude is exactly 0.0, or whose contact
                        // address is empty, cannot be mapped. Otherwise the map screen gets the
                        // stop and the plate number, which is taken from the taskDetail field
                        // rather than from the detail parameter.
                        if(areaInfo.getLat() == 0.0 || areaInfo.getLng() == 0.0
                                || StringUtils.isEmpty(areaInfo.getContactAddress())){
                            showMessage("没有详细地址信息");
                        } else {
                            Intent intent = new Intent(getActivity(), LADTaskMap.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("ordersAreaInfo", areaInfo);
                            bd.putString("carNumber", taskDetail.getPlateNumber());
                            intent.putExtras(bd);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // Without an area list, the route, the distance and the stop clicks are left
                // untouched. The user id, the order id and the whole detail are reported to
                // analytics.
                MobclickAgent.reportError(activity, "获取订单详情异常。用户id：" + UserUtils.getUserId(activity)
                        + "；订单id：" + detail.getOrdersCID() + ";orderDetail:" + detail.toString());
                showMessage("获取订单信息异常");
            }

            entrustEnt = detail.getEntrustEnt();
            entrustPerson = detail.getEntrustPerson();

            // The entrust section is hidden only when there is no company and no person with a
            // non-null name. A person whose name is an empty string still shows the section, but
            // the person row inside it is hidden if the phone is empty too.
            if(entrustEnt == null && (entrustPerson == null || entrustPerson.getName() == null)){
                entrustInfoLayout.setVisibility(View.GONE);
            } else {
                entrustInfoLayout.setVisibility(View.VISIBLE);
                
                if (entrustEnt != null) {
                    entrustEntNameText.setText(entrustEnt.getName());
                    // Through displayOptions, an empty logo URL or a failed load falls back to
                    // icon_default_ent.
                    imageLoader.displayImage(ImageUrlHelper.getImageUrl(entrustEnt.getLogo()), entLogoImage, displayOptions);
                }

                if (entrustPerson != null) {
                    if (StringUtils.isEmpty(entrustPerson.getName())
                            && StringUtils.isEmpty(entrustPerson.getPhone())) {
                        entrustPersonLayout.setVisibility(View.GONE);
                    } else {
                        entrustPersonLayout.setVisibility(View.VISIBLE);

                        if (StringUtils.isNotEmpty(entrustPerson.getName())) {
                            entrustPersonNameText.setVisibility(View.VISIBLE);
                            entrustPersonNameText.setText(entrustPerson.getName());
                        } else {
                            entrustPersonNameText.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(entrustPerson.getPhone())) {
                            entrustPersonPhoneText.setVisibility(View.VISIBLE);
                            entrustPersonPhoneText.setText(entrustPerson.getPhone());
                        } else {
                            entrustPersonPhoneText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    entrustPersonLayout.setVisibility(View.GONE);
                }
            }

            showGoodsInfo(detail.getGoodsInfo());

            if (StringUtils.isNotEmpty(detail.getOrdersRemark())) {
                remarkText.setText(detail.getOrdersRemark());
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }

            codeText.setText(detail.getCode());
            
            showTimeCompare(detail);
        }
    }

    /**
     * 显示货物信息
     *
     * @param goodsInfo 需要显示的货物信息
     */
    private void showGoodsInfo(GoodsInfo goodsInfo) {
        if (goodsInfo == null) {
            goodsInfoLayout.setVisibility(View.GONE);
        } else {
            goodsInfoLayout.setVisibility(View.VISIBLE);

            DictInfoDao dictInfoDao = new DictInfoDao(getActivity());
            // The goods type is stored as a dictionary GUID and resolved to a name through the
            // local dictionary table; when the GUID is not found, no type name is shown.
            DictInfo dictInfo = dictInfoDao.queryByDictGUID(goodsInfo.getGoodsTypeDictGUID());
            String goodsTypeName = dictInfo != null ? dictInfo.getName() : null;

            goodsInfoText.setText(buildGoodsText(goodsTypeName, goodsInfo));
        }
    }

    /**
     * Each present part is added with a leading "/", and the first character is dropped at the
     * end. For example, type "A", zero weight, zero volume and name "B" give "/A/B", which becomes
     * "A/B". When no part is present, the result is null.
     */
    private String buildGoodsText(String name, GoodsInfo goodsInfo) {

        StringBuilder builder = new StringBuilder();

        if (name != null) { // 货物类型
            builder.append("/" + name);
        }

        if (goodsInfo.getWeight() != 0) {  // 重量
            builder.append("/" + goodsInfo.getWeight() + "吨");
        }

        if (goodsInfo.getVolume() != 0) {  // 体积
            builder.append("/" + goodsInfo.getVolume() + "立方");
        }

        if (goodsInfo.getName() != null) {  // 货物名称
            builder.append("/" + goodsInfo.getName());
        }

        if (builder.length() > 0) {
            return builder.substring(1);
        } else {
            return null;
        }
    }

    private void showTimeCompare(OrdersDriverDetail orderInfo) {
        // Assembles a line such as "晚X发,早Y到" that compares the first stop's actual departure and
        // the last stop's actual arrival with their planned times. The line is hidden when neither
        // part yields text.
        int duration = orderInfo.getDuration();
        String startAreaPlanLeavTime = orderInfo.getStartAreaPlanLeavTime(); // 起点计划发车时间
        String endAreaPlanArriveTime = "";  // 终点计划到车时间

        if (StringUtils.isEmpty(orderInfo.getEndAreaPlanArriveTime())) {  // 计划到达时间未确定
            // When the server has no planned arrival, one is derived from the actual departure
            // plus the duration. With a duration of 0, the planned arrival stays empty and the
            // arrival part is skipped.
            if (duration != 0) {
                String startAreaActualLeavTime = orderInfo.getStartAreaActualLeavTime();
                endAreaPlanArriveTime = DateUtils.addDuration(startAreaActualLeavTime, duration);
            }
        } else {  // 已确定计划到达时间
            endAreaPlanArriveTime = orderInfo.getEndAreaPlanArriveTime();
        }

        OrdersAreaInfo[] areaInfos = orderInfo.getAreaInfoList();
        if (areaInfos != null && areaInfos.length > 0) {
            String timeCompareValue = "";

            OrdersAreaInfo fromAreaInfo = areaInfos[0];
            if (StringUtils.isNotEmpty(startAreaPlanLeavTime)) {  // 计算计划发车时间
                String fromLeavTime = fromAreaInfo.getActualLeavTime();
                String fromLeavTimeText = getTimeDiffText(fromLeavTime, startAreaPlanLeavTime);
                if (StringUtils.isNotEmpty(fromLeavTimeText)) {
                    timeCompareValue = fromLeavTimeText + "发";
                }
            }

            // Arrival is compared only when there are at least two stops, so a single stop is
            // never treated as both the start and the end.
            if (areaInfos.length >= 2) {  // 计算计划到达时间
                OrdersAreaInfo endAreaInfo = areaInfos[areaInfos.length - 1];
                if (StringUtils.isNotEmpty(endAreaPlanArriveTime)) {
                    String endArriveTime = endAreaInfo.getActualArriveTime();
                    String endArriveTimeText = getTimeDiffText(endArriveTime, endAreaPlanArriveTime);
                    if (StringUtils.isNotEmpty(endArriveTimeText)) {
                        if (StringUtils.isNotEmpty(timeCompareValue)) {
                            timeCompareValue = timeCompareValue + "," + endArriveTimeText + "到";
                        } else {
                            timeCompareValue = endArriveTimeText + "到";
                        }
                    }
                }
            }

            if (StringUtils.isNotEmpty(timeCompareValue)) {
                timeCompareLayout.setVisibility(View.VISIBLE);
                timeCompareText.setText(timeCompareValue);
            } else {
                timeCompareLayout.setVisibility(View.GONE);
            }
        } else {
            timeCompareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回实际时间与计划时间的时间差描述
     *
     * @param actualTime 实际时间
     * @param planTime   计划时间
     * @return 时间差的描述，"晚"或"早"加上时间差；差值不超过60时返回空字符串。
     */
    private String getTimeDiffText(String actualTime, String planTime) {
        // A positive difference is treated as late and a negative one as early. Anything from -60
        // to 60 inclusive gives an empty string, so small differences are not shown. For example,
        // 120 gives "晚" plus formatDuration(120), and -300 gives "早" plus formatDuration(300).
        long diffSeconds = DateUtils.secondsBetween(DateUtils.parseDate(actualTime), DateUtils.parseDate(planTime));

        String diffText = DateUtils.formatDuration(Math.abs(diffSeconds));

        if (diffSeconds > 60) {
            return "晚" + diffText;
        } else if (diffSeconds < -60) {
            return "早" + diffText;
        } else {  // 差值不超过60时不显示
            return "";
        }
    }

    /**
     * 通过路线计算并显示总里程
     *
     * @param areaInfoList 路线信息
     */
    private void showRouteDistance(OrdersAreaInfo[] areaInfoList) {
        // 通过路线计算总里程（米）
        if (isRouteComplete(areaInfoList)) {
            // The first stop is the origin and the last is the destination. Every stop in between
            // becomes a waypoint, in array order; for example, four stops give two waypoints.
            OrdersAreaInfo fromAreaInfo = areaInfoList[0];
            OrdersAreaInfo toAreaInfo = areaInfoList[areaInfoList.length - 1];

            LatLonPoint fromAndTo = new LatLonPoint(fromAreaInfo.getLat(), fromAreaInfo.getLng());
            LatLonPoint endPoint = new LatLonPoint(toAreaInfo.getLat(), toAreaInfo.getLng());
            RouteSearch.FromAndTo fromAndTo1 = new RouteSearch.FromAndTo(fromAndTo, endPoint);
            List<LatLonPoint> wayPoiList = new ArrayList<LatLonPoint>();
            RouteSearch.DriveRouteQuery query;
            for (int i = 1; i < areaInfoList.length - 1; i++) {
                OrdersAreaInfo midAreaInfo = areaInfoList[i];
                LatLonPoint latLonPoint = new LatLonPoint(midAreaInfo.getLat(), midAreaInfo.getLng());
                wayPoiList.add(latLonPoint);
            }
            query = new RouteSearch.DriveRouteQuery(fromAndTo1, 0, wayPoiList, null, null);

            RouteSearch routeSearch = new RouteSearch(activity);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    // Only errorCode 1000 with at least one path shows a distance, and the first
                    // path's distance is truncated to an int. Every other outcome hides the
                    // distance text.
                    if (errorCode == 1000) {
                        if (result != null && result.getPaths() != null) {
                            if (result.getPaths().size() > 0) {
                                DrivePath drivePath = result.getPaths().get(0);
                                int distanceInt = (int) drivePath.getDistance();
                                showDistance(distanceInt);
                                distanceText.setVisibility(View.VISIBLE);
                            } else {
                                distanceText.setVisibility(View.GONE);
                            }
                        } else {
                            distanceText.setVisibility(View.GONE);
                        }
                    } else {
                        distanceText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                }
            });
            // The search is asynchronous, so the distance text keeps its current state until
            // onDriveRouteSearched runs.
            routeSearch.calculateDriveRouteAsyn(query);
        } else {
            // An incomplete route cannot be searched, so no distance is shown.
            distanceText.setVisibility(View.GONE);
        }
    }

    /**
     * 路线信息是否全了，即运单所有途经点都有经纬度
     *
     * @param areaInfoList 途经点的数组
     * @return true - 经纬度全了，false - 经纬度没全
     */
    private boolean isRouteComplete(OrdersAreaInfo[] areaInfoList) {
        boolean returnValue = true;

        // A route needs at least two stops, and no stop may have a latitude or longitude equal to
        // 0; the first such stop ends the scan.
        if (areaInfoList == null) return false;
        if (areaInfoList.length < 2) return false;

        for (OrdersAreaInfo areaInfoDetail : areaInfoList) {
            if (areaInfoDetail.getLat() == 0 || areaInfoDetail.getLng() == 0) {
                returnValue = false;
                break;
            }
        }

        return returnValue;
    }

    private void showDistance(int allDistance) {

        // Values from 1 to 999 are shown in metres. Anything else is divided by 1000 with integer
        // truncation, so 1999 gives "约1km", and 0 or a value under 1000 metres that is negative
        // gives "约0km".
        if (allDistance > 0 && allDistance < 1000) {
            distanceText.setText("约" + allDistance + "m");
        } else {
            distanceText.setText("约" + allDistance / 1000 + "km");
        }
    }

    private void bindClickListeners() {
        // The fields are read when the click happens. Before any detail has been shown, these taps
        // show the "no company ID" or "no phone number" message instead of navigating.
        entrustEntLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entrustEnt != null && StringUtils.isNotEmpty(entrustEnt.getId())) {
                    TaskActionHelper.goToEntDetail(getActivity(), entrustEnt.getId());
                } else {
                    showMessage("没有企业ID");
                }
            }
        });

        callEntrustPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拨打委托人电话
                if (entrustPerson != null) {
                    if(StringUtils.isNotEmpty(entrustPerson.getPhone())){
                        AppUtils.callPhone(getActivity(), entrustPerson.getPhone());
                    } else {
                        showMessage(R.string.no_phone_number_available);
                    }
                } else {
                    showMessage(R.string.no_phone_number_available);
                }
            }
        });
    }

    /**
     * 运单状态变更事件
     *
     * @param taskEvent 状态变更事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskEvent taskEvent) {
        if(activity != null){
            String className = taskEvent.getClassName();
            // A null or empty class name always causes a reload, and the short-circuit keeps
            // equals from running on null. Otherwise the reload is skipped when the event names
            // the current activity's simple class name.
            if (!StringUtils.isNotEmpty(className) || !className.equals(activity.getClass().getSimpleName())) {
                loadTaskInfo();
            }
        } else {
            // With no activity there is no class name to compare, so the event always causes a
            // reload.
            loadTaskInfo();
        }
    }

    /**
     * 当运单加载完成后，调用的事件监听
     *
     * @param loadFinishedListener 监听接口
     */
    public void setLoadFinishedListener(LoadFinishedListener loadFinishedListener) {
        // Only one listener is kept; a new call replaces the previous one, and null disables the
        // notification.
        listener = loadFinishedListener;
    }

    public interface LoadFinishedListener {

        void onLoadFinished();
    }

}
