/*
 * Shows the logged-in user's feed of posts as a paged RecyclerView with pull-to-refresh, and falls
 * back to a list of recommended users when the first page comes back empty. loadDynamicData drives
 * everything: offset 0 replaces the list, any other offset appends a page, and both
 * pull-to-refresh and reload end up there through refreshDynamic. The RecyclerView holds either
 * the post adapter or the recommendation adapter, and load-more only runs while the post adapter
 * is attached. A share tap records the post position in clickedPosition, which the dialog listener
 * later uses to read dynamicList. A full-size not-logged-in overlay is shown or hidden on every
 * resume.
 */
package com.midato.wenhuahutong.ui.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ShareListener;
import com.midato.wenhuahutong.base.ViewFactory;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.CommonNotLoginView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.DynamicInfo;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.DynamicParams;
import com.midato.wenhuahutong.network.gsonbean.params.RecmdGroupUserParams;
import com.midato.wenhuahutong.network.gsonbean.result.DynamicListResult;
import com.midato.wenhuahutong.network.gsonbean.result.RecmdInterestUserResult;
import com.midato.wenhuahutong.ui.explore.holder.BasePostViewHolder;
import com.midato.wenhuahutong.ui.msg.adapter.DynamicAdapter;
import com.midato.wenhuahutong.ui.msg.adapter.DynamicRecmdUserAdapter;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

/**
 * 消息-动态列表
 */
public class MsgDynamicFragment extends ViewPagerFragment implements Reloadable, ShareListener, ViewFactory {

    /**
     * Rows behind dynamicAdapter: an offset-0 result replaces its contents, later pages are
     * appended to it, and the share listener indexes it by clickedPosition.
     */
    private ArrayList<DynamicInfo> dynamicList = new ArrayList<>();
    /**
     * Created on first use in showRecmdUsers and refilled with each recommendation result;
     * recmdUserAdapter is built over it.
     */
    private ArrayList<SimpleUserInfo> recmdUserList;
    /**
     * Read in createContentView and again in every onResume; initData requests the first page only
     * when it is true.
     */
    private boolean isLoggedIn;
    private DynamicAdapter dynamicAdapter;
    private DynamicRecmdUserAdapter recmdUserAdapter;
    /**
     * Overlay stacked over the list inside root_view; onResume sets it GONE when logged in and
     * VISIBLE otherwise.
     */
    private CommonNotLoginView notLoginView;
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    //分享对话框
    private ShareHelper shareHelper;
    private ShareDialog shareDialog;
    /**
     * Adapter position of the post whose share button was tapped last; it must still index
     * dynamicList when a dialog action fires.
     */
    private int clickedPosition;

    public MsgDynamicFragment() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Captured here, before initData runs, because initData decides from it whether to load
        // anything.
        isLoggedIn = App.getInstance().getDataManager().isLogin();
        View rootView = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        notLoginView = new CommonNotLoginView(mContext);
        ((FrameLayout) rootView.findViewById(R.id.root_view)).addView(notLoginView, new FrameLayout.LayoutParams(-1, -1));
        // Both views are looked up as optional, so mRecyclerView and mSwipeRefreshLayout are null
        // if the layout lacks them, and null again after unbind.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        initView();
    }

    @Override
    protected void initData() {
        // Without a login no request is sent, and the list stays empty under the not-logged-in
        // overlay.
        if (isLoggedIn) {
            loadDynamicData(0);
        }
    }



    private void initView() {
        // Empty-state icon and texts are set only when an inherited loading pager exists.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.attention_empty);
            mLoadingPager.setEmptyTitle(R.string.explore_attention_empty_title);
            mLoadingPager.setEmptySubTitle(getString(R.string.explore_attention_empty_subtitle));
        }

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // With change animations off, an item change rebinds the row in place instead of
        // cross-fading the old and new views.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Loads one page of the feed. Offset 0 means refresh: cursor 0 is sent and a non-empty result
     * replaces the list. Any other offset is the current item count, and the request sends the
     * cursor from the previous response. Example: a first page of 10 items leaves mOffset at 10;
     * loadDynamicData(10) then returns 5, which are inserted at positions 10 to 14, and mOffset
     * becomes 15.
     */
    private void loadDynamicData(final int offset) {
        LogUtil.info(TAG, "----->requestDynamicData");
        DynamicParams params = new DynamicParams(getRequestTag());
        params.offset = offset;
        params.limit = LIMIT_CNT;
        params.cursor = (offset == 0) ? 0 : mCursor;
        new CommonRequest<>(mContext).requestGet(params, DynamicListResult.class, new ResponseCallback<DynamicListResult>() {
            @Override
            public void onSuccess(DynamicListResult result) {
                // The spinner is stopped and the footer's loading state is reset before the status
                // is checked, so neither stays on after any successful response.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (dynamicAdapter != null) {
                    dynamicAdapter.resetLoading();
                }
                if (result.status == 1) {
                    // mOffset is first set to the requested offset and then advanced by the number
                    // of items received.
                    mOffset = offset;
                    // This local hides the field. The failure branch below has no such local, so
                    // dynamicList there means the fragment's list.
                    ArrayList<DynamicInfo> dynamicList = result.dynamicList;
                    if (dynamicList != null && dynamicList.size() > 0) {
                        if (mOffset == 0) {
                            // Attaches the post adapter if the recommendation adapter or no
                            // adapter is showing; then the list contents are replaced wholesale.
                            setupDynamicAdapter();
                            MsgDynamicFragment.this.dynamicList.clear();
                            MsgDynamicFragment.this.dynamicList.addAll(dynamicList);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            MsgDynamicFragment.this.dynamicList.addAll(dynamicList);
                            // The insert position is the old size: 15 items after adding 5 gives
                            // start 10 and count 5.
                            dynamicAdapter.notifyItemRangeInserted(MsgDynamicFragment.this.dynamicList.size() - dynamicList.size(), dynamicList.size());
                        }
                        mOffset += dynamicList.size();
                        // The cursor from this response is sent with the next non-zero-offset
                        // request.
                        mCursor = result.cursor;
                        hideLoadingPager();
                    } else if (mOffset == 0) {
                        // An empty first page switches the screen to recommended users.
                        loadRecmdUsers();
                    } else if (dynamicAdapter != null) {
                        //没有更多了
                        dynamicAdapter.onLoadFinished();
                    }
                } else {
                    hideLoadingPager();
                    ErrorMessages.showError(mContext, result.errorCode);
                    // A failed status with an empty list shows the error view. A failed next page
                    // puts the footer in its load-error state. A failed refresh over existing
                    // items leaves them on screen.
                    if (dynamicList == null || dynamicList.size() <= 0) {
                        showErrorView();
                    } else if (offset != 0) {
                        // dynamicAdapter is non-null here, because the list is only filled after
                        // setupDynamicAdapter has created it.
                        dynamicAdapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ErrorMessages.showError(mContext, errorCode);
                // This is the same choice between the error view and the footer's load-error state
                // as for a failed status in onSuccess.
                if (dynamicList == null || dynamicList.size() <= 0) {
                    showErrorView();
                } else if (offset != 0) {
                    dynamicAdapter.showLoadError();
                }
            }
        });
    }

    /**
     * Runs only after an empty first feed page. It ends in one of three states: the recommendation
     * list, the empty view when the result holds no users, or the error view.
     */
    private void loadRecmdUsers() {
        RecmdGroupUserParams params = new RecmdGroupUserParams(getRequestTag());
        new CommonRequest<>(mContext).requestGet(params, RecmdInterestUserResult.class, new ResponseCallback<RecmdInterestUserResult>() {
            @Override
            public void onSuccess(RecmdInterestUserResult result) {
                // The loading pager is hidden before the status check. A failed status shows the
                // error message and the error view, as onError does.
                hideLoadingPager();
                if (result.status == 1) {
                    ArrayList<SimpleUserInfo> recmdUserList = result.recmdUserList;
                    if (recmdUserList != null && recmdUserList.size() > 0) {
                        showRecmdUsers(recmdUserList);
                    } else {
                        LogUtil.error(TAG, "----->recmdUserList null");
                        showEmptyView();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    showErrorView();
                }
            }

            @Override
            public void onError(int errorCode) {
                showErrorView();
                LogUtil.error(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    /**
     * Creates the post adapter once, over dynamicList and loadMoreListener. If a DynamicAdapter is
     * already attached it is only notified; otherwise, for example while recommendations are
     * shown, it replaces the attached adapter.
     */
    private void setupDynamicAdapter() {
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(mContext, dynamicList, this, loadMoreListener);
        }
        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof DynamicAdapter) {
            this.dynamicAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(dynamicAdapter);
        }
    }

    private void showRecmdUsers(ArrayList<SimpleUserInfo> recmdUserList) {
        // The field keeps one list object across results, and only its contents are replaced with
        // the new users.
        if (this.recmdUserList == null) {
            this.recmdUserList = new ArrayList<>();
        }
        this.recmdUserList.clear();
        this.recmdUserList.addAll(recmdUserList);
        if (recmdUserAdapter == null) {
            // The header view is inflated only once, together with the adapter that receives it.
            View headerView = createRecmdHeaderView();
            recmdUserAdapter = new DynamicRecmdUserAdapter(mContext, this.recmdUserList, headerView);
        }
        // If recommendations are already showing, a notify is enough; otherwise this adapter is
        // swapped in and replaces any post adapter.
        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof DynamicRecmdUserAdapter) {
            recmdUserAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(recmdUserAdapter);
        }
    }

    private View createRecmdHeaderView() {
        // Inflated with mRecyclerView as parent for its layout parameters but not attached,
        // because attachToRoot is false.
        return LayoutInflater.from(mContext).inflate(R.layout.header_dynamic_recmd_user, mRecyclerView, false);
    }

    private void refreshDynamic() {
        loadDynamicData(0);
    }

    /**
     * Pull-to-refresh and reload both end in loadDynamicData(0).
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshDynamic;

    /**
     * 加载更多
     */
    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            try {
                // Loads the next page only when the fragment is not detached, no refresh is in
                // flight, and the post adapter rather than the recommendation adapter is showing.
                // The in-flight check keeps a page from mixing into a list that a refresh is about
                // to replace. mOffset is the number of items already loaded.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing() && mRecyclerView.getAdapter() instanceof DynamicAdapter) {
                    loadDynamicData(mOffset);
                }
            } catch (Exception e) {
                // Catches a NullPointerException from mSwipeRefreshLayout once the views are
                // unbound; the load is then skipped.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void reload() {
        //切换到最上面并刷新
        LogUtil.info(TAG, "----->onScrollTop");
        // Scrolls to the top, shows the spinner and calls the refresh listener directly to reload
        // page 0. An exception from views that are already unbound is caught and printed.
        try {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareClick(int workPosition) {
        LogUtil.info(TAG, "----->onClickShare: " + workPosition);
        // Stored for shareListener, which reads dynamicList at this position when the user picks
        // an action.
        clickedPosition = workPosition;
        // ShareHelper and ShareDialog are created together on the first tap and reused afterwards,
        // so shareHelper is non-null whenever the dialog calls back.
        if (shareDialog == null) {
            shareHelper = new ShareHelper(getActivity());
            shareDialog = new ShareDialog(mContext, shareListener, 71);
        }
        shareDialog.show();
    }

    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int shareType) {
            shareHelper.shareWorks(dynamicList.get(clickedPosition).worksInfo, shareType, false);
        }

        @Override
        public void onOptionClick(int optionType) {
            // A post without works ignores every option.
            WorksInfo worksInfo = dynamicList.get(clickedPosition).worksInfo;
            if (worksInfo != null) {
                // Option 64 passes the works to IntentNavigator.shareWorks, 2 copies the share URL
                // and 4 opens a report with type 0 for the works id; any other value does nothing.
                if (optionType == 64) {
                    IntentNavigator.getInstance().shareWorks(mContext, worksInfo);
                } else if (optionType == 2) {//复制链接
                    AppUtils.copyToClipboard(mContext, shareHelper.getWorksShareUrl(worksInfo));
                } else if (optionType == 4) {
                    IntentNavigator.getInstance().openReport(mContext, 0, worksInfo.worksId);
                }
            }
        }
    };

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login can change while the fragment is paused, so the state is read again and the
        // overlay updated on each resume; no load is started here.
        isLoggedIn = App.getInstance().getDataManager().isLogin();
        notLoginView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Before unbind nulls the list: detaching the adapter unregisters it from EventBus
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public View createView(int pagePosition, int index) {
        View childView = null;
        if (mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(pagePosition);
            if (viewHolder instanceof BasePostViewHolder) {
                BasePostViewHolder dynamicViewHolder = (BasePostViewHolder) viewHolder;
                childView = dynamicViewHolder.getImageAt(index);
            }
        }
        return childView;
    }

}
