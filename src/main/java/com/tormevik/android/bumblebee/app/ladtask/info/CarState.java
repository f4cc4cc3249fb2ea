/*
 * Four int codes for car states, 0 through 3, reachable as CarState constants.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

public interface CarState {

	/**
	 * 全部
	 */
	public static final int All = 0;
	/**
	 * 空闲
	 */
	public static final int Free = 1;
	/**
	 * 待命
	 */

	public static final int Ready = 2;
	/**
	 * 运输中
	 */

	public static final int Running = 3;
}
