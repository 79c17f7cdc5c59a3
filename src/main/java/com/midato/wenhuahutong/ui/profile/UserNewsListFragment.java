/*
 * Shows one user's news feed as a vertical list and loads it in pages of LIMIT_CNT items by offset
 * and cursor. initPrepare reads the user id and attaches an adapter that calls loadMoreListener
 * near the end of the list. initData requests the first page, and each load-more requests the next
 * one. The inherited mOffset decides whether a result replaces the list or is appended to it, and
 * whether a failure shows the full-page error view or the adapter's inline load error.
 */
package com.midato.wenhuahutong.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.UserNewsListParams;
import com.midato.wenhuahutong.network.gsonbean.result.NewsListResult;
import com.midato.wenhuahutong.ui.news.adapter.CommonNewsListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserNewsListFragment extends ViewPagerFragment {
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private String userId;

    /**
     * The adapter's live backing list. It is only cleared or appended to, never replaced.
     */
    private ArrayList<NewsInfo> newsList = new ArrayList<>();
    private CommonNewsListAdapter adapter;

    public static UserNewsListFragment newInstance(String userId) {
        UserNewsListFragment fragment = new UserNewsListFragment();
        Bundle args = new Bundle();
        // The key "target_user_id" must match the one initPrepare reads. It differs from the
        // "user_id" key used by the gallery fragment.
        args.putString("target_user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initPrepare() {
        userId = getArguments().getString("target_user_id");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        //关闭“条目刷新动画”
        RecyclerView.ItemAnimator aniamtor = mRecyclerView.getItemAnimator();
        if (aniamtor instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) aniamtor).setSupportsChangeAnimations(false);
        }
        // loadMoreListener is a field initializer, so it already exists when the adapter is built
        // here.
        adapter = new CommonNewsListAdapter(mContext, newsList, false, loadMoreListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        requestNewsList();
    }

    /**
     * 获取动态列表
     */
    private void requestNewsList() {
        UserNewsListParams params = new UserNewsListParams(getRequestTag());
        params.targetUserId = userId;
        // mOffset, LIMIT_CNT and mCursor come from ViewPagerFragment. Only mOffset is advanced in
        // this class.
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;

        new CommonRequest<NewsListResult>(mContext).requestGet(params, NewsListResult.class, new ResponseCallback<NewsListResult>() {
            @Override
            public void onSuccess(NewsListResult result) {
                // Resetting the adapter's loading state first lets it trigger the next load-more,
                // whatever the outcome of this one.
                adapter.resetLoading();
                hideLoadingPager();
                if (result.status == 1) {
                    List<NewsInfo> list = result.newsList;
                    if (list != null && list.size() > 0) {
                        // The first page replaces the list, and later pages append to it. If
                        // LIMIT_CNT were 10, pages of 10, 10 and 4 would move mOffset to 10, 20
                        // and 24, and the short third page would call onLoadFinished.
                        if (0 == mOffset) {
                            newsList.clear();
                        }
                        newsList.addAll(list);
                        mOffset += list.size();
                        adapter.notifyDataSetChanged();
                        if (list.size() < LIMIT_CNT) {
                            adapter.onLoadFinished();
                        }

                    } else {
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page just marks the end of the list.
                        if (0 == mOffset) {
                            newsList.clear();
                            adapter.notifyDataSetChanged();
                            //当前的动态列表已经为空
                            showEmptyView(false);
                        } else {
                            adapter.onLoadFinished();
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // At offset 0 nothing usable has been shown yet, so the whole page shows the
                    // error. Later pages keep their items and show the adapter's inline error.
                    if (0 == mOffset) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int error) {
                hideLoadingPager();
                ErrorMessages.showError(mContext, error);
                if (0 == mOffset) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }


    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener =
            new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LogUtil.info(TAG, "----->onLoadMore");
                    try {
                        // Requests are skipped once the fragment is detached. Any exception from
                        // starting the request is printed and swallowed.
                        if (!isDetached()) {
                            requestNewsList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where createContentView never ran, so there is nothing to
        // unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
