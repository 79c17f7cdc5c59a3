/*
 * Shows the signed-in user's works as a three-column grid of cover images, loaded page by page
 * from the server. setupViews builds the grid and starts the first load. Swipe-to-refresh restarts
 * from offset 0, and the adapter's load-more callback continues from the number of works already
 * held. Every page goes through loadWorks, whose callback appends to two parallel lists: covers
 * feeds the adapter, and works supplies the record behind a tapped cell. In view mode a tap
 * returns the chosen work to the caller as a result instead of opening its detail page.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.GridDividerDecoration;
import com.midato.wenhuahutong.custom.imageselect.NetImageGridAdapter;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SimpleWorksListByUserIdParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWorksGridActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Cover URLs shown by the adapter. They stay index-aligned with works because both lists are
     * cleared and appended together in the same order, so an adapter data position also indexes
     * works.
     */
    private ArrayList<String> covers = new ArrayList<>();
    private ArrayList<WorksInfo> works = new ArrayList<>();
    private NetImageGridAdapter adapter;
    /**
     * Read from the "view_mode" extra; when true, tapping a cell finishes the activity with the
     * chosen work as its result.
     */
    private boolean viewMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.my_works_title);
        viewMode = getIntent().getBooleanExtra("view_mode", false);

        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        int dividerSize = getResources().getDimensionPixelSize(R.dimen.word_search_item_horizontal_space);
        GridDividerDecoration.GapInfo gapInfo = new GridDividerDecoration.GapInfo(
                dividerSize, dividerSize, 0, 0, 0, 0);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(3, gapInfo));

        // The adapter is given the covers list and is notified after each change to it; its
        // load-more callback is loadMoreListener, which leads to loadMoreWorks.
        adapter = new NetImageGridAdapter(mContext, covers, loadMoreListener);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        loadWorks();
    }

    /**
     * Requests one page of the current user's works starting at mOffset. Callers set mOffset first
     * (0 to reload, works.size() to append), and the callback reads mOffset again to choose
     * between replacing and appending.
     */
    private void loadWorks() {
        LogUtil.info(TAG, "----->requestMyGalleryListData");
        SimpleWorksListByUserIdParams params = new SimpleWorksListByUserIdParams(getRequestTag());
        params.authorId = App.getInstance().getDataManager().getUserId();
        params.offset = mOffset;

        new CommonRequest<WorksListResult>(mContext).requestGet(params,
                WorksListResult.class, new ResponseCallback<WorksListResult>() {

                    @Override
                    public void onSuccess(WorksListResult result) {
                        hideLoadingPager();
                        mRefreshLayout.setRefreshing(false);
                        adapter.resetLoadMore();

                        if (1 == result.status) {
                            int offset = mOffset;
                            // A zero offset means this response is a reload, so both lists are
                            // emptied before the new page is added.
                            if (offset == 0) {
                                covers.clear();
                                works.clear();
                            }

                            List<WorksInfo> worksList = result.worksList;
                            if (worksList != null && worksList.size() > 0) {
                                works.addAll(worksList);
                                for (WorksInfo worksInfo : worksList) {
                                    covers.add(worksInfo.cover);
                                }
                                LogUtil.info(TAG, "-----> " + String.valueOf(covers));
                                if (offset == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Only the new cells are announced. For example, with 20
                                    // covers held and a page of 10 arriving, covers.size() becomes
                                    // 30, so the first new data index is 30 − 10 = 20;
                                    // getRealPosition converts it to an adapter position.
                                    int startIndex = adapter.getRealPosition(covers.size() - worksList.size());
                                    adapter.notifyItemRangeInserted(startIndex, worksList.size());
                                }
                            } else {
                                // An empty first page clears the grid and shows the empty view. An
                                // empty later page means there is nothing more to load, so the
                                // adapter shows its finished state.
                                if (offset == 0) {
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    adapter.showLoadFinish();
                                }
                            }
                        } else {
                            // When the status is not 1, the full error view is used only if
                            // nothing is shown yet. Otherwise the adapter shows its load-error
                            // state, and the existing cells stay visible.
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (covers.size() == 0) {
                                showErrorView();
                            } else {
                                adapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A request failure follows the same rule as a bad status: the full error
                        // view appears only when no covers are held.
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        mRefreshLayout.setRefreshing(false);
                        ErrorMessages.showError(mContext, errorCode);
                        if (covers.size() == 0) {
                            showErrorView();
                        } else {
                            adapter.showLoadError();
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh reloads from the first page.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::reloadWorks;

    private void reloadWorks() {
        mOffset = 0;
        loadWorks();
    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = this::loadMoreWorks;

    private void loadMoreWorks() {
        // The next page starts after the works already held; for example, 30 loaded gives offset
        // 30.
        mOffset = works.size();
        loadWorks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position, Object data) {
        // The position indexes works directly, which relies on works and covers staying aligned.
        WorksInfo worksInfo = works.get(position);
        if (viewMode) {
            // The launching Intent is reused as the result Intent, carrying the chosen WorksInfo
            // under "works_info".
            Intent intent = getIntent();
            intent.putExtra("works_info", worksInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            IntentNavigator.getInstance().openWorksDetail(mContext, worksInfo.worksId);
        }
    }
}
