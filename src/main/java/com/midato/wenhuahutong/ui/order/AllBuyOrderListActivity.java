/*
 * Hosts five order-list pages behind a tab indicator: all orders first, then four status filters.
 * OrderPagerAdapter builds the pages and keeps references to the first two. A once-per-second
 * ElapsedTimer increments a shared elapsed counter and, while autoRefresh is set, asks those two
 * pages to redraw. Pages can read elapsed and deadline through the getters. startCountdown
 * restarts the clock from given values and clears autoRefresh until setAutoRefresh turns it back
 * on.
 */
package com.midato.wenhuahutong.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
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

public class AllBuyOrderListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Incremented once per timer tick, so once a second after startCountdown. The activity itself
     * never compares it with deadline.
     */
    private long elapsed = 0;
    private long deadline = 600;

    private ElapsedTimer timer;

    private AllBuyOrderListFragment allOrdersFragment;
    private AllBuyOrderListFragment waitPayFragment;

    /**
     * Gates the per-tick redraw. It is false after each startCountdown until setAutoRefresh(true)
     * is called.
     */
    private boolean autoRefresh;

    class ElapsedTimer extends CountDownTimer {

        public ElapsedTimer() {
            // A length of Integer.MAX_VALUE milliseconds, about 24.8 days, keeps the timer running
            // until it is cancelled, with a tick every 1000 ms.
            super(Integer.MAX_VALUE, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            elapsed++;
            if (autoRefresh) {
                // The fragment references are null-checked because the adapter may not have
                // created those pages yet.
                if (allOrdersFragment != null) {
                    allOrdersFragment.notifyDataChanged();
                }
                if (waitPayFragment != null) {
                    waitPayFragment.notifyDataChanged();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_tab_layout);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.my_order_title));
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of count - 1, which is 4, keeps all five pages alive, so the two referenced
        // pages are not destroyed while off screen.
        mViewPager.setOffscreenPageLimit(adapter.getCount()-1);

        setupMagicIndicator();
    }

    public void startCountdown(long elapsed, long deadline) {
        autoRefresh = false;
        this.elapsed = elapsed;
        this.deadline = deadline;
        // Cancelling first ensures that only one timer ticks, so elapsed is never incremented
        // twice per second.
        if (timer != null) {
            timer.cancel();
        }
        timer = new ElapsedTimer();
        timer.start();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getDeadline() {
        return deadline;
    }

    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true); //使每个tab宽度相同
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match OrderPagerAdapter's count of five; each index gets its title from
                // getStatusTitle.
                return 5;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = IndicatorFactory.INSTANCE.createColorTitleView(mContext);
                simplePagerTitleView.setText(getStatusTitle(index));
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = IndicatorFactory.INSTANCE.createLineIndicator(mContext);
                indicator.setColors(mContext.getResources().getColor(R.color.base_selected_color));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * Maps a tab index to its title: 0 all, 1 waiting for payment, 2 waiting for shipment, 3
     * waiting for signing, and any other index done.
     */
    private String getStatusTitle(int status) {
        if (status == 0) {
            return getString(R.string.status_all);
        }
        if (status == 1) {
            return getString(R.string.status_wait_pay);
        }
        if (status == 2) {
            return getString(R.string.status_wait_shipment);
        }
        if (status == 3) {
            return getString(R.string.status_wait_sign);
        }
        return getString(R.string.status_done);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home button closes the activity.
        if (item.getItemId() == android.R.id.home) {

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone; the timer is null if startCountdown was
        // never called.
        if (timer != null) {
            timer.cancel();
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.info(TAG, "----->getItem: "+position);
            // Each tab passes a status one lower than its position: position 0 passes -1 for all
            // orders, and position 4 passes 3.
            if (position == 0) {
                allOrdersFragment = AllBuyOrderListFragment.newInstance(-1);
                return allOrdersFragment;
            }
            if (position == 1) {
                waitPayFragment = AllBuyOrderListFragment.newInstance(0);
                return waitPayFragment;
            }
            if (position == 2) {
                return AllBuyOrderListFragment.newInstance(1);
            }
            if (position == 3) {
                return AllBuyOrderListFragment.newInstance(2);
            }
            return AllBuyOrderListFragment.newInstance(3);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
            // the position. After recreation the existing fragment comes back here instead, so
            // both references are refreshed from this result.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                allOrdersFragment = (AllBuyOrderListFragment) item;
            } else if (position == 1) {
                waitPayFragment = (AllBuyOrderListFragment) item;
            }
            return item;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
