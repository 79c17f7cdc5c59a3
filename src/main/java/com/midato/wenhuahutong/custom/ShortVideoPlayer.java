/*
 * Customises the JzvdStd video player for a short-video page, overlaying author details, a
 * description and a like/comment/transmit bar on the video. init configures the base player and
 * looks up the extra views in the layout returned by getLayoutId; updateTopInfo and
 * updateBottomStatus then fill them from a PostInfo. The screen-mode overrides show the overlays
 * on the normal screen and hide them in fullscreen, and the UI-state overrides choose which player
 * controls are visible in each mode. Click handling goes to callers through the two listener
 * setters.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;

import java.util.Timer;

public class ShortVideoPlayer extends JzvdStd {

    private CommonBottomHandleBarView mBottomHandleView;

    private CommonBottomHandleBarView.CommonBottomHandleBarListener mHandleListener;

    private View mUserContainer;
    private TextView mNameView;
    private ImageView mPortraitView;
    private ImageView mTypeIcon;
    private Button mFollowBtn;
    private TextView mContentTv;

    public ShortVideoPlayer(Context context) {
        super(context);
    }

    public ShortVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context){
        // Both settings are assigned before super.init, so they are already in place when the base
        // class initialises.
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        TOOL_BAR_EXIST = false;
        super.init(context);

        // posterImageView exists only after super.init, which inflates the layout from
        // getLayoutId; the same holds for the findViewById calls below.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mBottomHandleView = findViewById(R.id.short_video_player_bottom_handle_bar);
        // Restyles the bottom bar as an overlay on the video: transparent background, no divider
        // line and no input hint.
        mBottomHandleView.setBackgroundColor(Color.TRANSPARENT);
        mBottomHandleView.setCommonColorStyle(true);
        mBottomHandleView.setLineVisible(false);
        mBottomHandleView.setShowType(14);
        mBottomHandleView.hideInputHint();

        mUserContainer = findViewById(R.id.user_container);
        mNameView = findViewById(R.id.author_name);
        mPortraitView = findViewById(R.id.portrait);
        mTypeIcon = findViewById(R.id.type_icon);
        mFollowBtn = findViewById(R.id.follow_btn);
        mContentTv = findViewById(R.id.short_video_play_content);

    }

    public void updateBottomStatus(PostInfo pinfo) {
        if(pinfo != null) {
            // Like state is stored as an int flag where 1 means liked.
            mBottomHandleView.setLikeStateAndCount(pinfo.isLike == 1, pinfo.likeNum);
            mBottomHandleView.setTransmitCount(pinfo.transmitNum);
            mBottomHandleView.setCommentCount(pinfo.commentNum);
        }
    }

    public void updateTopInfo(Context context, PostInfo pinfo) {
        if(pinfo != null) {
            ImageUtils.showUserBadge(mTypeIcon, pinfo.userType, pinfo.authorId);
            ImageLoader2.Companion.getInstance().loadImage(context, pinfo.portrait, mPortraitView);
            mNameView.setText(pinfo.authorName);

            // The follow button is removed entirely for the viewer's own posts. For other posts it
            // is left invisible, keeping its space, when the author is already followed, and
            // otherwise shown with the add-attention text.
            String uid = App.getInstance().getDataManager().getUserId();
            if(uid.equals(pinfo.authorId)) {
                mFollowBtn.setVisibility(GONE);
            } else {
                mFollowBtn.setVisibility(VISIBLE);
                boolean isFollowed = pinfo.isFollow == 1;
                if (isFollowed) {
                    mFollowBtn.setVisibility(INVISIBLE);
                } else {
                    mFollowBtn.setText(R.string.explore_attention_add);
                    mFollowBtn.setVisibility(VISIBLE);
                }
            }

            // The text is set even when empty so that an earlier post's description is cleared;
            // setScreenNormal reads this text to decide visibility.
            if(TextUtils.isEmpty(pinfo.description)) {
                mContentTv.setVisibility(GONE);
                mContentTv.setText(pinfo.description);
            } else {
                mContentTv.setVisibility(VISIBLE);
                mContentTv.setText(pinfo.description);
            }
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(INVISIBLE);
        mBottomHandleView.setVisibility(VISIBLE);
        // Restores the description only if it holds text, matching the rule in updateTopInfo.
        mContentTv.setVisibility(TextUtils.isEmpty(mContentTv.getText()) ? GONE : VISIBLE);
        mUserContainer.setVisibility(VISIBLE);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        mBottomHandleView.setVisibility(GONE);
        mContentTv.setVisibility(GONE);
        // The author row is made invisible rather than gone, so it keeps its place in the layout.
        mUserContainer.setVisibility(INVISIBLE);
    }

    @Override
    public void changeUiToNormal() {
        // The seven flags go to the base class's control visibility helper; here normal and
        // fullscreen differ only in the second flag, and the tiny screen mode leaves the controls
        // unchanged.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_TINY:
                break;
        }
    }

    @Override
    public void changeUiToPreparing() {
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_TINY:
                break;
        }
    }

    @Override
    public void changeUIToPreparingChangeUrl() {
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_TINY:
                break;
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // These two base-class fields are reset after super.onStatePlaying runs, so their values
        // are the ones in force when the playing layout is applied. In fullscreen only the sixth
        // control is shown.
        mTouchingProgressBar = false;
        seekToManulPosition = -1;
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case SCREEN_TINY:
                break;
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        // Cancelling first ensures only one dismiss timer is pending; the new task fires once,
        // 5000 ms later.
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 5000);
    }

    public void setBottomHandleListener(CommonBottomHandleBarView.CommonBottomHandleBarListener listener) {
        // The listener is kept here and also passed to the bottom bar, which delivers the bar's
        // actions.
        mHandleListener = listener;
        mBottomHandleView.setHandleListener(listener);
    }

    public void setTopHandleListener(OnClickListener listener) {
        // One listener serves the back button, portrait, follow button and description, so it must
        // tell them apart by the clicked view.
        backButton.setOnClickListener(listener);
        mPortraitView.setOnClickListener(listener);
        mFollowBtn.setOnClickListener(listener);
        mContentTv.setOnClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout during init, so it must contain every id looked up
        // there.
        return R.layout.layout_short_video_player;
    }
}
