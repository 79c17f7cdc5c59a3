/*
 * Shows one user's works galleries in a two-column grid, loads them once from the server, and then
 * keeps them in step with local broadcasts. initPrepare reads the user id, works out whether the
 * signed-in user owns the profile, and sets up the grid, adapter and receivers. initData then
 * calls requestWorksList, which refills the list, adds or drops a sell header, and appends a
 * pseudo-gallery for unarranged works. galleryList is the adapter's live backing list, so each
 * change to it is followed by notifyDataSetChanged. The receivers registered in initPrepare are
 * unregistered in onDestroyView.
 */
package com.midato.wenhuahutong.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.divider.GridDividerDecoration;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.model.temp.WorksListSellInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ProfileWorksGalleryParams;
import com.midato.wenhuahutong.network.gsonbean.result.ProfileWorksGalleryResult;
import com.midato.wenhuahutong.ui.profile.adapter.ProfileWorksGalleryAdapter;
import com.midato.wenhuahutong.ui.works.CreateWorksGalleryDialogFragment;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileWorksGalleryFragment extends ViewPagerFragment {

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Id of the author whose galleries are shown. It comes from the "user_id" argument and is also
     * passed on when opening a gallery or the sell flow.
     */
    private String userId;
    /**
     * True when the signed-in user's id matches userId, ignoring case. It is handed to the adapter
     * once, and it stops the empty view from being shown to the owner.
     */
    private boolean isOwner;

    /**
     * The same instance is given to the adapter, so it must only be mutated, never reassigned, or
     * the adapter would keep showing the old list.
     */
    private ArrayList<WorksGalleryInfo> galleryList = new ArrayList<>();
    private ProfileWorksGalleryAdapter adapter;
    /**
     * Kept as a field so each load can switch the header flag to match whether a sell header is
     * present.
     */
    private GridDividerDecoration gridDecoration;

    /**
     * Stores the user id under "user_id", the key initPrepare reads back. Fragment arguments
     * survive recreation, unlike constructor fields.
     */
    public static ProfileWorksGalleryFragment newInstance(String userId) {
        ProfileWorksGalleryFragment fragment = new ProfileWorksGalleryFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        // Fills mRecyclerView through the generated binding. The returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        mRootView.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));

        userId = getArguments().getString("user_id");
        // equalsIgnoreCase returns false when userId is null, so a missing argument makes the
        // viewer a visitor.
        isOwner = App.getInstance().getDataManager().getUserId().equalsIgnoreCase(userId);

        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        // Left and right padding equal the horizontal margin, so the grid lines up with the rest
        // of the screen.
        mRecyclerView.setPadding(margin, 0, margin, 0);
        mRecyclerView.setHasFixedSize(true);
        // The span count of 2 must match the 2 passed to GridDividerDecoration, or the gaps would
        // be placed for the wrong column count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        GridDividerDecoration.GapInfo gapInfo = new GridDividerDecoration.GapInfo(margin, margin, 0, margin, 0, margin);
        gridDecoration = new GridDividerDecoration(2, gapInfo);
        mRecyclerView.addItemDecoration(gridDecoration);
        //关闭“条目刷新动画”
        RecyclerView.ItemAnimator aniamtor = mRecyclerView.getItemAnimator();
        // With change animations off, the frequent notifyDataSetChanged calls redraw items in
        // place instead of cross-fading them.
        if (aniamtor instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) aniamtor).setSupportsChangeAnimations(false);
        }
        // The listener is set before the adapter is attached, so clicks on the first bound items
        // already reach galleryListener.
        adapter = new ProfileWorksGalleryAdapter(mContext, galleryList, isOwner);
        adapter.setListener(galleryListener);
        mRecyclerView.setAdapter(adapter);

        // A single receiver handles both the delete and edit actions and tells them apart by the
        // intent action in onReceive.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(galleryChangeReceiver,
                "com.midato.wenhuahutong.WORKS_GALLERY_DELETE");
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(galleryChangeReceiver,
                "com.midato.wenhuahutong.WORKS_GALLERY_EDIT");
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        requestWorksList();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    /**
     * 获取作品画廊列表
     */
    private void requestWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");
        ProfileWorksGalleryParams params = new ProfileWorksGalleryParams(getRequestTag());
        params.authorId = userId;

        new CommonRequest<ProfileWorksGalleryResult>(mContext)
                .requestGet(params, ProfileWorksGalleryResult.class, new ResponseCallback<ProfileWorksGalleryResult>() {
                    @Override
                    public void onSuccess(ProfileWorksGalleryResult result) {
                        hideLoadingPager();
                        // Status 1 is success. Any other status shows the server error code and
                        // leaves the current list and header as they were.
                        if (result.status == 1) {
                            // The decoration flag and the adapter header are always set together,
                            // so spacing and content agree on whether a header exists.
                            if (result.sellInfo != null) {
                                sellInfo = result.sellInfo;
                                gridDecoration.setHasHeader(true);
                                // sellInfo must be assigned before this call, because buildHeader
                                // reads its cover and num.
                                adapter.setHeader(buildHeader());
                            } else {
                                sellInfo = null;
                                gridDecoration.setHasHeader(false);
                                adapter.setHeader(null);
                            }
                            // 添加Gallery集
                            galleryList.clear();
                            // A null gallery list from the server leaves galleryList empty after
                            // the clear, rather than failing.
                            List<WorksGalleryInfo> list = result.worksGalleryList;
                            if (list != null) {
                                galleryList.addAll(list);
                            }
                            // 添加“未整理”作品
                            if (result.unarrangedWorks != null && result.unarrangedWorks.worksNum > 0) {
                                result.unarrangedWorks.worksGalleryId = "0";
                                result.unarrangedWorks.title = getString(R.string.works_gallery_not_arrange_text);
                                galleryList.add(result.unarrangedWorks);
                            }
                            adapter.notifyDataSetChanged();
                            // Only visitors get the empty view for an empty result. An owner keeps
                            // the empty list in place.
                            if (!isOwner && galleryList.size() == 0) {
                                showEmptyView(false);
                            }
                        } else {
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                    }

                    // A transport failure replaces the content with the error view, unlike a non-1
                    // status, which only shows a message.
                    @Override
                    public void onError(int error) {
                        LogUtil.error(TAG, "----->onError: " + error);
                        hideLoadingPager();
                        ErrorMessages.showError(mContext, error);
                        showErrorView();
                    }
                });
    }

    /**
     * The sell summary from the last successful load, or null when the server sent none.
     * buildHeader reads it.
     */
    private WorksListSellInfo sellInfo;

    /**
     * Reuses the adapter's current header view when one exists, so repeated loads do not inflate
     * new views. It then rebinds the cover, with the thumbnail suffix removed, and a title
     * formatted with sellInfo.num.
     */
    private View buildHeader() {
        View header = adapter.getHeader();
        if (header == null) {
            header = LayoutInflater.from(mContext).inflate(R.layout.header_works_list_sell,
                    mRecyclerView, false);
        }
        ImageView mCoverIv = header.findViewById(R.id.header_works_list_sell_cover_iv);
        TextView mTitleTv = header.findViewById(R.id.header_works_list_sell_title_tv);

        ImageLoader2.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(sellInfo.cover), mCoverIv);
        mTitleTv.setText(getString(R.string.works_flow_sell_text, sellInfo.num));

        // The click listener is set again on each rebind, which replaces the previous one. A click
        // opens the sell flow for the profile user.
        header.setOnClickListener(view -> {
            onHeaderClick(view);
        });
        return header;
    }

    private void onHeaderClick(View view) {
        IntentNavigator.getInstance().openWorksSellFlow(mContext, userId);
    }

    private ProfileWorksGalleryAdapter.OnGalleryActionListener galleryListener = new ProfileWorksGalleryAdapter.OnGalleryActionListener() {

        @Override
        public void onCreateClick() {
            try {
                CreateWorksGalleryDialogFragment dialog = new CreateWorksGalleryDialogFragment();
                // The dialog hands back the created gallery, and addGallery inserts it into the
                // grid.
                dialog.setSubmitListener(this::addGallery);
                dialog.show(getFragmentManager(), TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addGallery(WorksGalleryInfo info) {
            if (info != null) {
                // Inserting at index 0 puts the new gallery first and leaves the unarranged entry
                // last. A null result from the dialog is ignored.
                galleryList.add(0, info);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemClick(int position) {
            // The position indexes galleryList directly, so the adapter's positions must map
            // one-to-one onto this list.
            WorksGalleryInfo info = galleryList.get(position);
            IntentNavigator.getInstance().openWorksGalleryFlow(mContext,
                    userId, info.worksGalleryId);
        }
    };

    private BroadcastReceiver galleryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == "com.midato.wenhuahutong.WORKS_GALLERY_EDIT") {
                // Edit looks for the first gallery whose id matches the broadcast "gallery_info"
                // extra and copies only its title. If nothing matches, the list is left unchanged.
                WorksGalleryInfo dataInfo = intent.getParcelableExtra("gallery_info");
                for (int i = 0; i < galleryList.size(); i++) {
                    WorksGalleryInfo info = galleryList.get(i);
                    if (info.worksGalleryId.equals(dataInfo.worksGalleryId)) {
                        info.title = dataInfo.title;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (action == "com.midato.wenhuahutong.WORKS_GALLERY_DELETE") {
                // Delete removes only the first gallery with a matching id, then breaks out, so
                // the loop index stays valid after the removal.
                WorksGalleryInfo dataInfo = intent.getParcelableExtra("gallery_info");
                for (int i = 0; i < galleryList.size(); i++) {
                    WorksGalleryInfo info = galleryList.get(i);
                    if (info.worksGalleryId.equals(dataInfo.worksGalleryId)) {
                        galleryList.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered for both actions in initPrepare, so broadcasts stop
        // reaching a fragment whose views are gone.
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(galleryChangeReceiver);
        unbinder.unbind();
        super.onDestroyView();
    }
}
