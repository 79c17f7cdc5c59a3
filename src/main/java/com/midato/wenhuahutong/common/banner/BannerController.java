/*
 * Drives an endlessly looping, auto-scrolling banner on a ViewPager whose adapter pads the real
 * items with a copy of the last one in front and a copy of the first one at the end. reload hands
 * new items to the adapter, starts on page 1 (the first real item), sizes the indicator and
 * restarts the timer. A Timer sends message 1001 to the handler every 5 seconds, and the handler
 * advances one page with animation. onPageSelected updates the indicator and, on reaching a
 * padding page, jumps without animation to its real twin after 500 ms. Dragging suppresses the
 * timed advance, and a drag that settles restarts the timer.
 */
package com.midato.wenhuahutong.common.banner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.common.base.BannerPagerAdapter;
import com.midato.wenhuahutong.custom.ViewPagerStateView;
import com.midato.wenhuahutong.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 轮播控制器
 */
public class BannerController<T> {
    private static final String TAG = BannerController.class.getSimpleName();
    private Timer timer;
    private BannerPagerAdapter<T> pagerAdapter;
    private ViewPager viewPager;
    private ViewPagerStateView stateView;
    private boolean autoPlay = true;
    /**
     * volatile because the Timer's background thread reads it while the page listener writes it.
     */
    private volatile boolean dragging = false;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Advancing from the last real page lands on the trailing padding page, which
                    // onPageSelected then turns into a jump back to page 1.
                    int nextItem = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(nextItem, true);
                    break;
            }
            return false;
        }
    });

    public BannerController(ViewPager viewPager, BannerPagerAdapter<T> pagerAdapter, ViewPagerStateView stateView) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        this.stateView = stateView;
        this.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void reload(ArrayList<T> list) {
        LogUtil.info(TAG, "----->reload");
        this.pagerAdapter.setItems(list);
        // With more than one item page 0 is the padding copy, so the pager starts at 1 to show the
        // first real item; with one or none there is no padding.
        if (pagerAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1);
        }
        // The indicator gets the real item count rather than the padded page count, for example 3
        // banners give 5 pages but 3 dots.
        stateView.setViewNum(this.pagerAdapter.getBannerCount(), 0);
        if (this.pagerAdapter.getCount() > 1) {
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
        startAutoPlay();
    }

    public void startAutoPlay() {
        LogUtil.info(TAG, "----->bannerReset");
        // Cancelling first leaves at most one Timer alive, so repeated calls do not stack
        // advances.
        stopAutoPlay();
        // 轮播  先停止
        if (autoPlay) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks that fall during a drag are dropped rather than queued, while the
                    // timer itself keeps running.
                    if (handler != null && !dragging) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }, 5000, 5000);
        }
    }

    public void stopAutoPlay() {
        if (timer != null) {
            LogUtil.info(TAG, "----->destroyTimer");
            timer.cancel();
            timer = null;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            try {
                // getBannerViewType turns the padded page into a real index, so the dot follows
                // the real item even on padding pages.
                stateView.setCurState(pagerAdapter.getBannerViewType(i));
                int count = pagerAdapter.getCount();
                // Example with 3 items, count 5: page 0 shows the copy of the third item and jumps
                // to page 3, and page 4 shows the copy of the first item and jumps to page 1.
                if (i == 0) {
                    jumpToPosition(count - 2);
                } else if (i == count - 1) {
                    jumpToPosition(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            switch (i) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Only a settle that follows a user drag restarts the timer, so the timed
                    // advances and wrap jumps leave it untouched.
                    if (dragging) {
                        startAutoPlay();
                    }
                    dragging = false;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = true;
                    break;
            }
        }
    };

    // 延迟500毫秒后在主线程无动画跳转，实现首尾循环
    private void jumpToPosition(final int position) {
        // The 500 ms delay lets the animated scroll onto the padding page finish before the silent
        // jump, which is delivered on the main thread where the ViewPager must be touched.
        Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) (l) -> {

                    jumpWithoutAnimation(position, l);
                });
    }

    private void jumpWithoutAnimation(int position, Long tick) throws Exception {
        viewPager.setCurrentItem(position, false);
    }
}
