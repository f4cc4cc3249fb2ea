package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 车辆状态
 */
public interface CarState {
	/**
	 * All is 0; Free, Ready and Running each have a code of their own.
	 */
	int All = 0;
	int Ready = 2;
	int Running = 3;
	int Free = 1;
}
