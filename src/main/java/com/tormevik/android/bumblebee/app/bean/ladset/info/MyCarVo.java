package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

/**
 * GET MyCarList.htm 的返回（CarService.getMyCar）；树里没有调用者读取它的字段
 */
public class MyCarVo implements Serializable {
}
