/*
 * Adapts Retrofit's two callbacks to TormevikBase replies: onResponse checks HTTP status first,
 * then whether a body arrived, then its suc flag, while onFailure covers transport errors. Each
 * error case gets a TormevikBase built by createError, so handleError and onFailure always receive
 * the same shape. onFinish runs last on every path, after success or failure.
 */
package com.tormevik.android.common.retrofit.callback;

import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统一的请求回调：suc为true时onSuccess；HTTP错误、网络失败、空响应或suc为false时
 * 经handleError到onFailure（网络失败与HTTP错误的errCode为"3"，空响应为"2"）；最后都调用onFinish
 */
public abstract class TormevikCallback<T> implements Callback<TormevikBase<T>> {

    @Override
    public void onResponse(Call<TormevikBase<T>> call, Response<TormevikBase<T>> response) {
        // Read before the status check; for a non-2xx response Retrofit's body() is null, so the
        // status must be checked first or every HTTP error would be reported as an empty body.
        TormevikBase<T> body = response.body();
        if (!response.isSuccessful()) {
            handleError(createError(ErrorInfo.NetWorkConnectError));
        } else if (body == null) {
            handleError(createError(ErrorInfo.JsonToRetMsgError));
        } else if (body.isSuc()) {
            onSuccess(body);
        } else {
            handleError(body);
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<TormevikBase<T>> call, Throwable t) {
        handleError(createError(ErrorInfo.NetWorkConnectError));
        onFinish();
    }

    /**
     * Builds a failure envelope from the ErrorInfo's code and text; data stays null.
     */
    private TormevikBase<T> createError(ErrorInfo errorInfo) {
        TormevikBase<T> base = new TormevikBase<T>();
        base.setSuc(false);
        base.setErrCode(errorInfo.getValue());
        base.setMessage(errorInfo.getStrValue());
        return base;
    }

    /**
     * 失败的统一处理，子类可在此加上登录失效等处理
     */
    public void handleError(TormevikBase<T> response) {
        // Subclasses override this to act before onFailure; calling super keeps onFailure being
        // reached.
        onFailure(response);
    }

    public abstract void onSuccess(TormevikBase<T> response);

    public void onFailure(TormevikBase<T> response) {
    }

    public void onFinish() {
    }
}
