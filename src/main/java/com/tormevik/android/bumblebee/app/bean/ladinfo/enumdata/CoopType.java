/*
 * Lists cooperation relationship kinds with sparse numeric codes and Chinese labels, and converts
 * codes or labels back to constants with Unknown as fallback. It also groups three of the
 * constants as enterprise persons.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:合作类型枚举类
 *</br></br>
 */
public enum CoopType {
  Unknown(0, "未知"),
  Employee(1, "同事"),
  Possessor(2, "创建者"),
  Contact(3, "企业联系人"),
  /**
   * Codes jump in blocks (40–42, 50–52, 151–153) and getEnumForId matches exact values only, so 43
   * yields Unknown.
   */
  Driver(40, "司机"),
  SelfDriver(41, "企业司机"),
  FriendDriver(42, "外协司机"),
  Car(50, "全部车辆"),
  SelfCar(51, "企业车辆"),
  FriendCar(52, "外协车辆"),
  FriendEnt(100, "合作企业"),
  Friend(151, "一般好友"),
  DriverFriend(152, "司机好友"),
  EntFriend(153, "企业好友");

  private final int val;
  private final String sval;

  CoopType(int val, String sval) {
    this.val = val;
    this.sval = sval;
  }

  public int getValue() {
    return val;
  }

  public String getStrValue() {
    return sval;
  }

  public static CoopType getEnumForId(int id) {
    for (CoopType o : CoopType.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }
    return Unknown;
  }

  public static CoopType getEnumForString(String strValue) {
    for (CoopType o : CoopType.values()) {
      if (o.getStrValue().equals(strValue)) {
        return o;
      }
    }
    return Unknown;
  }

  /**
   * True only for Employee, Possessor or Contact; any other constant, and null, gives false.
   */
  public static boolean isEntPerson(CoopType coopType) {
    return (coopType == CoopType.Employee || coopType == CoopType.Possessor || coopType == CoopType.Contact);
  }
}
