/*
 * Shows the featured page of the explore screen as a pull-to-refresh list of posts that loads more
 * as it scrolls, fetched one page at a time. initPrepare builds the list and adapter. initData, a
 * pull-down, reload and the adapter's load-more callback all end in loadExplore, whose callback
 * either rebuilds postItems or appends to it, then tells the adapter what changed. A first page
 * (offset 0) starts with a hot-topic header and may hold a recommended-user block; later pages
 * append posts and send back the cursor the server returned. A share tap stores the post in
 * selectedPost so the share dialog's callbacks act on it.
 */
package com.midato.wenhuahutong.ui.explore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ShareListener;
import com.midato.wenhuahutong.base.ViewFactory;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.model.temp.HeaderPostHomeInfo;
import com.midato.wenhuahutong.model.temp.RecommendUserContainerInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PostHomeParams;
import com.midato.wenhuahutong.network.gsonbean.result.PostListResult;
import com.midato.wenhuahutong.ui.explore.adapter.PostAdapter;
import com.midato.wenhuahutong.ui.explore.holder.BasePostViewHolder;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-精选
 */
public class ExploreAllFragment extends ViewPagerFragment implements Reloadable, ShareListener, ViewFactory {

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    MyRecyclerView mPostRecyclerView;
    /**
     * Set in createContentView and used in onDestroyView, where unbinding sets both bound views to
     * null.
     */
    private Unbinder unbinder;

    private PostAdapter postAdapter;
    /**
     * List backing the adapter, holding a header item, posts and a recommendation container as
     * StoreItem; positions given to onShareClick index straight into it, so every change must be
     * followed by the matching adapter notification.
     */
    private ArrayList<StoreItem> postItems = new ArrayList<>();

    /**
     * Last post whose share button was tapped; the dialog callbacks read it, and onShareClick sets
     * it before showing the dialog.
     */
    private PostInfo selectedPost;
    /**
     * Created lazily together with shareDialog on the first share tap, so shareHelper is non-null
     * whenever the dialog can be shown.
     */
    private ShareHelper shareHelper;
    private ShareDialog shareDialog;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // Fills mSwipeRefreshLayout and mPostRecyclerView, which initView needs non-null.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void initView() {
        LogUtil.info(TAG, "----->init");
        mPostRecyclerView.setHasFixedSize(true);
        mPostRecyclerView.setPadding(0, 0, 0, 0);

        SpeedLinearLayoutManager layoutManager = new SpeedLinearLayoutManager(mContext);
        mPostRecyclerView.setLayoutManager(layoutManager);
        mPostRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));

        //因为Item的类型可变，因此需要关闭局部刷新功能
        //解决局部刷新时闪烁的问题
        RecyclerView.ItemAnimator itemAnimator = mPostRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        postAdapter = new PostAdapter(mContext, postItems, true, this, loadMoreListener);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged, which relies on the
        // adapter giving each item a distinct id.
        postAdapter.setHasStableIds(true);
        mPostRecyclerView.setAdapter(postAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * A pull-down always restarts from offset 0; reload calls this same listener.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refresh();

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // No page is fetched while a first-page refresh is running, because that refresh
                // clears postItems and would race with appended items.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    // mOffset holds the offset of the next page, advanced only after a good reply.
                    loadExplore(mOffset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requests LIMIT_CNT posts from offset. Offset 0 sends cursor 0; any other offset sends the
     * cursor saved from the previous page. mOffset changes only inside onSuccess, so a failed
     * request leaves paging where it was.
     */
    private void loadExplore(int offset) {
        LogUtil.info(TAG, "----->requestAllExplore");
        PostHomeParams params = new PostHomeParams(getRequestTag());
        params.offset = offset;
        params.limit = LIMIT_CNT;
        if (offset == 0) {
            params.cursor = 0;
        } else {
            params.cursor = mCursor;
        }
        CommonRequest<PostListResult> commonRequest = new CommonRequest<>(mContext);
        commonRequest.requestGet(params, PostListResult.class, new ResponseCallback<PostListResult>() {
            @Override
            public void onSuccess(PostListResult result) {
                // Every reply ends the loading pager, the refresh spinner and the adapter's
                // loading state before the status is checked.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                postAdapter.resetLoading();
                if (result.status == 1) {
                    // Commits the requested offset; a refresh sets it back to 0 here.
                    mOffset = offset;

                    if (mOffset == 0) {
                        postItems.clear();

                        //添加热门话题
                        ArrayList<TopicInfo> hotTopicList = result.hotTopicList;
                        HeaderPostHomeInfo headerPostHomeInfo = new HeaderPostHomeInfo();
                        headerPostHomeInfo.hotTopicList.addAll(hotTopicList);
                        headerPostHomeInfo.latestTopic = result.latestTopic;
                        // The header goes in at index 0, so a first page starts with it unless the
                        // empty-result branch below clears the list again.
                        postItems.add(headerPostHomeInfo);
                    }
                    List<PostInfo> postList = result.postList;
                    if (postList != null && postList.size() > 0) {
                        LogUtil.info(TAG, "----->postList size: " + postList.size());
                        postItems.addAll(postList);

                        if (mOffset == 0) {
                            List recmdUserList = result.recmdUserList;
                            if (recmdUserList != null && recmdUserList.size() > 0) {
                                LogUtil.info(TAG, "----->recmdUserList size: " + recmdUserList.size());
                                // Caps the block at 20 users; 35 returned gives subList(0, 20).
                                int recmdUserSize = Math.min(20, recmdUserList.size());
                                List recommendUserList = recmdUserList.subList(0, recmdUserSize);

                                //用户推荐
                                RecommendUserContainerInfo containerInfo = new RecommendUserContainerInfo();
                                containerInfo.recommendUserList.addAll(recommendUserList);

                                // Inserts at index 5, or at the end when the list is shorter:
                                // header plus 10 posts (11 items) puts it at 5, after four posts;
                                // header plus 3 posts (4 items) puts it at 4, the end.
                                postItems.add(Math.min(5, postItems.size()), containerInfo);
                            }
                            postAdapter.notifyDataSetChanged();

                        } else {
                            // Announces only the appended posts: 31 items after appending 10 gives
                            // positions 21 to 30.
                            postAdapter.notifyItemRangeInserted(postItems.size() - postList.size(), postList.size());
                        }
                        // Advances by the page size, not the count received; with LIMIT_CNT 10,
                        // offset 0 becomes 10 even if only 7 posts arrived.
                        mOffset += LIMIT_CNT;
                        mCursor = result.cursor;
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page removes the header too and shows the empty view.
                        if (mOffset == 0) {
                            postItems.clear();
                            postAdapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            // An empty later page ends load-more.
                            postAdapter.onLoadFinished();
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // The error view replaces the screen only when nothing is listed; otherwise
                    // items stay, and for a later page the load-more footer shows the error, while
                    // a failed refresh only shows the message.
                    if (postItems == null || postItems.size() == 0) {
                        showErrorView();
                    } else {
                        if (offset != 0) {
                            postAdapter.showLoadError();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                // Same rule as a bad status in onSuccess: keep shown items and flag the footer
                // only for a later page.
                if (postItems == null || postItems.size() == 0) {
                    showErrorView();
                } else {
                    if (offset != 0) {
                        postAdapter.showLoadError();
                    }
                }
            }
        });

    }

    @Override
    public void onShareClick(int position) {
        LogUtil.info(TAG, "----->onClickShare: " + position);
        // Only PostInfo rows open the dialog; taps reported for the header or recommendation block
        // are ignored.
        StoreItem item = postItems.get(position);
        if (item instanceof PostInfo) {
            selectedPost = (PostInfo) item;

            if (shareDialog == null) {
                shareHelper = new ShareHelper(getActivity());
                shareDialog = new ShareDialog(mContext, shareListener, 7);
            }
            shareDialog.show();
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    private void refresh() {
        LogUtil.info(TAG ,"----->onRefresh");
        loadExplore(0);
    }

    @Override
    protected void initPrepare() {
        initView();
    }

    @Override
    protected void initData() {
        loadExplore(0);
    }

    @Override
    public void reload() {
        LogUtil.info(TAG, "----->onScrollTop");
        try {
            mPostRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both callbacks use selectedPost and shareHelper, which onShareClick sets before it shows the
     * dialog.
     */
    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int type) {
            shareHelper.sharePost(selectedPost, type);
        }

        @Override
        public void onOptionClick(int type) {
            // Option 2 copies the post's share link to the clipboard; option 4 opens the report
            // screen only for a post with a non-empty id.
            if (type == 2) {
                String url = shareHelper.getPostShareUrl(selectedPost);
                AppUtils.copyToClipboard(mContext, url);
            } else if (type == 4) {
                if (selectedPost != null && !TextUtils.isEmpty(selectedPost.id)) {
                    IntentNavigator.getInstance().openReport(mContext, 1, selectedPost.id);
                }
            }
        }
    };

    /**
     * 转场动画时使用
     */
    @Override
    public View createView(int type, int position) {
        // type is used as the adapter position of the row and position as the image index inside
        // it; returns null when the list is gone, the row is not laid out, or it is not a post
        // holder.
        if (mPostRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mPostRecyclerView.findViewHolderForAdapterPosition(type);
            if (viewHolder instanceof BasePostViewHolder) {
                return ((BasePostViewHolder) viewHolder).getImageAt(position);
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        if (mPostRecyclerView != null) {
            // Detaching the adapter must happen before unbind, which sets mPostRecyclerView to
            // null.
            mPostRecyclerView.setAdapter(null);
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
