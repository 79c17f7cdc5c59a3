/*
 * Lists works galleries fetched in one request with no paging, then appends an extra entry for
 * works not placed in any gallery. The view_mode extra switches item taps between two uses:
 * returning the chosen gallery to the caller as a result, or opening that gallery's works flow. A
 * create action shows a dialog, and the gallery it submits is put at the top of the list.
 * galleryList is shared with the adapter and is rebuilt whole on every successful load or
 * pull-to-refresh.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Intent;
import android.os.Bundle;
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
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyWorksGalleryListParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyWorksGalleryListResult;
import com.midato.wenhuahutong.ui.works.adapter.MyWorksGalleryListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWorksGalleryListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private boolean viewMode = false;

    private MyWorksGalleryListAdapter adapter;
    private ArrayList<WorksGalleryInfo> galleryList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.my_works_gallery_title);
        // Read once here; false when the extra is absent, so taps open galleries instead of
        // returning one.
        viewMode = getIntent().getBooleanExtra("view_mode", false);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext, false, true));
        adapter = new MyWorksGalleryListAdapter(mContext, galleryList, null);
        adapter.setListener(actionListener);
        mRecyclerView.setAdapter(adapter);
        requestGalleryList();
    }

    private void requestGalleryList() {
        LogUtil.info(TAG, "----->requestMyGalleryListData");
        MyWorksGalleryListParams requestParams = new MyWorksGalleryListParams(getRequestTag());
        CommonRequest<MyWorksGalleryListResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(requestParams, MyWorksGalleryListResult.class, new ResponseCallback<MyWorksGalleryListResult>() {
            @Override
            public void onSuccess(MyWorksGalleryListResult response) {
                hideLoadingPager();
                mRefreshLayout.setRefreshing(false);
                // A null response only shows an error and leaves the list as it was.
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (response.status == 1) {
                        // The reply holds the full set, so old entries are dropped before it is
                        // copied in.
                        galleryList.clear();
                        List<WorksGalleryInfo> galleryInfos = response.worksGalleryList;
                        if (galleryInfos != null) {
                            galleryList.addAll(galleryInfos);
                        }
                        if (response.unarrangedWorks != null) {
                            // The unplaced works become the last row, with gallery id "0" and a
                            // localized title; a tap later returns or opens that id.
                            response.unarrangedWorks.worksGalleryId = "0";
                            response.unarrangedWorks.title = getString(R.string.works_gallery_not_arrange_text);
                            galleryList.add(response.unarrangedWorks);
                        }
                        adapter.notifyDataSetChanged();
                        // The whole list arrives at once, so the footer is marked finished after
                        // each load.
                        adapter.showLoadFinish();
                    } else {
                        ErrorMessages.showError(mContext, response.errorCode);
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int error) {
                LogUtil.error(TAG, "----->onError: " + error);
                mRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, error);
                showErrorView();
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshGalleryList();
        }
    };

    private void refreshGalleryList() {
        // A refresh reloads the full list through the same request.
        mOffset = 0;
        requestGalleryList();
    }

    private MyWorksGalleryListAdapter.GalleryActionListener actionListener = new MyWorksGalleryListAdapter.GalleryActionListener() {
        @Override
        public void onCreateClicked() {
            CreateWorksGalleryDialogFragment dialogFragment = null;
            try {
                dialogFragment = new CreateWorksGalleryDialogFragment();
                dialogFragment.setSubmitListener(new CreateWorksGalleryDialogFragment.SubmitListener() {
                    @Override
                    public void onSubmitSuccess(WorksGalleryInfo galleryInfo) {
                        if (galleryInfo != null) {
                            // A new gallery goes to index 0, above the existing galleries and the
                            // unplaced-works row.
                            galleryList.add(0, galleryInfo);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClicked(int position) {
            // position is used directly as an index into galleryList, so adapter positions must
            // match list order.
            WorksGalleryInfo gallery = galleryList.get(position);
           if (viewMode) {
                // In view mode the gallery goes back under gallery_info on the launching intent
                // with RESULT_OK, and the screen closes.
                Intent intent = getIntent();
                intent.putExtra("gallery_info", gallery);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the gallery's works flow opens for the current user id.
                IntentNavigator.getInstance().openWorksGalleryFlow(mContext, App.getInstance().getDataManager().getUserId(), gallery.worksGalleryId);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up button closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
