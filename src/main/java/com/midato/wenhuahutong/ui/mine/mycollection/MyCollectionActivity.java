/*
 * Shows three collection tabs, works, news and video, in a ViewPager linked to a TabLayout under a
 * toolbar titled with the favorites string. onCreate sets the layout and binds views, then
 * initViews builds the pager adapter and attaches the tabs. The adapter's getItem and getPageTitle
 * both map position 0 to works, 1 to news and any other position to video.
 */
package com.midato.wenhuahutong.ui.mine.mycollection;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_tab_layout_scrollable);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.mine_favor));

        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager());
        // getCount() is 3, so the limit is 2 and all three fragments stay alive once they have
        // been created.
        mViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        mViewPager.setAdapter(adapter);
        // Has to follow setAdapter, because the tabs are created from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                // Consumes the home press after closing the screen.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Page order here sets the tab order; getItem, getPageTitle and getCount have to be changed
     * together.
     */
    private class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position already
            // exists in the FragmentManager.
            if(position == 0){
                return new WorksCollectionFragment();
            }else if(position == 1){
                return new NewsCollectionFragment();
            }else{
                return new VideoCollectionFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0){
                return getString(R.string.mine_works_favor);
            }else if(position == 1){
                return getString(R.string.mine_news_favor);
            }else{
                return getString(R.string.mine_video_favor);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
