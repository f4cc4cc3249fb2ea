/*
 * Event object carrying one TimeIntervalStatus, a speed setting of up, normal or down.
 */
package com.tormevik.android.bumblebee.app.eventbus;

public class TimeIntervalEvent {
	
	/**
	 * getKey gives 1 for SPEED_UP, 0 for SPEED_NORMAL and 2 for SPEED_DOWN.
	 */
	public enum TimeIntervalStatus {
		SPEED_UP(1),
		SPEED_NORMAL(0),
		SPEED_DOWN(2);

		private int key;

		TimeIntervalStatus(int key){
			this.key = key;
		}

		public int getKey() {
			return key;
		}
	}
	
	private TimeIntervalStatus timeIntervalStatus;

	public TimeIntervalStatus getTimeIntervalStatus() {
		return timeIntervalStatus;
	}

	/**
	 * Leaves the status null, and with no setter it stays null, so receivers get null from
	 * getTimeIntervalStatus.
	 */
	public TimeIntervalEvent(){

	}

	public TimeIntervalEvent(TimeIntervalStatus timeIntervalStatus){
		this.timeIntervalStatus = timeIntervalStatus;
	}
}
