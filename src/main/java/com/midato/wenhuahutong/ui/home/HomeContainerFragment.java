/*
 * Hosts the home screen's eight top tabs: a ViewPager whose pages come from
 * HomeFragmentPagerAdapter, and a MagicIndicator tab strip whose titles come from an inline
 * CommonNavigatorAdapter. createContentView binds the views, builds the pager and the strip, and
 * opens on page 1. Titles and pages are matched only by index, so both counts and both orders must
 * change together. reload and prepareTransitionView forward to the current page when it implements
 * Reloadable or ViewFactory. The search and notification buttons open other screens through
 * IntentNavigator.
 */
package com.midato.wenhuahutong.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.common.utils.DensityUtil;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ViewFactory;
import com.midato.wenhuahutong.ui.auction.AuctionListFragment;
import com.midato.wenhuahutong.ui.explore.ShortVideoListFragment;
import com.midato.wenhuahutong.ui.msg.MsgDynamicFragment;
import com.midato.wenhuahutong.ui.news.NewsListFragment;
import com.midato.wenhuahutong.ui.video.VideoListFragment;
import com.midato.wenhuahutong.ui.word.WordHomeFragment;
import com.midato.wenhuahutong.ui.works.AllWorksSellFlowFragment;
import com.midato.wenhuahutong.utils.IndicatorFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeContainerFragment extends BaseMainFragment implements Reloadable {

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Set in createContentView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Kept so reload and prepareTransitionView can look up the current page's fragment.
     */
    private HomeFragmentPagerAdapter pagerAdapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_container, container, false);
        // Binding must come before setupViewPager, which uses the bound mViewPager and mTabLayout.
        unbinder = ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    private void setupViewPager() {
        // Uses the child fragment manager so the pages belong to this fragment, not to the
        // activity.
        pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With 8 pages, a limit of 7 on each side of the current page keeps every page alive, so
        // switching tabs does not rebuild pages.
        mViewPager.setOffscreenPageLimit(7);
        setupIndicator();
        // Runs after ViewPagerHelper.bind, so the strip also moves to page 1, the second tab,
        // instead of staying on page 0.
        mViewPager.setCurrentItem(1);
    }

    private void setupIndicator() {
        // 10dp of padding at both ends of the strip, converted to pixels.
        int padding = DensityUtil.dip2px(10f);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setLeftPadding(padding);
        commonNavigator.setRightPadding(padding);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal HomeFragmentPagerAdapter.getCount.
                return 8;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                String strTitle;
                // Titles follow the same index order as the pages in getItem; the empty fallback
                // is not reached while the count is 8.
                strTitle = index == 0 ? "关注"
                        : index == 1 ? "推荐"
                            : index == 2 ? "头条"
                                : index == 3 ? "小视频"
                                    : index == 4 ? "拍卖"
                                        : index == 5 ? "岛购"
                                            : index == 6 ? "字库"
                                                : index == 7 ? "微课"
                                                    : "";

                SimplePagerTitleView titleView = IndicatorFactory.INSTANCE.createScaleTitleView(mContext);
                titleView.setText(strTitle);
                int padding = UIUtil.dip2px(context, 10);
                titleView.setPadding(padding, 0, padding, 0);
                // The dimension is already in pixels, so the size is set in PX units to avoid
                // scaling it a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.toolbar_title_size));
                // Tapping a title selects that page, and the strip then follows through the pager
                // listener set by ViewPagerHelper.bind.
                titleView.setOnClickListener(view -> onTitleViewClick(index, view));
                return titleView;
            }

            private void onTitleViewClick(int index, View view) {
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator mabLinePagerIndicator = IndicatorFactory.INSTANCE.createStyledLineIndicator(mContext);
                // Shifts the underline vertically by 4dp.
                mabLinePagerIndicator.setYOffset(UIUtil.dip2px(context, 4));
                return mabLinePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Links the strip to pager scrolling and selection so the two stay in step.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }


    public View prepareTransitionView(int requestedTag, int type) {
        LogUtil.info(TAG, "----->prepareTransitions");
        // For type -1, returns null without consulting the current page.
        if (type == -1) {
            return null;
        }
        // instantiateItem returns the fragment already held for the current position and creates
        // one through getItem only if it is missing.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof ViewFactory) {
            LogUtil.info(TAG, "----->fragment: " + fragment);
            return ((ViewFactory) fragment).createView(requestedTag, type);
        }
        return null;
    }

    @OnClick({R.id.search_container, R.id.menu_notification})
    void onClick(View v) {
        // Both views share this handler through the binding; any other id does nothing.
        switch (v.getId()) {
            case R.id.menu_notification:
                IntentNavigator.getInstance().openMsgScroll(mContext);
                break;
            case R.id.search_container:
                IntentNavigator.getInstance().openSearchContainer(mContext);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the content view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Only logs; this container loads nothing itself.
     */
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
        // Forwards the reload to the visible page only; a page that is not Reloadable is left as
        // it is.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof Reloadable) {
            ((Reloadable) fragment).reload();
        }
    }

    /**
     * Pages that leave the offscreen range can be destroyed with their state saved, but here the
     * offscreen limit keeps all of them.
     */
    private class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            LogUtil.info(TAG, "----->getItem: " + i);
            // Page order must match the titles in getTitleView; index 1 is the page shown first.
            switch (i) {
                case 0:
                    return new MsgDynamicFragment();
                case 1:
                    return new NewHomeFragment();
                case 2:
                    return new NewsListFragment();
                case 3:
                    return new ShortVideoListFragment();
                case 4:
                    return new AuctionListFragment();
                case 5:
                    return new AllWorksSellFlowFragment();
                case 6:
                    return new WordHomeFragment();
                case 7:
                    return new VideoListFragment();
                default:
                    // Unreachable while getCount returns 8.
                    throw new IllegalArgumentException("unknown position: " + i);
            }
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so all
            // pages are rebuilt through getItem.
            return POSITION_NONE;
        }
    }
}
