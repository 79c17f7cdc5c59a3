/*
 * Shows the message hub: one row per message category, each with an unread badge fed from the
 * UserManager returned by the data manager, plus a guide image that opens a web page. initView
 * loads the guide image, decides from the user type whether the apply row is visible, and fills
 * the badges; onResume fills them again each time the screen returns. Tapping a row sets that
 * category's count to zero, hides its badge and opens its list. The badge therefore stays hidden
 * on the next resume unless the stored count has risen again.
 */
package com.midato.wenhuahutong.ui.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

/**
 * 消息=通知
 *
 */
public class MsgNotificationFragment extends BaseFragment {

    @BindView(R.id.system_tag_view)
    TextView mSysMsgTagView;
    @BindView(R.id.request_tag_view)
    TextView mApplyMsgTagView;
    @BindView(R.id.active_tag_view)
    TextView mTeacherMsgTagView;
    @BindView(R.id.auction_tag_view)
    TextView mAuctionMsgTagView;
    @BindView(R.id.comment_tag_view)
    TextView mCommentMsgTagView;
    @BindView(R.id.like_tag_view)
    TextView mLikeMsgTagView;
    @BindView(R.id.msg_home_apply_container)
    View mApplyContainerView;
    @BindView(R.id.use_guide)
    ImageView mUseGuide;

    /**
     * Source and sink of all unread counts. It is set in initView, so refreshUnreadTags must not
     * run before onCreateView.
     */
    private UserManager msgCounter;
    /**
     * True only when the user type is 2; the apply badge is then refreshed along with the others.
     */
    private boolean isApplyAllowed;
    private Unbinder unbinder;

    public MsgNotificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    private void initView() {
        // skipMemoryCache keeps the guide image out of Glide's in-memory cache.
        Glide.with(mContext).asDrawable().load(R.drawable.use_guide).skipMemoryCache(true).into(mUseGuide);
        msgCounter = App.getInstance().getDataManager();
        //用户类型为2时显示申请信息入口
        isApplyAllowed = (2 == msgCounter.getUserType());
        if (isApplyAllowed) {
            mApplyContainerView.setVisibility(View.VISIBLE);
        } else {
            mApplyContainerView.setVisibility(View.GONE);
        }
        refreshUnreadTags();
    }

    /**
     * Any count above zero shows the badge with the text from AppUtils.formatBadgeCount; zero or a
     * negative count hides it.
     */
    private void setTagCount(final TextView tagView, final int count) {
        if (count > 0) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(AppUtils.formatBadgeCount(count));
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    public void refreshUnreadTags() {
        LogUtil.info(TAG, "----->refreshUnreadMsgTag");
        setTagCount(mSysMsgTagView, msgCounter.getMsgSystemUnreadCnt());
        setTagCount(mTeacherMsgTagView, msgCounter.getMsgTeacherUnreadCnt());
        setTagCount(mAuctionMsgTagView, msgCounter.getMsgAuctionUnreadCnt());
        setTagCount(mCommentMsgTagView, msgCounter.getMsgCommentUnreadCnt());
        setTagCount(mLikeMsgTagView, msgCounter.getMsgLikeUnreadCnt());
        // While the apply row is hidden, its badge is never updated.
        if (isApplyAllowed) {
            int applyCount = msgCounter.getMsgApplyUnreadCnt();
            setTagCount(mApplyMsgTagView, applyCount);
        }
    }

    @OnClick({R.id.use_guide, R.id.msg_home_system, R.id.msg_home_teacher, R.id.msg_home_auction,
            R.id.msg_home_comment, R.id.msg_home_like, R.id.msg_home_apply_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_guide:
                IntentNavigator.getInstance().openWebPage(mContext, null, "http://info.example/banner/miji/common_problem.html", "http://static.example/apk_product/app-icon.jpg");
                break;
            case R.id.msg_home_system:
                // Each category follows the same order: reset the stored count, hide the badge at
                // once, then open the list.
                msgCounter.setMsgSystemUnreadCnt(0);
                mSysMsgTagView.setVisibility(View.GONE);
                IntentNavigator.getInstance().openCommonMsgList(mContext);
                break;
            case R.id.msg_home_teacher:
                msgCounter.setMsgTeacherUnreadCnt(0);
                mTeacherMsgTagView.setVisibility(View.GONE);
                IntentNavigator.getInstance().openCommonMsgListWithIcon(mContext);
                break;
            case R.id.msg_home_auction:
                msgCounter.setMsgAuctionUnreadCnt(0);
                mAuctionMsgTagView.setVisibility(View.GONE);
                IntentNavigator.getInstance().openAuctionMsgList(mContext);
                break;
            case R.id.msg_home_comment:
                msgCounter.setMsgCommentUnreadCnt(0);
                mCommentMsgTagView.setVisibility(View.GONE);
                IntentNavigator.getInstance().openCommentList(mContext);
                break;
            case R.id.msg_home_like:
                msgCounter.setMsgLikeUnreadCnt(0);
                mLikeMsgTagView.setVisibility(View.GONE);
                IntentNavigator.getInstance().openLikeList(mContext);
                break;
            case R.id.msg_home_apply_container:
                msgCounter.setMsgApplyUnreadCnt(0);
                mApplyMsgTagView.setVisibility(View.GONE);
                IntentNavigator.getInstance().openMyFollowApply(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "----->onResume");
        refreshUnreadTags();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "----->onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every bound view and detaches the click listeners; unbinder is set in
        // onCreateView.
        unbinder.unbind();
    }

}
