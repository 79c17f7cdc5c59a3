/*
 * Shows a menu of deal-related entries, each a tinted TextView that opens another screen through
 * IntentNavigator. onCreate inflates the layout and lets ButterKnife fill the @BindView fields and
 * hook up the click handler. initView then sets the title, shows the submit-auction entry for one
 * user type and recolours each entry's background. Clicks on any of the six entries reach one
 * handler that dispatches on the view id.
 */
package com.midato.wenhuahutong.ui.mine;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

public class DealPanelActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.deal_manager_sale_works_tv)
    TextView mSellWorksTv;

    @BindView(R.id.deal_manager_buy_works_tv)
    TextView mBuyWorksTv;

    @BindView(R.id.deal_manager_submit_auction_tv)
    TextView mSubmitAuctionTv;

    @BindView(R.id.deal_manager_buy_auction_tv)
    TextView mBuyAuctionTv;

    @BindView(R.id.deal_manager_buy_video_tv)
    TextView mBuyVideoTv;

    @BindView(R.id.deal_manager_shipping_address_tv)
    TextView mShippingAddressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_panel);
        // Binding must come before initView, which reads the bound TextViews; before bind they are
        // still null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.mine_order_manager));
        UserManager dataManager = App.getInstance().getDataManager();
        int userType = dataManager.getUserType();
        // only user type 2 may submit auctions
        if (2 == userType) {
            // Any other user type keeps whatever visibility the layout declares, because the entry
            // is never hidden in this code.
            mSubmitAuctionTv.setVisibility(View.VISIBLE);
        }
        // Each background is cast to GradientDrawable so its fill colour can change while the
        // layout's shape stays; a background of another drawable class would throw
        // ClassCastException here. Entries of one kind share a colour: the two works entries use
        // one, and the two auction entries use another.
        GradientDrawable sellWorksBg = (GradientDrawable) mSellWorksTv.getBackground();
        sellWorksBg.setColor(Color.argb(255, 246, 121, 121));
        GradientDrawable buyWorksBg = (GradientDrawable) mBuyWorksTv.getBackground();
        buyWorksBg.setColor(Color.argb(255, 246, 121, 121));
        GradientDrawable submitAuctionBg = (GradientDrawable) mSubmitAuctionTv.getBackground();
        submitAuctionBg.setColor(Color.argb(255, 87, 139, 235));
        GradientDrawable buyAuctionBg = (GradientDrawable) mBuyAuctionTv.getBackground();
        buyAuctionBg.setColor(Color.argb(255, 87, 139, 235));
        GradientDrawable buyVideoBg = (GradientDrawable) mBuyVideoTv.getBackground();
        buyVideoBg.setColor(Color.argb(255, 243, 189, 59));
        GradientDrawable shippingAddressBg = (GradientDrawable) mShippingAddressTv.getBackground();
        shippingAddressBg.setColor(Color.argb(255, 107, 182, 74));
    }

    @OnClick({
            R.id.deal_manager_sale_works_tv, R.id.deal_manager_buy_works_tv, R.id.deal_manager_submit_auction_tv,
            R.id.deal_manager_buy_auction_tv, R.id.deal_manager_buy_video_tv, R.id.deal_manager_shipping_address_tv
    })
    void onClick(View view) {
        // Each id maps to one IntentNavigator call with this activity's context; an id outside the
        // six bound ones falls to default and does nothing.
        switch (view.getId()) {
            case R.id.deal_manager_sale_works_tv:
                IntentNavigator.getInstance().openMyWorksOrders(mContext);
                break;
            case R.id.deal_manager_buy_works_tv:
                IntentNavigator.getInstance().openAllBuyOrders(mContext);
                break;
            case R.id.deal_manager_submit_auction_tv:
                IntentNavigator.getInstance().openMySubmitAuction(mContext);
                break;
            case R.id.deal_manager_buy_auction_tv:
                IntentNavigator.getInstance().openMyAuction(mContext);
                break;
            case R.id.deal_manager_buy_video_tv:
                IntentNavigator.getInstance().openMyBoughtVideos(mContext);
                break;
            case R.id.deal_manager_shipping_address_tv:
                IntentNavigator.getInstance().openShippingAddressList(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, but the item is still passed to super, and
        // super's return value is what gets reported.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
