/*
 * Lists the user's word applications in a three-column grid, loading LIMIT_WORD_CNT items at a
 * time from mOffset. Pull-to-refresh and load-more both go through loadApplyWords. onCreate binds
 * the views, then setupViews configures the grid, adapter and refresh listener and makes the first
 * request. Tapping an item opens a detail dialog whose resubmit action opens publishing with that
 * item's sample and word type. There is no header here, and an empty first page shows the
 * activity's empty view.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.GridDividerDecoration;
import com.midato.wenhuahutong.model.temp.ApplyWordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyApplyWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyApplyWordResult;
import com.midato.wenhuahutong.ui.word.adapter.MyApplyWordGridAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWaitVerifyWordActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    private MyApplyWordGridAdapter adapter;
    private ArrayList<ApplyWordInfo> applyWords = new ArrayList<>();

    private BaseAdapter.OnItemClickListener<ApplyWordInfo> itemClickListener =
            new BaseAdapter.OnItemClickListener<ApplyWordInfo>() {
        @Override
        public void onItemClick(int position, ApplyWordInfo info) {
            showDetail(position, info);
        }

        // Builds the dialog from the tapped item. Resubmit passes that item's sample and wordType
        // on, and onSubmit does nothing. Any exception while creating or showing the dialog is
        // printed and dropped.
        public void showDetail(int position, ApplyWordInfo info) {
            try {
                WordDetailDialogFragment fragment = WordDetailDialogFragment
                        .newInstance(info);
                fragment.setActionListener(new WordDetailDialogFragment.ActionListener() {
                    @Override
                    public void onResubmit() {
                        IntentNavigator.getInstance().openPublishWordWithSample(mContext, info.sample,
                                info.wordType);
                    }

                    @Override
                    public void onSubmit() {}
                });
                fragment.show(getSupportFragmentManager(), TAG);
            } catch(Exception e) { e.printStackTrace(); }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Resetting mOffset to 0 makes loadApplyWords replace the list instead of appending to
            // it.
            mOffset = 0;
            loadApplyWords();
        }
    };

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener =
            new BaseLoadMoreAdapter.LoadMoreListener() {

                @Override
                public void onLoadMore() {
                    LogUtil.info(TAG, "----->onLoadMore");
                    try {
                        // Avoids requests once the activity is finishing, and avoids sending a
                        // page append while a refresh from offset 0 is running.
                        if (!isFinishing() && ! mSwipeRefreshLayout.isRefreshing()) {
                            loadApplyWords();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content that was just set.
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.my_wait_verify_word_title));

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        int itemSpacing = getResources().getDimensionPixelSize(
                R.dimen.word_search_item_horizontal_space);
        GridDividerDecoration.GapInfo itemGap = new GridDividerDecoration.GapInfo(
                itemSpacing, itemSpacing,
                0,0,
                0, itemSpacing);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(3, itemGap));

        adapter = new MyApplyWordGridAdapter(mContext, applyWords, loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The first request is made only after the adapter exists, because the response callback
        // uses it right away.
        loadApplyWords();
    }

    /**
     * Follows the same paging rules as the submit-word list. Offset 0 replaces the list and later
     * offsets append to it. mOffset grows by LIMIT_WORD_CNT per non-empty page, and an empty later
     * page leaves it unchanged.
     */
    private void loadApplyWords() {
        MyApplyWordParams params = new MyApplyWordParams(getRequestTag());
        params.offset = mOffset;
        params.limit = LIMIT_WORD_CNT;

        new CommonRequest<>(mContext).requestWithCallback(params, MyApplyWordResult.class, new ResponseCallback<MyApplyWordResult>() {
            @Override
            public void onSuccess(MyApplyWordResult result) {
                adapter.resetLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();

                if (result.status == 1) {

                    List<ApplyWordInfo> data = result.applyWordList;
                    int dataCount = data == null ? 0 : data.size();
                    if (dataCount > 0) {
                        LogUtil.info(TAG, "----->wordList size: " + dataCount);

                        if (mOffset == 0) {
                            applyWords.clear();
                            applyWords.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            int startPos = applyWords.size();
                            applyWords.addAll(data);
                            // startPos is the list size before the append, converted with
                            // getRealPosition for the insert notification.
                            adapter.notifyItemRangeInserted(adapter.getRealPosition(startPos), data.size());
                        }

                        mOffset += LIMIT_WORD_CNT;
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        if (mOffset == 0) {
                            applyWords.clear();
                            adapter.notifyDataSetChanged();
                            // An empty first page clears the old items and shows the activity's
                            // empty view. There is no header text to toggle here.
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ErrorMessages.showError(mContext, result.errorCode);

                    // A failure on the first page shows the error view. A failure on a later page
                    // keeps the loaded items and marks the footer instead.
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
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
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
