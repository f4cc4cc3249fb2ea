/*
 * Turns raw async HTTP results into RetMsgInfo outcomes. A delivered body is parsed by
 * RetMsgUtil.jsonToRetMsg and routed by its success flag to the abstract onSuccess or onFailure. A
 * transport failure becomes a synthetic NetWorkConnectError result.
 */
package apl.compact.msgutil;

import android.content.Context;

import apl.compact.exception.AppException;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 响应信息异步处理类
 */

public abstract class AsyncHttpRespoonseHandlerCommon extends
		AsyncHttpResponseHandler {
	/**
	 * Kept only to open the login screen when the server reports a login error.
	 */
	private Context context;

	public AsyncHttpRespoonseHandlerCommon(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		RetMsgInfo retMsgInfo = RetMsgUtil.jsonToRetMsg(responseBody);
		if (retMsgInfo.isSuc()) {
			onSuccess(retMsgInfo);
		} else {
			String errorCode = retMsgInfo.getErrCode();
			// Login errors first send the user to login, then still fall through to onFailure so
			// the caller sees the error too.
			if (ErrorInfo.in(errorCode,ErrorInfo.NoLoginInfo,ErrorInfo.SECONDLOGINEQUIPMENT)) {
				AppException.gotoLogin(context, errorCode);
			}
			onFailure(retMsgInfo);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		RetMsgInfo retMsgInfo = new RetMsgInfo();
		retMsgInfo.setSuc(false);
		// Status, body and throwable are discarded, so every transport failure reports the same
		// code and message.
		retMsgInfo.setErrCode(ErrorInfo.NetWorkConnectError.getValue());
		retMsgInfo.setMessage(ErrorInfo.NetWorkConnectError.getStrValue());
		onFailure(retMsgInfo);
	}

	/**
	 * 请求失败
	 * 
	 * @param retMsgInfo
	 */
	public abstract void onFailure(RetMsgInfo retMsgInfo);

	/**
	 * 请求成功
	 * 
	 * @param retMsgInfo
	 */
	public abstract void onSuccess(RetMsgInfo retMsgInfo);
}
