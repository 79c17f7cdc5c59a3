/*
 * Builds the padded page array that the looping in BannerController relies on: with more than one
 * banner it holds the last banner, all banners in order, then the first banner, so count is
 * realCount + 2. getBannerViewType maps a padded position back to a real index, used both by the
 * controller for the indicator and here for click callbacks. Each page is a full-size ImageView
 * loaded with the banner's imageUrl through ImageLoader2.
 */
package com.midato.wenhuahutong.common.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.midato.wenhuahutong.common.base.BannerPagerAdapter;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.ArrayList;

public class CommonBannerAdapter extends BannerPagerAdapter<Banner> {
    private int realCount;
    private int count;
    private Banner[] banners;
    private OnItemClickListener itemClickListener;
    private Context context;

    public CommonBannerAdapter(Context context, ArrayList<Banner> items) {
        this.context = context;
        updateBanners(items);
    }

    @Override
    public void setItems(ArrayList<Banner> items) {
        updateBanners(items);
        // Called after the arrays are rebuilt so the pager reads the new count.
        notifyDataSetChanged();
    }

    @Override
    public int getBannerCount() {
        return realCount;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    private void updateBanners(ArrayList<Banner> items) {
        // items must not be null; an empty list gives zero pages and leaves the array unchanged,
        // which the pager never reads with no pages.
        this.realCount = items.size();
        if (realCount > 1) {
            // Example: banners [A, B, C] become the array [C, A, B, C, A] with count 5.
            this.count = realCount + 2;
            this.banners = new Banner[count];
            for (int i = 0; i < realCount; ++i) {
                this.banners[i + 1] = items.get(i);
            }
            this.banners[0] = items.get(realCount - 1);
            this.banners[count - 1] = items.get(0);
        } else {
            // A single banner gets no padding: count 1 and the array holds just that banner.
            this.count = realCount;
            try {
                if (count != 0) {
                    this.banners = items.toArray(new Banner[count]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将带首尾补位的页面位置转换为真实数据位置
     */
    @Override
    public int getBannerViewType(int position) {
        // With realCount 3 and count 5: position 0 maps to 2, position 4 maps to 0, and position 2
        // maps to 1; with a single banner position 0 maps to 0.
        if (position == 0) {
            position = realCount - 1;
        } else if (position == count - 1) {
            position = 0;
        } else {
            --position;
        }

        return position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The array is indexed by padded position, while the click callback gets realPosition, so
        // listeners see indexes into the original list.
        final Banner banner = banners[position];
        final int realPosition = getBannerViewType(position);
        final ImageView mImageView = new ImageView(context);
        container.addView(mImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader2.getInstance().loadImage(context, banner.imageUrl, mImageView);
        mImageView.setOnClickListener(v -> handleItemClick(realPosition, mImageView, v));
        return mImageView;
    }

    private void handleItemClick(final int realPosition, final ImageView mImageView, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(realPosition, mImageView);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
