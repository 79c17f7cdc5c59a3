/*
 * Shows a paged, pull-to-refresh list of students for the teacher passed in the intent, or for the
 * signed-in user when no teacher is given. initViews resolves the teacher id and title and
 * attaches an adapter backed by studentList. loadStudents then fetches the page at mOffset. A
 * successful page is appended and advances mOffset by LIMIT_CNT, while a page at offset 0 replaces
 * the list. A refresh resets mOffset to 0 and reloads, and the adapter's load-more callback asks
 * for the next page unless a refresh is running. mOffset is the shared state: it picks the page,
 * decides between replacing and appending and between full-screen and footer errors, and is used
 * to spot stale replies.
 */
package com.midato.wenhuahutong.ui.student;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.midato.wenhuahutong.network.gsonbean.params.StudentListParams;
import com.midato.wenhuahutong.network.gsonbean.result.StudentListResult;
import com.midato.wenhuahutong.ui.student.adapter.UserListAdapter;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentListActivity extends BaseActivity {

    private static final String TAG = StudentListActivity.class.getSimpleName();

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private UserListAdapter adapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place and followed by
     * a notify call, never reassigned.
     */
    private ArrayList<SimpleUserInfo> studentList = new ArrayList<>();

    /**
     * If teacherId is empty, the student list is my student list.
     */
    private String teacherId;
    /**
     * Taken from the intent, and forced to true when the list shown is the user's own.
     */
    private boolean isMyTeacher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        // Must run after createContentView so the annotated views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);

        String titleStr = getString(R.string.student_list_title);
        teacherId = getIntent().getStringExtra("teacher_id");
        isMyTeacher = getIntent().getBooleanExtra("is_my_teacher", false);

        // A missing or empty extra both fall back to the signed-in user's id and the "my students"
        // title.
        if (TextUtils.isEmpty(teacherId)) { /* my student list */
            teacherId = App.getInstance().getDataManager().getUserId();
            isMyTeacher = true;
            titleStr = getString(R.string.my_student_list_title);
        }

        mToolbarTitle.setText(titleStr);

        // The base class's loading pager may be null, so the empty title is set only when it
        // exists.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.student_list_empty_title);
        }

        // loadMoreListener is a field initializer, which ran when the activity was constructed, so
        // it is already non-null here.
        adapter = new UserListAdapter(mContext, studentList, loadMoreListener);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        loadStudents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadStudents() {
        LogUtil.info(TAG, "----->requestStudentData");
        StudentListParams params = new StudentListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.teacherId = teacherId;
        params.offset = mOffset;
        // Captures the offset this request was sent with, so the callback can tell whether the
        // reply is still current.
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;

        new CommonRequest<StudentListResult>(mContext).requestGet(params, StudentListResult.class,
                new ResponseCallback<StudentListResult>() {
                    @Override
                    public void onSuccess(StudentListResult result) {
                        // A reply for an offset that is no longer current is dropped.
                        if (requestOffset != mOffset) {
                            return;
                        }
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Clears the adapter's load-more state before any result checks, so the
                        // footer does not stay in its loading state on a null or failed reply.
                        adapter.resetLoading();
                        if (result == null) {
                            // A null body shows the error for code 997 and leaves the list and
                            // offset unchanged.
                            ErrorMessages.showError(mContext, 997);
                            return;
                        }

                        if (result.status == 1) {
                            List<SimpleUserInfo> data = result.studentList;
                            if (data != null && data.size() > 0) {
                                LogUtil.info(TAG, "----->studentList size: " + data.size());
                                // Only the first page clears old rows. Example: a refresh sets
                                // mOffset to 0, the reply replaces the list and moves mOffset to
                                // LIMIT_CNT, and the next load-more then requests from LIMIT_CNT
                                // and appends.
                                if (mOffset == 0) {
                                    studentList.clear();
                                }
                                studentList.addAll(data);
                                // The offset advances by the full page size even when fewer rows
                                // came back, so paging ends only when a later request returns an
                                // empty page.
                                mOffset += LIMIT_CNT;
                                adapter.notifyDataSetChanged();
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                // An empty first page clears the list and shows the empty view. An
                                // empty later page only marks the end of the list.
                                if (mOffset == 0) {
                                    studentList.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    adapter.onLoadFinished();
                                }
                            }
                        } else {
                            ErrorMessages.showError(mContext, result.errorCode);
                            // When status is not 1, the server's error code is shown. The error
                            // fills the screen on the first page and appears as a footer error on
                            // later pages.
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

    /**
     * Refresh
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> onRefresh();

    /**
     * Resetting to 0 makes the next successful reply replace the list instead of appending to it.
     */
    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        mOffset = 0;
        loadStudents();
    }

    /**
     * Load more
     */
    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped while a refresh is running, so a next-page request cannot interleave
                // with the offset-0 reload. Any exception is printed and swallowed.
                if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadStudents();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
