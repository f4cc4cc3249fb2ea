/*
 * Adds session handling on top of the shared error path, so that any request made through it can
 * end the login when the server rejects the session.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import android.content.Context;

import cn.rongcloud.im.ImTool;

import apl.compact.exception.AppException;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;

/**
 * 统一处理登录失效、账号在其他设备登录的错误
 * 
 */
public abstract class BumblebeeCallback<T> extends TormevikCallback<T> {

	private Context context;

	public BumblebeeCallback(Context context) {
		this.context = context;
	}

	@Override
	public void handleError(TormevikBase<T> response) {
		// The common handling in the parent runs first. Only the two session error codes then also
		// log out of the IM client and show the error dialog for that code.
		super.handleError(response);

		String errCode = response.getErrCode();
		if (ErrorInfo.in(response.getErrCode(), ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
			ImTool.logout(context);
			AppException.showErrDialog(context, errCode);
		}
	}

}
