/*
 * Reports the outcome of posting a reply: true with the parsed reply, or false with null.
 */
package com.tormevik.android.bumblebee.app.laddynamic.widget;

import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;

/**
 * <p/>用于 点赞和评论出来的数据回调接口<p/>
 *  isSuccess传入true 或 false，失败时 fbDetail传入null<p/>
 */
public interface MessagePopCallback {
  
  public void feedBackResult(boolean isSuccess,EventFbDetail fbDetail);
  
}
