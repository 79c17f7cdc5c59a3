/*
 * Shows one tab per stored category, each tab a fragment that lists the teachers of that category,
 * under a tab strip kept in step with a ViewPager. onCreate inflates the layout and binds the
 * views, then initContent loads the category list, sets up the pager adapter and the indicator,
 * and selects the starting tab. The same mCategoryList feeds both the indicator adapter and the
 * pager adapter, so tab titles and pages share one count and one order. If no categories are
 * stored the screen closes at once. The toolbar menu offers search and back navigation.
 */
package com.midato.wenhuahutong.ui.teacher.category;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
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
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IndicatorFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CategoryTeacherActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Starts as an empty list but is replaced in initContent by whatever the preferences hold,
     * which may be null.
     */
    private List<ClassifyInfo> mCategoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_tab_layout);
        // Binding has to come before initContent, because initContent reads the bound toolbar
        // title, tab strip and pager.
        ButterKnife.bind(this);
        initContent();
    }

    private void initContent() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.category_teacher_title));

        mCategoryList = ClassifyManager.loadFromPreferences(mContext);
        // A null or empty list closes the screen, and the return keeps the adapter and indicator
        // setup from running on it.
        if (mCategoryList == null || mCategoryList.size() < 1) {
            LogUtil.error(TAG, "----->mCategoryList null");
            finish();
            return;
        }

        // The "index" extra picks the first visible tab and defaults to 0 when absent, so an index
        // of 2 opens the third category.
        int tabIndex = getIntent().getIntExtra("index", 0);
        LogUtil.info(TAG, "----->tabIndex: " + tabIndex);

        CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // A limit of size minus one keeps every page alive once created. With 5 categories the
        // limit is 4, so no tab's fragment is dropped while swiping.
        mViewPager.setOffscreenPageLimit(mCategoryList.size() - 1);
        setupTabIndicator();
        // This runs after setupTabIndicator has bound the indicator to the pager, so the indicator
        // gets the page change for the starting tab.
        mViewPager.setCurrentItem(tabIndex);
    }

    private void setupTabIndicator() {
        CommonNavigator tabNavigator = new CommonNavigator(mContext);
        // With six or fewer categories the navigator is put in adjust mode so the titles share the
        // strip's width. With seven or more it keeps its default layout.
        if (mCategoryList.size() <= 6) {
            tabNavigator.setAdjustMode(true);
        }
        tabNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCategoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTitleView = IndicatorFactory.INSTANCE.createColorTitleView(mContext);
                colorTitleView.setText(mCategoryList.get(index).name);
                // A click only moves the pager, and the indicator follows through the
                // ViewPagerHelper binding made below.
                colorTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return colorTitleView;
            }

            private void onTitleClick(int index, View v) {
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = IndicatorFactory.INSTANCE.createLineIndicator(mContext);
                linePagerIndicator.setColors(mContext.getResources().getColor(R.color.base_selected_color));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(tabNavigator);
        // Forwards the pager's scroll and selection events to the tab strip so the indicator line
        // tracks swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * Supplies one fragment per category, in the same order as the tab titles.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.info(TAG, "----->getItem: " + position);
            // Each page is built from the category's id rather than its position, and the fragment
            // uses that id to request its teachers.
            return CategoryTeacherFragment.newInstance(mCategoryList.get(position).id);
        }

        @Override
        public int getCount() {
            return mCategoryList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever this
            // adapter is notified of a data change.
            return POSITION_NONE;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar home button closes the screen, the search item opens the search screen,
            // and any other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_search:
                IntentNavigator.getInstance().openSearch(mContext);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
