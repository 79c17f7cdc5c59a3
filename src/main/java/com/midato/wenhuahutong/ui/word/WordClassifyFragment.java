/*
 * Paged three-column grid of words for one user and word type, with a header whose segmented
 * buttons switch the sort order. createContentView binds views and calls setupViews, which reads
 * the arguments, wires the adapter, header and refresh listener, and starts the first load.
 * loadWords asks for a page at mOffset. Refresh and an order change reset mOffset to 0 so the
 * reply replaces the list, while load-more keeps it so the reply is appended. wordList is the
 * adapter's own list, so each change to it is followed by a notify call.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WordListParams;
import com.midato.wenhuahutong.network.gsonbean.result.MySubmitWordResult;
import com.midato.wenhuahutong.ui.word.adapter.WordGridAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class WordClassifyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

    private String targetUserId;
    private int wordType;
    private int orderType;
    private WordGridAdapter adapter;
    /**
     * The same instance is handed to the adapter and is only ever mutated in place.
     */
    private ArrayList<WordInfo> wordList = new ArrayList<>();

    private Unbinder unbinder;

    public static WordClassifyFragment newInstance(String userId, int wordType, int orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("target_user_id", userId);
        bundle.putInt("word_type", wordType);
        bundle.putInt("order_type", orderType);

        WordClassifyFragment fragment = new WordClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // Binding must come before setupViews, which uses both bound views; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupViews() {
        Bundle bundle = getArguments();
        // A missing user id stays null, and absent word or order types read as 0.
        targetUserId = bundle.getString("target_user_id", null);
        wordType = bundle.getInt("word_type");
        orderType = bundle.getInt("order_type");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // The header is built here, so orderType must already be read from the arguments to pick
        // its initial button.
        adapter = new WordGridAdapter(mContext, wordList, createHeaderView(), loadMoreListener);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        loadWords();
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_classify_word,
                mRecyclerView, false);
        // Order type 0 checks the new button, and any other value keeps the layout's default. This
        // check happens before the group listener is attached, so it does not trigger a reload.
        if (orderType == 0) {
            ((RadioButton) view.findViewById(R.id.header_classify_word_segmented_button_new)).setChecked(true);
        }
        SegmentedGroup segmentedGroup = view.findViewById(R.id.header_classify_word_segmented_group);
        segmentedGroup.setOnCheckedChangeListener(this);
        return view;
    }

    private void loadWords() {
        WordListParams params = new WordListParams(getRequestTag());
        params.offset = mOffset;
        params.limit = LIMIT_WORD_CNT;
        params.targetUserId = targetUserId;
        params.wordType = wordType;
        params.setOrderType(orderType);

        new CommonRequest<>(mContext)
                .requestWithCallback(params, MySubmitWordResult.class, new ResponseCallback<MySubmitWordResult>() {
                    @Override
                    public void onSuccess(MySubmitWordResult result) {
                        // These steps run for any status: load-more state is reset, the spinner
                        // stops and the loading pager hides before the result is examined.
                        adapter.resetLoadMore();
                        mSwipeRefreshLayout.setRefreshing(false);
                        hideLoadingPager();
                        if (result.status == 1) {
                            List<WordInfo> list = result.wordList;
                            if (list != null && list.size() > 0) {
                                LogUtil.info(TAG, "----->wordList size: " + list.size());
                                // Offset 0 means a first load, refresh or order change, so the old
                                // items are replaced wholesale.
                                if (mOffset == 0) {
                                    wordList.clear();
                                    wordList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    wordList.addAll(list);
                                    // Only the new tail is announced. With 20 items held and 10
                                    // arriving, list index 30 - 10 = 20 is converted by
                                    // getRealPosition and 10 insertions are reported.
                                    adapter.notifyItemRangeInserted(
                                            adapter.getRealPosition(wordList.size() - list.size()),
                                            list.size());
                                }
                                // The offset grows by the page limit, not by the count received.
                                mOffset += LIMIT_WORD_CNT;
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                // Empty on the first page shows the empty view; empty on a later
                                // page marks the end of the list in the adapter.
                                if (mOffset == 0) {
                                    wordList.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    adapter.showLoadFinish();
                                }
                            }
                        } else { // 数据请求错误
                            // The error view replaces the content only when no page has loaded
                            // yet; otherwise the items already shown stay.
                            mSwipeRefreshLayout.setRefreshing(false);
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (mOffset == 0) {
                                showErrorView();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        mSwipeRefreshLayout.setRefreshing(false);
                        hideLoadingPager();
                        ErrorMessages.showError(mContext, errorCode);
                        if (mOffset == 0) {
                            // A failure on a later page keeps the items and shows a load error in
                            // the adapter's footer state.
                            showErrorView();
                        } else {
                            adapter.showLoadError();
                        }
                    }

                });
    }

    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        // Resetting the offset makes the reply replace the list instead of appending to it.
        mOffset = 0;
        loadWords();
    }

    /**
     * Opens the detail screen by word id; the position is not used.
     */
    private void onItemClick(int position, WordInfo info) {
        IntentNavigator.getInstance().openWordDetail(mContext, info.id);
    }

    private BaseAdapter.OnItemClickListener<WordInfo> itemClickListener = (position, item) -> {
        onItemClick(position, item);
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        onRefresh();
    };

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Paging is skipped while a refresh is running, because that refresh reloads from
                // offset 0. The catch absorbs exceptions such as a null layout after the views are
                // unbound.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadWords();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The new button selects order type 0, and any other checked id means 1.
        if (checkedId == R.id.header_classify_word_segmented_button_new) {
            orderType = 0;
        } else {
            orderType = 1;
        }
        // The spinner is shown by hand, which also makes onLoadMore skip paging until this
        // reload's callback clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        mOffset = 0;
        mCursor = 0;
        loadWords();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while mRecyclerView is still bound, since unbind nulls the
        // field.
        mRecyclerView.setAdapter(null);
        unbinder.unbind();
    }

}
