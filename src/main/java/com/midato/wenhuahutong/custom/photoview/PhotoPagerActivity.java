/*
 * Full-screen pager over a list of images passed in the intent, with a page counter, optional
 * per-image descriptions and a shared-element transition on entry and exit. onCreate reads the
 * extras and postpones the enter transition; init builds one fragment per image and keeps
 * mCurrentSelection, the counter and the description in step as pages change. On exit,
 * finishAfterTransition returns the entry and current indices to the caller, and the enter
 * shared-element callback remaps the transition to the image now shown when the user has paged
 * away. Remote images get a long-press context menu to save the current picture.
 */
package com.midato.wenhuahutong.custom.photoview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.piasy.biv.view.BigImageView;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnImageLongClickListener;
import com.midato.wenhuahutong.common.base.OnTapListener;
import com.midato.wenhuahutong.custom.HackyViewPager;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大图浏览Activity
 */
public class PhotoPagerActivity extends BaseActivity implements OnImageLongClickListener, OnTapListener {
    private static final String TAG = PhotoPagerActivity.class.getSimpleName();

    public static final String IMAGES           = "images";         // 图片paths
    public static final String SELECTION        = "selection";      // 启动浏览页的初始值
    public static final String ADAPTER_POSITION = "adapter_position";
    public static final String IS_LOCAL_PIC     = "isLocalPic";
    public static final String START_POSITION   = "start_position";
    private static final String DESCRIPTIONS    = "descriptions";   // 描述

    public static final String WATER_MASK_TEXT = "water_mask_text";

    public static final String IS_NEED_CUSTOM_SHARE_ANIMATION = "isNeedCustomShareAnimation";       // 是否需要自定义的共享元素动画（单图的共享动画）

    private HackyViewPager mViewPager;
    private PhotoPagerAdapter mAdapter;
    private ImageView mBackBtn;
    private TextView mPageNumView, mDescriptionView;

    private ArrayList<String> mImages      = new ArrayList<>();
    private ArrayList<String> mDescriptions= new ArrayList<>();
    private boolean           isLocalPic;
    private int               mPageSum;
    /**
     * Defaults to -1 when absent; it is only passed back unchanged in the result.
     */
    private int               mAdapterPosition;         // 进入时在adapter中的位置
    private int               mEnterSelection;          // return时，enterSelection != mCurrentSelection
    private int               mCurrentSelection;
    /**
     * Set only in finishAfterTransition, so the callback remaps elements on the way back and never
     * on entry.
     */
    private boolean           mIsReturning              = false;          // 标记是否是返回动画（区别于共享元素的enter）

    private String            waterMaskText;

    private boolean           mIsNeedCustomShareAnimation = false;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // The shared-element enter animation waits until it is started explicitly rather than
        // running as soon as the window appears.
        ActivityCompat.postponeEnterTransition(this);  // 延迟共享动画

        ActivityCompat.setEnterSharedElementCallback(this, enterElementCallback);

        mAdapterPosition = getIntent().getIntExtra(ADAPTER_POSITION, -1);
        mEnterSelection = getIntent().getIntExtra(SELECTION, 0);    // default是0
        mCurrentSelection = mEnterSelection;

        mImages = getIntent().getStringArrayListExtra(IMAGES);
        mDescriptions = getIntent().getStringArrayListExtra(DESCRIPTIONS);
        isLocalPic = getIntent().getBooleanExtra(IS_LOCAL_PIC, false);
        waterMaskText = getIntent().getStringExtra(WATER_MASK_TEXT);
        mIsNeedCustomShareAnimation = getIntent().getBooleanExtra(IS_NEED_CUSTOM_SHARE_ANIMATION, false);

        // Without IMAGES, init is skipped and mViewPager stays null; onBackPressed then just
        // finishes.
        if (mImages == null) {
            LogUtil.error(TAG, "----->images Extra null");
            return;
        }

        init();
    }

    @Override
    protected void setOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "----->onConfigurationChanged: " + newConfig.orientation);
    }

    /**
     * As the called activity's enter callback, it is also consulted during the return transition,
     * which is where the remapping below applies.
     */
    private final SharedElementCallback enterElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // 当前Position和初始值不同时才需要重新mapping共享元素
            if (mIsReturning && mEnterSelection != mCurrentSelection) {
                // 获取新位置的view，并map共享元素
                Fragment pagerFragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mCurrentSelection);
                // instantiateItem yields the fragment for the current page; if its view is not
                // created yet, the default mapping to the entry image is kept.
                View view = pagerFragment.getView(); // 获得fragment的View
                if (view == null)
                    return;
                BigImageView photoView = view.findViewById(R.id.iv_photo);
                // Replaces the single mapping with the current page's image: entered at index 0
                // and now on index 2, the return animates from image 2.
                names.clear();
                names.add(ViewCompat.getTransitionName(photoView));
                sharedElements.clear();
                sharedElements.put(ViewCompat.getTransitionName(photoView), photoView);
                LogUtil.info(TAG, "----->enter: " + names.get(0));
            }
        }

        @Override
        public void onSharedElementEnd(List<String> names, List<View> sharedElements, List<View> sharedSnapshots) {
            super.onSharedElementEnd(names, sharedElements, sharedSnapshots);
        }
    };

    private void changePageNum() {
        // The counter appears only for two or more images; current index 2 of 5 shows the 1-based
        // values 3 and 5.
        if (mPageSum > 1) {
            mPageNumView.setVisibility(View.VISIBLE);
            mPageNumView.setText(getString(R.string.works_detail_indicator, mCurrentSelection + 1, mPageSum));
        }
        else
            mPageNumView.setVisibility(View.GONE);
    }

    private void changeDescription() {
        if (mDescriptions == null)
            return;
        // An index past the description list leaves the previous text as it was, e.g. three images
        // with two descriptions keep page two's text on page three.
        if (mCurrentSelection < 0 || mCurrentSelection >= mDescriptions.size())
            return;
        String description = mDescriptions.get(mCurrentSelection);
        // Empty or null descriptions hide the view instead of showing a blank bar.
        if (!TextUtils.isEmpty(description)) {
            mDescriptionView.setText(description);
            mDescriptionView.setVisibility(View.VISIBLE);
        }else {
            mDescriptionView.setText("");
            mDescriptionView.setVisibility(View.GONE);
        }
    }

    private void init() {
        mViewPager = (HackyViewPager) findViewById(R.id.photo_pager_vp);
        mBackBtn = (ImageView) findViewById(R.id.photo_pager_back);
        mPageNumView = (TextView) findViewById(R.id.photo_pager_num);
        mDescriptionView = (TextView) findViewById(R.id.photo_pager_description);

        mAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Fixed at open; the page count does not change while the activity lives.
        mPageSum = mImages.size();
        // Set up here for the entry page: when it is index 0, setCurrentItem below causes no
        // page-change event to refresh them.
        changePageNum();
        changeDescription();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The only place mCurrentSelection moves, so the counter, the description, saving
                // and the return result all follow the visible page.
                mCurrentSelection = position;
                changePageNum();
                changeDescription();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setCurrentItem(mCurrentSelection);
        mBackBtn.setOnClickListener(view -> onBackPressed());

        // Local files skip registration, so the long-press menu cannot open for them.
        if (!isLocalPic) {    // 如果是远程图片，允许保存（使用ContextMenu）
            registerForContextMenu(mViewPager);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_save_pic, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save_pic:
                try {
                    // Saves the currently visible image with the watermark text; any failure is
                    // printed and the item still counts as handled.
                    String url = mImages.get(mCurrentSelection);
                    BitmapUtils.saveRemotePic(mContext, url, waterMaskText);
                    // 执行保存
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onImageLongClick() {
        LogUtil.info(TAG, "----->show context menu");
        try {
            // The pager reaches onCreateContextMenu only if init registered it, which happens for
            // remote images.
            if (mViewPager != null)
                mViewPager.showContextMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTap() {
        // A tap on the image closes the viewer the same way as back.
        onBackPressed();
    }

    /**
     * One PhotoViewFragment per path, all sharing the activity-wide isLocalPic flag; the state
     * adapter destroys off-screen fragments and keeps their saved state.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Fragment getItem(int position) {
            String imgUrl = mImages.get(position);
            return PhotoViewFragment.newInstance(imgUrl, isLocalPic);
        }
    }


    @Override
    public void finishAfterTransition() {
        LogUtil.info(TAG, "----->finishAfterTransition");
        // Set before super starts the return transition so the shared-element callback sees it and
        // remaps to the current page.
        mIsReturning = true;
        Intent data = new Intent();
        // The result carries the caller's adapter position plus the entry and current indices; the
        // two indices differ when the user paged while viewing.
        data.putExtra(ADAPTER_POSITION, mAdapterPosition);
        data.putExtra(START_POSITION, mEnterSelection);
        data.putExtra(SELECTION, mCurrentSelection);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        AppUtils.enableSecureFlag(this);
        // Null when onCreate returned early without IMAGES.
        if (mViewPager == null) {
            finish();
            return;
        }
        // Looks up the visible page's fragment to decide between the shared-element return and a
        // plain exit.
        Fragment pagerFragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager,mCurrentSelection);
        View view = pagerFragment.getView(); // 获得fragment的View
        if (view != null) {
            BigImageView photoView = view.findViewById(R.id.iv_photo);
            // A BigImageView without an SSIV ends with the scale-fade exit animation instead of
            // the shared-element return; a null fragment view falls through to the shared-element
            // path.
            if (photoView.getSSIV() == null) {
                finish();
                overridePendingTransition(0, R.anim.scale_fade_out);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Swapped in just before leaving; with no return transition set, the window plays the
            // enter transition reversed, so this choice shapes the exit.
            Transition inflateTransition = TransitionInflater.from(mContext).inflateTransition(mIsNeedCustomShareAnimation ? R.transition.thumb_transition : R.transition.image_shared_element_transition);
            getWindow().setSharedElementEnterTransition(inflateTransition);
        }
        // On API 21+ this reaches the finishAfterTransition override that sets the result; on
        // older versions it just finishes without a result.
        supportFinishAfterTransition();
    }
}
