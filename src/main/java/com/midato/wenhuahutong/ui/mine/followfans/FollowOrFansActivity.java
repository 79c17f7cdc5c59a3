/*
 * Shows a paged list of users, either the fans or the followed accounts of the user in the
 * "target_user_id" extra, chosen by the "type" extra. onCreate builds the views and starts the
 * first load. Each page request is built from mOffset and mCursor, and its callback fills the
 * shared mUserList that FollowOrFansAdapter renders. Pull-to-refresh resets paging to offset 0 and
 * loads again. Scrolling to the end calls mLoadMoreListener, which fetches the next page. Both
 * request paths share the same paging state, so only one list type is active per screen.
 */
package com.midato.wenhuahutong.ui.mine.followfans;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.FansListParams;
import com.midato.wenhuahutong.network.gsonbean.params.FollowListParams;
import com.midato.wenhuahutong.network.gsonbean.result.FansListResult;
import com.midato.wenhuahutong.network.gsonbean.result.FollowListResult;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注或粉丝列表
 */
public class FollowOrFansActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in initView and shared with the RecyclerView until onDestroy detaches it.
     */
    private FollowOrFansAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so every change made here must be followed by a
     * notify call on mAdapter.
     */
    private ArrayList<SimpleUserInfo> mUserList = new ArrayList<>();
    /**
     * 1 selects the fans list. Any other value selects the follow list, including the default 0
     * used when the extra is absent.
     */
    private int mType;
    /**
     * Sent as targetUserId in both requests. It is null when the intent has no such extra.
     */
    private String mTargetUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up required
        // views and fails if one is absent.
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mType = getIntent().getIntExtra("type", 0);
        mTargetUserId = getIntent().getStringExtra("target_user_id");
        LogUtil.info(TAG, "----->mTargetUserId: " + mTargetUserId);
        LogUtil.info(TAG, "----->mType: " + mType);
        String title;
        int emptyTitleResId;
        // The toolbar title and the empty-state text are chosen together, so both always match the
        // list type.
        if (mType == 1) {
            title = getString(R.string.fans_list_title);
            emptyTitleResId = R.string.fans_list_empty_title;
        } else {
            title = getString(R.string.follow_list_title);
            emptyTitleResId = R.string.follow_list_empty_title;
        }
        mToolbarTitle.setText(title);

        // The empty title is only set when the inherited loading pager exists. Otherwise it is
        // skipped without error.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(emptyTitleResId);
        }

        // 需要去除刷新的动画
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // With change animations off, rows do not cross-fade when rebound by notifyDataSetChanged
        // or a single-item refresh. Zero add and remove durations make an appended page appear at
        // once.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        itemAnimator.setAddDuration(0);
        itemAnimator.setRemoveDuration(0);

        mRecyclerView.setHasFixedSize(true); // 提升性能

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // mLoadMoreListener is a field initializer, so it is already set when the instance is
        // constructed, before onCreate runs.
        mAdapter = new FollowOrFansAdapter(mContext, mUserList, mLoadMoreListener);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // The first load runs here, after the adapter and refresh listener are in place, so its
        // callback can update them.
        loadData();
    }

    /**
     * Both request methods read and advance the same mOffset and mCursor. mType must therefore
     * stay fixed for the life of the screen.
     */
    private void loadData() {
        if (mType == 1) {
            requestFansList();
        } else {
            requestFollowList();
        }
    }

    /**
     * 关注的列表
     */
    private void requestFollowList() {
        // Sends the logged-in user's id as userId and the viewed user as targetUserId. The page
        // window is given by limit and offset.
        FollowListParams params = new FollowListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.targetUserId = mTargetUserId;
        params.limit = LIMIT_CNT;
        params.offset = mOffset;
        params.cursor = mCursor;
        new CommonRequest<>(mContext).requestWithCallback(params,
                FollowListResult.class, new ResponseCallback<FollowListResult>() {
                    @Override
                    public void onSuccess(FollowListResult result) {
                        // The loading pager and refresh spinner are cleared on every success
                        // outcome, including a null or failed result.
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Resets the footer so the adapter may request another page. The footer
                        // states set below then override it.
                        mAdapter.resetLoadMore();
                        // A null body only shows an error message. The list and views keep their
                        // current state.
                        if (result == null) {
                            ErrorMessages.showError(mContext, 997);
                        } else if (result.status == 1) {
                            List<SimpleUserInfo> users = result.followList;
                            if (users != null && users.size() > 0) {
                                LogUtil.info(TAG, "----->followList size: " + users.size());
                                // Offset 0 means a first load or a refresh, so the new page
                                // replaces the old rows instead of being appended.
                                if (mOffset == 0) {
                                    mUserList.clear();
                                }

                                mUserList.addAll(users);
                                // The offset advances by the page size requested, not by the count
                                // received. After two non-empty pages mOffset is 2 × LIMIT_CNT.
                                mOffset += LIMIT_CNT;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page at offset 0 means the user has no entries. At a
                                // later offset it means paging has reached the end.
                                LogUtil.info(TAG, "----->data size 0");
                                if (mOffset == 0) { // 数据列表为空
                                    mUserList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else { // 没有更多数据
                                    LogUtil.info(TAG, "----->no more data");
                                    mAdapter.showLoadFinish();
                                }
                            }
                        } else {
                            // Any status other than 1 counts as failure. The full-screen error
                            // view is used only when nothing has been paged in yet. Otherwise the
                            // footer shows the error and the rows already loaded stay visible.
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (mOffset == 0) { // 数据列表为空
                                showErrorView();
                            } else {
                                mAdapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A transport failure uses the same offset-0 split as a failed status.
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);

                        ErrorMessages.showError(mContext, errorCode);
                        if (mOffset == 0) { // 数据列表为空
                            showErrorView();
                        } else {
                            mAdapter.showLoadError();
                        }
                    }
                });
    }

    /**
     * 粉丝列表
     */
    private void requestFansList() {
        // Mirrors requestFollowList step for step. Only the param and result classes differ, and
        // the rows are read from fansList.
        FansListParams params = new FansListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.targetUserId = mTargetUserId;
        params.limit = LIMIT_CNT;
        params.offset = mOffset;
        params.cursor = mCursor;
        new CommonRequest<>(mContext).requestWithCallback(params, FansListResult.class,
                new ResponseCallback<FansListResult>() {
                    @Override
                    public void onSuccess(FansListResult result) {
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mAdapter.resetLoadMore();
                        if (result == null) {
                            ErrorMessages.showError(mContext, 997);
                        } else if (result.status == 1) {
                            List<SimpleUserInfo> users = result.fansList;
                            if (users != null && users.size() > 0) {
                                LogUtil.info(TAG, "----->fansList size: " + users.size());
                                if (mOffset == 0) {
                                    mUserList.clear();
                                }

                                mUserList.addAll(users);
                                mOffset += LIMIT_CNT;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                if (mOffset == 0) { // 数据列表为空
                                    mUserList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else { // 没有更多数据
                                    LogUtil.info(TAG, "----->no more data");
                                    mAdapter.showLoadFinish();
                                }
                            }
                        } else {
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (mOffset == 0) { // 数据列表为空
                                showErrorView();
                            } else {
                                mAdapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);

                        ErrorMessages.showError(mContext, errorCode);
                        if (mOffset == 0) { // 数据列表为空
                            showErrorView();
                        } else {
                            mAdapter.showLoadError();
                        }
                    }
                });
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Order matters here. Pending requests are cancelled before mOffset and mCursor return to
        // 0. The request sent next carries offset 0, so its success clears mUserList instead of
        // appending to it.
        cancelAllRequest();
        mOffset = 0;
        mCursor = 0;
        loadData();
    }

    /**
     * Bound at construction through a method reference, so setOnRefreshListener in initView always
     * receives a non-null listener.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = this::onRefresh;

    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        reloadData();
    }

    private BaseLoadMoreAdapter.LoadMoreListener mLoadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped while a refresh is running. Otherwise a next-page request could run
                // alongside the reset to offset 0 and add rows in the wrong order. Skipped also
                // while the activity is finishing.
                if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up button closes the screen. Other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter before super.onDestroy triggers its onDetachedFromRecyclerView,
        // which unregisters it from EventBus.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        super.onDestroy();
    }
}
