/*
 * Shows the works ranking screen as three tabs, day, week and month, in a ViewPager. Each tab
 * hosts a WorksRankListFragment built with time type 1, 2 or 3. onCreate binds the annotated views
 * and then calls initViews. initViews sets the toolbar and adapter, links the tabs to the pager
 * and opens the tab chosen by the intent's "selection" extra. currentPage follows the selected
 * tab, and the toolbar home button closes the screen.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.LogUtil;

/**
 * 书法排行榜
 */
public class WorksRankActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Each holds the latest fragment the adapter built for its tab; FragmentPagerAdapter calls
     * getItem only when no fragment exists yet for that position.
     */
    private WorksRankListFragment dayFragment;
    private WorksRankListFragment weekFragment;
    private WorksRankListFragment monthFragment;
    /**
     * Selected tab index, 0 day, 1 week, 2 month; seeded from the intent and then updated by the
     * page listener.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_tab_layout_scrollable);
        // Binding has to follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.works_rank_title);

        PageAdapter adapter=new PageAdapter(getSupportFragmentManager());
        // With three pages and a limit of 2, every page stays within the limit of any other, so
        // all three fragments stay alive once created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.info(TAG,"----->onPageSelected: "+position);
                currentPage=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab labels come from PageAdapter.getPageTitle once the tabs are linked to the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        // Without the "selection" extra the screen opens on tab 0, the day ranking.
        currentPage=getIntent().getIntExtra("selection",0);
        mViewPager.setCurrentItem(currentPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow finishes the activity; any other item falls through to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0) {
                dayFragment=WorksRankListFragment.newInstance(1);
                return dayFragment;
            }else if(position==1){
                weekFragment=WorksRankListFragment.newInstance(2);
                return weekFragment;
            }else{
                monthFragment=WorksRankListFragment.newInstance(3);
                return monthFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0){
                return getString(R.string.works_tab_day);
            }else if(position==1){
                return getString(R.string.works_tab_week);
            }else{
                return getString(R.string.works_tab_month);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
