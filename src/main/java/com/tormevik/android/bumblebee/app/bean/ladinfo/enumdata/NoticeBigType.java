/*
 * Classifies top-level message categories by numeric code and Chinese label, converting either
 * back to a constant with Unknown as fallback.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:消息主类类型枚举类
 *</br></br>
 */
public enum NoticeBigType {
  Unknown(0, "未知"),
  TASK(1, "任务提醒"),
  /**
   * Codes are sparse and unordered (1, 4, 10, 7); values between them, such as 2, resolve to
   * Unknown.
   */
  FRIEND(4, "新联系人"),
  ENTNOTICE(10, "企业公告"),
  SECRETARY(7, "运脉小秘书");

  private final int val;
  private final String sval;

  NoticeBigType(int val, String sval) {
    this.val = val;
    this.sval = sval;
  }

  public int getValue() {
    return val;
  }

  public String getStrValue() {
    return sval;
  }

  public static NoticeBigType getEnumForId(int id) {
    for (NoticeBigType o : NoticeBigType.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }
    return Unknown;
  }

  /**
   * Exact equals on the label; null matches nothing.
   */
  public static NoticeBigType getEnumForString(String strValue) {
    for (NoticeBigType o : NoticeBigType.values()) {
      if (o.getStrValue().equals(strValue)) {
        return o;
      }
    }
    return Unknown;
  }
}
