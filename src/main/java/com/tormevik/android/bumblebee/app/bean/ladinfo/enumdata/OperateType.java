/*
 * Encodes add, update and delete operations as codes 1–3 with Chinese labels, mapping codes or
 * labels back to a constant and anything else to Unknown.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:操作类型枚举类
 *</br></br>
 */
public enum OperateType {
  Unknown(0, "未知"),
  Add(1, "新增"),
  Update(2, "修改"),
  Delete(3, "删除");

  private final int val;
  private final String sval;

  OperateType(int val, String sval) {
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
   * For example 2 gives Update; 0 matches Unknown directly and 4 falls through to it.
   */
  public static OperateType getEnumForId(int id) {
    for (OperateType o : OperateType.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }
    return Unknown;
  }

  public static OperateType getEnumForString(String strValue) {
    for (OperateType o : OperateType.values()) {
      if (o.getStrValue().equals(strValue)) {
        return o;
      }
    }
    return Unknown;
  }
}
