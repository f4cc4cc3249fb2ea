/*
 * Wraps one UpdateEntScope constant, which is set at construction and can be replaced through the
 * setter; neither path checks for null.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

public class UpdateEntEvent {
	private UpdateEntScope updateEntScope;
	
	public UpdateEntEvent(UpdateEntScope updateEntScope){
		this.updateEntScope = updateEntScope;
	}

	public UpdateEntScope getUpdateEntScope() {
		return updateEntScope;
	}

	public void setUpdateEntScope(UpdateEntScope updateEntScope) {
		this.updateEntScope = updateEntScope;
	}
	
	
}
