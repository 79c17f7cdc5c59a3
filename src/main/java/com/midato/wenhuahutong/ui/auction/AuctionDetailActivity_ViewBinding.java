/*
 * Connects the views of an AuctionDetailActivity layout to the activity's fields, sends taps on
 * nine views to the activity's single onCLick method, and releases all of it in unbind. The
 * constructor looks up every view under source by resource id. A view that is both a field and a
 * click target is found once and cast into its field, and the plain View is kept so that unbind
 * can remove its listener. The auction flow and pay notice rows are click targets only, with no
 * activity field. unbind must be called once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ViewPagerStateView;

/**
 * Auction detail binder
 */
public class AuctionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private AuctionDetailActivity target;

    /**
     * These nine views are stored only so that unbind can detach the click listeners the
     * constructor set on them.
     */
    private View backBtnView;
    private View moreBtnView;
    private View seeAuthView;

    private View authorDescriptionView;
    private View morePriceRecordsView;
    private View offerPriceView;

    private View portraitView;

    /**
     * The flow and notice rows get a listener but no activity field, so these references are the
     * only ones this binding keeps to them.
     */
    private View auctionFlowView;
    private View payNoticeView;

    /**
     * A missing id, or a view whose class does not match the requested cast, makes the ButterKnife
     * lookup throw IllegalStateException naming the field. Layout mismatches therefore surface
     * while binding.
     */
    public AuctionDetailActivity_ViewBinding(final AuctionDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target. Each such view is looked
        // up once and then serves for the cast and for the stored listener reference.
        View view;
        //topbar
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onCLick'");
        // castView checks the found view against ImageView and throws if it is another class,
        // instead of letting the mismatch appear later where the field is used.
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        backBtnView = view;
        // DebouncingOnClickListener drops a repeat tap that arrives before the main thread has
        // handled the previous one. All nine listeners forward the view, so onCLick can branch on
        // its id.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.more_btn, "field 'mMoreBtn' and method 'onCLick'");
        target.mMoreBtn = Utils.castView(view, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
        moreBtnView = view;
        moreBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLick(v);
            }
        });


        //auction title
        target.mAuctionTitle = Utils.findRequiredViewAsType(source, R.id.auction_detail_title, "field 'mAuctionTitle'", TextView.class);
        target.mAuctionNo = Utils.findRequiredViewAsType(source, R.id.auction_detail_no, "field 'mAuctionNo'", TextView.class);
        // The authorisation view is bound as a Button field and also reports taps to onCLick, like
        // the top bar buttons.
        view = Utils.findRequiredView(source, R.id.see_auth, "field 'mSeeAuthBtn' and method 'onCLick'");
        target.mSeeAuthBtn = Utils.castView(view, R.id.see_auth, "field 'mSeeAuthBtn'", Button.class);
        seeAuthView = view;
        seeAuthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });


        // Current price, start price, view count and bid count are display-only text, with no
        // listener attached here.
        target.mAuctionCurrentPrice = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'mAuctionCurrentPrice'", TextView.class);
        target.mAuctionTopStartPrice = Utils.findRequiredViewAsType(source, R.id.top_start_price_tv, "field 'mAuctionTopStartPrice'", TextView.class);
        target.mAuctionViewCount = Utils.findRequiredViewAsType(source, R.id.view_count_tv, "field 'mAuctionViewCount'", TextView.class);
        target.mAuctionPriceCount = Utils.findRequiredViewAsType(source, R.id.price_count_tv, "field 'mAuctionPriceCount'", TextView.class);

        //author
        target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'mAuthorName'", TextView.class);
        // The author description is both a TextView field and a tap target. The shade view below
        // is bound as a plain View, with no cast and no listener.
        view = Utils.findRequiredView(source, R.id.author_description_tv, "field 'mAuthorDescription' and method 'onCLick'");
        target.mAuthorDescription = Utils.castView(view, R.id.author_description_tv, "field 'mAuthorDescription'", TextView.class);
        authorDescriptionView = view;
        authorDescriptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });
        target.mAuthorDescriptionShadeView = Utils.findRequiredView(source, R.id.author_description_shade_v, "field 'mAuthorDescriptionShadeView'");

        //introduce
        target.mIntroduceTextView = Utils.findRequiredViewAsType(source, R.id.auction_introduce_tv, "field 'mIntroduceTextView'", TextView.class);
        // Containers are bound as plain View without a type check, so any view class at these ids
        // is accepted.
        target.mIntroduceContainer = Utils.findRequiredView(source, R.id.auction_introduce_container, "field 'mIntroduceContainer'");
        target.mSizeView = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeView'", TextView.class);
        target.mCategoryView = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryView'", TextView.class);
        target.mMountView = Utils.findRequiredViewAsType(source, R.id.mount_tv, "field 'mMountView'", TextView.class);

        // The creation time and supplement containers are bound apart from their text views, so
        // the activity holds both the row and its text.
        target.mTimeContainer = Utils.findRequiredView(source, R.id.creation_time_container, "field 'mTimeContainer'");

        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.creation_time_tv, "field 'mTimeView'", TextView.class);
        target.mSupplementContainer = Utils.findRequiredView(source, R.id.creation_supplement_container, "field 'mSupplementContainer'");
        target.mSupplementView = Utils.findRequiredViewAsType(source, R.id.creation_supplement_tv, "field 'mSupplementView'", TextView.class);

        // The remaining auction facts are plain TextView lookups; each still throws if its id is
        // missing.
        target.mAuctionMarketPrice = Utils.findRequiredViewAsType(source, R.id.market_price_tv, "field 'mAuctionMarketPrice'", TextView.class);
        target.mAuctionMinAddPrice = Utils.findRequiredViewAsType(source, R.id.min_add_price_tv, "field 'mAuctionMinAddPrice'", TextView.class);
        target.mAuctionStartTime = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mAuctionStartTime'", TextView.class);
        target.mAuctionEndTime = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mAuctionEndTime'", TextView.class);
        target.mPostageView = Utils.findRequiredViewAsType(source, R.id.postage_tv, "field 'mPostageView'", TextView.class);
        target.mAuctionLeftTime = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'mAuctionLeftTime'", TextView.class);

        //paddle panel
        target.mOfferPriceContainer = Utils.findRequiredViewAsType(source, R.id.offer_price_container, "field 'mOfferPriceContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.more_price_records_btn, "field 'mCheckoutMorePriceRecordsBtn' and method 'onCLick'");
        target.mCheckoutMorePriceRecordsBtn = Utils.castView(view, R.id.more_price_records_btn, "field 'mCheckoutMorePriceRecordsBtn'", Button.class);
        morePriceRecordsView = view;
        morePriceRecordsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.offer_price_btn, "field 'mOfferPriceBtn' and method 'onCLick'");
        // The offer price control is bound as a TextView, so any TextView subclass, a Button
        // included, passes this cast.
        target.mOfferPriceBtn = Utils.castView(view, R.id.offer_price_btn, "field 'mOfferPriceBtn'", TextView.class);
        offerPriceView = view;
        offerPriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });

        // The portrait is an ImageView field that also forwards taps to onCLick.
        view = Utils.findRequiredView(source, R.id.auction_detail_portrait, "field 'mPortrait' and method 'onCLick'");
        target.mPortrait = Utils.castView(view, R.id.auction_detail_portrait, "field 'mPortrait'", ImageView.class);
        portraitView = view;
        portraitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });
        // The banner pager and its ViewPagerStateView indicator are bound by type only, with no
        // listeners set here.
        target.mAuctionDetailVp = Utils.findRequiredViewAsType(source, R.id.auction_detail_banner_vp, "field 'mAuctionDetailVp'", ViewPager.class);
        target.mBannerIndicate = Utils.findRequiredViewAsType(source, R.id.auction_detail_banner_indicate, "field 'mBannerIndicate'", ViewPagerStateView.class);

        // Bound as a plain View, so only its presence at this id is checked.
        target.mTopButtonContainer = Utils.findRequiredView(source, R.id.top_button_container, "field 'mTopButtonContainer'");

        // Bound only for its click, so the stored view is the sole reference this binding keeps to
        // it.
        view = Utils.findRequiredView(source, R.id.auction_flow, "method 'onCLick'");
        auctionFlowView = view;
        auctionFlowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.pay_notice, "method 'onCLick'");
        payNoticeView = view;
        payNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onCLick(v);
            }
        });
    }

    /**
     * Releases the bindings once; calling it again throws because target is null.
     */
    @Override
    public void unbind() {
        AuctionDetailActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the guard above catches any later call.
        target = null;

        // Nulling each field drops the activity's references to the views. The fields cleared here
        // match those the constructor set, so a field added there must also be cleared here.
        activity.mBackBtn = null;
        activity.mMoreBtn = null;

        activity.mAuctionTitle = null;
        activity.mAuctionNo = null;
        activity.mSeeAuthBtn = null;

        activity.mAuctionCurrentPrice = null;
        activity.mAuctionTopStartPrice = null;
        activity.mAuctionViewCount = null;
        activity.mAuctionPriceCount = null;

        activity.mAuthorName = null;
        activity.mAuthorDescription = null;
        activity.mAuthorDescriptionShadeView = null;

        activity.mIntroduceTextView = null;
        activity.mIntroduceContainer = null;
        activity.mSizeView = null;
        activity.mCategoryView = null;
        activity.mMountView = null;

        activity.mTimeContainer = null;
        activity.mTimeView = null;
        activity.mSupplementContainer = null;
        activity.mSupplementView = null;
        activity.mAuctionMarketPrice = null;
        activity.mAuctionMinAddPrice = null;
        activity.mAuctionStartTime = null;
        activity.mAuctionEndTime = null;
        activity.mPostageView = null;
        activity.mAuctionLeftTime = null;

        activity.mOfferPriceContainer = null;
        activity.mCheckoutMorePriceRecordsBtn = null;
        activity.mOfferPriceBtn = null;

        activity.mPortrait = null;
        activity.mAuctionDetailVp = null;
        activity.mBannerIndicate = null;

        activity.mTopButtonContainer = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // hold the activity through the captured target parameter even after the field above is
        // cleared.
        backBtnView.setOnClickListener(null);
        backBtnView = null;

        moreBtnView.setOnClickListener(null);
        moreBtnView = null;

        seeAuthView.setOnClickListener(null);
        seeAuthView = null;

        authorDescriptionView.setOnClickListener(null);
        authorDescriptionView = null;

        morePriceRecordsView.setOnClickListener(null);
        morePriceRecordsView = null;

        offerPriceView.setOnClickListener(null);
        offerPriceView = null;

        portraitView.setOnClickListener(null);
        portraitView = null;

        // The two rows that have listeners but no fields are detached in the same way as the
        // field-backed views.
        auctionFlowView.setOnClickListener(null);
        auctionFlowView = null;
        payNoticeView.setOnClickListener(null);
        payNoticeView = null;
    }
}
