/*
 * Pager adapter for a looping image banner. When there is more than one url, fillSlides pads the
 * page array with a copy of the last image at the front and the first image at the end, so the
 * pager can wrap around. getBannerViewType maps a padded page back to its real index, and that
 * index is what the click listener receives. getCount reports the padded page count,
 * getBannerCount the real one.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midato.wenhuahutong.common.base.BannerPagerAdapter;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.ArrayList;

public class ImageBannerAdapter extends BannerPagerAdapter<String> {
    /**
     * Number of real images, returned by getBannerCount.
     */
    private int dataSize;
    /**
     * Number of pager pages: dataSize + 2 when looping, otherwise equal to dataSize.
     */
    private int pageCount;
    private String[] urls;

    private Context mContext;

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getBannerCount() {
        return dataSize;
    }

    /**
     * urlList must be non-null, because fillSlides calls size() on it at once.
     */
    public ImageBannerAdapter(Context context, ArrayList<String> urlList) {
        mContext = context;
        fillSlides(urlList);
    }

    @Override
    public void setItems(ArrayList<String> urlList) {
        fillSlides(urlList);
        notifyDataSetChanged();
    }

    private void fillSlides(ArrayList<String> imageUrls) {
        // With [A, B, C], pageCount becomes 5 and urls becomes [C, A, B, C, A]: the real images
        // sit at pages 1 to 3.
        dataSize = imageUrls.size();
        if (dataSize > 1) {
            pageCount = dataSize + 2;
            urls = new String[pageCount];
            for (int i = 0; i < dataSize; i++) {
                urls[i + 1] = imageUrls.get(i);
            }
            urls[0] = imageUrls.get(dataSize - 1);
            urls[pageCount - 1] = imageUrls.get(0);

        }else{
            // With zero or one url there is no padding. For an empty list, urls keeps its previous
            // value, but with a count of 0 it is never read.
            pageCount = dataSize;
            if (pageCount != 0) {
                try {
                    urls = imageUrls.toArray(new String[imageUrls.size()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getBannerViewType(int position) {
        // For 5 pages over 3 images: page 0 maps to 2, page 4 maps to 0, and page 2 maps to 1.
        // With a single image, page 0 maps to dataSize - 1 = 0.
        int pos = 0;
        if (position == 0) {
            pos = dataSize - 1;
        } else if (position == (pageCount - 1)) {
            pos = 0;
        } else {
            pos = position - 1;
        }
        return pos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String url = urls[position];
        // The real index is computed once here and captured by the click lambda, so padded pages
        // report their real image.
        final int realPosition = getBannerViewType(position);
        ImageView imageView = new ImageView(mContext);

        ImageLoader2.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(url), imageView);
        imageView.setOnClickListener(v -> {
            onSlideClick(realPosition, imageView,v);
        });

        // The new ImageView is both added to the container and returned as the page key that
        // isViewFromObject and destroyItem use.
        container.addView(imageView);
        return imageView;
    }

    private void onSlideClick(int position, ImageView sharedView, View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(position, sharedView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Exceptions from removal are printed and swallowed.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
