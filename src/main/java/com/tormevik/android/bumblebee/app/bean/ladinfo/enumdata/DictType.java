/*
 * Identifies data-dictionary categories by a consecutive code from 0 to 12 and a Chinese label,
 * resolving either back to a constant with Unknown as default.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 描述:数据字典表类型
 *</br></br>
 */
public enum DictType {
  Unknown(0, "未知"),
  Organization(1, "组织结构"),
  EnterpriseType(2, "企业类型"),
  EmployeeType(3, "员工类型"),
  EmployeeStatus(4, "员工状态"),
  SMSType(5, "手机短信类型"),
  RegistrationType(6, "注册类型"),
  CompartmentType(7, "车厢厢型"),
  Sex(8, "性别"),
  GoodsType(9, "货物类型"),
  CarLength(10, "车长类型"),
  JobType(11, "岗位类型"),
  EntCategory(12, "企业种类");

  private final int val;
  private final String sval;

  DictType(int val, String sval) {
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
   * Linear search over the 13 constants; 10 returns CarLength, and any code outside 0–12 returns
   * Unknown.
   */
  public static DictType getEnumForId(int id) {
    for (DictType o : DictType.values()) {
      if (o.getValue() == id) {
        return o;
      }
    }

    return Unknown;
  }

  /**
   * Label lookup uses exact equals, so null or unmatched text gives Unknown.
   */
  public static DictType getEnumForString(String strValue) {
    for (DictType o : DictType.values()) {
      if (o.getStrValue().equals(strValue)) {
        return o;
      }
    }
    return Unknown;
  }
}
