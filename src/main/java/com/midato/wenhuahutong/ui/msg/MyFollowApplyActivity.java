package com.midato.wenhuahutong.ui.msg;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener;
import com.midato.wenhuahutong.model.FollowApplyInfo;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyFollowApplyParams;
import com.midato.wenhuahutong.network.gsonbean.params.RespondApplyParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyFollowApplyResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.msg.adapter.MyFollowApplyAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

/**
 * -----> 关注（拜师）申请列表：接受、长按删除、点击查看申请人主页
 */
public class MyFollowApplyActivity extends BaseActivity {

    private ContextMenuRecyclerView mRecyclerView;
    private MySwipeRefreshLayout mSwipeRefreshLayout;

    private ArrayList<FollowApplyInfo> mApplyList = new ArrayList<>();
    private MyFollowApplyAdapter mAdapter;
    private CommonRequestUtils mRequestUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_context_refresh_list);
        initToolbar(R.id.toolbar);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.follow_apply_title);
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.follow_apply_empty_title);
        }
        mRequestUtils = new CommonRequestUtils(mContext);

        mAdapter = new MyFollowApplyAdapter(mContext, mApplyList);
        mAdapter.setOnFollowApplyListener(mApplyListener);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setAdapter(mAdapter);
        registerForContextMenu(mRecyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this::reloadList);

        requestApplyList();
    }

    private void requestApplyList() {
        MyFollowApplyParams params = new MyFollowApplyParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;
        new CommonRequest<MyFollowApplyResult>(mContext).requestWithCallback(params, MyFollowApplyResult.class, new ResponseCallback<MyFollowApplyResult>() {
            @Override
            public void onSuccess(MyFollowApplyResult result) {
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                mScrollListener.resetLoadMore();
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    if (mOffset == 0) {
                        mApplyList.clear();
                    }
                    if (result.applyList != null && result.applyList.size() > 0) {
                        mApplyList.addAll(result.applyList);
                        mOffset += LIMIT_CNT;
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mApplyList.size() == 0) {
                        showEmptyView();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                mScrollListener.resetLoadMore();
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                }
            }
        });
    }

    private void reloadList() {
        mOffset = 0;
        mCursor = 0;
        requestApplyList();
    }

    /**
     * 接受申请，成功后按钮变为“已接受”
     */
    private void acceptApply(int position) {
        if (position < 0 || position >= mApplyList.size()) {
            return;
        }
        FollowApplyInfo applyInfo = mApplyList.get(position);
        RespondApplyParams params = new RespondApplyParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.studentId = applyInfo.userId;
        params.result = 1;
        new CommonRequest<>(mContext).requestWithListener(params, result -> {
            applyInfo.result = 1;
            mAdapter.notifyItemChanged(position);
        });
    }

    private void onApplyDeleted(int position) {
        if (position < 0 || position >= mApplyList.size()) {
            return;
        }
        mApplyList.remove(position);
        mAdapter.notifyItemRemoved(position);
        if (mApplyList.size() == 0) {
            showEmptyView();
        }
    }

    private final MyFollowApplyAdapter.OnFollowApplyListener mApplyListener = new MyFollowApplyAdapter.OnFollowApplyListener() {
        @Override
        public void onItemSelected(int position) {
            if (position >= 0 && position < mApplyList.size()) {
                IntentNavigator.getInstance().openHomePage(mContext, mApplyList.get(position).userId);
            }
        }

        @Override
        public void onAcceptApply(int position) {
            acceptApply(position);
        }
    };

    private final OnRecyclerScrollListener mScrollListener = new OnRecyclerScrollListener() {
        @Override
        public void onLoadMore() {
            if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                requestApplyList();
            }
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            int position = ((ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo()).position;
            if (position >= 0 && position < mApplyList.size()) {
                FollowApplyInfo deleteInfo = mApplyList.get(position);
                mRequestUtils.deleteFollowApply(deleteInfo.userId, position, pos -> onApplyDeleted(mApplyList.indexOf(deleteInfo)));
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mRequestUtils.requestSetMsgGroupRead(MsgInfo.MSG_CATEGORY_APPLY);
        super.onDestroy();
    }
}
