/*
 * Supplies a ViewPager with one ImageView per URL in the list, loading each image through
 * ImageLoader2 from the URL passed through AppUtils.removeThumbSuffix and giving the view that URL
 * as its transition name. Taps on a page go to an optional OnItemClickListener with the page
 * position. setPrimaryItem records the page the pager currently treats as shown, which callers
 * read back through getPrimaryView.
 */
package com.midato.wenhuahutong.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 图片viewpager
 */
public class CommonImagePagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;
    private OnItemClickListener itemClickListener;
    private ImageView primaryView;

    public CommonImagePagerAdapter(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built on every instantiation, and that view is also the key object
        // returned to the pager and matched in isViewFromObject.
        final ImageView mImageView = new ImageView(container.getContext());

        // Errors from the lookup or the load are only printed; the view is still added and
        // returned, so the pager keeps a page for this position.
        try {
            String itemUrl = imageUrls.get(position);
            // Using the URL as transition name gives each page a distinct name as long as the URLs
            // differ.
            ViewCompat.setTransitionName(mImageView, itemUrl);
            ImageLoader2.getInstance()
                    .loadImage(container.getContext(), AppUtils.removeThumbSuffix(itemUrl), mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener field is read at tap time, so a listener set after pages exist still takes
        // effect.
        mImageView.setOnClickListener(v -> handleItemClick(position, mImageView, v));
        container.addView(mImageView);
        return mImageView;
    }

    private void handleItemClick(int position, ImageView mImageView, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, mImageView);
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

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Only ImageViews are created here, so the cast holds; primaryView stays null until
            // the pager first calls this.
            this.primaryView = (ImageView) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setPrimaryItem(container, position, object);
    }

    public View getPrimaryView() {
        return this.primaryView;
    }
}
