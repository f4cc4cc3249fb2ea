/*
 * Wraps a list of AuditPicForm entries in one Serializable holder so the whole list can travel as
 * a single object; the constructor and setter store the given list reference as is.
 */
package com.tormevik.android.bumblebee.app.ladset.util;

import com.tormevik.android.bumblebee.app.ladset.info.AuditPicForm;

import java.io.Serializable;
import java.util.List;

public class AuditPicForms implements Serializable {
	private List<AuditPicForm> AuditPics;

	public AuditPicForms(List<AuditPicForm> auditPics) {
		super();
		AuditPics = auditPics;
	}

	public List<AuditPicForm> getAuditPics() {
		return AuditPics;
	}

	public void setAuditPics(List<AuditPicForm> auditPics) {
		AuditPics = auditPics;
	}

	@Override
	public String toString() {
		return "AuditPicForms [AuditPics=" + AuditPics + "]";
	}

}
