/*
 * Maps integer event codes to named constants and their labels. Driver, system, road, order and
 * social events share one numbering from 0 to 35, and getEnumForId turns a stored code back into a
 * constant.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:事件动作类型枚举类 (司机任务事件、路况反馈、系统与订单事件、动态)
 *</br></br>
 * The codes are this app's own numbering; getEnumForId returns Unknown for any other code.
 */
public enum EventAction {
  Unknown(0, "未知"),
  DriverReceiv(1, "接单"),
  DriverDeparting(2, "发车"),
  DriverArrive(3, "到达"),
  DriverFinish(4, "完成"),
  DriverErrorDeparting(5, "异常发车"),
  DriverErrorFinish(6, "异常完成"),
  DriverRefuse(7, "拒单"),
  SysDeparting(8, "系统发车"),
  SysWay(9, "途经"),
  SysArrive(10, "系统到达"),
  RoadJam(11, "拥堵"),
  RoadClosure(12, "封路"),
  RoadFault(13, "故障"),
  RoadAccident(14, "事故"),
  RoadRepair(15, "维修"),
  RoadOther(16, "其他"),
  RoadWeather(17, "天气"),
  RoadWeatherRain(18, "雨"),
  RoadWeatherFog(19, "雾"),
  RoadWeatherSnow(20, "雪"),
  RoadWeatherWind(21, "风"),
  RoadSearchCar(22, "查车"),
  RoadRefuel(23, "加油"),
  OedersCreate(24, "创建订单"),
  OedersModify(25, "修改订单"),
  OrdersSendCar(26, "派车"),
  OrdersEntrust(27, "委托"),
  OrdersCarrier(28, "承运"),
  OrdersCancleCarrier(29, "取消承运"),
  OrdersCancleEntrust(30, "取消委托"),
  OrdersChangeCar(31, "换车"),
  OrdersDelete(32, "删除订单"),
  Ordinary(33, "日常"),
  Like(34, "点赞"),
  Messahe(35, "留言");

  /**
   * val is the number getEnumForId matches against; sval is the label returned by getStrValue.
   */
  private final int val;
  private final String sval;

  EventAction(int val, String sval) {
    this.val = val;
    this.sval = sval;
  }

  public int getValue() {
    return val;
  }

  public String getStrValue() {
    return sval;
  }

  /**
   * Searches linearly in declaration order, and codes are unique, so the first match is the only
   * one. For example, 11 gives RoadJam. Code 0 also gives Unknown, so a caller cannot tell 0 apart
   * from an unlisted code.
   */
  public static EventAction getEnumForId(int id) {
    for (EventAction o : EventAction.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }
    return Unknown;
  }
}
