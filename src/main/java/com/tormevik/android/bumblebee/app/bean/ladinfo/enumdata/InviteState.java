/*
 * Holds review states as code and label pairs and maps either back to a constant, with Unknown for
 * anything unmatched.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:审核状态枚举类
 *</br></br>
 */
public enum InviteState {
  Unknown(0, "未知"),
  /**
   * Wait carries code 6 despite being declared second, so the code, not the position, identifies
   * it.
   */
  Wait(6, "待审核"),
  Pass(1, "审核成功"),
  Refuse(2, "审核失败"),
  Stop(3, "终止"),
  Blacklist(4, "黑名单"),
  Temporary(5, "临时会话");

  private final int val;
  private final String sval;

  InviteState(int val, String sval) {
    this.val = val;
    this.sval = sval;
  }

  public int getValue() {
    return val;
  }

  public String getStrValue() {
    return sval;
  }

  public static InviteState getEnumForId(int id) {
    for (InviteState o : InviteState.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }
    return Unknown;
  }

  /**
   * Exact label match; null or unknown text returns Unknown.
   */
  public static InviteState getEnumForString(String strValue) {
    for (InviteState o : InviteState.values()) {
      if (o.getStrValue().equals(strValue)) {
        return o;
      }
    }
    return Unknown;
  }
}
