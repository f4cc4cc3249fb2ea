/*
 * Names the kinds of object an event can refer to, each with a numeric code and Chinese label, and
 * resolves codes or labels back to constants, defaulting to Unknown.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:事件对象类型枚举类
 *</br></br>
 */
public enum EventObjectType {
  Unknown(0, "未知"),
  Employee(1, "员工"),
  Driver(2, "司机"),
  SelfCar(3, "自有车辆"),
  FreindCar(4, "熟车"),
  Ent(5, "企业"),
  FriendEnt(6, "合作企业"),
  SelfEnt(7, "自己企业"),
  /**
   * Code 8 is not assigned, so getEnumForId(8) falls through to Unknown.
   */
  Orders(9, "订单"),
  OrdersArea(10, "订单网点"),
  Car(11, "车辆");

  private final int val;
  private final String sval;

  EventObjectType(int val, String sval) {
    this.val = val;
    this.sval = sval;
  }

  public int getValue() {
    return val;
  }

  public String getStrValue() {
    return sval;
  }

  public static EventObjectType getEnumForId(int id) {
    for (EventObjectType o : EventObjectType.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }
    return Unknown;
  }

  /**
   * Exact equals on the label; null never matches.
   */
  public static EventObjectType getEnumForString(String strValue) {
    for (EventObjectType o : EventObjectType.values()) {
      if (o.getStrValue().equals(strValue)) {
        return o;
      }
    }
    return Unknown;
  }
}
