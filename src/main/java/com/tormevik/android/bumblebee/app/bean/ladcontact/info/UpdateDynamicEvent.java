/*
 * Wraps one UpdateDynamicScope constant, which is given at construction and can be replaced
 * through the setter; neither path checks for null.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

public class UpdateDynamicEvent {
	private UpdateDynamicScope updateDynamicScope;
	
	public UpdateDynamicEvent(UpdateDynamicScope updateDynamicScope){
		this.updateDynamicScope = updateDynamicScope;
	}

	public UpdateDynamicScope getUpdateDynamicScope() {
		return updateDynamicScope;
	}

	public void setUpdateDynamicScope(UpdateDynamicScope updateDynamicScope) {
		this.updateDynamicScope = updateDynamicScope;
	}
	
	
}
