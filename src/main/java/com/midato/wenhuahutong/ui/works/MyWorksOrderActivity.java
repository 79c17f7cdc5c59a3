/*
 * Hosts five order-list tabs for the user's works, as buyer or, when the "is_seller" extra is set,
 * as seller. A ViewPager backed by OrderPagerAdapter creates one WorksOrderListFragment per tab,
 * each given a status code, and a MagicIndicator strip built in initTabs shows the matching titles
 * from getStatusTitle. A RefreshTimer counts seconds from the value last given to resetTimer.
 * While auto-refresh is on, it asks the first two tabs' fragments to refresh once per tick. The
 * public methods let other code reset the count, switch auto-refresh and read the count.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 作品订单列表页
 */
public class MyWorksOrderActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Kept so the timer can reach the first two tabs. They are set only when getItem creates those
     * pages, so they stay null until then.
     */
    private WorksOrderListFragment allOrdersFragment;
    private WorksOrderListFragment waitPayFragment;
    private RefreshTimer timer;
    /**
     * Seconds counted by RefreshTimer, starting from the value passed to resetTimer.
     */
    private long elapsedSeconds = 0;
    /**
     * Switched off by every resetTimer call until setAutoRefresh(true) is called.
     */
    private boolean autoRefresh;
    private boolean isSeller;
    private OrderPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_tab_layout);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        isSeller = getIntent().getBooleanExtra("is_seller", false);
        initToolbar(R.id.toolbar);
        if (isSeller) {
            mToolbarTitle.setText(getString(R.string.works_order_list_seller_title));
        }else {
            mToolbarTitle.setText(getString(R.string.works_order_list_title));
        }

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps every created page alive alongside the current one.
        mViewPager.setOffscreenPageLimit(4);
        initTabs();
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * Restarts counting from elapsed. Auto-refresh is switched off, and any running timer is
     * cancelled, so only one timer ticks at a time. Then a new timer starts.
     */
    public void resetTimer(long elapsed) {
        autoRefresh = false;
        elapsedSeconds = elapsed;
        if (timer != null) {
            timer.cancel();
        }
        timer = new RefreshTimer();
        timer.start();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public long getElapsedSeconds() {
        return elapsedSeconds;
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tracked from setPrimaryItem so that onActivityResult can reload the tab currently shown.
         */
        WorksOrderListFragment currentFragment;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (WorksOrderListFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int i) {
            LogUtil.info(TAG, "----->getItem: " + i);
            if (i == 0) {
                allOrdersFragment = WorksOrderListFragment.newInstance(-1, isSeller);
                return allOrdersFragment;
            } else if (i == 1) {
                waitPayFragment = WorksOrderListFragment.newInstance(0, isSeller);
                return waitPayFragment;
            } else if (i == 2) {
                return WorksOrderListFragment.newInstance(1, isSeller);
            } else if (i == 3) {
                return WorksOrderListFragment.newInstance(2, isSeller);
            } else {
                return WorksOrderListFragment.newInstance(3, isSeller);
            }
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes a data-set change treat every page as removed, so the pager
            // rebuilds them.
            return POSITION_NONE;
        }
    }

    /**
     * 每秒计数一次，开启自动刷新时刷新前两个列表
     */
    class RefreshTimer extends CountDownTimer {

        public RefreshTimer() {
            // A length of Integer.MAX_VALUE milliseconds (about 24.8 days) with a 1000 ms interval
            // gives one tick per second that in practice does not end on its own; onDestroy
            // cancels it.
            super(Integer.MAX_VALUE, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts every tick, but refreshes the lists only while autoRefresh is set.
            ++elapsedSeconds;
            if (autoRefresh) {
                if (null != allOrdersFragment) {
                    allOrdersFragment.refreshAdapter();
                }
                if (null != waitPayFragment) {
                    waitPayFragment.refreshAdapter();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = IndicatorFactory.INSTANCE.createColorTitleView(mContext);
                simplePagerTitleView.setText(getStatusTitle(index));
                // Tapping a title switches the pager to the page at the same index.
                simplePagerTitleView.setOnClickListener(v -> selectTab(index, v));
                return simplePagerTitleView;
            }

            private void selectTab(int index, View v) {
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = IndicatorFactory.INSTANCE.createLineIndicator(mContext);
                indicator.setColors(mContext.getResources().getColor(R.color.base_selected_color));
                return indicator;
            }
        });

        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    private String getStatusTitle(int index) {
        String status;
        if (index == 0) {
            status = getString(R.string.status_all);
        } else if (index == 1) {
            status = getString(R.string.status_wait_pay);
        } else if (index == 2) {
            status = getString(R.string.status_wait_shipment);
        } else if (index == 3) {
            status = getString(R.string.status_wait_sign);
        } else {
            status = getString(R.string.status_done);
        }
        return status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10009 reloads the tab currently shown. The
        // null checks cover the case where no page has become primary yet.
        if (resultCode == RESULT_OK && requestCode == 10009) {
            if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
                pagerAdapter.currentFragment.reload();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching the fragments after the activity is destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
