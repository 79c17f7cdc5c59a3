/*
 * Shows a two-page guide of full-screen images that the user swipes through. onCreateView binds
 * the pager with ButterKnife and gives it an inner adapter that inflates one ImageView per page.
 * Only the last page reacts to clicks, and a click asks a hosting SplashActivity to dismiss the
 * guide. onDestroyView releases the unbinder, so the bound pager field is valid only between those
 * two calls.
 */
package com.midato.wenhuahutong.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import kotlin.Unit;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.custom.HackyViewPager;
import com.midato.wenhuahutong.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GuideFragment extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView to null the bound pager field.
     */
    private Unbinder unbinder;
    @BindView(R.id.guide_pager_vp)
    HackyViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Binding has to come before initViewPager, because mViewPager stays null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);
        initViewPager();
        return view;
    }

    private void initViewPager() {
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    class GuidePagerAdapter extends PagerAdapter {

        /**
         * The page count comes from this array, so adding a drawable adds a page and moves the
         * click handler to the new last page.
         */
        private int[] pageImages = {R.drawable.startpage001,
                R.drawable.startpage002};

        public GuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LogUtil.info(TAG, "----->instantiateItem: " + position);
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            ImageView pageImageView = (ImageView) inflater.inflate(R.layout.item_guide, container, false);
            try {
                // An error from loading the image is only printed, so the page is still added with
                // no image.
                pageImageView.setImageResource(pageImages[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With two images, only position 1 matches here, so only the second page gets a click
            // subscription.
            if (position == pageImages.length - 1) {
                // Clicks on the last page leave the guide, at most once every 3 seconds
                com.jakewharton.rxbinding3.view.RxView.clicks(pageImageView)
                        .throttleFirst(3L, TimeUnit.SECONDS)
                        .subscribe((Consumer<Unit>) this::onPageClick);
            }

            container.addView(pageImageView);

            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to a View.
            return pageImageView;
        }

        private void onPageClick(Unit clickEvent) throws Exception {

            try {
                // The instanceof check also fails when getActivity() returns null, so a click
                // after detaching does nothing instead of throwing.
                if (getActivity() instanceof SplashActivity) {
                    ((SplashActivity) getActivity()).dismissGuide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.info(TAG, "----->destroyItem: " + position);
            try {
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
}
