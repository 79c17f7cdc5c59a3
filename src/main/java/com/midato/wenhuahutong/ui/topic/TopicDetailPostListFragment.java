/*
 * Shows one topic's posts as a paged list with pull-to-refresh, load-more and a share dialog for
 * each post. newInstance stores the arguments. initPrepare reads them back and builds the list,
 * and initData then starts loadPosts. loadPosts's callback fills items, advances mOffset and, on
 * the first page, hands the topic to a hosting TopicDetailActivity. reload resets mOffset and
 * bumps mLoadGeneration, so replies to requests sent before a refresh are dropped, and
 * onShareClick records the tapped post in selectedPost for the share dialog's listener.
 */
package com.midato.wenhuahutong.ui.topic;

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

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.base.ShareListener;
import com.midato.wenhuahutong.base.ViewFactory;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.TopicDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.TopicDetailResult;
import com.midato.wenhuahutong.ui.explore.adapter.PostAdapter;
import com.midato.wenhuahutong.ui.explore.holder.BasePostViewHolder;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicDetailPostListFragment extends ViewPagerFragment implements ShareListener, ViewFactory {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Rows shown by postAdapter. loadPosts only adds PostInfo entries, and onShareClick indexes
     * this list by adapter position.
     */
    private ArrayList<StoreItem> items = new ArrayList<>();
    private PostAdapter postAdapter;

    private int type;
    private boolean isRecommend;
    private String topicId;

    private Unbinder unbinder;
    /**
     * Topic from the first page's reply, kept so that posts on later pages get the same
     * topicTitle.
     */
    private TopicInfo topicInfo;
    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    /**
     * The post whose share button was tapped last; the share dialog's listener reads it.
     */
    private PostInfo selectedPost;
    /**
     * Only reload bumps this. Each loadPosts call captures it, and a callback whose captured value
     * differs returns without touching the list.
     */
    private int mLoadGeneration;

    public static TopicDetailPostListFragment newInstance(int type, boolean isRecommend, String topicId) {
        LogUtil.info("CommonPostListFragment", "----->newInstance topicId: " + topicId);
        TopicDetailPostListFragment fragment = new TopicDetailPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("is_recommend", isRecommend);
        // The topic id is stored under the key "user_id", which initPrepare reads back, so both
        // places must use the same key.
        bundle.putString("user_id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(TopicDetailPostListFragment.this, view);
        return view;
    }

    public TopicDetailPostListFragment() {
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // getArguments is assumed to be non-null, which holds when the fragment was made through
        // newInstance.
        type = getArguments().getInt("type");
        isRecommend = getArguments().getBoolean("is_recommend", false);
        topicId = getArguments().getString("user_id");

        mRecyclerView.setHasFixedSize(true);
        SpeedLinearLayoutManager layoutManager = new SpeedLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));

        //禁止动画
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when notifyDataSetChanged
        // rebinds them, for example on each setUserVisibleHint(true).
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        postAdapter = new PostAdapter(mContext, items, true, this, loadMoreListener);
        // This must come before setAdapter, because RecyclerView rejects setHasStableIds once the
        // adapter has registered observers.
        postAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(postAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        // loadPosts uses postAdapter and mSwipeRefreshLayout, which initPrepare sets up.
        loadPosts();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    private TopicDetailParams createRequestParams() {
        // isRecommend is sent as an int, so true becomes 1 and false becomes 0. offset is the
        // index of the next item to fetch and limit is the page size.
        TopicDetailParams params = new TopicDetailParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.topicId = this.topicId;
        params.type = this.type;
        params.isRecommend = isRecommend ? 1 : 0;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        return params;
    }

    private void loadPosts() {
        LogUtil.info(TAG, "----->requestTopicAndPost");
        // Snapshot of the generation at send time, compared in both callbacks.
        final int generation = mLoadGeneration;
        new CommonRequest<>(mContext).requestWithCallback(createRequestParams(), TopicDetailResult.class, new ResponseCallback<TopicDetailResult>() {

            @Override
            public void onSuccess(TopicDetailResult data) {
                if (generation != mLoadGeneration) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                postAdapter.resetLoading();
                if (data == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (data.status == 1) {
                        // Only the first page (offset 0) sets the topic for this screen; later
                        // pages leave topicInfo as it was.
                        if (mOffset == 0) {
                            topicInfo = data.topicInfo;
                            //提供给TopicDetailActivity使用
                            if (mContext instanceof TopicDetailActivity) {
                                ((TopicDetailActivity) mContext).bindTopic(data.topicInfo);
                            }
                        }
                        List<PostInfo> postList = data.postList;
                        // Each post gets the topic's title. With no topicInfo the titles stay as
                        // the server sent them.
                        if (topicInfo != null && postList != null) {
                            //话题内的帖，设置topicTitle
                            for (PostInfo post : postList) {
                                post.topicTitle = topicInfo.title;
                            }
                        }

                        if (postList != null && postList.size() > 0) {
                            LogUtil.info(TAG, "----->postList size: " + postList.size());
                            // Offset 0 means a first page or a refresh, so the list is replaced
                            // and fully rebound.
                            if (mOffset == 0) {
                                items.clear();
                                items.addAll(postList);
                                postAdapter.notifyDataSetChanged();
                            } else {
                                items.addAll(postList);
                                // The new rows sit at the end. For example, 20 existing items plus
                                // a page of 5 gives 25 items and an insert of 5 at position 20.
                                postAdapter.notifyItemRangeInserted(items.size() - postList.size(), postList.size());
                            }
                            // mOffset grows by LIMIT_CNT for each non-empty page, and the next
                            // createRequestParams sends the new value.
                            mOffset += LIMIT_CNT;
                        } else {
                            LogUtil.info(TAG, "----->data size 0");
                            // An empty first page clears any rows left from before a refresh and
                            // shows the empty view. An empty later page marks the end of the list
                            // in the footer.
                            if (mOffset == 0) {
                                items.clear();
                                postAdapter.notifyDataSetChanged();
                                showEmptyView();
                            } else {
                                LogUtil.info(TAG, "----->no more data");
                                postAdapter.onLoadFinished();
                            }
                        }
                    } else {
                        ErrorMessages.showError(mContext, data.errorCode);
                        // The error view replaces the list only on the first page, so rows already
                        // shown stay visible.
                        if (mOffset == 0) {
                            showErrorView();
                        }
                        // For this error code the screen closes itself after the delay in
                        // finishAfterDelay.
                        if (24021 == data.errorCode) {
                            finishAfterDelay();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorStatus) {
                LogUtil.error(TAG, "----->onError: " + errorStatus);
                // The error is logged even for a stale reply, but a stale reply changes no state.
                if (generation != mLoadGeneration) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorStatus);
                // A failure on the first page shows the error view. A failure on a later page puts
                // the load-more footer in its error state.
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    postAdapter.showLoadError();
                }
            }
        });
    }

    /**
     * The timer's tick value is taken only to fit the Consumer, and the throws clause matches
     * Consumer.accept.
     */
    private void finishActivity(Long aLong) throws Exception {
        getActivity().finish();
    }

    private void finishAfterDelay() {
        // Emits once after 1.5 seconds on the main thread. The null check covers the case where
        // the fragment has lost its activity by then.
        Observable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> {

            if (getActivity() != null) {
                finishActivity(aLong);
            }
        });
    }

    /**
     * Lets the host switch pull-to-refresh on or off; the views must be bound when this is called.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        mSwipeRefreshLayout.setEnabled(refreshEnabled);
    }

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped while a refresh runs, so a page request isn't sent alongside the
                // offset-0 request. Any exception is printed and that load is dropped.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadPosts();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::reload;

    private void reload() {
        LogUtil.info(TAG, "----->onRefresh");
        // Resetting the offset makes the reply replace the list. Bumping the generation drops
        // replies still pending from earlier loads, including load-more.
        mOffset = 0;
        mLoadGeneration++;
        loadPosts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.info(TAG, "----->setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            // The adapter is null until initPrepare runs, so a hint that arrives earlier does
            // nothing; otherwise every row is rebound.
            if (postAdapter != null) {
                postAdapter.notifyDataSetChanged();
            }
        }
    }

    //分享
    @Override
    public void onShareClick(int pos) {
        LogUtil.info(TAG, "----->onClickShare: " + pos);
        // pos is an adapter position into items. Tapping share on an item that isn't a post opens
        // nothing.
        StoreItem item = items.get(pos);
        if (item instanceof PostInfo) {
            selectedPost = (PostInfo) item;

            // The dialog and helper are built together on first use, so shareHelper is set
            // whenever the dialog's listener fires.
            if (shareDialog == null) {
                shareHelper = new ShareHelper(getActivity());
                shareDialog = new ShareDialog(mContext, shareListener, 7);
            }
            shareDialog.show();
        }
    }

    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {

        @Override
        public void onShareClick(int channel) {
            // Shares the post chosen by the latest onShareClick over the picked channel.
            shareHelper.sharePost(selectedPost, channel);
        }

        @Override
        public void onOptionClick(int option) {
            // Option 2 copies the post's share link. Option 4 opens the report screen for the post
            // when it has an id, and other options do nothing.
            switch (option) {
                case 2:
                    AppUtils.copyToClipboard(mContext, shareHelper.getPostShareUrl(selectedPost));
                    break;
                case 4:
                    if (selectedPost != null && !TextUtils.isEmpty(selectedPost.id)) {
                        IntentNavigator.getInstance().openReport(mContext, 1, selectedPost.id);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The adapter is cleared while mRecyclerView is still bound, since unbind sets the field
        // to null.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    //获取图片
    @Override
    public View createView(int postion, int imagePosInPost) {
        View view = null;
        if (mRecyclerView != null) {
            // The result is null when that row isn't currently laid out, when it isn't a post row,
            // or when the views are gone.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(postion);
            if (holder instanceof BasePostViewHolder) {
                BasePostViewHolder viewHolder = (BasePostViewHolder) holder;
                view = viewHolder.getImageAt(imagePosInPost);
            }
        }
        return view;
    }
}
