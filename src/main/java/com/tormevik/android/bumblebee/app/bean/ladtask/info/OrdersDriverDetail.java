/*
 * Carries the full detail of one transport order as seen by a driver: its stops, distances, status
 * codes, entrusting company and person, goods, QR data, signing rule, vehicle and timeout. The
 * stop list is an array of OrdersAreaInfo, and the contacts, goods and button settings are further
 * objects, so Java serialization of this class needs each of them to be Serializable as well.
 * Accessors store and return references directly, with no copying or validation. toString prints
 * the stop array element by element through Arrays.toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.OrderDetailButton;

import java.io.Serializable;
import java.util.Arrays;

public class OrdersDriverDetail implements Serializable {
    /**
     * The getter hands out this same array, so changing an element through it changes this order's
     * stops; a null array stays null and prints as "null".
     */
    private OrdersAreaInfo[] AreaInfoList;
    private String Code;
    private float Distance;
    private String EndAreaActualArriveTime;
    private String EndAreaPlanArriveTime;
    /**
     * The entrusting company and the entrusting person share the ContactInfo type, and either
     * stays null until set.
     */
    private ContactInfo EntrustEnt;//委托物流公司
    private ContactInfo EntrustPerson;
    private String EntrustTime;
    private String OrdersCID;
    /**
     * A plain int code; no status values are defined or checked in this class.
     */
    private int OrdersStatus;
    /**
     * Distance, RunDistance and RemDistance are set independently; nothing here derives one from
     * the others.
     */
    private float RemDistance;//总剩余距离
    private float RunDistance;
    private String StartAreaActualLeavTime;
    private String StartAreaPlanLeavTime;
    private int Statute;
    private int duration;
    private String ReceivTime;
    private String EntID;//物流公司guid
    private String CarID;
    private boolean IsCancleEntrust;//是否允许取消委托（当允许取消时，为true）
    private String ordersRemark;//备注信息
    private GoodsInfo goodsInfo;//货物信息
    /**
     * The class does not restrict the value to 2 or 3; any int sent is kept.
     */
    private int orderType;//订单类型（2：司机自接单  3：自运输订单）
    private OrderDetailButton button;//按钮配置
    private String barcode;//运单二维码
    private String QrCode; // 运单二维码免登陆地址 QrCode 与 barcode 属于功能耦合，剔除barcode使用QrCode
    private String barcodeSymbology;//二维码长度
    private boolean isNeedSign;//交货是否需要签字
    private String plateNumber;//车辆的车牌号
    private String orderCarId;//该运单所用车辆的ID
    private boolean isTimeOut;//是否超时
    private String TimeOut;//超时时间

    /**
     * isTimeOut and getTimeOut read two different fields: the boolean flag and the timeout text.
     */
    public boolean isTimeOut() {
        return isTimeOut;
    }

    /**
     * setTimeOut is overloaded: a boolean argument sets the flag and a String argument sets the
     * timeout text. setTimeOut(null) resolves to the String version, since null cannot be a
     * primitive boolean.
     */
    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    public String getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(String timeOut) {
        TimeOut = timeOut;
    }

    public String getOrderCarId() {
        return orderCarId;
    }

    public void setOrderCarId(String orderCarId) {
        this.orderCarId = orderCarId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * This pair and isIsCancleEntrust/setIsCancleEntrust further down read and write the same
     * IsCancleEntrust field, so either pair sees changes made through the other.
     */
    public boolean isCancleEntrust() {
        return IsCancleEntrust;
    }

    public void setCancleEntrust(boolean cancleEntrust) {
        IsCancleEntrust = cancleEntrust;
    }

    public boolean isNeedSign() {
        return isNeedSign;
    }

    public void setNeedSign(boolean needSign) {
        isNeedSign = needSign;
    }

    /**
     * barcode and QrCode are separate fields, so setting one leaves the other unchanged.
     */
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeSymbology() {
        return barcodeSymbology;
    }

    public void setBarcodeSymbology(String barcodeSymbology) {
        this.barcodeSymbology = barcodeSymbology;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getOrdersRemark() {
        return ordersRemark;
    }

    public void setOrdersRemark(String ordersRemark) {
        this.ordersRemark = ordersRemark;
    }

    public OrdersAreaInfo[] getAreaInfoList() {
        return AreaInfoList;
    }

    public void setAreaInfoList(OrdersAreaInfo[] areaInfoList) {
        AreaInfoList = areaInfoList;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    public String getEndAreaActualArriveTime() {
        return EndAreaActualArriveTime;
    }

    public void setEndAreaActualArriveTime(String endAreaActualArriveTime) {
        EndAreaActualArriveTime = endAreaActualArriveTime;
    }

    public String getEndAreaPlanArriveTime() {
        return EndAreaPlanArriveTime;
    }

    public void setEndAreaPlanArriveTime(String endAreaPlanArriveTime) {
        EndAreaPlanArriveTime = endAreaPlanArriveTime;
    }

    public ContactInfo getEntrustEnt() {
        return EntrustEnt;
    }

    public void setEntrustEnt(ContactInfo entrustEnt) {
        EntrustEnt = entrustEnt;
    }

    public ContactInfo getEntrustPerson() {
        return EntrustPerson;
    }

    public void setEntrustPerson(ContactInfo entrustPerson) {
        EntrustPerson = entrustPerson;
    }

    public String getEntrustTime() {
        return EntrustTime;
    }

    public void setEntrustTime(String entrustTime) {
        EntrustTime = entrustTime;
    }

    public String getOrdersCID() {
        return OrdersCID;
    }

    public void setOrdersCID(String ordersCID) {
        OrdersCID = ordersCID;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        OrdersStatus = ordersStatus;
    }

    public float getRemDistance() {
        return RemDistance;
    }

    public void setRemDistance(float remDistance) {
        RemDistance = remDistance;
    }

    public float getRunDistance() {
        return RunDistance;
    }

    public void setRunDistance(float runDistance) {
        RunDistance = runDistance;
    }

    public String getStartAreaActualLeavTime() {
        return StartAreaActualLeavTime;
    }

    public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
        StartAreaActualLeavTime = startAreaActualLeavTime;
    }

    public String getStartAreaPlanLeavTime() {
        return StartAreaPlanLeavTime;
    }

    public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime) {
        StartAreaPlanLeavTime = startAreaPlanLeavTime;
    }

    public int getStatute() {
        return Statute;
    }

    /**
     * duration sits between Statute's getter and setter but is its own independent int field.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatute(int statute) {
        Statute = statute;
    }

    public String getReceivTime() {
        return ReceivTime;
    }

    public void setReceivTime(String receivTime) {
        ReceivTime = receivTime;
    }

    public String getEntID() {
        return EntID;
    }

    public void setEntID(String entID) {
        EntID = entID;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public boolean isIsCancleEntrust() {
        return IsCancleEntrust;
    }

    public void setIsCancleEntrust(boolean isCancleEntrust) {
        IsCancleEntrust = isCancleEntrust;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public OrderDetailButton getButton() {
        return button;
    }

    public void setButton(OrderDetailButton button) {
        this.button = button;
    }

    public String getQrCode() {
        return QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    /**
     * Floats print in Java's default form, so 12.5f shows as 12.5, and nested objects print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "OrdersDriverDetail{" +
                "AreaInfoList=" + Arrays.toString(AreaInfoList) +
                ", Code='" + Code + '\'' +
                ", Distance=" + Distance +
                ", EndAreaActualArriveTime='" + EndAreaActualArriveTime + '\'' +
                ", EndAreaPlanArriveTime='" + EndAreaPlanArriveTime + '\'' +
                ", EntrustEnt=" + EntrustEnt +
                ", EntrustPerson=" + EntrustPerson +
                ", EntrustTime='" + EntrustTime + '\'' +
                ", OrdersCID='" + OrdersCID + '\'' +
                ", OrdersStatus=" + OrdersStatus +
                ", RemDistance=" + RemDistance +
                ", RunDistance=" + RunDistance +
                ", StartAreaActualLeavTime='" + StartAreaActualLeavTime + '\'' +
                ", StartAreaPlanLeavTime='" + StartAreaPlanLeavTime + '\'' +
                ", Statute=" + Statute +
                ", duration=" + duration +
                ", ReceivTime='" + ReceivTime + '\'' +
                ", EntID='" + EntID + '\'' +
                ", CarID='" + CarID + '\'' +
                ", IsCancleEntrust=" + IsCancleEntrust +
                ", ordersRemark='" + ordersRemark + '\'' +
                ", goodsInfo=" + goodsInfo +
                ", orderType=" + orderType +
                ", button=" + button +
                ", barcode='" + barcode + '\'' +
                ", QrCode='" + QrCode + '\'' +
                ", barcodeSymbology='" + barcodeSymbology + '\'' +
                ", isNeedSign=" + isNeedSign +
                ", plateNumber='" + plateNumber + '\'' +
                ", orderCarId='" + orderCarId + '\'' +
                '}';
    }
}
