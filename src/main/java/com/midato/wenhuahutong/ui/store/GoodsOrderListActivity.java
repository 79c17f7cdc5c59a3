/*
 * Shows the user's goods orders in five swipeable tabs, each a GoodsOrderListFragment filtered by
 * a status code, with a line indicator bound to the pager. The activity also holds one shared
 * one-second countdown: fragments call startCountdown with the server time and payment timeout
 * from each successful response, which cancels any running timer and starts a new one. While
 * autoRefresh is set, each tick advances elapsedTime and asks the first two tabs' fragments to
 * rebind their rows if they are visible. The timer is cancelled in onDestroy.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Context;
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

public class GoodsOrderListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Only one timer runs at a time, because startCountdown cancels the previous one before
     * creating the next.
     */
    private OrderCountdownTimer countdownTimer;

    /**
     * elapsedTime is seeded from the server time passed to startCountdown and then grows by one
     * per tick; timeout holds the payment timeout from the same call, and both are read back
     * through the getters.
     */
    private long elapsedTime = 0, timeout = 600;

    /**
     * Gates the per-tick list rebinds; startCountdown clears it, so the rebinds resume only after
     * a later setAutoRefresh(true).
     */
    private boolean autoRefresh;

    /**
     * The fragments at positions 0 and 1, the only ones the tick handler refreshes; null until the
     * pager creates or restores them.
     */
    private GoodsOrderListFragment allOrdersFragment, waitPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_tab_layout);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.my_order_title));

        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(orderPagerAdapter);
        // With five pages this keeps four off-screen, so every tab stays alive with its loaded
        // list and the two referenced fragments stay attached while the timer ticks.
        mViewPager.setOffscreenPageLimit(orderPagerAdapter.getCount() - 1);

        setupTabs();

        ViewPagerHelper.bind(mTabLayout, mViewPager);

    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps the tab position to the status code given to the fragment: 0 → -1, 1 → 0, 2 → 1, 3
         * → 2, any other → 3; positions 0 and 1 are also remembered for the countdown.
         */
        @Override
        public Fragment getItem(int position) {
            LogUtil.info(TAG, "----->getItem: " + position);

            if (position == 0) {
                allOrdersFragment = GoodsOrderListFragment.newInstance(-1);
                return allOrdersFragment;
            } else if (position == 1) {
                waitPayFragment = GoodsOrderListFragment.newInstance(0);
                return waitPayFragment;
            } else if (position == 2) {
                return GoodsOrderListFragment.newInstance(1);
            } else if (position == 3) {
                return GoodsOrderListFragment.newInstance(2);
            } else {
                return GoodsOrderListFragment.newInstance(3);
            }
        }

        /**
         * FragmentPagerAdapter reattaches fragments it finds in the FragmentManager without
         * calling getItem, as after the activity is recreated, so the references for positions 0
         * and 1 are refreshed here too.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                allOrdersFragment = (GoodsOrderListFragment) item;
            } else if (position == 1) {
                waitPayFragment = (GoodsOrderListFragment) item;
            }
            return item;
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
         * is called on this adapter.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Must match the navigator adapter's count in setupTabs and the cases in getTabTitle.
         */
        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * Called after each successful order load, so a later response restarts the count from fresh
     * values instead of adding a second timer.
     */
    public void startCountdown(long elapsedTime, long timeout) {
        this.autoRefresh = false;
        this.elapsedTime = elapsedTime;
        this.timeout = timeout;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new OrderCountdownTimer();
        countdownTimer.start();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getTimeout() {
        return timeout;
    }

    class OrderCountdownTimer extends CountDownTimer {

        /**
         * Total duration is Integer.MAX_VALUE milliseconds, about 24.8 days, so in normal use the
         * timer runs until cancelled; ticks come every 1000 ms.
         */
        public OrderCountdownTimer() {
            //负责倒计时的Timer的时间设置
            super(Integer.MAX_VALUE, (long) 1 * 1000);// 第->参数表示总时间,第二个参数表示间隔时间
        }

        /**
         * elapsedTime advances on every tick whatever autoRefresh is; only the list rebinds depend
         * on it.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval调用一次
            elapsedTime++;
            if (autoRefresh) {
                if (allOrdersFragment != null) {
                    allOrdersFragment.notifyAdapterIfVisible();
                }
                if (waitPayFragment != null) {
                    waitPayFragment.notifyAdapterIfVisible();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Builds a five-tab navigator in adjust mode so the tabs share the width; tapping a title
     * moves the pager to that position.
     */
    private void setupTabs() {

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = IndicatorFactory.INSTANCE.createLineIndicator(mContext);
                indicator.setColors(mContext.getResources().getColor(R.color.base_selected_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = IndicatorFactory.INSTANCE.createColorTitleView(mContext);
                titleView.setText(getTabTitle(position));
                titleView.setOnClickListener(view -> onTitleClick(position, view));
                return titleView;
            }

            private void onTitleClick(int position, View view) {
                mViewPager.setCurrentItem(position);
            }
        });

        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);

    }

    /**
     * Titles follow the same order as the status codes chosen in getItem.
     */
    private String getTabTitle(int position) {
        if (position == 0) {
            return getString(R.string.status_all);
        } else if (position == 1) {
            return getString(R.string.status_wait_pay);
        } else if (position == 2) {
            return getString(R.string.status_wait_shipment);
        } else if (position == 3) {
            return getString(R.string.status_wait_sign);
        } else {
            return getString(R.string.status_done);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer reach the fragments after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
