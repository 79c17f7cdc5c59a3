/*
 * Shows one store item's detail screen. It reads a goods id and an optional group id from the
 * launching intent, waits for the first layout pass, then requests the detail; pull-to-refresh
 * repeats the same request. A successful response replaces the stored detail, seller, FAQ list,
 * recommended list and spec selector, and updateUI then fills the header views: banner, title and
 * prices, freight, seller, key/value fields, detail images, FAQ and buttons. Add-to-cart and
 * buy-now both check login and open the spec selector. The isBuy flag, set just before the dialog
 * opens, decides whether the confirm callback adds to the cart or opens the pre-order screen.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.ParamsManager;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.banner.BannerController;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.ViewPagerStateView;
import com.midato.wenhuahutong.custom.divider.LineDividerDecoration;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.model.FaqInfo;
import com.midato.wenhuahutong.model.GoodsDetailInfo;
import com.midato.wenhuahutong.model.KeyValue;
import com.midato.wenhuahutong.model.SellerInfo;
import com.midato.wenhuahutong.model.SingleGoodsSpec;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GoodsDetailParams;
import com.midato.wenhuahutong.network.gsonbean.params.ShoppingCartAddParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.GoodsDetailResult;
import com.midato.wenhuahutong.ui.store.adapter.CommonGoodsAdapter;
import com.midato.wenhuahutong.ui.store.adapter.ImageBannerAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.more_btn)
    ImageView mMoreBtn;
    @BindView(R.id.cart_btn)
    ImageView mCartBtn;

    @BindView(R.id.btn_add_to_cart)
    TextView mAddToCartTv;
    @BindView(R.id.btn_buy_now)
    TextView mBuyTv;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private String mGoodsId;
    private String mGroupId;
    /**
     * Written only by the two purchase button cases in onClick and read only by
     * mSpecConfirmListener, so it always reflects the button that opened the current dialog.
     */
    private boolean isBuy; // true表示是购买，false表示加入购物车
    private GoodsDetailInfo mGoodsDetailInfo;
    private SellerInfo mSellerInfo;
    private ArrayList<FaqInfo> mFaqList = new ArrayList<FaqInfo>();

    private CommonGoodsAdapter mAdapter;
    private ArrayList<CommonStoreItemInfo> mAdapterList = new ArrayList<CommonStoreItemInfo>();

    /**
     * Stays null until the first successful detail response, so the purchase buttons do nothing
     * before then; each later response replaces it with a selector built from the new detail.
     */
    private SpecSelector mSelector;

    // header views
    private int PADDING_IMAGE = 10;
    /**
     * The initial 10 is replaced in initData by the activity_horizontal_margin dimension in
     * pixels.
     */
    private int MARGIN_LEFT_RIGHT = 10; // 图片左右边距
    /**
     * Width every detail image is drawn at, e.g. screen 1080px with 32px margins gives 1080 - 64 =
     * 1016px.
     */
    private int mImageWidth;

    /**
     * Created once in initBannerViewPager and reused; setValues only reloads it with a new list.
     */
    private BannerController<String> mBannerController; // 图片轮播控制器
    private ImageBannerAdapter mBannerAdapter;
    private ViewPager mBannerVp; // 轮播图
    private ViewPagerStateView mBannerIndicateView;

    private TextView mTitleTv; // 标题
    private TextView mSubTitleTv;
    private TextView mPriceTv; // 价格
    private TextView mOriginalPriceTv;

    private TextView mFreightTv; // 运费

    private TextView mSellerNameTv;
    private ImageView mSellerPortraitIv;
    private Button mSellerStoreBtn;

    private LinearLayout mFieldsContainer;
    private LinearLayout mPicContainer;
    private LinearLayout mFaqContainer;
    // end header views

    private ArrayList<String> mImageList = new ArrayList<String>();

    /**
     * Replaced by the response's detailPicList in updateUI; detail image clicks use each view's
     * tag as an index into this list, so it must match the container's children.
     */
    private ArrayList<String> mDetailImageList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        createContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        // Runs after binding because it configures mRecyclerView and mSwipeRefreshLayout.
        initData();

    }

    private void initData() {
        ParamsManager manager = App.getInstance().getSessionManager();
        int screenWidth = manager.getScreenWidth();
        float density = manager.getDensity();
        // Six dp converted to pixels, e.g. density 2.0 gives 12.
        PADDING_IMAGE = (int) (6 * density);
        MARGIN_LEFT_RIGHT = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        mImageWidth = screenWidth - MARGIN_LEFT_RIGHT * 2;

        Intent intent = getIntent();
        if (intent != null) {
            mGoodsId = intent.getStringExtra("goods_id");
            mGroupId = intent.getStringExtra("group_id");
        }

        // finish() does not return from this method, so the setup below still runs after it.
        if (TextUtils.isEmpty(mGoodsId)) {
            LogUtil.error(TAG, "----->mGoodsId error");
            finish();
        }

        MetricUtils metricUtils = new MetricUtils(mContext);
        // dpToPx(0) gives no side padding; only the 10dp bottom padding has an effect.
        int padding = metricUtils.dpToPx(0);
        int paddingBottom = metricUtils.dpToPx(10);
        int num = 2;

        mRecyclerView.setPadding(padding, 0, padding, paddingBottom);
        mRecyclerView.setHasFixedSize(true);

        // Two spans, so recommended goods sit two per row; the divider decoration is given the
        // same span count.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, num);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LineDividerDecoration(num, true));

        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);

        // getHeaderView runs here, before any request, which also creates the banner controller
        // and every header view that the response callbacks write to.
        mAdapter = new CommonGoodsAdapter(mContext, mAdapterList, getHeaderView(), null);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the detail request fires once, after the
                // recycler view has its first layout, and not on every later layout pass.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestGoodsDetail();
            }
        });

    }

    private View getHeaderView() {
        // Inflated with the recycler view as parent only for layout params (attachToRoot false);
        // the adapter receives and places it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_goods_detail, mRecyclerView, false);

        mBannerVp = (ViewPager) headerView.findViewById(R.id.banner_vp); // banner轮播图
        mBannerIndicateView = (ViewPagerStateView) headerView.findViewById(R.id.banner_indicate);

        mTitleTv = (TextView) headerView.findViewById(R.id.title);
        mSubTitleTv = (TextView) headerView.findViewById(R.id.sub_title);
        mPriceTv = (TextView) headerView.findViewById(R.id.price);
        mOriginalPriceTv = (TextView) headerView.findViewById(R.id.initial_price);

        mFreightTv = (TextView) headerView.findViewById(R.id.freight);

        // Must come after mBannerVp and mBannerIndicateView are found, because it wires the
        // adapter and indicator to them.
        initBannerViewPager();

        mSellerNameTv = (TextView) headerView.findViewById(R.id.seller_name);
        mSellerPortraitIv = (ImageView) headerView.findViewById(R.id.portrait);
        mSellerStoreBtn = (Button) headerView.findViewById(R.id.seller_store_btn);
        mFieldsContainer = (LinearLayout) headerView.findViewById(R.id.fields_detail_container);
        mPicContainer = (LinearLayout) headerView.findViewById(R.id.pic_detail_container);
        mFaqContainer = (LinearLayout) headerView.findViewById(R.id.faq_container);

        return headerView;
    }

    private void setValues() {
        if (mGoodsDetailInfo != null) {
            mTitleTv.setText(mGoodsDetailInfo.title);
            mSubTitleTv.setText(mGoodsDetailInfo.subTitle);
            // Formats curPrice through CommonUtils.formatAmount and then the price_format string.
            mPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(mGoodsDetailInfo.curPrice)));

            // 原价高于现价时显示原价
            if (mGoodsDetailInfo.curPrice < mGoodsDetailInfo.initialPrice) {
                // E.g. curPrice 80 and initialPrice 100 shows the original price; equal prices, or
                // a higher current price, hide it.
                mOriginalPriceTv.setVisibility(View.VISIBLE);
                mOriginalPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(mGoodsDetailInfo
                        .initialPrice)));
            } else {
                mOriginalPriceTv.setVisibility(View.GONE);
            }

            // The field now points at the response's picList, which the banner click handler also
            // reads when it opens the photo pager.
            mImageList = mGoodsDetailInfo.picList;

            mBannerController.reload(mImageList);

        }
    }

    private void setSellerInfo() {
        if (mSellerInfo != null) {

            // Zero or negative means the seller_pay_freight text; e.g. 99 is trimmed by
            // formatAmountTrimmed and placed into freight_format.
            if (mSellerInfo.expressFreePrice <= 0) {
                mFreightTv.setText(R.string.seller_pay_freight);
            } else {
                mFreightTv.setText(getString(R.string.freight_format, CommonUtils.formatAmountTrimmed(mSellerInfo
                        .expressFreePrice)));
            }

            mSellerNameTv.setText(mSellerInfo.sellerName);
            ImageLoader2.getInstance().loadImage(mContext, mSellerInfo.sellerPortrait, mSellerPortraitIv);
            // Set again on every refresh; each call replaces the previous listener, and the click
            // reads the current mSellerInfo.
            mSellerStoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.getInstance().openSellerGoodsGroup(mContext,
                            mSellerInfo.sellerName, mSellerInfo.sellerId);
                }
            });
        }
    }

    private void updateFields() {
        if (mGoodsDetailInfo != null) {
            // Cleared first so a refresh rebuilds the rows instead of appending a second copy.
            mFieldsContainer.removeAllViews();
            ArrayList<KeyValue> detailFields = mGoodsDetailInfo.detailFieldsList;
            if (detailFields != null) {
                for (int i = 0; i < detailFields.size(); i++) {

                    KeyValue info = detailFields.get(i);

                    // Inflated unattached and then added, so each row takes its layout params from
                    // the container.
                    View v = LayoutInflater.from(mContext).inflate(R.layout
                            .item_goods_fields, mFieldsContainer, false);
                    TextView fieldsKeyTv = (TextView) v.findViewById(R.id.fields_key);
                    TextView fieldsValueTv = (TextView) v.findViewById(R.id.fields_value);

                    fieldsKeyTv.setText(info.key);
                    fieldsValueTv.setText(info.value);

                    mFieldsContainer.addView(v);
                }
            }
        }
    }

    private void updatePicDetails() {
        // Cleared first for the same reason as the field rows; a null list leaves the container
        // empty.
        mPicContainer.removeAllViews();

        if (mDetailImageList != null) {
            for (int i = 0; i < mDetailImageList.size(); i++) {
                ImageView imageView = new ImageView(this);
                // The index tag is what mDetailImageClickListener reads to know which image was
                // tapped.
                imageView.setTag(i);
                imageView.setOnClickListener(mDetailImageClickListener);
                String url = mDetailImageList.get(i);

                float aspect = AppUtils.getImageAspectRatio(url);
                // Height follows the image's aspect ratio, e.g. aspect 1.5 at width 1016 gives
                // 1524px; the width matches the parent.
                int imageHeight = (int) (aspect * mImageWidth);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, imageHeight);
                // Loads the URL after AppUtils.removeThumbSuffix, while the aspect ratio above is
                // read from the URL as given.
                ImageLoader2.getInstance().loadImage(this, AppUtils.removeThumbSuffix(url), imageView);
                mPicContainer.addView(imageView, params);
            }
        }
    }

    private void updateFaq() {
        mFaqContainer.removeAllViews();
        // The response can replace mFaqList with null, so the check guards against that.
        if (mFaqList != null) {
            for (int i = 0; i < mFaqList.size(); i++) {
                FaqInfo faq = mFaqList.get(i);
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_store_faq, mFaqContainer, false);
                TextView faqTitleTv = (TextView) v.findViewById(R.id.faq_title);
                TextView faqContentTv = (TextView) v.findViewById(R.id.faq_content);

                // Numbering starts at 1, e.g. the first entry reads "1.<title>".
                faqTitleTv.setText((i + 1) + "." + faq.title); // index + 1
                faqContentTv.setText(faq.content);

                mFaqContainer.addView(v);
            }
        }
    }

    private void updateButtons() {
        if (mGoodsDetailInfo != null) {
            // Status 1 with total stock above 0 allows buying; status 1 with zero stock shows sold
            // out; any other status shows not for sale. Both disabled states hide add-to-cart.
            if (mGoodsDetailInfo.status == 1) { // 检查库存
                int count = checkStockCount();
                if (count > 0) {
                    mAddToCartTv.setVisibility(View.VISIBLE);
                    mBuyTv.setEnabled(true);
                    mBuyTv.setText(R.string.buy_now);
                } else { // 卖完了
                    mAddToCartTv.setVisibility(View.GONE);
                    mBuyTv.setEnabled(false);
                    mBuyTv.setText(R.string.goods_status_sold_out);
                }
            } else {
                mAddToCartTv.setVisibility(View.GONE);
                mBuyTv.setEnabled(false);
                mBuyTv.setText(R.string.goods_status_not_sale);
            }
        }
    }

    /**
     * 计算商品所有规格的库存总数
     */
    private int checkStockCount() {
        // E.g. specs with stock 3 and 0 give 3; no spec list gives 0, which updateButtons treats
        // as sold out.
        int count = 0;
        if (mGoodsDetailInfo != null && mGoodsDetailInfo.specList != null) {
            for (SingleGoodsSpec spec : mGoodsDetailInfo.specList) {
                count += spec.stock;
            }
        }
        return count;
    }

    private void updateUI() {
        if (mGoodsDetailInfo != null) {
            setValues();
            setSellerInfo();
            updateFields();
            // Assigned before updatePicDetails because that method reads the field, not the
            // response.
            mDetailImageList = mGoodsDetailInfo.detailPicList;
            updatePicDetails();
            updateFaq();
            updateButtons(); // 按钮状态
        }

        // Runs even without detail info so the recommended grid still refreshes.
        mAdapter.notifyDataSetChanged();
    }

    private void initBannerViewPager() {
        try {
            // Built with the list current at header creation; later images arrive through
            // mBannerController.reload.
            mBannerAdapter = new ImageBannerAdapter(mContext, mImageList);
            mBannerAdapter.setItemClickListener(mBannerItemClickListener);

            mBannerVp.setAdapter(mBannerAdapter);
            mBannerIndicateView.setDrawable(R.drawable.auction_banner_indicate_selected_drawable,
                    R.drawable.auction_banner_indicate_drawable);

            // Indicator dots show only when there is more than one image.
            if (mImageList != null && mImageList.size() > 1) {
                mBannerIndicateView.setVisibility(View.VISIBLE);
            } else {
                mBannerIndicateView.setVisibility(View.GONE);
            }

            mBannerController = new BannerController<String>(mBannerVp, mBannerAdapter, mBannerIndicateView);
            // Auto-play is off, so the banner changes only when the user swipes.
            mBannerController.setAutoPlay(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_btn, R.id.more_btn, R.id.cart_btn, R.id.btn_add_to_cart, R.id.btn_buy_now, R.id.btn_contact})
    void onClick(View v) {
        // Dispatches every click bound by the generated binding; a view id with no case here does
        // nothing.
        switch (v.getId()) {

            case R.id.back_btn:
                finish();
                break;

            case R.id.cart_btn:
                IntentNavigator.getInstance().openShoppingCart(mContext);
                break;

            case R.id.btn_add_to_cart: {
                if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                    // The flag is set before the dialog opens because the confirm callback reads
                    // it later.
                    isBuy = false;
                    if (mSelector != null) mSelector.showDialog();
                }
            } break;

            case R.id.btn_buy_now: {
                if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                    isBuy = true;
                    if (mSelector != null) mSelector.showDialog();
                }
            } break;

            case R.id.btn_contact: {
                // Seller info exists only after a successful response, so contact does nothing
                // before then.
                if (mSellerInfo != null) {
                    IntentNavigator.getInstance().startPrivateChat(mContext, mSellerInfo.userId);
                }
            } break;
        }
    }

    private SpecSelector.SpecConfirmListener mSpecConfirmListener = new SpecSelector.SpecConfirmListener() {
        @Override
        public void onConfirm(String specification, int count) { // 加入购物车或预下单请求
            LogUtil.debug(TAG, "----->onConfirmSelect specification: " + specification + ", count: " + count);

            // Buying hands the spec and count to the pre-order screen without a request here;
            // adding to the cart sends a request.
            if (isBuy) {
                IntentNavigator.getInstance().openPreOrder(mContext, mGoodsId, specification, count);
            } else {
                requestAddToCart(specification, count);
            }
        }
    };

    /**
     * 加入购物车
     */
    private void requestAddToCart(String specification, int count) {
        LogUtil.debug(TAG, "----->requestAddToCart");
        // The params carry the activity's request tag along with the goods id, chosen spec and
        // count.
        ShoppingCartAddParams params = new ShoppingCartAddParams(getRequestTag());
        params.goodsId = mGoodsId;
        params.specification = specification;
        params.count = count;
        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);

        // Only success is handled here, with a toast; nothing on the screen changes.
        request.requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                ToastUtils.showToastRes(mContext, R.string.add_to_cart_success);
                LogUtil.debug(TAG, "----->add to cart success");
            }
        });
    }

    private void requestGoodsDetail() {
        LogUtil.debug(TAG, "----->requestGoodsDetail");

        GoodsDetailParams params = new GoodsDetailParams(getRequestTag());
        params.goodsId = mGoodsId;
        // The group id is sent only when the intent gave a non-empty one; otherwise the field is
        // left unset.
        if (!TextUtils.isEmpty(mGroupId)) {
            params.groupId = mGroupId; // 为空时不传
        }

        CommonRequest<GoodsDetailResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, GoodsDetailResult.class, new ResponseCallback<GoodsDetailResult>() {
            @Override
            public void onSuccess(GoodsDetailResult result) {
                // Stops the refresh spinner first, whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);

                if (result == null) {
                    ErrorMessages.showError(mContext, 997); // 数据为空，请求失败
                } else if (result.status == 1) {
                    // The recommended list is cleared before new items are added, so a refresh
                    // replaces rather than appends.
                    mAdapterList.clear();
                    mGoodsDetailInfo = result.goodsDetailInfo;
                    mSellerInfo = result.sellerInfo;
                    mFaqList = result.faqList;
                    // A new selector is built each time so it reflects the latest detail and
                    // specs.
                    mSelector = new SpecSelector(mContext, mGoodsDetailInfo, mSpecConfirmListener);

                    ArrayList<CommonStoreItemInfo> list = result.recommendList;
                    if (list != null && list.size() > 0) {
                        LogUtil.debug(TAG, "----->recmdList size: " + list.size());
                        mAdapterList.addAll(list);
                    } else {
                        LogUtil.debug(TAG, "----->recmdList data size 0");
                    }

                    updateUI();
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    showErrorView();
                }

                // Runs after each onSuccess branch, including null and error results; onError does
                // not call it.
                hideLoadingPager();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);

                // Failures stop the spinner and show the error view, keeping any data already
                // shown.
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.debug(TAG, "----->onRefresh");
            // Same request as the first load; both callbacks stop the spinner.
            requestGoodsDetail();
        }
    };

    private OnItemClickListener mBannerItemClickListener = new OnItemClickListener() { // banner
        @Override
        public void onItemClick(int position, View v) {
            // Opens the photo pager on the banner list, starting at the tapped position.
            IntentNavigator.getInstance().openPhotoPager(mContext, mImageList, null, position, false);
        }
    };

    private View.OnClickListener mDetailImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) { // 图片详情点击
            try {
                // The tag is the index set in updatePicDetails; a missing tag or a bad index is
                // caught and printed.
                int position = (Integer) v.getTag();
                IntentNavigator.getInstance().openPhotoPager(mContext, mDetailImageList, null, position, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
