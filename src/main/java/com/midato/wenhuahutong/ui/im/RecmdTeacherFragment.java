/*
 * Shows a three-column grid of recommended teachers under a header view; tapping a teacher or its
 * button opens that teacher's home page. Views are bound in onCreateView. The grid and adapter are
 * then built in onViewCreated, which also starts a quiet request for the list. A non-empty result
 * refills teacherList in place and refreshes the adapter. onDestroyView releases the bindings made
 * in onCreateView.
 */
package com.midato.wenhuahutong.ui.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.gsonbean.params.RecmdTeacherParams;
import com.midato.wenhuahutong.network.gsonbean.result.RecmdTeacherResult;
import com.midato.wenhuahutong.ui.im.adapter.RecmdTeacherAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

/**
 * 显示推荐的教师列表
 */

public class RecmdTeacherFragment extends BaseFragment {

    /**
     * Held from onCreateView so onDestroyView can clear the bound RecyclerView field.
     */
    private Unbinder unbinder;
    @BindView(R.id.teacher_recycler_view) RecyclerView mRecyclerView;

    private RecmdTeacherAdapter teacherAdapter;
    /**
     * Shared with the adapter and refilled in place, so only notifyDataSetChanged is needed after
     * a load.
     */
    private ArrayList<SimpleUserInfo> teacherList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_teacher, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecycler();
    }

    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);

        // Three spans per row: header and footer positions take all 3 to fill a full row, while
        // each teacher takes 1, giving three teachers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (teacherAdapter.isHeader(position) || teacherAdapter.isFooter(position)) {
                    return 3;
                }

                return 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The header is inflated with the RecyclerView as parent for layout params but not
        // attached, and no footer view is passed.
        teacherAdapter = new RecmdTeacherAdapter(mContext, teacherList,
                createHeaderView(), null);
        teacherAdapter.setClickListener(itemListener);
        mRecyclerView.setAdapter(teacherAdapter);

        loadRecmdTeachers();
    }

    private RecmdTeacherAdapter.TeacherClickListener itemListener = new RecmdTeacherAdapter.TeacherClickListener() {
        @Override
        public void onItemClick(int position) {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            // Both callbacks index teacherList with the position the adapter reports and open the
            // same home page.
            SimpleUserInfo user = teacherList.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, user.userId);
        }

        @Override
        public void onButtonClick(int position) {
            SimpleUserInfo user = teacherList.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, user.userId);
        }
    };

    private View createHeaderView() {
        return LayoutInflater.from(mContext).inflate(R.layout.header_recommend_teacher, mRecyclerView, false);
    }

    /**
     * 加载推荐的教师列表
     */
    private void loadRecmdTeachers() {
        RecmdTeacherParams params = new RecmdTeacherParams(getRequestTag());

        CommonRequest<RecmdTeacherResult> request = new CommonRequest<>(mContext);
        // Sent with requestQuietly; the result goes straight to showTeachers.
        request.requestQuietly(params, RecmdTeacherResult.class, (result)-> showTeachers(result));
    }

    private void showTeachers(RecmdTeacherResult result) {
        ArrayList<SimpleUserInfo> tempList = result.recmdTeacherList;
        // A null or empty teacher list leaves the current list and grid unchanged.
        if (tempList != null && tempList.size() > 0) {
            LogUtil.info(TAG, "----->teacherList: " + tempList.size());
            teacherList.clear();
            teacherList.addAll(tempList);

            teacherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView field after the view is gone.
        unbinder.unbind();
    }
}
