/*
 * RecyclerView adapter for the follow and fans rows, built on the load-more base adapter. Each row
 * shows a user's portrait, badge, name and a one-line description, plus a follow button that is
 * hidden on the logged-in user's own row. A follow click goes through CommonRequestUtils. The
 * row's follow state changes only when a FollowUserResult EventBus event updates the matching
 * entry and refreshes that one row. The EventBus subscription lasts from attach to detach on the
 * RecyclerView.
 */
package com.midato.wenhuahutong.ui.mine.followfans;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowOrFansAdapter extends BaseLoadMoreAdapter {
    private static final String LOG_TAG = FollowOrFansAdapter.class.getSimpleName();
    /**
     * Read once at construction. If the login changes later, this adapter is not updated.
     */
    private String mCurrentUserId;
    private CommonRequestUtils mRequestUtils;

    /**
     * The three-argument constructor passes a null header.
     */
    public FollowOrFansAdapter(Context context, List<SimpleUserInfo> dataList, View headerView,
                               LoadMoreListener listener) {
        super(context, dataList, headerView, listener);
        mCurrentUserId = App.getInstance().getDataManager().getUserId();
        mRequestUtils = new CommonRequestUtils(context);
    }

    public FollowOrFansAdapter(Context context, List<SimpleUserInfo> dataList, LoadMoreListener listener) {
        this(context, dataList, null, listener);
    }

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View viewRoot, int viewType, boolean isItem) {
        return createViewHolder(viewRoot, viewType, isItem);
    }

    protected FollowOrFansAdapter.FollowOrFansViewHolder createViewHolder(View viewRoot, int viewType, boolean isContent) {
        return new FollowOrFansAdapter.FollowOrFansViewHolder(viewRoot, isContent);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        // Every content viewType uses the same row layout.
        return R.layout.item_follow_or_fans_list;
    }

    class FollowOrFansViewHolder extends BaseAdapter.BaseViewHolder {
        public ImageView mPortrait;
        public TextView mNameView;
        public TextView mDescriptionView;
        public Button mFollowButton;
        private ImageView mTypeIcon;

        public FollowOrFansViewHolder(View itemView, boolean isContent) {
            super(itemView, isContent);
        }

        @Override
        public void initView(View itemView) {
            mPortrait = itemView.findViewById(R.id.portrait);
            mTypeIcon = itemView.findViewById(R.id.type_icon);
            mNameView = itemView.findViewById(R.id.name_tv);
            mDescriptionView = itemView.findViewById(R.id.description);
            mFollowButton = itemView.findViewById(R.id.follow_btn);
        }

        @Override
        public void bindData(final int position) {
            // Reads the list shared with the activity, so entries must be SimpleUserInfo.
            final SimpleUserInfo user = (SimpleUserInfo) mDataList.get(position);
            Object id = itemView.getTag();
            // The tag holds the userId last drawn in this holder. Rebinding the same user, as
            // after a follow-state refresh, skips reloading the text and portrait, while the
            // button below is still updated.
            if (!(id + "").equals(user.userId)) {
                itemView.setTag(user.userId);

                mNameView.setText(user.nickName);
                String description;
                // The description is chosen in priority order: common-user text first, then
                // counts, then the introduction, then a default. For example, worksCount 3,
                // postCount 5 and fansCount 10 gives "粉丝 10  想法 5".
                if (!TextUtils.isEmpty(user.commonUserName)) {
                    description = mContext.getString(R.string.recommend_user_attention_format, user.commonUserName);
                } else if (user.worksCount > 0 || user.postCount > 0 || user.fansCount > 0) {
                    String worksOrPostCount = "";
                    // On a tie, including 0 and 0 with fans above 0, works are shown.
                    if (user.worksCount >= user.postCount) {
                        worksOrPostCount = "作品 " + user.worksCount;
                    } else {
                        worksOrPostCount = "想法 " + user.postCount;
                    }

                    description = "粉丝 " + user.fansCount + "  " + worksOrPostCount;
                } else if (!TextUtils.isEmpty(user.introduce)) {
                    description = user.introduce;
                } else {
                    description = mContext.getString(R.string.introduce_empty);
                }
                mDescriptionView.setText(description);
                ImageUtils.showUserBadge(mTypeIcon, user.userType, user.userId);
                ImageLoader2.Companion.getInstance().loadImage(mContext, user.portrait, mPortrait);
            }

            // Listeners are set on every bind, because a recycled holder may now show a different
            // user.
            itemView.setOnClickListener(view -> openUserProfile(user, view));

            // After a click, further clicks within 2 seconds are ignored, which limits repeated
            // follow requests.
            com.jakewharton.rxbinding3.view.RxView.clicks(mFollowButton).throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribe((Consumer<Unit>) clickEvent -> onFollowButtonClick(user, clickEvent));

            // The logged-in user's own row has no follow button.
            if (mCurrentUserId.equalsIgnoreCase(user.userId)) {
                mFollowButton.setVisibility(View.GONE);
            } else {
                mFollowButton.setVisibility(View.VISIBLE);
                // Only an isFollow of 1 counts as followed. Any other value shows the add state.
                if (user.isFollow == 1) {
                    mFollowButton.setText(R.string.explore_attention_already);
                    mFollowButton.setSelected(true);
                } else {
                    mFollowButton.setText(R.string.explore_attention_add);
                    mFollowButton.setSelected(false);
                }
            }
        }

        private void openUserProfile(SimpleUserInfo user, View v) {
            IntentNavigator.getInstance().openHomePage(mContext, user.userId);
        }

        private void onFollowButtonClick(SimpleUserInfo user, Unit clickEvent) throws Exception {
            sendFollowRequest(user);
        }
    }

    /**
     * The request is fire-and-forget, and any exception is printed and swallowed. The row changes
     * only when onFollowEvent later receives a result.
     */
    private void sendFollowRequest(SimpleUserInfo user) {
        try {
            String userId = user.userId;
            mRequestUtils.followUser(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus 监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(final FollowUserResult result) {
        // This runs on the main thread. Only the first entry whose userId matches gets the new
        // isFollow value.
        if (mDataList == null || mDataList.size() <= 0 || result.followUserId == null) {
            return;
        }

        // After the loop, refreshIndex is either the index of the match or the list size when no
        // entry matched.
        int refreshIndex = 0;
        for (; refreshIndex < mDataList.size(); refreshIndex++) {
            SimpleUserInfo itemData = (SimpleUserInfo) mDataList.get(refreshIndex);
            if (result.followUserId.equals(itemData.userId)) {
                itemData.isFollow = result.isFollow;
                break;
            }
        }

        if (refreshIndex >= mDataList.size()) {
            return;
        }

        final int position = refreshIndex;
        // 切换到主线程刷新该条目
        Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) l -> FollowOrFansAdapter.this.refreshItem(position, l));

    }

    private void refreshItem(int position, Long l) throws Exception {
        notifyContentItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
