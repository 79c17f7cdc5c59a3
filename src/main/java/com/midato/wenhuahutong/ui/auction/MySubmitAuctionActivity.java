/*
 * Shows the user's submitted auctions in five swipeable pages under a strip of five tab titles.
 * Each page is a MySubmitAuctionFragment created with its page position as the argument. The pager
 * adapter and the navigator adapter each report a count of 5 on their own, and getTabTitle maps
 * the same positions to titles, so all three must stay in step if a tab is added or removed.
 * ViewPagerHelper ties the strip to the pager so that swipes move the indicator, while taps on a
 * title move the pager.
 */
package com.midato.wenhuahutong.ui.auction;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IndicatorFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MySubmitAuctionActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_top_tab_layout);
        ButterKnife.bind(this);

        initViews();


    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.my_submit_auction_title));

        SubmitPagerAdapter submitPagerAdapter = new SubmitPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(submitPagerAdapter);
        // A limit of 4 with five pages keeps every page besides the visible one alive, so
        // switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(4);

        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal SubmitPagerAdapter.getCount; titles are built for indexes 0 through
                // 4.
                return 5;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = IndicatorFactory.INSTANCE.createLineIndicator(mContext);
                // Colors the underline indicator that slides beneath the selected title.
                linePagerIndicator.setColors(mContext.getResources().getColor(R.color.base_selected_color));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = IndicatorFactory.INSTANCE.createColorTitleView(mContext);
                simplePagerTitleView.setText(getTabTitle(index));
                // Tapping a title jumps the pager to that index; the page change then flows back
                // to the strip through ViewPagerHelper.
                simplePagerTitleView.setOnClickListener(view -> selectTab(index, view));
                return simplePagerTitleView;
            }

            private void selectTab(int index, View view) {
                mViewPager.setCurrentItem(index);
            }
        });

        mTabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * Indexes 0 to 3 have their own titles; index 4, and any other index, falls to the default and
     * yields the cancel tab title.
     */
    private String getTabTitle(int index) {
        switch (index) {
            case 0:
                return getString(R.string.my_submit_auction_tab_all);
            case 1:
                return getString(R.string.my_submit_auction_tab_wait_pay);
            case 2:
                return getString(R.string.my_submit_auction_tab_shipment);
            case 3:
                return getString(R.string.my_submit_auction_tab_done);
            default:
                return getString(R.string.my_submit_auction_tab_cancel);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The up arrow closes the screen and consumes the event; other items go to the
                // base class.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class SubmitPagerAdapter extends FragmentPagerAdapter {

        public SubmitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The argument passed to newInstance equals the position, so position 2 gets a fragment
         * built with 2, and any position of 4 or above gets 4.
         */
        @Override
        public Fragment getItem(int position) {
            LogUtil.info(TAG, "----->getItem: " + position);
            if (position == 0) {
                return MySubmitAuctionFragment.newInstance(0);
            } else if (position == 1) {
                return MySubmitAuctionFragment.newInstance(1);
            } else if (position == 2) {
                return MySubmitAuctionFragment.newInstance(2);
            } else if (position == 3) {
                return MySubmitAuctionFragment.newInstance(3);
            } else {
                return MySubmitAuctionFragment.newInstance(4);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every existing page as stale whenever the adapter is
            // notified of a change, so the pages are rebuilt rather than kept.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }
}
