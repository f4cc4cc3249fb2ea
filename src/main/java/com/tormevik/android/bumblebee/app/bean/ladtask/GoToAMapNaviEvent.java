package com.tormevik.android.bumblebee.app.bean.ladtask;

/**
 * 前往高德地图导航事件
 */
public class GoToAMapNaviEvent {
	
}
