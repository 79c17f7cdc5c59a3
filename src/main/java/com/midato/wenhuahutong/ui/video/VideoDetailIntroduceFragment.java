/*
 * Shows the introduction tab of a video detail screen: title, rating, counts, the price or
 * purchase state, optional description, audience and lecturer sections, and a collect toggle. A
 * VideoDetailInfo comes in through the argument bundle set by newInstance. It is read once when
 * the view is created and drawn by showVideoInfo. The collect button sends a request and writes
 * the returned state back into that same videoInfo before redrawing the button. The buy button
 * goes through a login check and a user-name check before opening the purchase screen. View fields
 * are valid only between createContentView and onDestroyView.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.network.base.OnResultListener;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.auction.BindPhoneDialogFragment;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

public class VideoDetailIntroduceFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in createContentView; onDestroyView uses it to null every bound view
     * field.
     */
    private Unbinder unbinder;
    /**
     * Shared by rendering and the collect callback, which changes isCollect in place so later
     * redraws show the new state.
     */
    private VideoDetailInfo videoInfo;

    @BindView(R.id.video_detail_introduce_title_tv)
    TextView mTitleTv;

    @BindView(R.id.video_detail_introduce_star_rb)
    RatingBar mStarRb;

    @BindView(R.id.video_detail_introduce_count_tv)
    TextView mCountTv;

    @BindView(R.id.video_detail_introduce_buy_btn)
    Button mBuyBtn;

    @BindView(R.id.video_detail_introduce_collect_btn)
    Button mCollectBtn;

    @BindView(R.id.video_detail_introduce_free_tv)
    TextView mFreeTv;

    @BindView(R.id.video_detail_introduce_video_introduce_container_ll)
    LinearLayout mVideoIntroduceContainerLl;

    @BindView(R.id.video_detail_introduce_video_introduce_tv)
    TextView mVideoIntroduceTv;

    @BindView(R.id.video_detail_introduce_suitable_crowded_container_ll)
    LinearLayout mSuitableCrowdedContainerLl;

    @BindView(R.id.video_detail_introduce_suitable_crowded_tv)
    TextView mSuitableCrowdedTv;

    @BindView(R.id.video_detail_introduce_lecturer_container_ll)
    LinearLayout mLecturerContainerLl;

    @BindView(R.id.video_detail_introduce_lecturer_portrait_iv)
    ImageView mLecturerPortraitIv;

    @BindView(R.id.video_detail_introduce_lecturer_name_tv)
    TextView mLecturerNameTv;

    @BindView(R.id.video_detail_introduce_lecturer_introduce_iv)
    TextView mLecturerIntroduceTv;

    /**
     * This is the only way the fragment gets its data: readArguments calls getArguments() without
     * a null check, so a fragment built with the plain constructor fails when its view is created.
     */
    public static VideoDetailIntroduceFragment newInstance(VideoDetailInfo videoInfo) {
        Bundle args = new Bundle();
        args.putParcelable("video_info", videoInfo);
        VideoDetailIntroduceFragment fragment = new VideoDetailIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_video_detail_introduce, container, false);
        // Views must be bound before readArguments, because showVideoInfo writes straight into the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        return view;
    }

    private void readArguments() {
        videoInfo = getArguments().getParcelable("video_info");
        showVideoInfo();
    }

    private void showVideoInfo() {
        if (videoInfo != null) {
            mTitleTv.setText(videoInfo.title);
            // The rating bar and the count text both read evaluate; the count string formats
            // evaluate and watchCount into one line.
            mStarRb.setRating(Float.valueOf(videoInfo.evaluate));
            mCountTv.setText(getString(R.string.video_detail_introduce_count,
                    videoInfo.evaluate, videoInfo.watchCount));

            // There are three outcomes. A price of 0 or less shows the free label. A positive
            // price with isPurchase 1 shows the already-bought label. Any other positive price,
            // e.g. price 5 with isPurchase 0, shows the buy button with the amount from
            // CommonUtils.formatAmount. In each case exactly one of the button and the label is
            // visible.
            if (videoInfo.price > 0) {
                if (videoInfo.isPurchase == 1) {
                    mBuyBtn.setVisibility(View.GONE);
                    mFreeTv.setVisibility(View.VISIBLE);
                    mFreeTv.setText(getString(R.string.has_buy));
                } else {
                    mBuyBtn.setVisibility(View.VISIBLE);
                    mBuyBtn.setText(getString(R.string.video_detail_introduce_buy, CommonUtils.formatAmount(videoInfo.price)));
                    mFreeTv.setVisibility(View.GONE);
                }
            } else {
                mBuyBtn.setVisibility(View.GONE);
                mFreeTv.setVisibility(View.VISIBLE);
                mFreeTv.setText(getString(R.string.free));
            }

            // Each optional section is hidden as a whole when its text is null or empty, so no
            // blank heading remains.
            if (!TextUtils.isEmpty(videoInfo.videoIntroduction)) {
                mVideoIntroduceContainerLl.setVisibility(View.VISIBLE);
                mVideoIntroduceTv.setText(videoInfo.videoIntroduction);
            } else {
                mVideoIntroduceContainerLl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(videoInfo.suitableCrowd)) {
                mSuitableCrowdedContainerLl.setVisibility(View.VISIBLE);
                mSuitableCrowdedTv.setText(videoInfo.suitableCrowd);
            } else {
                mSuitableCrowdedContainerLl.setVisibility(View.GONE);
            }

            // The lecturer block depends on lecturerIntroduction alone; portrait and name are
            // filled in whenever it is non-empty, even if they are empty themselves.
            if (!TextUtils.isEmpty(videoInfo.lecturerIntroduction)) {
                mLecturerContainerLl.setVisibility(View.VISIBLE);
                ImageLoader2.Companion.getInstance().loadImage(mContext, videoInfo.lecturerPortrait, mLecturerPortraitIv);
                mLecturerNameTv.setText(videoInfo.lecturerName);
                mLecturerIntroduceTv.setText(videoInfo.lecturerIntroduction);
            } else {
                mLecturerContainerLl.setVisibility(View.GONE);
            }
            // Like everything above, this runs only when videoInfo is non-null.
            updateCollectState();
        }
    }

    /**
     * Text and selected flag are set together. An isCollect of 1 means collected; any other value,
     * or a null videoInfo, gives the uncollected text and an unselected button.
     */
    private void updateCollectState() {
        if (videoInfo != null && videoInfo.isCollect == 1) {
            mCollectBtn.setText(R.string.has_collect);
            mCollectBtn.setSelected(true);
        } else {
            mCollectBtn.setText(R.string.collect);
            mCollectBtn.setSelected(false);
        }
    }

    private void toggleCollect() {
        if (videoInfo != null) {
            // The server decides the new state: the callback's first argument is the resulting
            // isCollect, which is stored as given rather than flipped locally.
            new CommonRequestUtils(mContext).collectVideo(videoInfo.id, new OnResultListener() {
                @Override
                public void onSuccess(int isCollect, int i, String s) {
                    LogUtil.info(TAG, "----->requestCollectWorks callback: " + isCollect);
                    videoInfo.isCollect = isCollect;
                    if (1 == isCollect) {
                        ToastUtils.showToastRes(mContext, R.string.favor_success);
                    } else {
                        ToastUtils.showToastRes(mContext, R.string.favor_cancel_success);
                    }
                    // The reply may arrive after onDestroyView, when unbind has set mCollectBtn to
                    // null, so the redraw is skipped while videoInfo is still updated.
                    if (mCollectBtn != null) {
                        updateCollectState();
                    }
                }
            });
        }
    }

    @OnClick({R.id.video_detail_introduce_buy_btn, R.id.video_detail_introduce_collect_btn})
    void onClick(View v) {
        // Both buttons are wired to this one method by the binding class, so the view id selects
        // the action.
        switch (v.getId()) {
            case R.id.video_detail_introduce_collect_btn:
                toggleCollect();
                break;
            case R.id.video_detail_introduce_buy_btn:
                // Purchase requires, in order, a true result from checkIsLogin, a stored user name
                // and a non-null videoInfo. A logged-in user without a user name gets the
                // bind-phone dialog instead.
                if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                    if (App.getInstance().getDataManager().hasUserName()) {
                        if (videoInfo != null) {
                            IntentNavigator.getInstance().openVideoBuy(mContext, videoInfo);
                        }
                    } else {
                        BindPhoneDialogFragment dialogFragment = new BindPhoneDialogFragment();
                        dialogFragment.show(getActivity().getSupportFragmentManager(), BindPhoneDialogFragment.DIALOG_TAG);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; a second unbind throws IllegalStateException, so this must run
        // exactly once per createContentView.
        unbinder.unbind();
    }
}
