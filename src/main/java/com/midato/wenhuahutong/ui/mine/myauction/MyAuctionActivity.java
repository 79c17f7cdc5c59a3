/*
 * Shows the user's auction orders as five tabs over a ViewPager, one MyOfferAuctionFragment per
 * tab, each created for one order state. onCreate sets the layout, binds the annotated fields,
 * then setupViews installs the pager adapter and the MagicIndicator tab strip, which needs those
 * fields already filled. The tab count of 5 is written separately in the navigator adapter and the
 * pager adapter, and titles and fragments are matched by position, so both must change together.
 */
package com.midato.wenhuahutong.ui.mine.myauction;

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

public class MyAuctionActivity extends BaseActivity {

  @BindView(R.id.tab_layout)
  MagicIndicator mTabLayout;
  @BindView(R.id.tool_bar_title)
  TextView mToolbarTitle;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be in place before ButterKnife.bind, which looks the annotated views up
    // inside it.
    createContentView(R.layout.activity_top_tab_layout);
    ButterKnife.bind(this);
    setupViews();
  }

  private void setupViews() {
    initToolbar(R.id.toolbar);
    mToolbarTitle.setText(getString(R.string.my_auction_title));
    AuctionPagerAdapter adapter = new AuctionPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(adapter);
    // With five pages, a limit of 4 keeps every page within reach of any position, so once created
    // no tab's fragment is torn down when switching tabs.
    mViewPager.setOffscreenPageLimit(4);
    setupTabIndicator();
  }


  private void setupTabIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(mContext);
    // Adjust mode fits all five titles into the strip width instead of making it scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // Must equal AuctionPagerAdapter.getCount, or tabs and pages no longer line up.
        return 5;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = IndicatorFactory.INSTANCE.createColorTitleView(mContext);
        titleView.setText(getTabTitle(index));
        // Tapping a title only moves the pager; the highlight then follows through the
        // ViewPagerHelper binding.
        titleView.setOnClickListener(v -> selectTab(index, v));
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = IndicatorFactory.INSTANCE.createLineIndicator(mContext);
        indicator.setColors(mContext.getResources().getColor(R.color.base_selected_color));
        return indicator;
      }

      private void selectTab(int position, View v) {
        mViewPager.setCurrentItem(position);
      }
    });

    mTabLayout.setNavigator(commonNavigator);
    // Forwards the pager's scroll and page selection to the indicator, so swiping moves the
    // highlight too.
    ViewPagerHelper.bind(mTabLayout, mViewPager);
  }

  /**
   * Position 0 is all, 1 waiting for payment, 2 waiting for shipment, 3 waiting for signing; every
   * other value, including 4, gives the done title.
   */
  private String getTabTitle(int position) {
    if (position == 0) {
      return getString(R.string.my_offer_auction_tab_all);
    } else if (position == 1) {
      return getString(R.string.my_offer_auction_tab_wait_pay);
    } else if (position == 2) {
      return getString(R.string.my_offer_auction_tab_wait_shipment);
    } else if (position == 3) {
      return getString(R.string.my_offer_auction_tab_wait_sign);
    } else {
      return getString(R.string.my_offer_auction_tab_done);
    }
  }



  private class AuctionPagerAdapter extends FragmentPagerAdapter {
    public AuctionPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      LogUtil.info(TAG, "----->getItem: " + position);
      if (position == 0) {
        return MyOfferAuctionFragment.newInstance(0);
      } else if (position == 1) {
        return MyOfferAuctionFragment.newInstance(1);
      } else if (position == 2) {
        return MyOfferAuctionFragment.newInstance(2);
      } else if (position == 3) {
        return MyOfferAuctionFragment.newInstance(4);
      } else {
        return MyOfferAuctionFragment.newInstance(3);
      }
    }

    @Override
    public int getCount() {
      return 5;
    }

    @Override
    public int getItemPosition(Object object) {
      // Reports every page as changed on notifyDataSetChanged, so the pager rebuilds its pages
      // instead of keeping the current ones.
      return POSITION_NONE;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home button closes the screen; any other item goes to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
