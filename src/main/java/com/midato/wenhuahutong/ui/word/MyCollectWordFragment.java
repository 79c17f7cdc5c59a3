/*
 * Lists the words the user has collected in a three-column grid, refreshed by pulling down and
 * extended by paging from an offset. Setup is split across the lifecycle hooks of
 * ViewPagerFragment: initPrepare builds the grid and adapter, and initData sends the first
 * request. requestWords must not run before the adapter exists, because its callback uses it. Each
 * request remembers the offset it was sent with, and its reply is applied only if mOffset still
 * equals that value. The reply then either replaces the list (offset 0) or appends to it.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyCollectWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordListResult;
import com.midato.wenhuahutong.ui.word.adapter.WordGridAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的文字列表 Fragment
 */

public class MyCollectWordFragment extends ViewPagerFragment {

    private Unbinder unbinder;

    /**
     * Both views are filled by ButterKnife.bind in createContentView and nulled in onDestroyView;
     * they are valid only in between.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

    private WordGridAdapter adapter;
    private ArrayList<WordInfo> words = new ArrayList<>();// 文字列表

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        setupRecyclerView();
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        // 请求数据
        requestWords();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    // 设置RecyclerView
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // 设置一行显示3个
        final int spanCount = 3;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // 设置适配器
        adapter = new WordGridAdapter(mContext, words, loadMoreListener);
        // setHasStableIds has to precede setAdapter, because RecyclerView rejects the change once
        // observers are registered.
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        // 设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    // 加载更多监听
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Paging waits while a refresh is in flight, since the refresh restarts at offset
                // 0 and would make this page's reply stale anyway. Exceptions here are printed and
                // swallowed.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestWords();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // item点击监听
    private BaseAdapter.OnItemClickListener<WordInfo> itemClickListener = new BaseAdapter.OnItemClickListener<WordInfo>() {
        @Override
        public void onItemClick(int position, WordInfo word) {
            // 跳转到字详情页
            IntentNavigator.getInstance().openWordDetail(mContext, word.id);
        }
    };

    // 下拉刷新监听
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Resetting mOffset before sending gives the new request offset 0. The same reset is
            // what makes any page reply still outstanding fail the offset check.
            mOffset = 0;
            requestWords();
        }
    };

    // 加载文字
    private void requestWords() {
        MyCollectWordParams params = new MyCollectWordParams(getRequestTag());
        params.offset = mOffset;
        // requestOffset fixes which page this request is for. The callbacks choose between
        // replacing and appending by this value, not by the value of mOffset when the reply
        // arrives.
        final int requestOffset = mOffset;
        params.limit = LIMIT_WORD_CNT;
        new CommonRequest<>(mContext).requestWithCallback(params, WordListResult.class, new ResponseCallback<WordListResult>() {
            @Override
            public void onSuccess(WordListResult result) {
                // A reply for an offset that is no longer current, e.g. a later page that was
                // pending when a refresh reset the offset, is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                // 加载结束
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();

                if (result.status == 1) {
                    List<WordInfo> datas = result.wordList;
                    if (datas == null || datas.size() <= 0) {
                        LogUtil.info(TAG, "----->data size 0");
                        // On a first load or refresh, an empty answer clears the grid and shows
                        // the empty page; deeper in the list it marks the footer as finished.
                        if (requestOffset == 0) {
                            words.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.showLoadFinish();
                        }
                    } else {
                        LogUtil.info(TAG, "----->wordList size: " + datas.size());
                        if (requestOffset == 0) {
                            // 下拉刷新，或首次加载
                            words.clear();
                            words.addAll(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // 上拉加载更多
                            words.addAll(datas);
                            // The insert starts at the old list length. For example, with 30 words
                            // shown and 30 received, index 30 is mapped through getRealPosition
                            // and 30 insertions are announced.
                            adapter.notifyItemRangeInserted(adapter.getRealPosition(words.size() - datas.size()), datas.size());
                        }
                        // The new offset is built from requestOffset. With a page size of 30, the
                        // reply for offset 30 sets mOffset to 60 whatever datas.size() was, and a
                        // second reply for offset 30 then fails the check and is dropped.
                        mOffset = requestOffset + LIMIT_WORD_CNT;// 请求成功后才加
                    }
                } else {
                    // Here a message and, as in onError, the error view or the footer's error
                    // state are shown; the list and the offset stay as they were.
                    ErrorMessages.showError(mContext, result.errorCode);
                    if (requestOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // Failures are handled without comparing offsets. They always hide the loading
                // state and pick the error view or the footer's error state by the offset the
                // request was sent with.
                LogUtil.error(TAG, "----->onError: " + errorCode);
                // 加载结束
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                if (requestOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both bound views; a second call would throw.
        unbinder.unbind();
    }

}
