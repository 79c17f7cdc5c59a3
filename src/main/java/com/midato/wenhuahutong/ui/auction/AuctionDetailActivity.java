/*
 * Shows the details of one auction item and lets the signed-in user place a bid on it. The item id
 * comes from the launching intent. A detail request fills auctionInfo, and refreshUi then fills
 * the text fields, the image pager and up to two bid-history rows. A one-second CountDownTimer
 * decrements auctionInfo.leftTime and switches the item to ended when it reaches zero. Bids go
 * through a dialog that keeps the amount at or above the minimum, and submitOffer reloads the
 * detail after success and after some errors. A shared-element callback keeps the return animation
 * from the full-screen photo pager pointed at the image now shown.
 */
package com.midato.wenhuahutong.ui.auction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.common.CommonImagePagerAdapter;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.ViewPagerStateView;
import com.midato.wenhuahutong.custom.timelineview.RoundTimelineView;
import com.midato.wenhuahutong.model.AuctionDetailInfo;
import com.midato.wenhuahutong.model.OfferInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.AuctionDetailParams;
import com.midato.wenhuahutong.network.gsonbean.params.OfferParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuctionDetailResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.GenderUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拍品详情活动
 */
public class AuctionDetailActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.more_btn)
    ImageView mMoreBtn;
    @BindView(R.id.auction_detail_banner_vp)
    ViewPager mAuctionDetailVp;
    @BindView(R.id.auction_detail_title)
    TextView mAuctionTitle;
    @BindView(R.id.auction_detail_no)
    TextView mAuctionNo;
    @BindView(R.id.current_price_tv)
    TextView mAuctionCurrentPrice;
    @BindView(R.id.top_start_price_tv)
    TextView mAuctionTopStartPrice;
    @BindView(R.id.view_count_tv)
    TextView mAuctionViewCount;
    @BindView(R.id.price_count_tv)
    TextView mAuctionPriceCount;
    @BindView(R.id.auction_detail_portrait)
    ImageView mPortrait;
    @BindView(R.id.author_name_tv)
    TextView mAuthorName;
    @BindView(R.id.see_auth)
    Button mSeeAuthBtn;
    @BindView(R.id.author_description_tv)
    TextView mAuthorDescription;
    @BindView(R.id.author_description_shade_v)
    View mAuthorDescriptionShadeView;
    @BindView(R.id.market_price_tv)
    TextView mAuctionMarketPrice;
    @BindView(R.id.min_add_price_tv)
    TextView mAuctionMinAddPrice;
    @BindView(R.id.start_time_tv)
    TextView mAuctionStartTime;
    @BindView(R.id.end_time_tv)
    TextView mAuctionEndTime;
    @BindView(R.id.postage_tv)
    TextView mPostageView;
    @BindView(R.id.left_time_tv)
    TextView mAuctionLeftTime;
    @BindView(R.id.auction_introduce_tv)
    TextView mIntroduceTextView;

    @BindView(R.id.auction_introduce_container)
    View mIntroduceContainer;
    @BindView(R.id.size_tv)
    TextView mSizeView;
    @BindView(R.id.category_tv)
    TextView mCategoryView;
    @BindView(R.id.mount_tv)
    TextView mMountView;
    @BindView(R.id.auction_detail_banner_indicate)
    ViewPagerStateView mBannerIndicate;
    @BindView(R.id.offer_price_btn)
    TextView mOfferPriceBtn;
    @BindView(R.id.offer_price_container)
    LinearLayout mOfferPriceContainer;
    @BindView(R.id.more_price_records_btn)
    Button mCheckoutMorePriceRecordsBtn;
    @BindView(R.id.top_button_container)
    View mTopButtonContainer;
    @BindView(R.id.creation_time_container)
    View mTimeContainer;
    @BindView(R.id.creation_time_tv)
    TextView mTimeView;
    @BindView(R.id.creation_supplement_container)
    View mSupplementContainer;
    @BindView(R.id.creation_supplement_tv)
    TextView mSupplementView;

    /**
     * Created once in initCountDown and reused: refreshLeftTime cancels and restarts it on every
     * successful detail load, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;//倒计时

    /**
     * Read from either of two intent extra names in initData; it is sent with every detail and bid
     * request and copied into auctionInfo.id.
     */
    private String auctionId;
    /**
     * Null until the first successful detail request; every UI-filling method reads from it, and
     * tickCountDown changes its leftTime and auctionState in place.
     */
    private AuctionDetailInfo auctionInfo;

    private ShareHelper shareHelper;
    private ShareDialog shareDialog;

    private CommonImagePagerAdapter pagerAdapter;
    /**
     * Recomputed in populateInfo by comparing the logged-in user id with auctionInfo.authorId,
     * ignoring case; when true the bid button is disabled.
     */
    private boolean isSelfAuction;//是自身拍品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after the content view is set and before initData, because
        // initData and everything after it use the bound views.
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_auction_detail);
        // The exit callback is registered here so it is in place before any transition to the
        // photo pager starts from the banner.
        ActivityCompat.setExitSharedElementCallback(this, sharedElementCallback);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarDarkFont(true).init();
    }

    private void initData() {
        ImmersionBar.setTitleBar(this, mTopButtonContainer);

        shareHelper=new ShareHelper(this);
        shareDialog=new ShareDialog(mContext, shareListener, 7);

        auctionId=getIntent().getStringExtra("auction_id");
        if(TextUtils.isEmpty(auctionId)){//另一种参数名
            auctionId=getIntent().getStringExtra("auctionId");
        }
        // The timer is created before the request goes out so that refreshLeftTime, called from
        // the response, has a timer to start.
        initCountDown();
        requestDetail();
    }

    //刷新界面的内容
    private void refreshUi(){
        // Order matters only in that all three read the same auctionInfo; setupBanner creates a
        // new adapter and adds a new page listener on each refresh.
        populateInfo();
        setupBanner();
        setupPriceHistory();
    }

    private void populateInfo(){
     if(auctionInfo!=null){
         // Uses the user id held by the app's data manager; a match means the current user
         // published this item.
         isSelfAuction=App.getInstance().getDataManager().getUserId().equalsIgnoreCase(auctionInfo.authorId);//是自身拍品
         if(!TextUtils.isEmpty(auctionInfo.authPicUrl)){//有证书图片
             mSeeAuthBtn.setVisibility(View.VISIBLE);
         }else{
             mSeeAuthBtn.setVisibility(View.GONE);
         }
         mAuctionTitle.setText(auctionInfo.title);
         // The serial number is turned into a string by concatenation before being placed into the
         // format resource.
         mAuctionNo.setText(getString(R.string.auction_detail_no, ""+ auctionInfo.sn));

         mAuctionCurrentPrice.setText(getString(R.string.auction_detail_current_price,
                 CommonUtils.formatAmount(auctionInfo.currentPrice)));//当前的拍卖价格,单位为分
         mAuctionTopStartPrice.setText(getString(R.string.auction_detail_start_price,
                 CommonUtils.formatAmount(auctionInfo.startPrice)));//开始拍卖的价格,单位为分

         // The span bolds and colors characters 0 to the digit count of the number, so for 1234
         // views the first 4 characters are styled; this relies on the format string putting the
         // number first. Failures here are only printed, so the rest of the screen is still
         // filled.
         try{
             String viewTmp=String.valueOf(auctionInfo.viewCount);
             mAuctionViewCount.setText(SpanUtils.createBoldColorText(getString(R.string.auction_detail_view_count,auctionInfo.viewCount),
                     mContext.getResources().getColor(R.color.text_color_gray_dark),0,viewTmp.length()));
             String priceTmp=String.valueOf(auctionInfo.priceCount);
             mAuctionPriceCount.setText(SpanUtils.createBoldColorText(getString(R.string.auction_detail_price_count,auctionInfo.priceCount),
                     mContext.getResources().getColor(R.color.text_color_gray_dark),0,priceTmp.length()));
         }catch (Exception e){
             e.printStackTrace();
         }

         ImageLoader2.Companion.getInstance().loadImage(mContext, auctionInfo.portraitUrl, mPortrait);
         mAuthorName.setText(getString(R.string.auction_detail_release_name,auctionInfo.authorName));
         mAuthorDescription.setText(auctionInfo.authorDescription);
         // When the description runs past the view's line limit, the shade view is shown as a
         // hint; tapping the text later expands it in onCLick.
         if(mAuthorDescription.getLineCount()> mAuthorDescription.getMaxLines()){//还没完全显示
            mAuthorDescriptionShadeView.setVisibility(View.VISIBLE);
         }
         // Two display modes: with a size string the structured fields (size, category, mount,
         // creation time and supplement) are shown and the plain introduction is hidden; without
         // one, only the introduction text is shown.
         if(!TextUtils.isEmpty(auctionInfo.sizeStr)){//有尺寸信息时显示作品的详细信息，否则显示介绍文字
             mIntroduceTextView.setVisibility(View.GONE);
             mIntroduceContainer.setVisibility(View.VISIBLE);
             mSizeView.setText(auctionInfo.sizeStr);//作品尺寸
             // The numeric item type is turned into a display name by a ClassifyManager built for
             // this call.
             mCategoryView.setText(new ClassifyManager(mContext).getCategoryName(auctionInfo.type));//作品种类
             mMountView.setText(GenderUtils.getMountText(mContext,auctionInfo.isMount));//是否有托裱
             if(!TextUtils.isEmpty(auctionInfo.creationTimeStr)){
                 mTimeContainer.setVisibility(View.VISIBLE);
                 mTimeView.setText(auctionInfo.creationTimeStr);//创作起始时间
             }else{//隐藏
                 mTimeContainer.setVisibility(View.GONE);
             }
             if(!TextUtils.isEmpty(auctionInfo.creationSupplementStr)){
                 mSupplementContainer.setVisibility(View.VISIBLE);
                 mSupplementView.setText(auctionInfo.creationSupplementStr);//补充说明
             }else{
                 mSupplementContainer.setVisibility(View.GONE);
             }
         }else{
             mIntroduceContainer.setVisibility(View.GONE);

             mIntroduceTextView.setVisibility(View.VISIBLE);
             mIntroduceTextView.setText(auctionInfo.auctionIntroduce);//拍品创建时的介绍
         }
         mAuctionMarketPrice.setText(getString(R.string.auction_detail_estimate_price,
                 CommonUtils.formatAmount(auctionInfo.estimatePrice)));//作品的估价,单位为分
         mAuctionMinAddPrice.setText(getString(R.string.auction_detail_min_add_price,
                 CommonUtils.formatAmount(auctionInfo.minAddPrice)));//每次加价的最小值,单位为分

         // A start or end time of zero or less counts as not set, and its line is hidden instead
         // of showing a formatted timestamp.
         if(auctionInfo.startTime>0){
             mAuctionStartTime.setText(getString(R.string.auction_detail_start_time,
                     CommonUtils.formatTimestamp(auctionInfo.startTime)));//拍品的开始时间
             mAuctionStartTime.setVisibility(View.VISIBLE);
         }else{
             mAuctionStartTime.setVisibility(View.GONE);
         }

         if(auctionInfo.endTime>0){
             mAuctionEndTime.setText(getString(R.string.auction_detail_end_time,
                     CommonUtils.formatTimestamp(auctionInfo.endTime)));
             mAuctionEndTime.setVisibility(View.VISIBLE);
         }else{
             mAuctionEndTime.setVisibility(View.GONE);
         }

         if(!TextUtils.isEmpty(auctionInfo.postage)){//邮费
             mPostageView.setText(auctionInfo.postage);
             mPostageView.setVisibility(View.VISIBLE);
         }else{
             mPostageView.setVisibility(View.GONE);
         }

         mAuctionLeftTime.setText(getString(R.string.auction_detail_left_time,
                         CommonUtils.formatDuration(auctionInfo.leftTime)));//拍品剩余时间,单位为秒
         // The helper sets the bid button's look for the given state; for state 1 the label is
         // then replaced with the bid text, so this order must stay.
         CommonUtils.setAuctionState(mOfferPriceBtn,auctionInfo.auctionState);//拍品的状态
         if(auctionInfo.auctionState==1){
             mOfferPriceBtn.setText(getString(R.string.auction_detail_offer_price_btn));
         }
         // Both amounts are in hundredths and are divided by 100 before comparing with the bid cap
         // of 10000000 that the dialog also uses; e.g. currentPrice 999999900 plus minAddPrice 200
         // gives 10000001 and disables the button.
         if((auctionInfo.currentPrice+auctionInfo.minAddPrice)/100>10000000L){//加价后的价格超过上限时不允许出价
             mOfferPriceBtn.setEnabled(false);
         }

         // This runs last so it can only disable the button, never enable it again after the
         // earlier checks.
         if(isSelfAuction){//自己发布的拍品不能投标
             mOfferPriceBtn.setEnabled(false);
         }
     }
    }

    private void setupBanner(){
        // The adapter is built from the image list as given; the dot indicator is shown only when
        // there are two or more images and starts on page 0.
        pagerAdapter=new CommonImagePagerAdapter(auctionInfo.imgs);
        pagerAdapter.setItemClickListener(imageClickListener);
        mAuctionDetailVp.setAdapter(pagerAdapter);
        if(auctionInfo.imgs!=null&&auctionInfo.imgs.size()>1){
            mBannerIndicate.setDrawable(R.drawable.auction_banner_indicate_selected_drawable,
                    R.drawable.auction_banner_indicate_drawable);
            mBannerIndicate.setViewNum(auctionInfo.imgs.size(), 0);
        }else{
            mBannerIndicate.setVisibility(View.GONE);
        }
        // Keeps the indicator in step with the pager; only page selection matters, so the two
        // scroll callbacks are left empty.
        mAuctionDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mBannerIndicate.setCurState(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Shows at most the first two bids from auctionInfo.priceHistory, with a button to see the
     * full list when there are more than two.
     */
    private void setupPriceHistory(){
        // Rows are cleared first so a reload after a bid does not append a second copy of the
        // history.
        mOfferPriceContainer.removeAllViews();
        if(auctionInfo!=null){
            final ArrayList<OfferInfo> list=auctionInfo.priceHistory;
            int count=list.size();
            if(count>2){
                mCheckoutMorePriceRecordsBtn.setVisibility(View.VISIBLE);
                mCheckoutMorePriceRecordsBtn.setEnabled(true);
            }else{
                mCheckoutMorePriceRecordsBtn.setVisibility(View.GONE);
                // With no bids a single placeholder row is added and the method returns before the
                // row loop.
                if(count == 0){//一条没有
                    View noRecordView= LayoutInflater.from(this).inflate(R.layout.item_auction_detail_no_offer_price_record,mOfferPriceContainer,false);
                    mOfferPriceContainer.addView(noRecordView);
                    return;//不做其他事
                }
            }

            // At this point count is 1, 2 or greater than 2; capping it at 2 means a list of five
            // still draws two rows, and the more-records button handles the rest.
            count=Math.min(count,2);//不超过2条

            for(int i=0;i<count;i++){//最多添加2条数据
            View itemView= LayoutInflater.from(this).inflate(R.layout.item_offer_history,mOfferPriceContainer,false);
            mOfferPriceContainer.addView(itemView);

                RoundTimelineView timelineView=  itemView.findViewById(R.id.timeline_view);
                TextView priceView=itemView.findViewById(R.id.price_view);
                TextView nameView=itemView.findViewById(R.id.name_view);
                TextView timeView=itemView.findViewById(R.id.time_view);
                OfferInfo item=list.get(i);
                priceView.setText(String.format(mContext.getString(R.string.auction_offer_history_price), CommonUtils.formatAmount(item.offerPrice)));
                // The bidder name is passed through CommonUtils.maskMiddle rather than shown as
                // received.
                nameView.setText(CommonUtils.maskMiddle(item.userName));
                timeView.setText(TimeUtils.formatTime(item.offerTime));
                // Timeline type rules traced: one bid gives type 4 in red; two bids give type 0 in
                // red for the first row and type 3 for the second; five bids give type 0 in red
                // and then type 1, the type also used for middle rows.
                if(count==1){
                    timelineView.setTimelineType(4);
                    timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.text_color_red));
                    priceView.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
                }else{
                    if(i==0){
                        timelineView.setTimelineType(0);
                        timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.text_color_red));
                        priceView.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
                    }else if(i==count-1){
                        // Type 1 is used when more bids exist beyond the two shown rows, so the
                        // second row is drawn as if the line carries on; type 3 is used when it is
                        // the last bid.
                        if(list.size()>2){
                            timelineView.setTimelineType(1);
                        }else{
                            timelineView.setTimelineType(3);
                        }
                    }else{
                        timelineView.setTimelineType(1);
                    }
                }
            }
        }
    }

    /**
     * Loads the item detail for the current user and auctionId; on success it replaces
     * auctionInfo, resets the countdown from the server time and redraws the whole screen.
     */
    private void requestDetail() {
        AuctionDetailParams params = new AuctionDetailParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.auctionId = auctionId;//拍品id
        new CommonRequest<>(mContext).requestWithCallback(params, AuctionDetailResult.class, new ResponseCallback<AuctionDetailResult>() {
            @Override
            public void onSuccess(AuctionDetailResult result) {
                // A null result is treated as an error, reported with code 997, and the error view
                // is shown just as for a failed request.
                if (result == null) {
                    showErrorView();
                    ErrorMessages.showError(AuctionDetailActivity.this, 997);
                } else {
                    if (result.status == 1) {
                        hideLoadingPager();
                        auctionInfo = result.auctionDetail;
                        // The detail's id is overwritten with the requested id, which the report
                        // option in shareListener reads later.
                        auctionInfo.id=auctionId;
                        // This comes before refreshUi so that populateInfo shows the leftTime
                        // already adjusted to the server clock.
                        refreshLeftTime(result.serverTime);
                        refreshUi();
                    } else {
                        showErrorView();
                        ErrorMessages.showError(AuctionDetailActivity.this, result.errorCode);
                    }
                }
            }

            @Override
            public void onError(int error) {
                showErrorView();
                ErrorMessages.showError(AuctionDetailActivity.this, error);
            }
        });
    }

    /**
     * Sends a bid of the given whole amount; the amount is multiplied by 100 to return to the
     * stored hundredths, so a bid of 1250 is sent as 125000.
     */
    private void submitOffer(long price){
        showProgressDialog(getString(R.string.progress_dialog_handing));

        OfferParams params=new OfferParams(getRequestTag());
        params.auctionId=auctionId;
        params.userId=App.getInstance().getDataManager().getUserId();
        params.price=price*100;

        new CommonRequest<>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                // The progress dialog opened at the start is closed on every reply path, success,
                // failure or error.
                hideProgressDialog();
                if(result==null){
                    ErrorMessages.showError(AuctionDetailActivity.this,997);
                }else{
                    if(result.status==1){
                        ToastUtils.showToast(AuctionDetailActivity.this,getString(R.string.auction_detail_offer_price_success));
                        // A fresh detail load after a successful bid redraws the price, the
                        // history and the countdown.
                        requestDetail();//重新刷新一遍数据
                    }else{
                       //部分错误需要重新加载详情
                       if(result.errorCode== 20701){
                           requestDetail();
                       }else if(result.errorCode==20704){
                           //只提示错误
                       }else if(result.errorCode==20705){
                           requestDetail();
                       }else if(result.errorCode==20706){
                           requestDetail();
                       }
                        ErrorMessages.showError(AuctionDetailActivity.this,result.errorCode);
                    }
                }
            }

            @Override
            public void onError(int error) {
                hideProgressDialog();
                ErrorMessages.showError(AuctionDetailActivity.this,error);
            }
        });
    }

    /**
     * Takes the server time from the detail reply and sets leftTime to endTime minus that time, so
     * the countdown follows the server clock rather than the device clock.
     */
    private void refreshLeftTime(long nowTime){
        // Cancelling first means a second detail load never leaves two countdowns running; the
        // timer restarts only for state 1, which the code treats as in progress.
        cancelCountDown();
        if(auctionInfo!=null){
            auctionInfo.leftTime=auctionInfo.endTime-nowTime;//修正字段
            if(auctionInfo.auctionState == 1){//进行中
                startCountDown();
            }
        }
    }

    private void initCountDown() {
        if (countDownTimer == null) {
            // The total of Integer.MAX_VALUE milliseconds keeps the timer ticking once a second
            // for about 24 days; the real remaining time is held in auctionInfo.leftTime and the
            // end is handled in tickCountDown, so onFinish does nothing.
            countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks that arrive while the activity is finishing are dropped so the views
                    // are not updated.
                    if (isFinishing()) {
                        return;
                    }
                    tickCountDown();
                }

                @Override
                public void onFinish() {
//            do nothing
                }
            };
        }
    }

    /**
     * 倒计时的时候需要重置leftTime的值
     */
    private void tickCountDown() {
        // Each tick removes one second; e.g. with leftTime 2 the ticks give 1, then 0, and the
        // third tick finds it below 1 and marks the item as ended.
        if(auctionInfo!=null){
            boolean complete=false;
            if(auctionInfo.leftTime>=1){//单位为秒
                auctionInfo.leftTime--;
            }else{
                complete=true;
                auctionInfo.leftTime=0;
            }
            mAuctionLeftTime.setVisibility(View.VISIBLE);
            mAuctionLeftTime.setText(getString(R.string.auction_detail_left_time, AppUtils.formatDuration(auctionInfo.leftTime)));
            // On reaching zero the remaining-time text is hidden, the local state is set to 2 and
            // the bid button is restyled through the same helper as in populateInfo; the timer is
            // then cancelled so ticks stop.
            if(complete){//倒计时结束
                mAuctionLeftTime.setVisibility(View.INVISIBLE);
                auctionInfo.auctionState=2;//已结束
                CommonUtils.setAuctionState(mOfferPriceBtn,auctionInfo.auctionState);
                cancelCountDown();//结束
            }
        }
    }



    /**
     * Both helpers allow for a timer that was never created, so calls made before initCountDown or
     * after onDestroy do no harm.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One handler serves all clickable views on this screen and dispatches on the view id.
     */
    @OnClick({R.id.back_btn, R.id.more_btn,R.id.pay_notice,R.id.see_auth,R.id.offer_price_btn,
            R.id.author_description_tv,R.id.more_price_records_btn,R.id.auction_detail_portrait,
            R.id.auction_flow})
    void onCLick(View v){
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.more_btn://更多
                shareDialog.show();
                break;
            case R.id.pay_notice:
                IntentNavigator.getInstance().openAuctionNotice(mContext);
                break;
            case R.id.see_auth:
                if(!TextUtils.isEmpty(auctionInfo.authPicUrl)){//显示证书
                    IntentNavigator.getInstance().viewImage(mContext,auctionInfo.authPicUrl,auctionInfo.authorName,false);
                }
                break;
            case R.id.offer_price_btn:
                // The bid flow goes through three checks in order: login, then hasUserName, then
                // checkIsPaidUser; only a user who passes all three sees the bid dialog.
                if(IntentNavigator.getInstance().checkIsLogin(this)){
                    if(App.getInstance().getDataManager().hasUserName()){
                        if(IntentNavigator.getInstance().checkIsPaidUser()){//升级成功
                            showOfferDialog();
                        }else{//还未升级成功
                            // A user who is not yet a paying member gets an info dialog whose
                            // confirm button opens the membership price page; returning true from
                            // onConfirm is the callback's result.
                            DialogParams.Builder builder = new DialogParams.Builder(getString(com.midato.wenhuahutong.R.string.auction_detail_auction_offer_hint));
                            builder.setConfirmText(getString(R.string.pay_membership));
                            builder.setConfirmCallback(new ConfirmCallback() {
                                @Override
                                public boolean onConfirm() {
                                    IntentNavigator.getInstance().openMemberPrice(mContext);
                                    return true;
                                }
                            });
                            showInfoDialog(builder.build());
                        }
                    }else{//未绑定手机
                        // When hasUserName is false a BindPhoneDialogFragment is shown instead of
                        // the bid dialog.
                        BindPhoneDialogFragment dialogFragment=new BindPhoneDialogFragment();
                        dialogFragment.show(getSupportFragmentManager(),BindPhoneDialogFragment.TAG);
                    }
                }
                break;
            case R.id.author_description_tv:
                // Expanding raises the line limit to the current line count and hides the shade;
                // once expanded, the condition is false, so later taps do nothing.
                if(mAuthorDescription.getLineCount()> mAuthorDescription.getMaxLines()){//还没完全显示
                    mAuthorDescriptionShadeView.setVisibility(View.GONE);
                    mAuthorDescription.setMaxLines(mAuthorDescription.getLineCount());//展开全部内容
                    mAuthorDescription.postInvalidate();
                }
                break;
            case R.id.more_price_records_btn://出价记录
                if(auctionInfo!=null){
                    // The full bid history already held in auctionInfo is passed to the history
                    // screen, so no extra request is made.
                    IntentNavigator.getInstance().openOfferHistory(this,auctionInfo.priceHistory);//显示出价历史
                }
                break;
            case R.id.auction_flow://流拍说明
                IntentNavigator.getInstance().openAuctionFlow(mContext);
                break;
            case R.id.auction_detail_portrait://头像
                if(!TextUtils.isEmpty(auctionInfo.authorId)){
                    IntentNavigator.getInstance().openHomePage(mContext,auctionInfo.authorId);
                }
                break;
        }
    }

    /**
     * 得到能够出价的最小的价格,单位为元,不包含精度
     */
    private long getMinOfferPrice(){
        // Worked cases: no bids and startPrice 50 give 50/100 = 0, raised to 1; no bids and
        // startPrice 80000 give 800; with bids, currentPrice 120000 and minAddPrice 5000 give
        // 125000/100 = 1250.
        if(auctionInfo.priceCount==0){//未被出价过
            long newCurrentPrice=auctionInfo.startPrice/100;
            if(0L ==newCurrentPrice){//起拍价为0时最低出价为1
                newCurrentPrice=1;
            }
            return newCurrentPrice;
        }else{
            return  (auctionInfo.currentPrice+auctionInfo.minAddPrice)/100;
        }
    }

    /**
     * Builds the bid dialog with plus and minus buttons and a text field; the field starts at
     * getMinOfferPrice, and the OK button is only enabled while the entered amount is at least
     * that minimum.
     */
    private void showOfferDialog(){
        //显示对话框
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_offer_price,null);
        ImageButton addImageButton=inflate.findViewById(R.id.offer_price_dialog_add_btn);
        ImageButton minusImageButton=inflate.findViewById(R.id.offer_price_dialog_reduce_btn);
        final EditText priceEdit=inflate.findViewById(R.id.offer_price_dialog_et);

        // The step is the minimum raise in whole units and is never below 1; e.g. minAddPrice 5000
        // gives 50, while minAddPrice 50 gives 0, raised to 1.
        long step=Math.max(1,auctionInfo.minAddPrice/100);
        long minOfferPrice=getMinOfferPrice();

        final AlertDialog dialog=new AlertDialog.Builder(this).setTitle(R.string.auction_detail_offer_price_dialog_title)
                .setMessage(getString(R.string.auction_detail_min_add_price,""+step))
                .setView(inflate)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The value is read when OK is pressed and sent as is; the only
                        // lower-bound guard is the TextWatcher disabling this button.
                        AppUtils.hideKeyboard(mContext,priceEdit);
                        //出价
                        long price=parsePrice(priceEdit);
                        submitOffer(price);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppUtils.hideKeyboard(mContext,priceEdit);
                    }
                }).create();
        // The dialog is shown before the field is filled and the watcher is added, because
        // AlertDialog.getButton only returns the buttons once the dialog has been shown.
        dialog.show();

        // The starting value is set before the TextWatcher is attached, so it does not trigger the
        // check; it equals the minimum, so OK starts enabled.
        priceEdit.setText(""+minOfferPrice);
        priceEdit.setSelection(priceEdit.getText().length());

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long price=parsePrice(priceEdit);
                // Worked case with step 50 and minimum 1250: 1280 becomes 1330; any result above
                // 10000000 is cut back to 10000000, then raised to the minimum if it is below it.
                price+=step;
                if(price>10000000L){//最大值
                    price=10000000L;
                }
                price=Math.max(minOfferPrice,price);//保证不比起始出价小
                priceEdit.setText(""+price);
            }
        });
        minusImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long price=parsePrice(priceEdit);
                // Worked case with step 50 and minimum 1250: 1260 becomes 1210 and is raised back
                // to 1250, so the minus button can never go below the minimum.
                price-=step;
                price=Math.max(minOfferPrice,price);//保证出价不比minOfferPrice小
                priceEdit.setText(""+price);
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the plus and minus buttons' setText calls; an
                // empty field parses as 0 and so disables OK when the minimum is above 0.
                if(parsePrice(priceEdit)<minOfferPrice){//低于最低值,不允许出价
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }else{
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }

    private long parsePrice(EditText priceEditText){
        String priceString=priceEditText.getText().toString();
        // An empty field counts as 0; any other text is parsed as a whole number with
        // Long.valueOf.
        long price=TextUtils.isEmpty(priceString)?0:Long.valueOf(priceString);
        return price;
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here stops the ticks, which would otherwise keep updating views after
        // the screen is gone.
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Passed to each new banner adapter in setupBanner; a tap opens the photo pager at the tapped
     * position and passes the tapped view for the shared-element transition.
     */
    ImageClickListener imageClickListener = new ImageClickListener();
    private class ImageClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(int position, View convertView) {
            IntentNavigator.getInstance().openPhotoPager(mContext, auctionInfo.imgs, auctionInfo.authorName, convertView, 0, position, false, true);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras returned by the photo pager are kept until the next onMapSharedElements call,
        // which reads the start and selected positions from them.
        if(resultCode==RESULT_OK&&data!=null){
            reenterBundle=new Bundle(data.getExtras());
        }
      //对共享元素的放回处理
    }

    private Bundle reenterBundle=null;

    /**
     * Returns the pager's primary page view, the image now on screen, or null before the first
     * adapter exists.
     */
    private View getCurrentImageView(){
        if(pagerAdapter!=null){
            return pagerAdapter.getPrimaryView();
        }
        return null;
    }

    ShareDialog.ShareActionListener shareListener=new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int type) {
            // Share clicks pass the current detail and the chosen share type to ShareHelper.
            shareHelper.shareAuctionDetail(auctionInfo,type);
        }

        @Override
        public void onOptionClick(int type) {
            // Option type 2 copies the item's share URL; type 4 opens the report screen with type
            // 3 and the item id, but only once a detail has loaded and its id is set.
            if(type==2){//复制链接
                AppUtils.copyToClipboard(mContext,shareHelper.getAuctionShareUrl(auctionInfo));
            }else if(type==4){//举报
                if(auctionInfo!=null&&!TextUtils.isEmpty(auctionInfo.id)){
                    IntentNavigator.getInstance().openReport(mContext,3,auctionInfo.id);
                }
            }
        }
    };

    private final SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Without returned extras the default mapping is left as is; with them, and only when
            // the user paged to a different image in the photo pager, the mapping is replaced.
            if(reenterBundle!=null) {
                int startPosition = reenterBundle.getInt("start_position", 0);
                int selectedPosition = reenterBundle.getInt("selection", 0);
                LogUtil.info(TAG, "----->startPosition: " + startPosition + ", imagePosition: " + selectedPosition);
                if (startPosition != selectedPosition) {
                    //大图切换了位置之后，更新最新的view
                    if (mAuctionDetailVp != null && pagerAdapter != null && selectedPosition >= 0 && selectedPosition < pagerAdapter.getCount()) {
                        mAuctionDetailVp.setCurrentItem(selectedPosition, false);//保证加载的区域的图片imageview为新的
                    }
                    View imageView = getCurrentImageView();
                    if (imageView != null) {
                        // Both collections are cleared and refilled with the single current image
                        // under its transition name, so the return animation lands on the image
                        // now shown and not on the one first tapped.
                        names.clear();
                        names.add(ViewCompat.getTransitionName(imageView));
                        sharedElements.clear();
                        sharedElements.put(ViewCompat.getTransitionName(imageView), imageView);
                    }
                }
                // The bundle is cleared after one use so that later transitions go back to the
                // default mapping.
                reenterBundle = null;//恢复null值
            }
        }

        //最后一个共享元素到达监听
        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
            // Each shared view is made visible when its transition ends, so no image is left
            // hidden after the return animation.
            for (View view : sharedElements) {
                view.setVisibility(View.VISIBLE);
            }
        }
    };
}
