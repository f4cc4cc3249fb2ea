package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 车辆状态
 */
public interface CarState {
	/**
	 * All, Ready and Running are all 0, so a value of 0 cannot tell them apart. Only Free has a
	 * value of its own.
	 */
	int All = 0;
	int Ready = 0;
	int Running = 0;
	int Free = 1;
}
