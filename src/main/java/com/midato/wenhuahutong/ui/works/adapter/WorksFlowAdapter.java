/*
 * Shows works in columns of equal width, with each cover's height following its image's aspect
 * ratio within set bounds. Each row also shows a title, like count, optional price, and either
 * release time or author. A like tap checks login, then flips the item's like state and count on
 * screen and sends a like request. A CommonLikeResult arriving on EventBus is written into the
 * matching item by onLikeEvent, which then redraws that row. The adapter listens on EventBus only
 * while attached to a RecyclerView. showPrice and showTime are read at bind time, so a change
 * shows on the next bind.
 */
package com.midato.wenhuahutong.ui.works.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ViewAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksFlowAdapter extends BaseLoadMoreAdapter {

    private static final String TAG = WorksFlowAdapter.class.getSimpleName();

    /**
     * Sends like requests, built from the constructor's context.
     */
    private CommonRequestUtils requestUtils;

    /**
     * columnCount starts at 1 and takes the constructor's value only when it is positive, so the
     * width division below never divides by zero.
     */
    private int columnCount = 1, minImageHeight, maxImageHeight, gap;
    /**
     * Width of each cover in pixels. It is used both to scale the cover height and as the load
     * width.
     */
    private float imageWidth;
    private boolean showPrice = false;
    private boolean showTime = false;//展示时间还是作者名称

    @Override
    public BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createWorksHolder(view, viewType, isContentType);
    }

    public WorksFlowAdapter(Context context, List<WorksInfo> mData, int columnCount, int gap, View headView, LoadMoreListener loadMoreListener) {
        super(context, mData, headView, loadMoreListener);
        requestUtils = new CommonRequestUtils(context);
        if (columnCount > 0) {
            this.columnCount = columnCount;
        }
        minImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.works_image_min_height);
        maxImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.works_flow_image_max_height);
        this.gap = gap;
        // Same gutter rule as a grid with gaps on both sides: a 1080 px screen, gap 10 and 2
        // columns give (1080 - 10*2*3) / 2 = 510.
        imageWidth = (new MetricUtils(mContext).getScreenWidth() - this.gap * 2 * (this.columnCount + 1)) / this.columnCount;
    }

    public WorksFlowAdapter(Context context, List<WorksInfo> mData, int columnCount, int gap, LoadMoreListener loadMoreListener) {
        this(context, mData, columnCount, gap, null, loadMoreListener);
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }


    public WorksViewHolder createWorksHolder(View view, int viewType, boolean isContentType) {
        return new WorksViewHolder(view, isContentType);
    }

    /**
     * Flips the icon, isLike and the count before any server reply. A liked item (isLike 1)
     * becomes unselected, and anything else becomes selected. onLikeEvent then sets the server's
     * values.
     */
    private void updateLikeState(int position, View likeIcon, TextView likeCount) {
        try {
            WorksInfo info = (WorksInfo) mDataList.get(position);
            info.isLike = info.isLike == 1 ? 0 : 1;
            // The count moves with the new state: isLike 0 with likeNum 5 becomes 1 and 6, and
            // isLike 1 with 6 becomes 0 and 5.
            info.likeNum += info.isLike == 1 ? 1 : -1;
            likeIcon.setSelected(info.isLike == 1);
            likeCount.setText(AppUtils.formatCount(info.likeNum));
            likeCount.setTextColor(mContext.getResources().getColor(info.isLike == 1 ? R.color.base_red : R.color.text_color_gray_dark));
            ViewAnimator.startScaleAnimation(likeIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the like request for the item's works id. An exception, such as a bad position, is
     * printed and ignored.
     */
    private void requestLike(int position) {
        try {
            WorksInfo info = (WorksInfo) mDataList.get(position);
            requestUtils.likeWorks(info.worksId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. The item's fields are changed here, and the redraw is posted to the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(CommonLikeResult result) {
        // Results with any likeType other than 1 are ignored, as is an event that arrives while
        // there is no list.
        if (result.likeType == 1 && mDataList != null) {
            int index;
            // Linear search by works id. The first match takes the server's count and state and
            // stops the loop, leaving index at its position.
            for (index = 0; index < mDataList.size(); index++) {
                WorksInfo info = (WorksInfo) mDataList.get(index);
                if (result.targetId.equals(info.worksId)) {
                    info.likeNum = result.likeNum;
                    info.isLike = result.isLike;
                    break;
                }
            }
            // If nothing matched, the loop ran to the end and index equals the size, so there is
            // no row to redraw.
            if (index >= mDataList.size()) {
                return;
            }
            final int changedIndex = index;
            // refresh the item on the main thread
            Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Long>) time -> refreshItem(changedIndex, time));
        }
    }

    private void refreshItem(int index, Long time) throws Exception {
        // The timer value is not used; only the index matters.
        notifyContentItemChanged(index);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered here and unregistered on detach, so like results are handled only while the
        // adapter is attached to a RecyclerView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        return R.layout.item_works_rank_flow;
    }

    class WorksViewHolder extends BaseViewHolder {
        private ImageView coverView, portraitView, typeIconView;
        private TextView titleView, likeCountView, timeView, priceView, introView;
        private ImageView likeIconView;
        private View likeView, portraitContainer;

        public WorksViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            coverView = itemView.findViewById(R.id.item_img);
            titleView = itemView.findViewById(R.id.item_title);
            likeCountView = itemView.findViewById(R.id.like_count);
            likeIconView = itemView.findViewById(R.id.like_icon);
            likeView = itemView.findViewById(R.id.like_view);
            timeView = itemView.findViewById(R.id.time_view);
            priceView = itemView.findViewById(R.id.item_works_flow_price_tv);
            introView = itemView.findViewById(R.id.introduce_tv);
            portraitView = itemView.findViewById(R.id.portrait);
            typeIconView = itemView.findViewById(R.id.type_icon);
            portraitContainer = itemView.findViewById(R.id.portrait_container);
        }

        @Override
        public void bindData(final int position) {
            WorksInfo info = (WorksInfo) mDataList.get(position);
            if (showPrice) {
                // saleState 0 hides the price, 3 shows the sold label, and any other value shows
                // the formatted price. INVISIBLE keeps the view's space in the layout.
                if (info.saleState == 0) {
                    priceView.setVisibility(View.INVISIBLE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                    if (info.saleState == 3) {
                        priceView.setText(mContext.getString(R.string.works_detail_has_sold));
                    } else {
                        priceView.setText(mContext.getString(R.string.price_format, CommonUtils.formatAmount(info.price)));
                    }
                }
            } else {
                priceView.setVisibility(View.INVISIBLE);
            }
            titleView.setText(info.title);
            likeCountView.setText(AppUtils.formatCount(info.likeNum));
            // timeView shows either the release time, with the author portrait hidden, or the
            // author name, with the portrait shown.
            if (showTime) {
                timeView.setText(TimeUtils.formatTime(info.releaseTime));
                portraitContainer.setVisibility(View.GONE);
            } else {
                timeView.setText(info.authorName);
                portraitContainer.setVisibility(View.VISIBLE);
            }
            if (1 == info.isLike) {
                likeIconView.setSelected(true);
                likeCountView.setTextColor(mContext.getResources().getColor(R.color.base_red));
            } else {
                likeIconView.setSelected(false);
                likeCountView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
            }
            // Cover size, cover image, portrait and badge are all redone only when the cover URL
            // differs from the tag. Rebinding the same cover therefore leaves the portrait and
            // badge as they were.
            if (!String.valueOf(coverView.getTag()).equals(info.cover)) {
                coverView.setTag(info.cover);
                int[] imgSizes = AppUtils.parseImageSize(info.cover);
                // Scales the parsed width and height to imageWidth: an 800 x 1200 image at width
                // 510 gives 1200 * 510 / 800 = 765.
                float imgHeight = imgSizes[1] * imageWidth / imgSizes[0];
                final ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
                // The upper bound is applied first and the lower bound last, so if the minimum
                // dimension exceeds the maximum, the minimum wins.
                layoutParams.height = Math.max(Math.min((int) imgHeight, maxImageHeight), minImageHeight);
                coverView.setLayoutParams(layoutParams);

                ColorDrawable placeColor;
                if (info.colorR == 0 && info.colorG == 0 && info.colorB == 0) {
                    placeColor = new ColorDrawable(mContext.getResources().getColor(R.color.base_bg_color));
                } else {
                    placeColor = new ColorDrawable(AppUtils.getColor(mContext, info.colorR, info.colorG, info.colorB));
                }
                // The image is loaded at the cell's width and clamped height, with the work's
                // color or the background color as placeholder.
                ImageLoader2.Companion.getInstance().loadImage(mContext,
                        AppUtils.removeThumbSuffix(info.cover), coverView, (int) imageWidth, layoutParams.height, placeColor);
                ImageLoader2.Companion.getInstance().loadImage(mContext, info.authorPortrait, portraitView);
                ImageUtils.showUserBadge(typeIconView, info.userType, info.authorId);
            }
            if (TextUtils.isEmpty(info.introduction)) {
                introView.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
                introView.setText(info.introduction);
            }
            // Only the first tap in each 1000 ms window reaches onLikeClicked, so rapid taps do
            // not toggle the like several times.
            com.jakewharton.rxbinding3.view.RxView.clicks(likeView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe((Consumer<Unit>) clickEvent -> onLikeClicked(position, clickEvent));
        }

        private void onLikeClicked(int position, Unit clickEvent) throws Exception {

            // The icon, isLike and the count change first, then the request is sent.
            if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
                // Without a login nothing changes and no request is sent.
                return;
            }
            updateLikeState(position, likeIconView, likeCountView);
            requestLike(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id marks a slot rather than a particular work.
        return position;
    }
}
