/*
 * Shows a paged list of posts in a RecyclerView under a pull-to-refresh layout. The "type"
 * argument picks the request: 0 and 2 use PostListParams with "my" and "follow", 1 uses
 * UserPostParams for userId, and any other value uses "all". initPrepare reads the arguments and
 * wires the adapter, then initData loads the first page. Pull-to-refresh and reload() reload
 * offset 0, and the adapter's load-more callback requests mOffset with the saved mCursor. Every
 * response writes into postList, the same list the adapter displays. A per-post share dialog and
 * createView, which exposes a post's image views, work on that same list.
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
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PostListParams;
import com.midato.wenhuahutong.network.gsonbean.params.UserPostParams;
import com.midato.wenhuahutong.network.gsonbean.result.UserPostListResult;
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
 * 帖子列表页面
 *   我的、指定用户、关注、全部
 */
public class CommonPostListFragment extends ViewPagerFragment
        implements Reloadable, ShareListener, ViewFactory {

    /**
     * Set from arguments in initPrepare; 0, 1 and 2 select a specific list, and any other value
     * falls through to "all".
     */
    private int type;
    /**
     * Read only when type is 1, as the target user of the request.
     */
    private String userId;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;

    private PostAdapter adapter;
    /**
     * The adapter receives this exact list, so every change here must be followed by a notify call
     * on the adapter.
     */
    private ArrayList<StoreItem> postList = new ArrayList<>();

    /**
     * This overload stores no "refresh_enabled" flag, so initPrepare's default of true applies.
     */
    private boolean refreshEnabled = true;

    private ShareHelper shareHelper;
    private ShareDialog shareDialog;
    /**
     * Set when a share button is tapped and read later by shareListener when the user picks an
     * action.
     */
    private PostInfo selectedPost;

    public CommonPostListFragment() {
    }

    public static CommonPostListFragment newInstance(int type, String userId) {
        LogUtil.info("CommonPostListFragment", "----->newInstance userId: " + userId);
        CommonPostListFragment fragment = new CommonPostListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonPostListFragment newInstance(int type, String userId, boolean refreshEnabled) {
        LogUtil.info("CommonPostListFragment", "----->newInstance userId: " + userId);
        CommonPostListFragment fragment = new CommonPostListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_id", userId);
        args.putBoolean("refresh_enabled", refreshEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Each branch fills the same offset, limit and cursor fields. For example, type 1 with offset
     * 0 builds UserPostParams for userId starting from the top.
     */
    private ApiRequest buildRequestParams(int offset, int cursor) {
        ApiRequest params;
        if (type == 0) {
            PostListParams myPostParams = new PostListParams(getRequestTag());
            myPostParams.type = "my";
            myPostParams.offset = offset;
            myPostParams.limit = LIMIT_CNT;
            myPostParams.cursor = cursor;
            params = myPostParams;
        } else if (type == 1) {
            UserPostParams userPostParams = new UserPostParams(getRequestTag());
            userPostParams.targetUserId = userId;
            userPostParams.offset = offset;
            userPostParams.limit = LIMIT_CNT;
            userPostParams.cursor = cursor;
            params = userPostParams;
        } else if (type == 2) {
            PostListParams followParams = new PostListParams(getRequestTag());
            followParams.type = "follow";
            followParams.offset = offset;
            followParams.limit = LIMIT_CNT;
            followParams.cursor = cursor;
            params = followParams;
        } else {
            PostListParams randomParams = new PostListParams(getRequestTag());
            randomParams.type = "all";
            randomParams.offset = offset;
            randomParams.limit = LIMIT_CNT;
            randomParams.cursor = cursor;
            params = randomParams;
        }
        return params;
    }

    private void loadPosts(final int offset) {
        LogUtil.info(TAG, "----->requestPost");
        CommonRequest commonRequest = new CommonRequest(mContext);
        // The first page always sends cursor 0 so the server starts over; later pages continue
        // from the cursor saved by the last successful page.
        int cursor = (offset == 0) ? 0 : mCursor;
        commonRequest.requestGet(buildRequestParams(offset, cursor),
                UserPostListResult.class, new ResponseCallback<UserPostListResult>() {
                    @Override
                    public void onSuccess(UserPostListResult result) {
                        // The loading page, refresh spinner and load-more state are reset before
                        // status is checked, so they clear for both good and bad statuses.
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        adapter.resetLoading();

                        //只表示接口正常返回，不表示数据正确与否
                        if (result.status == 1) {
                            // The offset of this request, not the current mOffset, decides below
                            // whether the page replaces the list or is appended to it.
                            mOffset = offset;
                            List<PostInfo> pagePosts = result.postList;
                            if (pagePosts != null && pagePosts.size() > 0) {
                                LogUtil.info(TAG, "----->postList size: " + pagePosts.size());
                                if (mOffset == 0) {
                                    postList.clear();
                                    postList.addAll(pagePosts);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    postList.addAll(pagePosts);
                                    // Example: the list had 20 posts and the page brings 10; the
                                    // size becomes 30, so 10 rows are inserted starting at index
                                    // 20.
                                    int start = postList.size() - pagePosts.size();
                                    adapter.notifyItemRangeInserted(start, pagePosts.size());
                                }
                                // mOffset advances by the full limit even when the page is
                                // shorter, so the next load-more asks for the offset after a whole
                                // page.
                                mOffset += LIMIT_CNT;
                                mCursor = result.cursor;
                            } else {
                                //正确返回，但数据为空
                                LogUtil.info(TAG, "----->data size 0");
                                // An empty first page clears any old posts and shows the empty
                                // view; an empty later page only marks the end of the list.
                                if (mOffset == 0) {
                                    postList.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView(false);
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    // 无数据加载显示end
                                    adapter.onLoadFinished();
                                }
                            }
                        } else {
                            // The refresh spinner and the load-more state were already reset
                            // above. The error is shown as in onError, and the list is left as
                            // it was.
                            ErrorMessages.showError(mContext, result.errorCode);
                            // With no posts on screen the full error view replaces the list. With
                            // posts, only a failed later page shows the retry footer, and a failed
                            // refresh keeps the old posts.
                            if (postList == null || postList.size() <= 0) {
                                showErrorView();
                            } else {
                                if (offset != 0) {
                                    adapter.showLoadError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        //UI
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        //显示错误
                        ErrorMessages.showError(mContext, errorCode);
                        //错误界面
                        if (postList == null || postList.size() <= 0) {
                            showErrorView();
                        } else {
                            if (offset != 0) {
                                //失败重试
                                adapter.showLoadError();
                            }
                        }
                    }
                });
    }

    @Override
    public void onShareClick(int position) {
        LogUtil.info(TAG, "----->onClickShare: " + position);
        // The position indexes postList directly; only PostInfo items open the dialog, and other
        // StoreItems are ignored.
        StoreItem storeItem = postList.get(position);
        if (storeItem instanceof PostInfo) {
            selectedPost = (PostInfo) storeItem;
            // initPrepare normally creates both objects already; this builds them only if they are
            // still null.
            if (shareDialog == null) {
                shareHelper = new ShareHelper(getActivity());
                shareDialog = new ShareDialog(mContext, shareListener, 7);
            }
            shareDialog.show();
        }
    }

    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int type) {
            shareHelper.sharePost(selectedPost, type);
        }

        @Override
        public void onOptionClick(int type) {
            // Only option types 2 and 4 are handled: 2 copies the post's share URL, and 4 opens
            // the report screen for the post. Any other type does nothing.
            if (type == 2) {
                AppUtils.copyToClipboard(mContext, shareHelper.getPostShareUrl(selectedPost));
            } else if (type == 4) {
                // A report needs a post id, so it is skipped when no post is selected or the id is
                // empty.
                if (selectedPost != null && !TextUtils.isEmpty(selectedPost.id)) {
                    IntentNavigator.getInstance().openReport(mContext, 1, selectedPost.id);
                }
            }
        }
    };

    private void reloadFirstPage() {
        LogUtil.info(TAG, "----->onRefresh");
        loadPosts(0);
    }

    /*refresh, load more start*/
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reloadFirstPage();
    /* refresh, load more end*/

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener
            = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipping load-more during a pull-to-refresh keeps a page-0 reload and an append
                // from both writing postList and mOffset. The catch absorbs failures such as a
                // null swipe layout after the views were unbound.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadPosts(mOffset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        type = getArguments().getInt("type");
        userId = getArguments().getString("user_id");
        refreshEnabled = getArguments().getBoolean("refresh_enabled", true);

        // Type 2, the follow list, gets its own empty icon, title and subtitle; the other types
        // show the generic empty post state.
        int emptyIcon = R.drawable.mkd_no_data;
        int emptyTitle = R.string.post_empty_title;
        String emptySubtitle = "";
        if (type == 2) {
            emptyIcon = R.drawable.attention_empty;
            emptyTitle = R.string.explore_attention_empty_title;
            emptySubtitle = getString(R.string.explore_attention_empty_subtitle);
        }
        // The empty state is configured only when the loading pager exists.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(emptyIcon);
            mLoadingPager.setEmptyTitle(emptyTitle);
            mLoadingPager.setEmptySubTitle(emptySubtitle);
        }

        shareHelper = new ShareHelper(getActivity());
        shareDialog = new ShareDialog(mContext, shareListener, 7);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        // Change animations are turned off for the default SimpleItemAnimator, and this works
        // together with the stable ids below.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            //解决刷新时item闪烁的问题
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The adapter shares postList and calls loadMoreListener when more rows are needed.
        adapter = new PostAdapter(mContext, postList, true, this, loadMoreListener);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        // This only disables the pull gesture; reload() can still show the spinner and refresh the
        // list.
        mSwipeRefreshLayout.setEnabled(refreshEnabled);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        loadPosts(0);
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before unbind(), because unbind() sets mRecyclerView to null.
        if (mRecyclerView != null) {
            //RecyclerView先清除adapter里的view引用
            mRecyclerView.setAdapter(null);
        }
        // unbinder is set in createContentView, so that method must have run before this.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Scrolls to the top, shows the spinner and reloads page 0. The catch absorbs failures such as
     * calls made before the views are bound.
     */
    @Override
    public void reload() {
        LogUtil.info(TAG, "----->onScrollTop");
        try {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the image view at imagePosition of the post at dataPosition. It returns null when
     * that row has no view holder on screen or is not a BasePostViewHolder.
     */
    @Override
    public View createView(int dataPosition, int imagePosition) {
        if (mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView
                    .findViewHolderForAdapterPosition(dataPosition);
            if (viewHolder instanceof BasePostViewHolder) {
                return ((BasePostViewHolder) viewHolder).getImageAt(imagePosition);
            }
        }
        return null;
    }

}
