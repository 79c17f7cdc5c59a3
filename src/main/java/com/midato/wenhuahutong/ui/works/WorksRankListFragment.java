/*
 * Lists ranked works for one time range, taken from the "type" argument, with pull-to-refresh,
 * paging and a share dialog for each item. The constructor builds the listeners, createContentView
 * binds the views, and initPrepare wires the RecyclerView, adapter and refresh listener. initData
 * then fires the first request. requestWorksList sends mOffset, mCursor, LIMIT_CNT and the time
 * type. Its callback replaces or extends the works list, which the adapter shares, and advances
 * mOffset and mCursor. A pull-to-refresh resets both to zero and requests again.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WorksListCommonParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.works.adapter.WorksRankListAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜作品列表
 */
public class WorksRankListFragment extends ViewPagerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The adapter holds this same list, so every change here is followed by a notify call on the
     * adapter.
     */
    private ArrayList<WorksInfo> works=new ArrayList<>();
    private WorksRankListAdapter adapter;
    private Unbinder unbinder;
    /**
     * Index into works of the item whose share dialog is open; both share callbacks read it.
     */
    private int selectedPosition=0;
    private ShareHelper shareBuilder;
    private ShareDialog shareDialog;
    private int pageType;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener;
    private ShareDialog.ShareActionListener shareListener;

    public WorksRankListFragment(){
        // These listeners use fields that are set later, mSwipeRefreshLayout by binding and
        // shareBuilder in showShareDialog, so they can only run after those steps.
        refreshListener= this::onRefresh;

        loadMoreListener=new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.info(TAG,"----->onLoadMore");
                try {
                    // Skips paging while a refresh is pending, because that refresh has already
                    // reset the offset to 0 and sent its own request.
                    if(!mSwipeRefreshLayout.isRefreshing()) {
                        requestWorksList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        this.shareListener = new ShareDialog.ShareActionListener() {
            @Override
            public void onShareClick(int platform) {
                // works.get(selectedPosition) relies on showShareDialog having stored the position
                // before the dialog opened.
                shareBuilder.shareWorks(works.get(selectedPosition), platform,false);
            }
            @Override
            public void onOptionClick(int option) {
                WorksInfo works=WorksRankListFragment.this.works.get(selectedPosition);
                if(works!=null){
                    // Option 64 opens the works share screen, 2 copies the works share URL, and 4
                    // opens a report with type 0 for the works id; other codes do nothing.
                    if(option==64){
                        IntentNavigator.getInstance().shareWorks(mContext,works);
                    }else if(option==2){
                        AppUtils.copyToClipboard(mContext,shareBuilder.getWorksShareUrl(works));
                    }else if(option==4){
                        IntentNavigator.getInstance().openReport(mContext, 0,works.worksId);
                    }
                }
            }
        };
    }

    /**
     * The type is kept in the fragment arguments, and initPrepare reads it back into pageType.
     */
    public static WorksRankListFragment newInstance(int pageType) {

        WorksRankListFragment fragment = new WorksRankListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_common_refresh_list,container,false);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG,"----->initPrepare");
        Bundle bundle=getArguments();
        pageType=bundle.getInt("type");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        RecyclerView.ItemAnimator animator=mRecyclerView.getItemAnimator();
        // Turning off change animations makes rebound items redraw in place instead of running a
        // change animation.
        if(animator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }
        adapter=new WorksRankListAdapter(mContext,works,loadMoreListener,position -> showShareDialog(position));
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void showShareDialog(int position){
        selectedPosition=position;
        // The helper and the dialog are created on the first share and reused for later items;
        // only selectedPosition changes.
        if(shareDialog==null) {
            shareBuilder = new ShareHelper(getActivity());
            shareDialog = new ShareDialog(mContext,shareListener,71);
        }
        shareDialog.show();
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG,"----->initData");
        requestWorksList();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG,"----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG,"----->onInvisible");
    }

    private void requestWorksList(){
        LogUtil.info(TAG,"----->requestWorksList");
        final WorksListCommonParams params=new WorksListCommonParams(getRequestTag());
        params.offset=mOffset;
        // The captured offset lets the callback tell whether a refresh or another page has changed
        // mOffset since this request was sent.
        final int requestOffset=mOffset;
        params.limit=LIMIT_CNT;
        // The ranking order type 1 is combined with this tab's time type 1, 2 or 3.
        params.setOrderType(1);
        params.setTimeType(pageType);
        params.cursor=mCursor;
        final CommonRequest<WorksListResult> request=new CommonRequest<>(mContext);
        request.requestGet(params, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult rsp) {
                // A reply for an offset that is no longer current is dropped.
                if(requestOffset!=mOffset){
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoading();
                if(rsp==null){
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                if(rsp.status==1) {
                    List<WorksInfo> list = rsp.worksList;
                    if(list!=null && list.size()>0) {
                        LogUtil.info(TAG, "----->worksList size: " + list.size());
                        // Offset 0 means a first load or a refresh, so the list is replaced
                        // wholesale; otherwise a later page is appended. For example, with 20
                        // items shown and 10 received, the inserted range starts at 20 with count
                        // 10.
                        if(mOffset==0){
                            works.clear();
                            works.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            works.addAll(list);
                            adapter.notifyItemRangeInserted(works.size()-list.size(),list.size());
                        }
                        // The offset advances by the number of items received, and the cursor from
                        // this reply is sent with the next request.
                        mOffset+=list.size();
                        mCursor=rsp.cursor;
                    }else{
                        LogUtil.info(TAG,"----->data size 0");
                        // An empty first page shows the empty view; an empty later page means the
                        // end of the list was reached.
                        if(mOffset==0){
                            works.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        }else{
                            LogUtil.info(TAG,"----->no more data");
                            adapter.onLoadFinished();
                        }
                    }
                }else{
                    ErrorMessages.showError(mContext,rsp.errorCode);
                    // A failed first page replaces the content with the error view; a failed later
                    // page is reported through the adapter, and the items already loaded stay in
                    // place.
                    if(mOffset==0){
                        showErrorView();
                    }else{
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int error) {
                LogUtil.error(TAG,"----->onError: "+error);
                hideLoadingPager();
                // A network failure is handled like a non-1 status: the indicators are stopped and
                // the error is shown by offset.
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext,error);
                if(mOffset==0){
                    showErrorView();
                }else{
                    adapter.showLoadError();
                }
            }
        });
    }

    private void onRefresh(){
        LogUtil.info(TAG,"----->onRefresh");
        // Zeroing both values makes the next reply take the offset 0 branch, so it replaces the
        // list.
        mOffset=0;
        mCursor=0;
        requestWorksList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while mRecyclerView is still set, because unbind then nulls the
        // bound view fields.
        if(mRecyclerView!=null){
            mRecyclerView.setAdapter(null);
        }
        unbinder.unbind();
    }
}
