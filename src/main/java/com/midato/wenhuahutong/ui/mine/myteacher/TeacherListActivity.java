/*
 * Shows a paged list of teachers for one student, taken from the "student_id" extra or, when that
 * is empty, for the signed-in user, with the title chosen to match. Each page is requested with
 * the base class's mOffset and LIMIT_CNT. A successful page is written into the teachers list that
 * the adapter also holds, and mOffset then moves forward. Swipe-to-refresh resets mOffset to 0 and
 * reloads. The adapter's load-more callback requests the page at the current mOffset. Each
 * callback compares the offset it was sent with against the current one, so a reply that has been
 * overtaken changes nothing.
 */
package com.midato.wenhuahutong.ui.mine.myteacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.UserTeacherListParams;
import com.midato.wenhuahutong.network.gsonbean.result.UserTeacherListResult;
import com.midato.wenhuahutong.ui.student.adapter.UserListAdapter;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生的老师列表页
 */
public class TeacherListActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate, so these are null until then.
     */
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Sent with every page request, so refresh and load-more always ask for the same student.
     */
    private String studentId;
    /**
     * The adapter receives this exact instance. The callbacks change it in place and then call
     * notifyDataSetChanged, so assigning a new list would leave the adapter showing stale data.
     */
    private ArrayList<SimpleUserInfo> teachers = new ArrayList<>();
    private UserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        // Must come after createContentView so the views exist, and before setupViews, which uses
        // the bound fields.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        studentId = getIntent().getStringExtra("student_id");
        String title = getString(R.string.others_teacher_title);
        // An empty or missing extra means the user is viewing their own teachers, so both the id
        // and the title change.
        if (TextUtils.isEmpty(studentId)) {
            studentId = App.getInstance().getDataManager().getUserId();
            title = getString(R.string.my_teacher_title);
        }

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(title);
        // mLoadingPager comes from the base class and may be absent in this layout, hence the null
        // check.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.teacher_empty_title);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls loadMoreListener when it needs the next page, which ties list
        // scrolling to requestTeachers.
        adapter = new UserListAdapter(this, teachers, loadMoreListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // 网络请求
        requestTeachers();
    }

    private void requestTeachers() {
        UserTeacherListParams params = new UserTeacherListParams(getRequestTag());
        params.studentId = studentId;
        params.offset = mOffset;
        // Captured because mOffset can change before the reply arrives, either when a refresh sets
        // it to 0 or when an earlier reply advances it.
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;

        CommonRequest<UserTeacherListResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, UserTeacherListResult.class, new ResponseCallback<UserTeacherListResult>() {
            @Override
            public void onSuccess(UserTeacherListResult resultData) {
                // A reply for an offset that is no longer current (e.g. a page load overtaken by a
                // refresh) is dropped; the newer request's reply updates the list.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoading();

                // A null result is shown as error code 997, after the spinners have already been
                // stopped.
                if (resultData == null) {
                    ErrorMessages.showError(TeacherListActivity.this, 997);
                    return;
                }

                if (resultData.status == 1) {
                    List<SimpleUserInfo> teacherList = resultData.teacherList;
                    // An empty page at offset 0 means there are no teachers, so the list is
                    // cleared and the empty view is shown. An empty page later on only tells the
                    // adapter that there is nothing more to load.
                    if (teacherList == null || teacherList.size() <= 0) {
                        // 如果没有数据
                        if (mOffset == 0) {
                            // 第一页请求数据，则表示暂时没有数据
                            teachers.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            // 第一页之后的请求，表示没有更多数据
                            adapter.onLoadFinished();
                        }
                        return;
                    }

                    // The first page replaces old content and later pages append to it. mOffset
                    // always grows by LIMIT_CNT, even for a short page: after the first page it
                    // equals LIMIT_CNT, so the next load-more asks from there.
                    if (mOffset == 0) {
                        teachers.clear();
                    }
                    teachers.addAll(teacherList);
                    mOffset += LIMIT_CNT;
                    adapter.notifyDataSetChanged();
                    return;
                }

                // 其他错误
                ErrorMessages.showError(TeacherListActivity.this, resultData.errorCode);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                // Same staleness check as in onSuccess, so a failed, overtaken request does not
                // show an error.
                if (requestOffset != mOffset) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                // A failure on the first page replaces the screen with the error view. A failure
                // on a later page keeps the loaded teachers and lets the adapter show the load
                // error.
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // 刷新数据
        LogUtil.info(TAG, "----->onRefresh");
        // Resetting to 0 makes the request ask for the first page, and it also turns any in-flight
        // load-more reply stale.
        TeacherListActivity.this.mOffset = 0;
        TeacherListActivity.this.requestTeachers();
    };

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // No page is requested while the activity is closing or while a refresh is already
                // running.
                if (isFinishing() || mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }

                // 网络请求
                TeacherListActivity.this.requestTeachers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home closes the screen, and the event is still passed to super.
        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
