/*
 * Hosts the explore screen: a two-page ViewPager, with featured posts at index 0 and a post list
 * at index 1, a MagicIndicator tab strip kept in step with it, and add-user and notification
 * buttons. onCreateView binds views and builds the pager and tabs before returning; onViewCreated
 * schedules a first-use tip 500 ms later on the main thread. reload and prepareTransition both get
 * the current page's fragment and pass the call on when it implements Reloadable or ViewFactory.
 */
package com.midato.wenhuahutong.ui.explore;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ViewFactory;
import com.midato.wenhuahutong.custom.CustomMenuItemView;
import com.midato.wenhuahutong.utils.IndicatorFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TipManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 发现页面
 */
public class ExploreContainerFragment extends BaseMainFragment implements Reloadable {
    private Unbinder unbinder;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.menu_add_user)
    CustomMenuItemView mAddUserItem;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private ExplorePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_post_container, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Needs mViewPager and mTabLayout, so it runs only after binding.
        initViewPager();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Fires once after 500 ms on the main thread; showAddUserTip checks visibility again
            // because the fragment may have been hidden or detached in the meantime.
            Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> {

                showAddUserTip(aLong);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAddUserTip(Long aLong) throws Exception {
        if (isVisible() && !isDetached()) {
            //新手提示
            TipManager.INSTANCE.showAddressBookTip(mContext, mAddUserItem);
        }
    }

    private void initViewPager() {
        LogUtil.info(TAG, "----->init ExploreContainerFragment");
        // The child fragment manager makes the pages nested fragments owned by this fragment.
        pagerAdapter = new ExplorePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // With two pages, a limit of 1 keeps the other page created next to the current one.
        mViewPager.setOffscreenPageLimit(1);

        initTabIndicator();

    }

    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal the pager adapter's getCount so every tab maps to a page.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                String title;
                // Index 0 gets the featured title, matching ExploreAllFragment at pager position
                // 0; every other index gets the second title.
                if (index == 0) {
                    title = "精选";
                } else {
                    title = "广场";
                }
                SimplePagerTitleView simplePagerTitleView = IndicatorFactory.INSTANCE.createScaleTitleView(mContext);
                // 8 dp converted to pixels on each side.
                int padding = UIUtil.dip2px(context, 8.0d);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setText(title);
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being
                // scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.toolbar_title_size));
                simplePagerTitleView.setOnClickListener(view -> selectPage(index, view));
                return simplePagerTitleView;
            }

            private void selectPage(final int index, View view) {
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorFactory.INSTANCE.createStyledLineIndicator(mContext);
            }
        });
        mTabLayout.setNavigator(commonNavigator);

        //绑定ViewPager
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * Returns the view from the current page to use in a transition, or null for position -1 or
     * when that page is not a ViewFactory.
     */
    public View prepareTransition(int type, int position) {
        LogUtil.info(TAG, "----->prepareTransitions");
        if (position == -1) {
            return null;
        }
        // instantiateItem returns the fragment already kept for this position and creates one only
        // if none exists.
        Fragment currentFragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (currentFragment != null && currentFragment instanceof ViewFactory) {
            LogUtil.info(TAG, "----->fragment: " + currentFragment);
            return ((ViewFactory) currentFragment).createView(type, position);
        }
        return null;
    }

    @OnClick({R.id.menu_notification, R.id.menu_add_user})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_add_user:
                //通讯录好友
                IntentNavigator.getInstance().openAddUser(mContext);
                break;

            case R.id.menu_notification:
                IntentNavigator.getInstance().openMsgScroll(mContext);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the tab, menu and pager fields to null.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onStartLoad() {
        LogUtil.info(TAG, "----->onTabShow");
    }

    @Override
    public void onStopLoad() {
        LogUtil.info(TAG, "----->onTabHide");
    }

    @Override
    public void reload() {
        LogUtil.info(TAG, "----->onScrollTop");
        // Same current-page lookup as prepareTransition; pages that are not Reloadable ignore the
        // call.
        Fragment currentFragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (currentFragment != null && currentFragment instanceof Reloadable) {
            ((Reloadable)currentFragment).reload();
        }
    }


    /**
     * Destroys pages that fall out of range while keeping their saved state.
     */
    private class ExplorePagerAdapter extends FragmentStatePagerAdapter {


        public ExplorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.info(TAG, "----->getItem: " + position);
            Fragment fragment;
            // Position order must match the tab titles: 0 is the featured page and 1 the post
            // list.
            switch (position) {
                case 1:
                    //动态
                    fragment = CommonPostListFragment.newInstance(3, null);
                    break;

                case 0:
                    //公共
                    fragment = new ExploreAllFragment();
                    break;

                default:
                    // Only positions 0 and 1 exist, in line with getCount.
                    throw new IllegalArgumentException("unknown position: " + position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter is notified,
            // rather than keeping the existing ones.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
