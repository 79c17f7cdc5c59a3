/*
 * Each public method starts an asynchronous lookup in the app's database helper and turns to
 * CommonRequestUtils.requestContactUserInfo only on a miss. Database hits go either into RongIM's
 * user or group cache or to the caller's callback. Network hits are converted into RongIM UserInfo
 * or Group objects and pushed into the cache, and are never handed to a caller. A network miss
 * does nothing. The Context given to the constructor is kept for building network requests and for
 * the group title string.
 */
package com.midato.wenhuahutong.ui.im.utils;

import android.content.Context;
import android.net.Uri;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.callback.DbUserInfoCallback;
import com.midato.wenhuahutong.ui.im.callback.GroupCallback;
import com.midato.wenhuahutong.ui.im.callback.UserInfoCallback;
import com.midato.wenhuahutong.utils.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Fills RongIM's user and group info caches, looking in the local database first and falling back
 * to a network request.
 */
public class UserProviderTools {
    private static final String TAG = UserProviderTools.class.getSimpleName();
    /**
     * Held for the lifetime of this object and used after lookups return, both for network
     * requests and for resource strings.
     */
    private Context context;

    public UserProviderTools(Context context) {
        this.context = context;
    }

    /**
     * Keeps RongIM's user info filled. A database hit refreshes the cache at once. A miss goes to
     * fetchUserInfoFromNetwork, which refreshes the cache only if the server returns the contact.
     */
    public void ensureUserInfo(String needUserId) {
        LogUtil.info(TAG, "----->needUserInfo: " + needUserId);
        App.getInstance().getDbHelper().loadUserInfo(needUserId,
                new UserInfoCallback() {
                    public void onUserInfoLoaded(UserInfo userInfo) {
                        // 数据库获取到结果
                        LogUtil.info(TAG, "----->onGetDBUserInfo: " + userInfo.getName());
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }

                    public void onUserInfoNotFound(String userId) {
                        // 数据库也没有结果
                        LogUtil.info(TAG, "----->onNoResult: " + userId);
                        fetchUserInfoFromNetwork(userId);
                    }
                });
    }

    /**
     * Database-first lookup for a group. On a hit the group is pushed into RongIM's group cache. A
     * group's id is its owner's user id, so a miss fetches that user and caches the group built from it.
     */
    public void ensureGroupInfo(String needGroupId) {
        LogUtil.info(TAG, "----->needGroupInfo: " + needGroupId);
        App.getInstance().getDbHelper().loadGroupInfo(needGroupId,
                new GroupCallback() {
                    public void onGroupLoaded(Group group) {
                        // 数据库获取到结果
                        LogUtil.info(TAG, "----->onGetDBGroupInfo getName: " + group.getName());
                        LogUtil.info(TAG, "----->onGetDBGroupInfo getId: " + group.getId());
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }

                    public void onGroupNotFound(String groupId) {
                        // 数据库也没有结果
                        LogUtil.info(TAG, "----->onNoResult: " + groupId);
                        // The group id is passed here as a user id, following the owner-id rule
                        // described above.
                        new CommonRequestUtils(context).requestContactUserInfo(groupId, new ContactSelectListener() {
                            public void onContactLoaded(ContactUserInfo userInfo) {
                                // The cached group takes the owner's user id as its id, a title
                                // formatted from the owner's nickname with
                                // conversation_group_title_format, and the owner's portrait parsed
                                // as a Uri.
                                RongIM.getInstance().refreshGroupInfoCache(new Group(userInfo.userId, context.getString(
                                        R.string.conversation_group_title_format, userInfo.nickName), Uri.parse(userInfo.portrait)));
                            }

                            // When the server has no such user, no group is cached or refreshed.
                            public void onContactNotFound(String userId) {
                            }
                        });
                    }
                });
    }

    /**
     * A database hit reaches callback with the full ContactUserInfo. On a miss callback is never
     * called, and the network fetch only updates RongIM's user cache.
     */
    public void getUserInfo(String userId, final DbUserInfoCallback callback) {
        LogUtil.info(TAG, "----->getUserInfo: " + userId);
        App.getInstance().getDbHelper().loadContactInfo(userId,
                new ContactSelectListener() {
                    public void onContactLoaded(ContactUserInfo userInfo) {
                        // 数据库获取到结果
                        LogUtil.info(TAG, "----->onGetDBUserInfo: " + userInfo.nickName);
                        callback.onGetDBUserInfo(userInfo);
                    }

                    public void onContactNotFound(String userId) {
                        LogUtil.info(TAG, "----->onNoResult: " + userId);
                        fetchUserInfoFromNetwork(userId);
                    }
                });
    }

    /**
     * Unlike getUserInfo, the caller is also told about a miss, through onContactNotFound, before
     * the network fetch starts. A later network hit still reaches only RongIM's cache, not
     * callback.
     */
    public void getUserInfoWithCallback(String userId, final ContactSelectListener callback) {
        LogUtil.info(TAG, "----->getUserInfo: " + userId);
        App.getInstance().getDbHelper().loadContactInfo(userId,
                new ContactSelectListener() {
                    public void onContactLoaded(ContactUserInfo userInfo) {
                        // 数据库获取到结果
                        LogUtil.info(TAG, "----->onGetUserInfo: " + userInfo.nickName);
                        callback.onContactLoaded(userInfo);
                    }

                    public void onContactNotFound(String userId) {
                        // 数据库也没有结果
                        LogUtil.info(TAG, "----->onNoResult: " + userId);
                        callback.onContactNotFound(userId);
                        fetchUserInfoFromNetwork(userId);
                    }
                });
    }

    /**
     * Shared fallback for the user lookups. It builds a RongIM UserInfo from the server's userId,
     * nickName and portrait and refreshes RongIM's cache with it.
     */
    private void fetchUserInfoFromNetwork(final String userId) {
        CommonRequestUtils requestUtils = new CommonRequestUtils(context);
        requestUtils.requestContactUserInfo(userId,
                new ContactSelectListener() {
                    public void onContactLoaded(ContactUserInfo userInfo) {// 请求服务器获取到结果
                        UserInfo newUserInfo = new UserInfo(userInfo.userId, userInfo.nickName,
                                Uri.parse(userInfo.portrait));
                        RongIM.getInstance().refreshUserInfoCache(newUserInfo);
                    }

                    // Left empty, so a user missing on the server leaves the RongIM cache
                    // untouched and nobody is notified.
                    public void onContactNotFound(String userId) {// 服务器无数据，无返回

                    }
                });
    }
}
