/*
 * Runs the friend-invitation, friend-deletion and service-message network requests and reports
 * each outcome as a broadcast through BroadcastManager. A caller starts the service with
 * REQUEST_CODE and a serializable RequestParams under REQUEST_PARAM. onStartCommand counts the
 * request and hands it to AsyncTaskManager with a RequestListener. The listener's doInBackground
 * picks the SealAction call, and its onSuccess or onFailure turns the response into a broadcast
 * Intent. A successful deletion also starts HandleDeleteFriendService to clear local data, and the
 * shared pendingRequests counter lets the service stop once the last request finishes.
 */
package cn.rongcloud.im.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.network.http.RequestParams;
import cn.rongcloud.im.server.response.DeleteFriendResponse;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.response.SendServiceMsgResponse;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 处理所有的网络请求操作
 */
public class HttpRequestService extends Service {

    /**
     * Extra keys shared by the start Intent (REQUEST_CODE, REQUEST_PARAM) and the result
     * broadcasts built by getIntent.
     */
    public static final String IS_SUCCESS = "IS_SUCCESS";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String REQUEST_PARAM = "REQUEST_PARAM";
    public static final String STATE = "STATE";
    public static final String MESSAGE = "MESSAGE";
    public static final String RESULT = "RESULT";

    /**
     * 无
     */
    public static final int NO_THING = 0;

    /**
     * 添加好友
     */
    public static final String ACTION_ADD_FRIEND = "ACTION_ADD_FRIEND";
    /**
     * Each int code selects the SealAction call in doInBackground and is echoed back under
     * REQUEST_CODE, while the matching ACTION string becomes the broadcast action, so receivers
     * can filter by request type.
     */
    public static final int REQUEST_CODE_ADD_FRIEND = 1;

    /**
     * 删除好友
     */
    public static final String ACTION_DELETE_FRIEND = "ACTION_DELETE_FRIEND";
    public static final int REQUEST_CODE_DELETE_FRIEND = 2;

    /**
     * 发送服务消息
     */
    public static final String ACTION_SEND_SERVICE_MSG = "ACTION_SEND_SERVICE_MSG";
    public static final int REQUEST_CODE_SEND_SERVICE_MSG = 3;

    /**
     * The error text replaces a missing response's message; the success text replaces the message
     * of a code 200 response for deletion and service messages, while invitations use a string
     * resource instead.
     */
    public static final String MESSAGE_REQUEST_ERROR = "请求出现异常";
    public static final String MESSAGE_REQUEST_SUCCESS = "处理完成";

    /**
     * Kept so the inner listener can use the service as a Context when starting
     * HandleDeleteFriendService, where this would mean the listener.
     */
    private Service service;

    private AsyncTaskManager mAsyncTaskManager;
    private SealAction sealAction;
    private BroadcastManager bm;

    /**
     * Number of requests handed to AsyncTaskManager whose listener has not yet reported back;
     * incremented on each start and decremented in either callback.
     */
    private final AtomicInteger pendingRequests = new AtomicInteger();

    @Override
    public void onCreate() {
        super.onCreate();

        mAsyncTaskManager = AsyncTaskManager.getInstance(this);
        sealAction = new SealAction(this);
        bm = BroadcastManager.obtain(this);

        service = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent carries no request, so the service stops here unless earlier requests
            // are still running; stopSelf(startId) only takes effect if no newer start has
            // arrived.
            if (pendingRequests.get() == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }

        // Counting before the request is queued keeps the counter from dropping below zero if the
        // callback runs first.
        pendingRequests.incrementAndGet();
        // A missing REQUEST_CODE extra gives 0 (NO_THING), which matches no case in
        // doInBackground, so the listener gets a null result.
        mAsyncTaskManager.request(intent.getIntExtra(REQUEST_CODE, 0), new RequestListener((RequestParams) intent.getSerializableExtra(REQUEST_PARAM)));

        return super.onStartCommand(intent, flags, startId);
    }

    private class RequestListener implements OnDataListener {

        /**
         * Parameters of this one request; the deletion branch of onSuccess reads the friendId URL
         * parameter from them.
         */
        private RequestParams requestParams;

        public RequestListener() {
            super();
        }


        public RequestListener(RequestParams requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public Object doInBackground(int requestCode, String id) throws HttpException {
            Object result = null;
            // Any code other than these three leaves result null, and an HttpException from
            // SealAction propagates out to AsyncTaskManager.
            switch (requestCode) {

                case REQUEST_CODE_ADD_FRIEND:
                    result = sealAction.sendFriendInvitation(requestParams);
                    break;

                case REQUEST_CODE_DELETE_FRIEND:
                    result = sealAction.deleteFriend(requestParams);
                    break;

                case REQUEST_CODE_SEND_SERVICE_MSG:
                    result = sealAction.sendServiceMsg(requestParams);
                    break;
            }
            return result;
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_FRIEND:
                    // Anything that is not an invitation response, including null, is reported as
                    // the -999 error broadcast.
                    if (result instanceof FriendInvitationResponse) {
                        bm.sendBroadcast(getAddFriendIntent((FriendInvitationResponse) result));
                    } else {
                        bm.sendBroadcast(getAddFriendIntent(null));
                    }
                    break;

                case REQUEST_CODE_DELETE_FRIEND:
                    if (result instanceof DeleteFriendResponse) {
                        // Only server code 200 starts the local cleanup, while the broadcast below
                        // is sent for every deletion response whatever its code. For example, code
                        // 200 with friendId "a" starts HandleDeleteFriendService with FRIEND_ID
                        // "a".
                        if (((DeleteFriendResponse) result).getCode() == 200) {
                            String friendId = (String) requestParams.getUrlParams().get("friendId");
                            // startService only queues the cleanup, so receivers of the result
                            // broadcast may run before the local data is gone.
                            startService(new Intent(service, HandleDeleteFriendService.class).putExtra(HandleDeleteFriendService.FRIEND_ID, friendId));

                        }
                        bm.sendBroadcast(getDeleteFriendIntent((DeleteFriendResponse) result));
                    } else {
                        bm.sendBroadcast(getDeleteFriendIntent(null));
                    }
                    break;

                case REQUEST_CODE_SEND_SERVICE_MSG:
                    if (result instanceof SendServiceMsgResponse) {
                        // A response with a code other than 200 gets a broadcast with IS_SUCCESS
                        // false. Only a missing or foreign result gets the -999 error broadcast.
                        bm.sendBroadcast(getSendServiceMsgIntent((SendServiceMsgResponse) result));
                    } else {
                        bm.sendBroadcast(getSendServiceMsgIntent(null));
                    }
                    break;
            }
            // The last finished request stops the service.
            if (pendingRequests.decrementAndGet() == 0) {
                stopSelf();
            }
        }

        @Override
        public void onFailure(int requestCode, int state, Object result) {
            // The failure result is cast to the response type of its request; a null result
            // becomes the -999 error broadcast in the helper methods.
            switch (requestCode) {
                case REQUEST_CODE_ADD_FRIEND:
                    bm.sendBroadcast(getAddFriendIntent((FriendInvitationResponse) result));
                    break;
                case REQUEST_CODE_DELETE_FRIEND:
                    bm.sendBroadcast(getDeleteFriendIntent((DeleteFriendResponse) result));
                    break;
                case REQUEST_CODE_SEND_SERVICE_MSG:
                    bm.sendBroadcast(getSendServiceMsgIntent((SendServiceMsgResponse) result));
                    break;
            }
            // A failure also counts as finished, so the last request stops the service whether it
            // succeeded or not.
            if (pendingRequests.decrementAndGet() == 0) {
                stopSelf();
            }
        }
    }

    /**
     * A null response becomes a new one with code -999 and MESSAGE_REQUEST_ERROR; code 200 gets
     * MESSAGE_REQUEST_SUCCESS and IS_SUCCESS true; any other code keeps the server's message with
     * IS_SUCCESS false. For example, a response with code 1000 is sent with STATE 1000 and its own
     * message.
     */
    private Intent getSendServiceMsgIntent(SendServiceMsgResponse result) {
        boolean isSuccess = false;
        if (result != null) {
            if (result.getCode() == 200) {
                // This changes the response object passed in, so the RESULT extra carries the
                // replaced message too.
                result.setMessage(MESSAGE_REQUEST_SUCCESS);
                isSuccess = true;
            }
        } else {
            result = new SendServiceMsgResponse();
            result.setMessage(MESSAGE_REQUEST_ERROR);
            result.setCode(-999);
        }
        return getIntent(ACTION_SEND_SERVICE_MSG, isSuccess, REQUEST_CODE_SEND_SERVICE_MSG, result.getCode(), result.getMessage(), result);
    }

    /**
     * Same rules as getSendServiceMsgIntent, for deletion responses under ACTION_DELETE_FRIEND.
     */
    private Intent getDeleteFriendIntent(DeleteFriendResponse result) {
        boolean isSuccess = false;
        if (result != null) {
            if (result.getCode() == 200) {
                result.setMessage(MESSAGE_REQUEST_SUCCESS);
                isSuccess = true;
            }
        } else {
            result = new DeleteFriendResponse();
            result.setMessage(MESSAGE_REQUEST_ERROR);
            result.setCode(-999);
        }
        return getIntent(ACTION_DELETE_FRIEND, isSuccess, REQUEST_CODE_DELETE_FRIEND, result.getCode(), result.getMessage(), result);
    }


    private Intent getAddFriendIntent(FriendInvitationResponse result) {
        boolean isSuccess = false;
        if (result != null) {
            if (result.getCode() == 200) {
                // Unlike the other two helpers, the success text comes from a string resource, so
                // it follows the app's locale.
                result.setMessage(getResources().getString(R.string.im_toast_add_friend_success));
                isSuccess = true;
            }
        } else {
            result = new FriendInvitationResponse();
            result.setMessage(MESSAGE_REQUEST_ERROR);
            result.setCode(-999);
        }
        return getIntent(ACTION_ADD_FRIEND, isSuccess, REQUEST_CODE_ADD_FRIEND, result.getCode(), result.getMessage(), result);
    }

    /**
     * Every result broadcast carries the same six extras: STATE is the response code and RESULT is
     * the response object itself, which must be Serializable to travel in the Intent.
     */
    private Intent getIntent(String action, boolean isSuccess, int requestCode, int state, String message, Serializable result) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(IS_SUCCESS, isSuccess);
        intent.putExtra(REQUEST_CODE, requestCode);
        intent.putExtra(STATE, state);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(RESULT, result);

        return intent;
    }

}
