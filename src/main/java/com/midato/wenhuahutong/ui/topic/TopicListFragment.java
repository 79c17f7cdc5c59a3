/*
 * Shows a paged list of topics with pull-to-refresh and load-more, and starts the first load as
 * soon as the view is built. In view mode the request excludes closed topics and a tap returns the
 * topic to the calling activity; otherwise a tap opens the topic's detail screen. Replies are
 * checked against mLoadGeneration, which only reload bumps, so replies to requests sent before a
 * refresh are ignored. mOffset counts the topics received and is the offset of the next page.
 */
package com.midato.wenhuahutong.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.TopicListParams;
import com.midato.wenhuahutong.network.gsonbean.result.TopicListResult;
import com.midato.wenhuahutong.ui.topic.adapter.TopicListAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class TopicListFragment extends BaseFragment implements BaseAdapter.OnItemClickListener  {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mRefreshLayout;

    /**
     * Backing list shared with the adapter; replies add to it in place.
     */
    private ArrayList<TopicInfo> topicList = new ArrayList<>();
    private TopicListAdapter adapter;

    private boolean viewMode = false;//是否是浏览模式(浏览模式下不跳转详情，用在选择话题的时候)
    /**
     * Captured by each loadTopics call. reload increments it so that older pending replies are
     * dropped.
     */
    private int mLoadGeneration = 0;
    private Unbinder unbinder;

    @Override
    public void onItemClick(int pos, Object obj) {
        // The adapter must pass a TopicInfo as obj; anything else fails the cast.
        onTopicSelected(pos, (TopicInfo) obj);
    }

    public static TopicListFragment newInstance(boolean viewMode) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("view_mode", viewMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(TopicListFragment.this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Read before loadTopics below, so the first request already carries the view-mode filter.
        viewMode = getArguments().getBoolean("view_mode");
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        adapter = new TopicListAdapter(mContext, topicList, loadMoreListener);
        // Set before setAdapter, because RecyclerView rejects this change once the adapter has
        // observers.
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        loadTopics();
    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            try {
                // No page is requested while a refresh is running. Exceptions are printed and that
                // load is skipped.
                if (!mRefreshLayout.isRefreshing()) {
                    loadTopics();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::reload;

    private void reload() {
        // Offset 0 makes the reply replace the list rather than append to it.
        mOffset = 0;
        mLoadGeneration++;
        loadTopics();
    }

    private void loadTopics() {
        LogUtil.info(TAG, "----->requestTopicListData");
        final int generation = mLoadGeneration;
        TopicListParams params = new TopicListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        if (viewMode) {
            // Sent only in view mode; otherwise the field keeps its default.
            params.isExcludeClose = 1;
        }

        new CommonRequest<>(mContext).requestWithCallback(params, TopicListResult.class, new ResponseCallback<TopicListResult>() {

            @Override
            public void onSuccess(TopicListResult data) {
                if (generation != mLoadGeneration) {
                    return;
                }
                hideLoadingPager();
                mRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                if (data == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (data.status == 1) {
                        ArrayList<TopicInfo> list = data.topicList;
                        if (list != null && list.size() > 0) {
                            // Only the first page clears old topics, so a refresh swaps the whole
                            // list in one step.
                            if (mOffset == 0) {
                                topicList.clear();
                            }
                            topicList.addAll(list);
                            // Advances by the number of topics that actually arrived. For example,
                            // offset 0 plus a page of 12 topics gives 12 for the next request.
                            mOffset += list.size();
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page empties the list and shows the empty view. An
                            // empty later page marks the footer as finished.
                            if (mOffset == 0) {
                                topicList.clear();
                                adapter.notifyDataSetChanged();
                                showEmptyView();
                            } else {
                                adapter.showLoadFinish();
                            }
                        }
                    } else {
                        // A failed status shows a message and, as in onError, the error view or
                        // the footer's error state. The list stays as it was.
                        ErrorMessages.showError(mContext, data.errorCode);
                        if (mOffset == 0) {
                            showErrorView();
                        } else {
                            adapter.showLoadError();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorStatus) {
                LogUtil.error(TAG, "----->onError: " + errorStatus);
                if (generation != mLoadGeneration) {
                    return;
                }

                mRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorStatus);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    public void onTopicSelected(int pos, TopicInfo topicInfo) {
        if (viewMode) {
            // The result reuses the intent that started this activity, now with the chosen topic
            // under "topic_info", and the activity closes with RESULT_OK.
            Intent intent = getActivity().getIntent();
            intent.putExtra("topic_info", topicInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            IntentNavigator.getInstance().openTopicDetail(mContext, topicInfo.topicId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super. A second unbind would throw because the binding's target is already
        // cleared.
        unbinder.unbind();
    }
}
