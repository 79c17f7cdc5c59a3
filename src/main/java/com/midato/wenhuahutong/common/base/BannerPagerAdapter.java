/*
 * Abstract pager adapter for banners; subclasses supply the item list, a view type for each page
 * position, and the banner count.
 */
package com.midato.wenhuahutong.common.base;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class BannerPagerAdapter<T> extends PagerAdapter {

    public abstract void setItems(ArrayList<T> items);

    public abstract int getBannerViewType(int position);

    public abstract int getBannerCount();

}
