package com.tormevik.android.bumblebee.app.msgutil;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.RetMsgInfo;

/**
 * Callback of an ApiRequest. A failure also reaches onError, and the end of the request also
 * reaches onComplete, so a caller overrides whichever pair it uses.
 */
public abstract class ResponseCallback extends HttpCallback {

	@Override
	public void onFailure(RetMsgInfo retMsgInfo) {
		onError(retMsgInfo);
	}

	public void onError(RetMsgInfo retMsgInfo) {
	}

	@Override
	public void onFinish() {
		onComplete();
	}

	public void onComplete() {
	}
}
