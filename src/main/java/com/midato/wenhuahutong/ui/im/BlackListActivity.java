/*
 * Shows the users blocked in the RongIM client and lets the user unblock them. Loading runs as a
 * chain: loadBlacklist gets user ids from RongIM, handleBlacklist checks them, and loadUserInfo
 * fetches their profiles from the app server into userList. The adapter holds that same list, so
 * each change is made in place and followed by a notify call. Pull-to-refresh reruns the whole
 * chain, and the refresh spinner is stopped wherever the chain ends. Unblocking calls RongIM, then
 * removes the user from the list on success.
 */
package com.midato.wenhuahutong.ui.im;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.temp.BlackListUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GetIMUserInfoParams;
import com.midato.wenhuahutong.network.gsonbean.result.BlackListResult;
import com.midato.wenhuahutong.ui.im.adapter.BlackListAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackListActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate through BlackListActivity_ViewBinding, so these
     * fields are null before setupViews runs.
     */
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The same instance is handed to the adapter, so it must be changed in place
     * (clear/addAll/remove) and never reassigned.
     */
    private ArrayList<BlackListUserInfo> userList = new ArrayList<>();
    private BlackListAdapter adapter;

    /**
     * Positions reported by the adapter are used as direct indexes into userList.
     */
    private BlackListAdapter.ItemListener adapterListener = new BlackListAdapter.ItemListener() {
        @Override
        public void onItemClick(int pos) {
            BlackListUserInfo item = userList.get(pos);
            IntentNavigator.getInstance().openHomePage(mContext, item.userId);
        }

        @Override
        public void onMoveOutClick(int pos) {
            BlackListUserInfo item = userList.get(pos);
            // The item's flag chooses the RongIM operation, and the success callbacks keep the
            // flag up to date.
            if (1 == item.isInBlackList) {
                // 从黑名单移出
                removeFromBlacklist(pos);
            } else {
                // 移入黑名单
                addToBlacklist(pos);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            loadBlacklist();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks views up by
        // id.
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.black_list_title));
        // mLoadingPager comes from BaseActivity and is null-checked before the empty title is set.
        if (null != mLoadingPager) {
            mLoadingPager.setEmptyTitle(R.string.black_list_empty_title);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BlackListAdapter(mContext, userList);
        adapter.setListener(adapterListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // 请求数据
        loadBlacklist();
    }

    private void loadBlacklist() {
        // onError checks isFinishing before touching any views; onSuccess leaves that check to
        // handleBlacklist.
        RongIM.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(String[] strings) {
                handleBlacklist(strings);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.info(TAG, "----->onError getBlackList: " + errorCode);
                if (isFinishing()) {
                    return;
                }

                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToastRes(mContext, R.string.black_list_get_failed);
                showErrorView();
            }
        });
    }

    /**
     * Ignores results that arrive after the activity has started finishing. With no ids (null or
     * empty) it shows the empty view and stops the spinner here, since no second request follows.
     * Otherwise the spinner keeps running until loadUserInfo's callback.
     */
    private void handleBlacklist(String[] strings) {
        if (isFinishing()) {
            return;
        }

        if (null != strings && strings.length > 0) {
            LogUtil.info(TAG, "----->onSuccess getBlackList size: " + strings.length);
            // 拉取黑名单的用户信息
            List<String> userIdList = new ArrayList<>();
            // Copies the id array into a list, because the request params take a List.
            Collections.addAll(userIdList, strings);
            loadUserInfo(userIdList);
        } else {
            // 显示空页面
            showEmptyView();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void loadUserInfo(List<String> userIdList) {
        GetIMUserInfoParams params = new GetIMUserInfoParams(getRequestTag());
        params.userIdList = userIdList;
        params.type = 1;
        new CommonRequest<BlackListResult>(mContext).requestGet(params, BlackListResult.class, new ResponseCallback<BlackListResult>() {

            @Override
            public void onSuccess(BlackListResult result) {
                // Ends the loading state before branching, so every server outcome, including
                // errors, stops the refresh.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);

                // Fallback code passed to ErrorMessages when the server returns no result, or no
                // users with a success status.
                int unknownDefaultErroCode = 997;
                if (null == result) {
                    ErrorMessages.showError(mContext, unknownDefaultErroCode);
                    showErrorView();
                } else if (1 == result.status) {
                    ArrayList<BlackListUserInfo> list = result.userInfoList;
                    // An empty user list here is reported as an error, not the empty view, because
                    // RongIM had already returned at least one id.
                    if (null != list && list.size() > 0) {
                        LogUtil.info(TAG, "----->userList size: " + list.size());
                        userList.clear();
                        userList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        ErrorMessages.showError(mContext, unknownDefaultErroCode);
                        showErrorView();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    showErrorView();
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    private void addToBlacklist(int pos) {
        // Captured as final so the callback updates this exact object, even if the list changes
        // while the call is pending.
        final BlackListUserInfo info = userList.get(pos);
        RongIM.getInstance().addToBlacklist(info.userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "----->onSuccess addToBlackList: " + info.userId);
                // Only the local flag and the view change on success; a failure is just logged, so
                // the row stays as it was.
                info.isInBlackList = 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->onError addToBlackList: " + errorCode);
            }
        });
    }

    private void removeFromBlacklist(int pos) {
        final BlackListUserInfo info = userList.get(pos);
        RongIM.getInstance().removeFromBlacklist(info.userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "----->onSuccess removeFromBlacklist: " + info.userId);
                info.isInBlackList = 0;
                // Finds the user again at callback time instead of reusing pos, since a refresh
                // may have replaced the list in the meantime. An index of -1 removes nothing.
                int index = userList.indexOf(info);
                if (index >= 0) {
                    userList.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                adapter.notifyDataSetChanged();
                // Removing the last remaining user switches the screen to the empty view.
                if (userList.size() < 1) {
                    showEmptyView();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->onError removeFromBlacklist: " + errorCode);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen, and the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
