/*
 * Holds the details of one order, both on the object and as a row of the ORMLite table OrdersInfo.
 * Only the twelve fields marked @DatabaseField are stored: the order number as key, the carrier
 * and entrusting enterprise ids, the planned and actual start and end times, status, distance
 * unit, the two arrival flags and order type. Every other field lives only on the object and in
 * Java serialization, so an instance read back from the table has them at null, 0 or false. The
 * class has no logic beyond plain accessors and toString, and times stay as strings with no
 * parsing here.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * ORMLite takes the table name from here. No columnName is given below, so each column is named
 * after its field, and renaming an annotated field no longer matches rows already written under
 * the old name.
 */
@DatabaseTable(tableName = "OrdersInfo")
public class OrdersInfo implements Serializable {
    /**表中对应订单号*/
    @DatabaseField(id = true)
    private String OrdersCID;

    private String Address;

    /**
     * The area list travels with the object in Java serialization but is not stored in the table;
     * while the array holds any element, that element's type must be serializable, or writing the
     * object throws NotSerializableException.
     */
    private OrdersAreaInfo[] AreaInfoList;

    private String CargoInfo;

    /**
     * CarrierID is a stored column, while CarrierName and CarrierType below are not, so only the
     * id survives a reload.
     */
    @DatabaseField
    private String CarrierID;

    private String CarrierName;

    private int CarrierType;

    private String CreatePersonID;

    private String CreatePersonName;

    /**
     * Distance is memory-only, but its unit field Statute is a column, so after a reload the unit
     * is known and the distance reads 0.
     */
    private float Distance;

    /**
     * Both feedback counters default to 0 and are not stored.
     */
    private int DriverFeedbackNum;

    private int DriverFeedbackUnLookNum;

    /**实到终点时间*/
    @DatabaseField
    private String EndAreaActualArriveTime;

    /**计划到达终点时间*/
    @DatabaseField
    private String EndAreaPlanArriveTime;

    /**委托企业ID*/
    @DatabaseField
    private String EntrustEntID;

    /**
     * EntrustEntName and the later entrustName are separate fields with their own setters; setting
     * one leaves the other unchanged.
     */
    private String EntrustEntName;

    private String EntrustTime;

    private boolean IsCancleEntrust;

    /**是不自动派车*/
    private boolean isAutoSendCar;

    /**是不自动到达*/
    private boolean isAutoArrival;

    private boolean IsRate;

    /**
     * LastGpsTime is kept as text and is not stored in the table.
     */
    private String LastGpsTime;

    /**
     * Lat and Lng start at 0.0 and are not stored, so a value of 0.0 on its own cannot tell an
     * unset position from a real one.
     */
    private double Lat;

    private double Lng;

    /**
     * Stored as an int code; OrdersStatus.getText turns the codes -1 to 7 into labels, so 0 gives
     * the Unknown label, and any other value such as 9 returns the caller's fallback.
     */
    @DatabaseField
    private int OrdersStatus;

    /**表中对应实发出发时间*/
    @DatabaseField
    private String StartAreaActualLeavTime;

    /**表中对应计划出发时间*/
    @DatabaseField
    private String StartAreaPlanLeavTime;

    /**表中对应运距单位*/
    @DatabaseField
    private int Statute;

    /**
     * duration is an int and not stored; nothing here fixes its unit.
     */
    private int duration;

    private String OrderCarId;

    /**
     * IsFriend is memory-only and is reached through isIsFriend and setIsFriend.
     */
    private boolean IsFriend;

    /**货物信息*/
    private GoodsInfo goodsInfo;

    /**委托企业名称*/
    private String entrustName;

    /**委托企业类型*/
    private int entrustNameType;

    /**是否实到始发区域*/
    @DatabaseField
    private boolean isArriveStartArea;

    /**是否实到目的区域*/
    @DatabaseField
    private boolean isArriveEndArea;

    /**
     * orderType is a stored column, and this class defines no constants for its values.
     */
    @DatabaseField
    private int orderType;

    /**订单条形码*/
    private String barcode;

    /**二维码解析信息**/
    private String QrCode;

    /**是否需要上传回单*/
    private boolean isNeedSign;

    /**
     * barcodeSymbology is the last field written by toString; TimeOut, isTimeOut, entLogo and the
     * two exception fields below do not appear there.
     */
    private String barcodeSymbology;
    /**接单超时时间**/
    private String TimeOut;
    /**是否超时*/
    private boolean isTimeOut;
    /**委托企业Logo*/
    private String entLogo;
    /**当前调度方式自动发车主动异常*/
    private int exceptionSendTask;
    /**当前调度方式自动到达主动异常*/
    private int exceptionArriveTask;

    /**
     * Returns the timeout text; the boolean flag with a similar name is read with isTimeOut.
     */
    public String getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(String timeOut) {
        TimeOut = timeOut;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /**
     * Overloads the String setter, and Java picks the overload by argument type: setTimeOut(true)
     * changes only the flag, while setTimeOut(null) resolves to the String version and clears the
     * text, since null cannot be a boolean.
     */
    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    public boolean isNeedSign() {
        return isNeedSign;
    }

    public void setNeedSign(boolean needSign) {
        isNeedSign = needSign;
    }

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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getEntrustName() {
        return entrustName;
    }

    public void setEntrustName(String entrustName) {
        this.entrustName = entrustName;
    }

    public int getEntrustNameType() {
        return entrustNameType;
    }

    public void setEntrustNameType(int entrustNameType) {
        this.entrustNameType = entrustNameType;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * Returns the stored array itself, so assigning into it changes the array this order holds.
     */
    public OrdersAreaInfo[] getAreaInfoList() {
        return AreaInfoList;
    }

    /**
     * Keeps the caller's array reference without a copy; later changes the caller makes to that
     * array show through getAreaInfoList and toString.
     */
    public void setAreaInfoList(OrdersAreaInfo[] AreaInfoList) {
        this.AreaInfoList = AreaInfoList;
    }

    public String getCargoInfo() {
        return CargoInfo;
    }

    public void setCargoInfo(String CargoInfo) {
        this.CargoInfo = CargoInfo;
    }

    public String getCarrierID() {
        return CarrierID;
    }

    public void setCarrierID(String CarrierID) {
        this.CarrierID = CarrierID;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String CarrierName) {
        this.CarrierName = CarrierName;
    }

    public int getCarrierType() {
        return CarrierType;
    }

    public void setCarrierType(int CarrierType) {
        this.CarrierType = CarrierType;
    }

    public String getCreatePersonID() {
        return CreatePersonID;
    }

    public void setCreatePersonID(String CreatePersonID) {
        this.CreatePersonID = CreatePersonID;
    }

    public String getCreatePersonName() {
        return CreatePersonName;
    }

    public void setCreatePersonName(String CreatePersonName) {
        this.CreatePersonName = CreatePersonName;
    }

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float Distance) {
        this.Distance = Distance;
    }

    public int getDriverFeedbackNum() {
        return DriverFeedbackNum;
    }

    public void setDriverFeedbackNum(int DriverFeedbackNum) {
        this.DriverFeedbackNum = DriverFeedbackNum;
    }

    public int getDriverFeedbackUnLookNum() {
        return DriverFeedbackUnLookNum;
    }

    public void setDriverFeedbackUnLookNum(int DriverFeedbackUnLookNum) {
        this.DriverFeedbackUnLookNum = DriverFeedbackUnLookNum;
    }

    public String getEndAreaActualArriveTime() {
        return EndAreaActualArriveTime;
    }

    public void setEndAreaActualArriveTime(String EndAreaActualArriveTime) {
        this.EndAreaActualArriveTime = EndAreaActualArriveTime;
    }

    public String getEndAreaPlanArriveTime() {
        return EndAreaPlanArriveTime;
    }

    public void setEndAreaPlanArriveTime(String EndAreaPlanArriveTime) {
        this.EndAreaPlanArriveTime = EndAreaPlanArriveTime;
    }

    public String getEntrustEntID() {
        return EntrustEntID;
    }

    public void setEntrustEntID(String EntrustEntID) {
        this.EntrustEntID = EntrustEntID;
    }

    public String getEntrustEntName() {
        return EntrustEntName;
    }

    public void setEntrustEntName(String EntrustEntName) {
        this.EntrustEntName = EntrustEntName;
    }

    public String getEntrustTime() {
        return EntrustTime;
    }

    public void setEntrustTime(String EntrustTime) {
        this.EntrustTime = EntrustTime;
    }

    public boolean isIsCancleEntrust() {
        return IsCancleEntrust;
    }

    public void setIsCancleEntrust(boolean IsCancleEntrust) {
        this.IsCancleEntrust = IsCancleEntrust;
    }

    public boolean isIsRate() {
        return IsRate;
    }

    public void setIsRate(boolean IsRate) {
        this.IsRate = IsRate;
    }

    public String getLastGpsTime() {
        return LastGpsTime;
    }

    public void setLastGpsTime(String LastGpsTime) {
        this.LastGpsTime = LastGpsTime;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    /**
     * OrdersCID is the table key with id = true, so ORMLite does not generate it; it must be set
     * before the order is created in the table, and two orders with the same value map to one row.
     */
    public String getOrdersCID() {
        return OrdersCID;
    }

    public void setOrdersCID(String OrdersCID) {
        this.OrdersCID = OrdersCID;
    }

    /**
     * Returns the raw code; OrdersStatus.getText gives its label.
     */
    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public void setOrdersStatus(int OrdersStatus) {
        this.OrdersStatus = OrdersStatus;
    }

    public String getStartAreaActualLeavTime() {
        return StartAreaActualLeavTime;
    }

    public void setStartAreaActualLeavTime(String StartAreaActualLeavTime) {
        this.StartAreaActualLeavTime = StartAreaActualLeavTime;
    }

    public String getStartAreaPlanLeavTime() {
        return StartAreaPlanLeavTime;
    }

    public void setStartAreaPlanLeavTime(String StartAreaPlanLeavTime) {
        this.StartAreaPlanLeavTime = StartAreaPlanLeavTime;
    }

    /**
     * Statute is stored, while the Distance it goes with is not.
     */
    public int getStatute() {
        return Statute;
    }

    public void setStatute(int Statute) {
        this.Statute = Statute;
    }

    public String getOrderCarId() {
        return OrderCarId;
    }

    public void setOrderCarId(String orderCarId) {
        OrderCarId = orderCarId;
    }

    public boolean isIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * The two arrival flags are stored columns, so unlike the auto send and auto arrival flags
     * they survive a reload.
     */
    public boolean isArriveStartArea() {
        return isArriveStartArea;
    }

    public void setArriveStartArea(boolean arriveStartArea) {
        isArriveStartArea = arriveStartArea;
    }

    public boolean isArriveEndArea() {
        return isArriveEndArea;
    }

    public void setArriveEndArea(boolean arriveEndArea) {
        isArriveEndArea = arriveEndArea;
    }

    /**
     * Field isAutoSendCar is reached through isAutoSendCar and setAutoSendCar, and it is not a
     * column.
     */
    public boolean isAutoSendCar() {
        return isAutoSendCar;
    }

    public void setAutoSendCar(boolean autoSendCar) {
        isAutoSendCar = autoSendCar;
    }

    public boolean isAutoArrival() {
        return isAutoArrival;
    }

    public void setAutoArrival(boolean autoArrival) {
        isAutoArrival = autoArrival;
    }

    public String getQrCode() {
        return QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    public String getEntLogo() {
        return entLogo;
    }

    public void setEntLogo(String entLogo) {
        this.entLogo = entLogo;
    }

    /**
     * Neither exception value is stored or written by toString.
     */
    public int getExceptionSendTask() {
        return exceptionSendTask;
    }

    public void setExceptionSendTask(int exceptionSendTask) {
        this.exceptionSendTask = exceptionSendTask;
    }

    public int getExceptionArriveTask() {
        return exceptionArriveTask;
    }

    public void setExceptionArriveTask(int exceptionArriveTask) {
        this.exceptionArriveTask = exceptionArriveTask;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation: string fields are wrapped in single quotes, so a null
        // one prints as 'null'. The area array goes through Arrays.toString, which prints null for
        // a null array and otherwise each element's own toString. goodsInfo prints through its
        // toString, or as null.
        return "OrdersInfo{" +
                "OrdersCID='" + OrdersCID + '\'' +
                ", Address='" + Address + '\'' +
                ", AreaInfoList=" + Arrays.toString(AreaInfoList) +
                ", CargoInfo='" + CargoInfo + '\'' +
                ", CarrierID='" + CarrierID + '\'' +
                ", CarrierName='" + CarrierName + '\'' +
                ", CarrierType=" + CarrierType +
                ", CreatePersonID='" + CreatePersonID + '\'' +
                ", CreatePersonName='" + CreatePersonName + '\'' +
                ", Distance=" + Distance +
                ", DriverFeedbackNum=" + DriverFeedbackNum +
                ", DriverFeedbackUnLookNum=" + DriverFeedbackUnLookNum +
                ", EndAreaActualArriveTime='" + EndAreaActualArriveTime + '\'' +
                ", EndAreaPlanArriveTime='" + EndAreaPlanArriveTime + '\'' +
                ", EntrustEntID='" + EntrustEntID + '\'' +
                ", EntrustEntName='" + EntrustEntName + '\'' +
                ", EntrustTime='" + EntrustTime + '\'' +
                ", IsCancleEntrust=" + IsCancleEntrust +
                ", isAutoSendCar=" + isAutoSendCar +
                ", isAutoArrival=" + isAutoArrival +
                ", IsRate=" + IsRate +
                ", LastGpsTime='" + LastGpsTime + '\'' +
                ", Lat=" + Lat +
                ", Lng=" + Lng +
                ", OrdersStatus=" + OrdersStatus +
                ", StartAreaActualLeavTime='" + StartAreaActualLeavTime + '\'' +
                ", StartAreaPlanLeavTime='" + StartAreaPlanLeavTime + '\'' +
                ", Statute=" + Statute +
                ", duration=" + duration +
                ", OrderCarId='" + OrderCarId + '\'' +
                ", IsFriend=" + IsFriend +
                ", goodsInfo=" + goodsInfo +
                ", entrustName='" + entrustName + '\'' +
                ", entrustNameType=" + entrustNameType +
                ", isArriveStartArea=" + isArriveStartArea +
                ", isArriveEndArea=" + isArriveEndArea +
                ", orderType=" + orderType +
                ", barcode='" + barcode + '\'' +
                ", QrCode='" + QrCode + '\'' +
                ", isNeedSign=" + isNeedSign +
                ", barcodeSymbology='" + barcodeSymbology + '\'' +
                '}';
    }
}
