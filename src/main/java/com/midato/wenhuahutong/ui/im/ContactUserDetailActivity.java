/*
 * Shows a chat contact's profile and the per-conversation settings for the user id passed in the
 * "target_user_id" extra. On creation it starts two RongIM status queries, one for do-not-disturb
 * and one for blacklist, and joins them with combineLatest, so that stream hides the loading pager
 * only after both have answered. Separately it loads the contact from the local database and, if
 * needed, from the network, pushes each result into RongIM's user-info cache, and then draws the
 * name, badge and portrait. Clicks on the profile, clear-history and blacklist rows open the home
 * page, a confirm dialog or a blacklist change, and inBlacklist holds the state that decides which
 * blacklist action runs. The subscription to the joined queries is kept in disposable and released
 * in onDestroy.
 */
package com.midato.wenhuahutong.ui.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.utils.ConversationNotifyUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.TimeUnit;

public class ContactUserDetailActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.portrait)
    ImageView mPortraitView;
    @BindView(R.id.type_icon)
    ImageView mTypeIconView;
    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.switch_not_disturb)
    SwitchButton mSwitchNotDisturb;

    @BindView(R.id.clear_msg_history)
    View mClearHistoryView;

    @BindView(R.id.black_list_text)
    TextView mBlackListTextView;


    /**
     * Last blacklist state, set when queryBlacklistStatus succeeds or when an add or remove
     * succeeds. It starts false, so until the query answers, a click on the blacklist row offers
     * to add.
     */
    private boolean inBlacklist;

    /**
     * Read once from the intent in setupViews, and every RongIM call here is keyed on it. If the
     * extra is missing it is null: loadUserInfo then returns early, but the two status queries
     * still run with it.
     */
    private String targetUserId;

    /**
     * Filled by whichever of the database or network load finishes, and replaced by a later one.
     * While it is null, a click on the profile row does nothing.
     */
    private ContactUserInfo userInfo;
    private CommonRequestUtils requestUtils;
    /**
     * Subscription to the joined status stream, captured in onSubscribe so onDestroy can dispose
     * it.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_contact_user_detail);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * The order matters here: requestUtils must exist before loadUserInfo can fall through to
     * fetchUserInfoRemote, and targetUserId must be read before either the status queries or the
     * user load use it.
     */
    private void setupViews() {
        initToolbar(R.id.toolbar);
        requestUtils = new CommonRequestUtils(mContext);
        targetUserId = getIntent().getStringExtra("target_user_id");
        LogUtil.info(TAG, "----->mTargetUserId: " + targetUserId);
        mToolbarTitle.setText(R.string.contact_user_detail_title);
        mSwitchNotDisturb.setOnCheckedChangeListener(notDisturbListener);
        loadStatusAndHideLoading();
        loadUserInfo(targetUserId);
    }

    /**
     * Hides the loading pager whether or not the status queries have finished, so a fast user-info
     * load can reveal the page first. The fields are filled only when userInfo is non-null.
     */
    private void updateUserViews() {
        hideLoadingPager();
        if (userInfo != null) {
            mNameView.setText(userInfo.nickName);
            ImageUtils.showUserBadge(mTypeIconView, userInfo.userType, userInfo.userId);
            ImageLoader2.Companion.getInstance().loadImage(mContext, userInfo.portrait, mPortraitView);
        }
    }


    /*等待查询消息提醒是否开启状态以及黑名单状态完成之后关闭页面加载*/
    private void loadStatusAndHideLoading() {

        // Each source runs its query only when subscribed, and emits a single true from the RongIM
        // success callback. Neither source completes, and on a query error neither emits anything.
        Observable notifyStatusQuery = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                LogUtil.info(TAG, "----->Observable 1 call");
                queryNotifyStatus(e);
            }
        });

        Observable blacklistStatusQuery = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                LogUtil.info(TAG, "----->Observable 2 call");
                queryBlacklistStatus(e);
            }
        });

        // combineLatest calls apply only once both sources have emitted at least once. Because
        // each emits only true, the result is true exactly when both queries succeeded; for
        // example, notify emits true, then blacklist emits true, and apply(true, true) returns
        // true. If either query fails, this never emits.
        Observable statusQueries = Observable.combineLatest(notifyStatusQuery, blacklistStatusQuery, new BiFunction<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isNotifyReturn, Boolean isBlackReturn) throws Exception {
                LogUtil.info(TAG, "----->isNotifyReturn: " + isNotifyReturn);
                LogUtil.info(TAG, "----->isBlackReturn: " + isBlackReturn);
                return isNotifyReturn && isBlackReturn;
            }
        });

        // No schedulers are given, so subscribing runs both query starts at once on the calling
        // main thread, and onNext fires from whichever RongIM callback answers last.
        statusQueries.subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean result) {
                LogUtil.info(TAG, "----->combine onNext: " + result);
                if (result) {
                    // Waits 100 ms on the main thread and then hides the loading pager; the switch
                    // and label were already set by the query callbacks before they emitted.
                    Observable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtil.info(TAG, "----->hide call");
                            hideLoadingPager();
                        }
                    });

                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.error(TAG, "----->onError: " + e);
            }

            @Override
            public void onComplete() {
                LogUtil.info(TAG, "----->onCompleted");
            }
        });

    }

    /**
     * A null or empty id only logs and returns, leaving the page without user info. Otherwise the
     * cached record is shown at once, and a missing record goes straight to the network.
     */
    private void loadUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            LogUtil.error(TAG, "----->userId null");
            return;
        }
        App.getInstance().getDbHelper().loadContactInfo(userId, new ContactSelectListener() {
            @Override
            public void onContactLoaded(ContactUserInfo userInfo) {
                LogUtil.info(TAG, "----->onGetDBUserInfo: " + userInfo.nickName);

                // Refreshing RongIM's cache makes chat screens show the same name and portrait as
                // this page.
                io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(userInfo.userId, userInfo.nickName, Uri.parse(userInfo.portrait));
                RongIM.getInstance().refreshUserInfoCache(rongUserInfo);

                ContactUserDetailActivity.this.userInfo = userInfo;
                updateUserViews();
                // Elapsed milliseconds since the record's updateTime, compared against
                // currentTimeMillis. For example, a record updated two hours ago gives 7,200,000,
                // which is greater than 3,600,000, so it is fetched again; one updated ten minutes
                // ago gives 600,000 and is kept.
                long timeGap = System.currentTimeMillis() - userInfo.updateTime;
                LogUtil.info(TAG, "----->timeGap: " + timeGap);
                // 本地缓存超过一小时则重新请求
                if (timeGap > 3600000L) {
                    fetchUserInfoRemote(userId);
                } else {
                    LogUtil.info(TAG, "----->no need refresh userInfo");
                }

            }

            @Override
            public void onContactNotFound(String userId) {
                LogUtil.info(TAG, "----->onNoResult: " + userId);
                fetchUserInfoRemote(userId);
            }
        });
    }


    /**
     * On success it replaces userInfo, updates RongIM's cache and redraws. When the contact is not
     * found nothing happens, so any cached record that was already drawn stays on screen.
     */
    private void fetchUserInfoRemote(String userId) {
        requestUtils.requestContactUserInfo(userId, new ContactSelectListener() {
            @Override
            public void onContactLoaded(ContactUserInfo userInfo) {
                io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(userInfo.userId, userInfo.nickName, Uri.parse(userInfo.portrait));
                RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
                ContactUserDetailActivity.this.userInfo = userInfo;
                updateUserViews();
            }

            @Override
            public void onContactNotFound(String userId) {

            }
        });
    }

    /**
     * All three rows share this handler. Leaving the blacklist happens right away, but joining it
     * asks for confirmation first through showAddToBlacklistDialog.
     */
    @OnClick({R.id.user_info_container, R.id.clear_msg_history, R.id.black_list_container})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_info_container) {
            if (this.userInfo != null) {
                IntentNavigator.getInstance().openHomePage(mContext, this.userInfo.userId);
            }
        } else if (id == R.id.clear_msg_history) {
            showClearHistoryDialog();
        } else if (id == R.id.black_list_container) {
            if (inBlacklist) {
                removeFromBlacklist();
            } else {
                showAddToBlacklistDialog();
            }
        }
    }


    /**
     * clearHistory runs only from the confirm callback, so cancelling the dialog leaves the
     * messages untouched.
     */
    private void showClearHistoryDialog() {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_clear_history));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                clearHistory();
                return true;
            }
        });

        showInfoDialog(builder.build());
    }

    private void clearHistory() {
        LogUtil.info(TAG, "----->clearHistory");

        // Clears the private conversation with targetUserId, and the toast reports success or
        // failure from the RongIM callback.
        ConversationNotifyUtils.clearMessages(mContext, Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LogUtil.info(TAG, "----->onSuccess clearHistory: " + result);
                ToastUtils.showToastRes(mContext, R.string.clear_history_success);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.error(TAG, "----->onError clearHistory: " + e);
                ToastUtils.showToastRes(mContext, R.string.clear_history_failed);
            }
        });
    }

    /**
     * addToBlacklist runs only when the user confirms this dialog.
     */
    private void showAddToBlacklistDialog() {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_add_to_black_list));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                addToBlacklist();
                return true;
            }
        });

        showInfoDialog(builder.build());
    }

    /**
     * On success it records the state, updates the label and then emits, so the loading pager
     * hides only after the label is correct. In onError the parameter named e hides the emitter,
     * and nothing is emitted.
     */
    private void queryBlacklistStatus(final ObservableEmitter<? super Boolean> e) {
        RongIM.getInstance().getBlacklistStatus(targetUserId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {

            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                inBlacklist = (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
                LogUtil.info(TAG, "----->onSuccess getBlacklistStatus: " + inBlacklist);
                updateBlacklistText();
                e.onNext(true);

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.error(TAG, "----->onError getBlacklistStatus: " + e);

            }
        });
    }

    /**
     * inBlacklist and the label change only on success, so a failed call leaves both as they were.
     */
    private void addToBlacklist() {
        RongIM.getInstance().addToBlacklist(targetUserId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "----->onSuccess addToBlackList: " + targetUserId);
                inBlacklist = true;
                updateBlacklistText();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.error(TAG, "----->onError addToBlackList: " + e);

            }
        });
    }


    /**
     * Like addToBlacklist, the state and label change only in onSuccess.
     */
    private void removeFromBlacklist() {
        RongIM.getInstance().removeFromBlacklist(targetUserId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "----->onSuccess removeFromBlacklist: " + targetUserId);
                inBlacklist = false;
                updateBlacklistText();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.error(TAG, "----->onError removeFromBlacklist: " + e);

            }
        });
    }


    /**
     * The label names the action the next click will take: the move-out text while blacklisted,
     * the add text otherwise.
     */
    private void updateBlacklistText() {
        if (inBlacklist) {
            mBlackListTextView.setText(R.string.move_out_black_list);
        } else {
            mBlackListTextView.setText(R.string.add_to_black_list);
        }
    }

    /**
     * The switch is checked exactly when RongIM reports DO_NOT_DISTURB; any other status unchecks
     * it. After that it emits true to the combined stream.
     */
    private void queryNotifyStatus(final ObservableEmitter<? super Boolean> e) {
        ConversationNotifyUtils.getNotificationStatus(this.mContext, Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LogUtil.info(TAG, "----->onSuccess getNotifyStatus: " + conversationNotificationStatus);
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    mSwitchNotDisturb.setCheckedImmediately(true);
                } else {
                    mSwitchNotDisturb.setCheckedImmediately(false);
                }
                e.onNext(true);

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.error(TAG, "----->onError getNotifyStatus: " + e);

            }
        });
    }

    /**
     * Both branches pass the checked state straight through, so checked sets the conversation's
     * notification status with true and unchecked with false.
     */
    private CompoundButton.OnCheckedChangeListener notDisturbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                ConversationNotifyUtils.setNotificationStatus(mContext, Conversation.ConversationType.PRIVATE, targetUserId, true);
            } else {
                ConversationNotifyUtils.setNotificationStatus(mContext, Conversation.ConversationType.PRIVATE, targetUserId, false);
            }
        }
    };

    /**
     * The toolbar's home arrow closes the page; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disposing ends the combined subscription, so late query emissions are not handled after the
     * page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtil.dispose(disposable);
    }
}
