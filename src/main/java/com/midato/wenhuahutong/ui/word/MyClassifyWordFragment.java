/*
 * Lists the words the user submitted under one font type in a three-column grid, with
 * pull-to-refresh and paging by offset. newInstance stores the type in the arguments. Once the
 * view exists, setupViews reads the type back, prepares the empty page and the grid, then sends
 * the first request. Every load goes through requestWords: its callback replaces the list when
 * mOffset is 0, appends otherwise, and advances mOffset only after a non-empty reply. A refresh
 * resets mOffset and bumps refreshGeneration, so replies to earlier requests are discarded.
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
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.GridDividerDecoration;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MySubmitWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.MySubmitWordResult;
import com.midato.wenhuahutong.ui.word.adapter.MyWordGridAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 我提交的某一字体类型的文字列表 Fragment
 */
public class MyClassifyWordFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Both views are filled by ButterKnife.bind in createContentView and set to null by unbind in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private MyWordGridAdapter adapter;
    private ArrayList<WordInfo> words = new ArrayList<>();// 文字列表
    private int wordType;// 字体类型
    private int refreshGeneration;// Bumped on each pull-to-refresh; older responses are ignored

    /**
     * The font type travels in the arguments under "word_type", so the framework restores it when
     * the fragment is recreated; setupViews reads it back with the same key.
     */
    public static MyClassifyWordFragment newInstance(int wordType) {
        Bundle bundle = new Bundle();
        bundle.putInt("word_type", wordType);
        MyClassifyWordFragment fragment = new MyClassifyWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // Binding here, before onViewCreated, is what lets setupViews touch mRecyclerView and
        // mSwipeRefreshLayout; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // wordType must be read first, because setEmptyPage formats its title with it and every
        // request sends it. The grid and adapter must also exist before requestWords, because its
        // callback calls into the adapter.
        wordType = getArguments().getInt("word_type");
        setEmptyPage();
        setupRecyclerView();
        // 请求数据
        requestWords();
    }

    // 设置空页面
    private void setEmptyPage() {
        // mLoadingPager comes from the base class and may be null, in which case no empty page is
        // configured. The title inserts the font name looked up for wordType, and the button opens
        // the publish page with an empty sample for the same type.
        if (mLoadingPager != null) {
            String wordFontName = new WordPrefs().getFontName(mContext, wordType);
            String tipText = getString(R.string.my_submit_word_type_empty_text, wordFontName);
            mLoadingPager.setEmptyTitle(tipText);
            // 设置空数据处理按钮
            mLoadingPager.setEmptyHandleBtn(R.string.my_submit_word_upload_immediately, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到发布页
                    IntentNavigator.getInstance().openPublishWordWithSample(mContext, "", wordType);
                }
            });
        }
    }

    // 设置RecyclerView
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // 设置一行显示3个
        final int spanCount = 3;
        // The same span count goes to the layout manager and to the decoration, so the gaps are
        // computed for the same three columns; the item-spacing dimension fills several gap values
        // and the rest are zero.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // 设置间距
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.word_search_item_horizontal_space);
        GridDividerDecoration.GapInfo gapInfo = new GridDividerDecoration.GapInfo(horizontalSpace, horizontalSpace,
                0, 0, 0, horizontalSpace);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(spanCount, gapInfo));
        // 设置适配器
        adapter = new MyWordGridAdapter(mContext, words, loadMoreListener);
        // Stable ids are set before setAdapter, because RecyclerView rejects this change once the
        // adapter has registered observers.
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
                // Paging is skipped while a refresh is running, since the refresh restarts from
                // offset 0. Any exception thrown here is printed and swallowed.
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
            // Order matters: mOffset is reset and the generation bumped before the request is
            // sent. The new request then captures the new generation, and every reply still
            // outstanding from older requests no longer matches.
            mOffset = 0;
            refreshGeneration++;
            requestWords();
        }
    };

    // 加载文字
    private void requestWords() {
        // The generation is captured at send time. Both callbacks compare it with the current
        // value and return early if a refresh has happened since, leaving the list and the offset
        // untouched.
        final int generation = refreshGeneration;
        MySubmitWordParams params = new MySubmitWordParams(getRequestTag());
        params.offset = mOffset;
        params.wordType = wordType;
        params.limit = LIMIT_WORD_CNT;
        new CommonRequest<>(mContext).requestWithCallback(params, MySubmitWordResult.class, new ResponseCallback<MySubmitWordResult>() {
            @Override
            public void onSuccess(MySubmitWordResult result) {
                if (generation != refreshGeneration) {
                    return;
                }
                // 加载结束
                adapter.resetLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();

                if (result.status == 1) {
                    List<WordInfo> datas = result.wordList;
                    if (datas == null || datas.size() <= 0) {
                        LogUtil.info(TAG, "----->data size 0");
                        // The callback reads mOffset at reply time, not at send time. A value of 0
                        // means a first load or a refresh, so an empty answer clears the list and
                        // shows the empty page; otherwise an empty answer marks the end of the
                        // list.
                        if (mOffset == 0) {
                            words.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.showLoadFinish();
                        }
                    } else {
                        LogUtil.info(TAG, "----->wordList size: " + datas.size());
                        if (mOffset == 0) {
                            // 下拉刷新，或首次加载
                            words.clear();
                            words.addAll(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // 上拉加载更多
                            words.addAll(datas);
                            // The first new word's index is the old list size. For example, with
                            // 30 words shown and 30 received, index 30 is passed through
                            // getRealPosition before the 30-item insertion is announced.
                            adapter.notifyItemRangeInserted(adapter.getRealPosition(words.size() - datas.size()), datas.size());
                        }
                        // The offset grows by the page size, not by datas.size(). With a page size
                        // of 30, two non-empty replies leave it at 60 even if the second held
                        // fewer words. Empty or failed replies leave it unchanged, so a retry asks
                        // for the same offset.
                        mOffset += LIMIT_WORD_CNT;// 请求成功后才加
                    }
                } else {
                    // 加载结束
                    mSwipeRefreshLayout.setRefreshing(false);
                    // For a status other than 1, the server's error code is shown. The full error
                    // view replaces the content only on a first load or refresh; otherwise the
                    // current list stays visible.
                    ErrorMessages.showError(mContext, result.errorCode);
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (generation != refreshGeneration) {
                    return;
                }
                LogUtil.error(TAG, "----->onError: " + errorCode);
                // 加载结束
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                // A transport failure is handled like a bad status, except that during paging the
                // footer is switched to its error state.
                if (mOffset == 0) {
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
        // unbind sets both bound views to null; calling it a second time throws.
        unbinder.unbind();
    }

}
