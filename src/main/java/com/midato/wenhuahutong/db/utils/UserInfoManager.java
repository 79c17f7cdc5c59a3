/*
 * Wraps UserDao with RxJava so reads and writes run on the io scheduler. The save methods insert
 * one or many User rows and only log the outcome. The three load methods share one findById lookup
 * and turn the stored row into a chat UserInfo, a Group or a ContactUserInfo, which they deliver
 * to the given callback on the main thread. queryUsers does the same for a batch of ids. Every
 * method goes through the dao of the shared AppDatabase, fetched once when the manager is built.
 */
package com.midato.wenhuahutong.db.utils;

import android.content.Context;
import android.net.Uri;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.db.dao.UserDao;
import com.midato.wenhuahutong.db.entity.User;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.callback.GroupCallback;
import com.midato.wenhuahutong.ui.im.callback.QueryCallback;
import com.midato.wenhuahutong.ui.im.callback.UserInfoCallback;
import com.midato.wenhuahutong.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserInfoManager {
    private static final String LOG_TAG = UserInfoManager.class.getSimpleName();
    /**
     * Each manager reads the app context and the shared database while it is constructed, so
     * App.getContext() is called at that moment.
     */
    private Context context = App.getContext();
    private AppDatabase database = AppDatabase.getInstance(this.context);
    private UserDao userDao = this.database.userDao();

    // Inserts the user on a background scheduler and logs the new row id.
    public void saveUser(final User user) {
        try {
            // fromCallable defers the insert until subscription, and subscribeOn moves it to the
            // io pool, so the caller returns at once. The catch only sees errors raised while the
            // chain is built and subscribed, because the insert itself runs later on another
            // thread.
            Observable.fromCallable(() -> insertUser(user)).subscribeOn(Schedulers.io()).subscribe((Consumer<Long>) rowId -> {
                onUserSaved(rowId);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Long insertUser(User user) throws Exception {
        return this.userDao.insert(user);
    }

    private static void onUserSaved(Long rowId) throws Exception {
        LogUtil.info(LOG_TAG, "----->save user rowId: " + rowId);
    }

    public void saveUserList(final ArrayList<User> userList) {
        try {
            // Same pattern for a list: the list returned by insertAll is passed to onUsersSaved
            // once the io thread finishes.
            Observable.fromCallable(() -> insertUsers(userList)).subscribeOn(Schedulers.io()).subscribe((Consumer<List>) savedList -> {
                onUsersSaved(savedList);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List insertUsers(ArrayList userList) throws Exception {
        return this.userDao.insertAll(userList);
    }

    /**
     * Looks up one cached user. On success the caller gets a UserInfo built from id, name and
     * portrait. Any error is treated as no local row, and the id goes to onUserInfoNotFound
     * instead.
     */
    public void loadUserInfo(final String userId, final UserInfoCallback callback) {
        // findById yields a Single. subscribeOn runs the query on io, and observeOn brings
        // onSuccess and onError back to the main thread, so the callback may touch views.
        this.userDao.findById(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<User>() {
            @Override
            public void onError(Throwable e) {
                LogUtil.info(UserInfoManager.LOG_TAG, "----->getUserInfo No Result");
                callback.onUserInfoNotFound(userId);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(User user) {
                // The stored portrait string is parsed as is into the avatar Uri.
                callback.onUserInfoLoaded(new UserInfo(user.getId(), user.getName(), Uri.parse(user.getPortrait())));
            }
        });
    }

    /**
     * Looks up a cached User row by the given id and presents it as a chat Group. The title is the
     * conversation_group_title_format string filled with the user's name, and the portrait becomes
     * the group avatar. A failed lookup logs the same message as loadUserInfo and sends the id to
     * onGroupNotFound.
     */
    public void loadGroupInfo(final String userId, final GroupCallback callback) {
        this.userDao.findById(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<User>() {
            @Override
            public void onError(Throwable e) {
                LogUtil.info(UserInfoManager.LOG_TAG, "----->getUserInfo No Result");
                callback.onGroupNotFound(userId);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(User user) {
                callback.onGroupLoaded(new Group(user.getId(), UserInfoManager.this.context.getString(R.string.conversation_group_title_format, user.getName()), Uri.parse(user.getPortrait())));
            }
        });
    }

    /**
     * Same lookup, returning a ContactUserInfo. letter is not set here and categoryList stays
     * empty. Errors go to onContactNotFound without logging.
     */
    public void loadContactInfo(final String userId, final ContactSelectListener listener) {
        this.userDao.findById(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<User>() {
            @Override
            public void onError(Throwable e) {
                listener.onContactNotFound(userId);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(User user) {
                // Only these five fields are copied. The new object's categoryList is the empty
                // list its constructor creates.
                ContactUserInfo contactUserInfo = new ContactUserInfo();
                contactUserInfo.userId = user.getId();
                contactUserInfo.nickName = user.getName();
                contactUserInfo.portrait = user.getPortrait();
                contactUserInfo.userType = user.getType();
                contactUserInfo.updateTime = user.getUpdateTime();
                listener.onContactLoaded(contactUserInfo);
            }
        });
    }

    private static void onUsersSaved(List list) throws Exception {
    }

    /**
     * Looks up many cached users at once. The query runs only for a non-empty set; for null or
     * empty input nothing starts and the callback is never called. The set is copied into an array
     * because findByIds takes a String[].
     */
    public void queryUsers(Set<String> userIds, final QueryCallback callback) {
        if (userIds != null && userIds.size() != 0) {
            LogUtil.info(LOG_TAG, "----->set: " + userIds);
            String[] idArray = new String[userIds.size()];
            userIds.toArray(idArray);
            this.userDao.findByIds(idArray).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<User>>() {
                @Override
                public void onError(Throwable e) {
                    // A failed batch query is only printed, and onQueryComplete is not called in
                    // that case.
                    e.printStackTrace();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<User> list) {
                    // Each found row's id and name are logged when the list is non-empty. The
                    // callback then gets the list as returned, whether empty or not.
                    if (list != null && list.size() > 0) {
                        LogUtil.info(UserInfoManager.LOG_TAG, "----->query userList size: " + list.size());
                        for (User user : list) {
                            LogUtil.info(UserInfoManager.LOG_TAG, "----->id: " + user.getId());
                            LogUtil.info(UserInfoManager.LOG_TAG, "----->name: " + user.getName());
                        }
                    }
                    callback.onQueryComplete(list);
                }
            });
        }
    }
}
