// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMValueCallBack, the value an operation produced.
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
