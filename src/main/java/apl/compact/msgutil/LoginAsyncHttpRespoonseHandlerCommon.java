/*
 * Same parsing and routing as AsyncHttpRespoonseHandlerCommon, but without the redirect to login.
 * A parsed body goes to onSuccess or onFailure by its success flag, and any transport failure
 * becomes a fixed NetWorkConnectError result. Subclasses must also implement onSessionTimeOut.
 */
package apl.compact.msgutil;

import android.content.Context;

import com.tormevik.android.bumblebee.app.exception.ErrorInfo;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 响应信息异步处理类
 */

public abstract class LoginAsyncHttpRespoonseHandlerCommon extends AsyncHttpResponseHandler {
    private Context context;

    public LoginAsyncHttpRespoonseHandlerCommon(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RetMsgInfo retMsgInfo = RetMsgUtil.jsonToRetMsg(responseBody);
        if (retMsgInfo.isSuc()) {
            onSuccess(retMsgInfo);
        } else {
            // Login error codes are treated like any other failure here.
            onFailure(retMsgInfo);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        RetMsgInfo retMsgInfo = new RetMsgInfo();
        retMsgInfo.setSuc(false);
        // Status, body and throwable are ignored, so every transport failure reports the same code
        // and message.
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

    public abstract void onSessionTimeOut();
}
