/*
 * One page of the category tabs: a pull-to-refresh, paged list of the teachers in one category,
 * whose id arrives in the fragment arguments. initPrepare reads the id and wires the RecyclerView,
 * the refresh listener and the load-more adapter, and initData sends the first request. The
 * inherited mOffset and mCursor are the paging state shared by refresh, load-more and the response
 * handler. Refresh resets both to zero, and each non-empty success advances the offset by
 * LIMIT_CNT and stores the server's cursor. An offset of 0 marks the first page: results replace
 * the list and failures show full-page error or empty views, while later pages append and report
 * through the list footer.
 */
package com.midato.wenhuahutong.ui.teacher.category;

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
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.TeacherInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.TeacherListParams;
import com.midato.wenhuahutong.network.gsonbean.result.TeacherListResult;
import com.midato.wenhuahutong.ui.student.teacherhome.adapter.TeacherListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class CategoryTeacherFragment extends ViewPagerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;

    private ArrayList<TeacherInfo> teacherList = new ArrayList<>();
    private TeacherListAdapter adapter;
    private int category;

    /**
     * The id travels in the arguments bundle rather than a field, so it is restored whenever the
     * framework recreates the fragment from its arguments.
     */
    public static CategoryTeacherFragment newInstance(int category) {
        CategoryTeacherFragment fragment = new CategoryTeacherFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getRequestTag() {
        // Appending the category id gives each tab's requests a distinct tag. With category 3, the
        // base tag gets "3" appended.
        return super.getRequestTag() + category;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");

        Bundle bundle = getArguments();
        // Without arguments, category stays 0 and the requests are still sent with that value.
        if (bundle != null) {
            category = bundle.getInt("category");
            LogUtil.info(TAG, "----->mCategory: " + category);
        } else {
            LogUtil.error(TAG, "----->dataBundle null");
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The adapter is given the same teacherList instance, so every later clear or addAll is
        // shown after notifyDataSetChanged.
        adapter = new TeacherListAdapter(mContext, teacherList, loadMoreListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        loadTeachers();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Returning to the first page means the next successful reply clears the list before
            // adding, instead of appending.
            mOffset = 0;
            mCursor = 0;
            loadTeachers();
        }
    };

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Load-more is ignored while the fragment is detached or a pull refresh is still
                // showing. Any exception is printed and swallowed, for example a
                // NullPointerException once the views have been unbound.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadTeachers();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void loadTeachers() {
        LogUtil.info(TAG, "----->requestCategoryTeacher");
        TeacherListParams params = new TeacherListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.category = category;
        params.offset = mOffset;
        // The offset is captured when the request is sent so the reply can be matched against it.
        // If a request goes out at offset 20 and a refresh then sets mOffset to 0, the late reply
        // sees 20 != 0 and is dropped.
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;
        new CommonRequest<TeacherListResult>(mContext).requestWithCallback(params, TeacherListResult.class,
                new ResponseCallback<TeacherListResult>() {
                    @Override
                    public void onSuccess(TeacherListResult data) {
                        // A reply for an offset that is no longer current is dropped.
                        if (requestOffset != mOffset) {
                            return;
                        }
                        // Every current response first ends the loading and refresh states and
                        // re-arms load-more, before the data is examined.
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        adapter.resetLoadMore();

                        if (data == null) {
                            // A null body is reported with the fixed error code 997 and leaves the
                            // list as it was.
                            ErrorMessages.showError(mContext, 997);
                        } else if (data.status == 1) {
                            ArrayList<TeacherInfo> newTeacherList = data.teacherList;
                            if (newTeacherList != null && newTeacherList.size() > 0) {
                                LogUtil.info(TAG, "----->teacherList size: " + newTeacherList.size());
                                // An offset of 0 means a first load or a refresh, so the old rows
                                // are cleared before the new page is added.
                                if (mOffset == 0) {
                                    teacherList.clear();
                                }
                                teacherList.addAll(newTeacherList);
                                // The offset moves forward by LIMIT_CNT whatever the page size,
                                // and the server cursor is kept for the next request.
                                mOffset += LIMIT_CNT;
                                mCursor = data.cursor;
                                adapter.notifyDataSetChanged();
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                // An empty first page empties the list and shows the empty view.
                                // An empty later page means the end was reached, and the footer
                                // shows that loading is finished.
                                if (mOffset == 0) {
                                    teacherList.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    adapter.showLoadFinish();
                                }
                            }
                        } else {
                            // A status other than 1 shows the server's error code, with a
                            // full-page error on the first page and a footer error on later pages.
                            ErrorMessages.showError(mContext, data.errorCode);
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
                        // A failed request clears the loading and refresh states and then uses the
                        // same split: a full-page error view at offset 0, otherwise a footer
                        // error.
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so nothing may touch mRecyclerView or
        // mSwipeRefreshLayout after this.
        unbinder.unbind();
    }
}
