package com.tormevik.android.bumblebee.app.eventbus;

public class TimeIntervalEvent {
	
	/**
	 * getKey gives 1 for SPEED_UP and 0 for SPEED_NORMAL.
	 */
	public enum TimeIntervalStatus {
		SPEED_UP(1),
		SPEED_NORMAL(0);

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
	 * Leaves the status null until another constructor is used.
	 */
	public TimeIntervalEvent(){

	}

	public TimeIntervalEvent(TimeIntervalStatus timeIntervalStatus){
		this.timeIntervalStatus = timeIntervalStatus;
	}
}
