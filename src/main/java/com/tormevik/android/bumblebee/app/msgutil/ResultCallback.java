package com.tormevik.android.bumblebee.app.msgutil;

import android.content.Context;

import apl.compact.msgutil.RetMsgInfo;

import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import com.tormevik.android.common.resource.util.MessageUtil;

/**
 * Callback of an ApiRequest made from a screen: a progress dialog while the request runs, the
 * server's message on failure, and the result to onResult on success (callers override onResult,
 * or onSuccess itself).
 */
public abstract class ResultCallback extends ResponseCallback {

	private final Context context;

	public ResultCallback(Context context) {
		this.context = context;
	}

	public void onResult(RetMsgInfo retMsgInfo) {
	}

	@Override
	public void onStart() {
		UCProgressDialog.showProgressDialog(context);
	}

	@Override
	public void onSuccess(RetMsgInfo retMsgInfo) {
		onResult(retMsgInfo);
	}

	@Override
	public void onError(RetMsgInfo retMsgInfo) {
		MessageUtil.showMessage(context, retMsgInfo.getMessage());
	}

	@Override
	public void onComplete() {
		UCProgressDialog.hideDialog();
	}
}
