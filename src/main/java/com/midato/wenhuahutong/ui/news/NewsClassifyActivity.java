/*
 * Shows a paged news list for one classify string taken from the "news_classify" extra, which also
 * serves as the toolbar title. requestNewsList is the only loading path: the first load,
 * pull-to-refresh and the adapter's load-more callback all call it, passing 0 for a fresh first
 * page or mPage for the next page. On success it clears the list for page 0 and appends otherwise,
 * then advances mPage. Errors show the full error view only when nothing is loaded yet. The
 * options menu adds a write-article entry that opens the news editor.
 */
package com.midato.wenhuahutong.ui.news;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.RecommendNewsListByRandomParams;
import com.midato.wenhuahutong.network.gsonbean.result.NewsListResult;
import com.midato.wenhuahutong.ui.news.adapter.CommonNewsListAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;

import java.util.ArrayList;

public class NewsClassifyActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private CommonNewsListAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter, so changes made here plus the notify calls
     * decide what the adapter shows.
     */
    private ArrayList<NewsInfo> mNewsList = new ArrayList<>();
    /**
     * Page number to request next. It changes only on success: it is set to the requested offset,
     * then incremented if items came back. Example: page 0 returns items, so mPage becomes 1 and
     * the next load-more asks for page 1.
     */
    private int mPage = 0;
    private String mClassify;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = NewsClassifyActivity.this::onRefresh;
    private BaseLoadMoreDelegationAdapter.LoadMoreListener mLoadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Load-more is skipped while a refresh is running, so a page-0 reload and a
                // next-page request don't interleave; it is also skipped once the activity is
                // finishing.
                if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestNewsList(mPage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // The same string becomes the toolbar title and the request's source parameter.
        mClassify = getIntent().getStringExtra("news_classify");

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(mClassify);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations makes changed rows update in place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mAdapter = new CommonNewsListAdapter(mContext, mNewsList, mLoadMoreListener);
        // Stable ids let RecyclerView keep rows matched to their items across
        // notifyDataSetChanged.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);

        requestNewsList(0);
    }

    /**
     * offset is 0 for the first load and for refresh; otherwise it is the page to append.
     */
    private void requestNewsList(final int offset) {
        LogUtil.info(TAG, "----->requestNewsList");
        RecommendNewsListByRandomParams params = new RecommendNewsListByRandomParams(getRequestTag());
        params.source = mClassify;
        params.page = mOffset;
        params.limit = LIMIT_CNT;

        CommonRequest<NewsListResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, NewsListResult.class, new ResponseCallback<NewsListResult>() {
            @Override
            public void onSuccess(NewsListResult result) {
                // The loading pager, refresh spinner and load-more footer are all reset before
                // status is checked, so every reply ends those states.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.resetLoading();
                if (1 == result.status) {
                    // The requested offset is committed only on a successful status. Page 0 then
                    // clears the old items, so a refresh replaces the list rather than adding to
                    // it.
                    mPage = offset;
                    if (mPage == 0) {
                        mNewsList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    ArrayList<NewsInfo> newsList = result.newsList;
                    if (newsList != null && newsList.size() > 0) {
                        mNewsList.addAll(newsList);
                        if (mPage == 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Example: the list held 20 items and 10 arrive, so the size becomes
                            // 30 and the inserted range starts at 20 with a count of 10.
                            mAdapter.notifyItemRangeInserted(mNewsList.size() - newsList.size(), newsList.size());
                        }
                        // The page advances only when items arrived.
                        mPage++;
                    } else {
                        // An empty page ends load-more without advancing mPage.
                        mAdapter.onLoadFinished();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // With nothing loaded, the error view replaces the list. With items present,
                    // only a failed next page shows the footer error; a failed refresh keeps the
                    // old items as they are.
                    if (mNewsList.size() == 0) {
                        showErrorView();
                    } else {
                        if (offset != 0) {
                            mAdapter.showLoadError();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                if (mNewsList.size() == 0) {
                    showErrorView();
                } else {
                    if (offset != 0) {
                        mAdapter.showLoadError();
                    }
                }
            }
        });
    }

    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        requestNewsList(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write_article, menu);
        MenuItem writeArticle = menu.findItem(R.id.menu_write_article);
        String text = getString(R.string.menu_write_article);
        // The whole title, from 0 to its length, is drawn bold in base_red.
        writeArticle.setTitle(SpanUtils.createBoldColorText(text, getResources().getColor(R.color.base_red), 0, text.length()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and write-article opens the editor; any other item goes to the
        // base class.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_write_article:
                IntentNavigator.getInstance().openNewsEditor(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
