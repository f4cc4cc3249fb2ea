/*
 * Fetches the current user's profile, groups and friends from ImService when created and stores
 * them, then stops itself once every request it started has finished. Each fetch runs only if it
 * has not been done already: the profile when ConfigPreference holds no user info, and groups and
 * friends when their sync flags are false. The requests run in parallel. syncTask tracks each Call
 * with a finished flag that the callbacks' onFinish sets, and whichever callback finds all flags
 * true calls stopSelf.
 */
package com.tormevik.android.im.service;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.server.response.GetGroupResponse;
import cn.rongcloud.im.server.response.GetUserInfoByIdResponse;
import cn.rongcloud.im.server.response.UserRelationshipResponse;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.im.http.ImCallback;
import com.tormevik.android.im.http.ImResponse;
import com.tormevik.android.im.http.ImService;
import com.tormevik.android.im.http.RetrofitManager;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SyncUserDataService extends CommonService {

    /**
     * Maps each started Call to whether its callback has finished. Entries are added as calls are
     * enqueued and are only ever set to true afterwards.
     */
    private HashMap<Call, Boolean> syncTask;

    @Override
    public void onCreate() {
        super.onCreate();
        syncUserData();
    }

    private void syncUserData() {
        // The user id is read from ConfigPreference; when it is empty, no request is made.
        String userId = ConfigPreference.getUserId(this);
        if (!TextUtils.isEmpty(userId)) {
            syncTask = new HashMap<>();
            ImService imService = RetrofitManager.createImService(this);
            //当前用户信息
            if (ConfigPreference.getUserInfo(this) == null) {
                final Call userInfoCall = imService.getUserInfoById(userId);
                userInfoCall.enqueue(new ImCallback<GetUserInfoByIdResponse.ResultEntity>() {
                    @Override
                    public void onSuccess(ImResponse<GetUserInfoByIdResponse.ResultEntity> response) {
                        // The server's portrait URL is saved as received, before any default
                        // avatar is filled in. So an empty URL stays empty in preferences while
                        // RongIM gets the generated one.
                        ConfigPreference.saveUserInfo(service,response.getResult().getNickname(), response.getResult().getPortraitUrl());
                        if (TextUtils.isEmpty(response.getResult().getPortraitUrl())) {
                            // A missing portrait is replaced by one generated from the nickname
                            // and id.
                            response.getResult().setPortraitUrl(RongGenerate.generateDefaultAvatar(response.getResult().getNickname(), response.getResult().getId()));
                        }
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(response.getResult().getId(), response.getResult().getNickname(), Uri.parse(response.getResult().getPortraitUrl())));
                        // Asks RongIM to attach the current user's info to outgoing messages.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                    }

                    @Override
                    public void onFailure(ImResponse<GetUserInfoByIdResponse.ResultEntity> response) {
                        Logger.e("获取当前用户信息失败 ："+response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Marks this call done whether it succeeded or failed. The service stops
                        // only when the other registered calls are done too.
                        syncTask.put(userInfoCall, true);
                        if(isAllFinished()){
                            Logger.d("isAllFinished");
                            stopSelf();
                        }
                    }
                });
                // Registered as unfinished, so isAllFinished waits for it.
                syncTask.put(userInfoCall, false);
            }

            if(!ConfigPreference.getSyncGroupInfo(this)){
                final Call groupsCall = imService.getGroups();
                groupsCall.enqueue(new ImCallback<List<GetGroupResponse.ResultEntity>>() {
                    @Override
                    public void onSuccess(ImResponse<List<GetGroupResponse.ResultEntity>> response) {
                        List<GetGroupResponse.ResultEntity> groupList = response.getResult();
                        // A null or empty list stores nothing but still marks groups as synced.
                        if(groupList!=null&&groupList.size()>0){
                            for(GetGroupResponse.ResultEntity e:groupList){
                                // insertOrReplace overwrites an existing row with the same key
                                // instead of failing. The role number is stored as its string
                                // form.
                                DBManager.getInstance(service).getDaoSession().getGroupsDao()
                                        .insertOrReplace(new Groups(e.getGroup().getId(), e.getGroup().getName(),e.getGroup().getPortraitUrl(),String.valueOf(e.getRole())));
                            }
                        }
                        // The sync flag is set only on success, so a failed fetch is retried the
                        // next time the service is created.
                        ConfigPreference.saveSyncGroupInfo(service,true);

                    }

                    @Override
                    public void onFailure(ImResponse<List<GetGroupResponse.ResultEntity>> response) {
                        Logger.e("获取群组信息失败："+response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        syncTask.put(groupsCall, true);
                        if(isAllFinished()){
                            Logger.d("isAllFinished");
                            stopSelf();
                        }
                    }
                });
                syncTask.put(groupsCall, false);
            }
            if (!ConfigPreference.getSyncFriendInfo(this)) {
                final Call userRelationshipsCall = imService.getAllUserRelationship();
                userRelationshipsCall.enqueue(new ImCallback<List<UserRelationshipResponse.ResultEntity>>() {
                    @Override
                    public void onSuccess(ImResponse<List<UserRelationshipResponse.ResultEntity>> response) {
                        List<UserRelationshipResponse.ResultEntity> userRelationList = response.getResult();
                        if(userRelationList!=null&&userRelationList.size() > 0){
                            for(UserRelationshipResponse.ResultEntity e:userRelationList){
                                // Only relationships with status 20 are stored as friends. Others
                                // are skipped, but the friend sync is still marked done.
                                if(e.getStatus()==20){
                                    // Friend rows get the id, nickname, portrait URL and display
                                    // name, with the two remaining fields null.
                                    DBManager.getInstance(service).getDaoSession().getFriendDao().insertOrReplace(new Friend(e.getUser().getId(), e.getUser().getNickname(), e.getUser().getPortraitUrl(), e.getDisplayName(), null, null));
                                }
                            }
                        }
                        ConfigPreference.saveSyncFriendInfo(service,true);
                    }

                    @Override
                    public void onFailure(ImResponse<List<UserRelationshipResponse.ResultEntity>> response) {
                        Logger.e("获取用户相关关系："+response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        syncTask.put(userRelationshipsCall, true);
                        if(isAllFinished()){
                            Logger.d("isAllFinished");
                            stopSelf();
                        }
                    }
                });
                syncTask.put(userRelationshipsCall, false);
            }
            // If every piece of data was already synced, no callback will run to stop the service,
            // so it stops here.
            if(syncTask.size() == 0){
                Logger.d("there is no sync task");
                stopSelf();
            }
        }
    }

    /**
     * Returns true when no entry is still false, including when the map is empty.
     */
    private boolean isAllFinished(){
        for(Map.Entry<Call, Boolean> entry:syncTask.entrySet()){
            if(!entry.getValue()){
                return false;
            }
        }
        return true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
