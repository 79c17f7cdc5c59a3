/*
 * Local image preview with per-image selection: the caller passes paths, a start index and
 * optional marks, and gets back the paths left marked. The shared state is mImagePathList, the
 * parallel boolean array mSelectMarkList and mCurrentSelection; onCreate fills it from the saved
 * bundle or the intent, init wires the pager, mark toggle, confirm and back controls, and each of
 * them reads or writes that state. Results are set only in confirmSelected, which returns the
 * marked paths and whether the user confirmed. Tapping an image shows or hides the top and bottom
 * bars.
 */
package com.midato.wenhuahutong.custom.photoview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnTapListener;
import com.midato.wenhuahutong.custom.HackyViewPager;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

/**
 * 预览页：本地图片浏览Activity，含多选功能
 */
public class PhotoPreviewActivity extends BaseActivity implements OnTapListener {
    private static final String TAG = PhotoPreviewActivity.class.getSimpleName();

    public static final String IMAGES    = "images";
    public static final String SELECTION = "selection";
    private static final String IS_LOCKED_ARG = "isLocked";

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_IS_DONE = "is_done";

    public static final String IS_BACK_CANCEL = "is_back_cancel";  // 有确定与返回两种情况
    private static final String SELECT_MARK = "select_mark";
    public static final String IS_SELECT_ALL = "is_select_all";    // 默认全选

    private HackyViewPager mViewPager;

    private ImageView mBackBtn;
    private TextView mTitleView,mFileNameView, mSelectedNumView;
    private TextView mConfirmBtn; // 确定

    private View mTopView, mBottomView;
    private ImageView mSelectMarkView;  // 选择标记

    private ArrayList<String> mImagePathList;    // 当前页面的本地图片paths
    private int mCurrentSelection;
    /**
     * Index i true means path i is returned on confirm; parallel to mImagePathList and sized from
     * it when no marks are given.
     */
    private boolean[] mSelectMarkList;  // 标记被选中的图片

    private boolean isBackCancel;    // 默认false：有确定与返回两种情况
    /**
     * Flipped on each tap; it starts false, so the first tap hides the bars.
     */
    private boolean isTitleHide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_local_photo_list);

        mImmersionBar.fitsSystemWindows(false).init();


        boolean initSelectAllFlag;   // 进入时是否选中全部
        // 恢复的锁定状态在init()创建ViewPager后再应用
        boolean isLocked = false;
        // A saved bundle wins over the intent, so marks, index and locked state survive
        // recreation.
        if (savedInstanceState != null) {
            isLocked     = savedInstanceState.getBoolean(IS_LOCKED_ARG, false);
            mCurrentSelection = savedInstanceState.getInt(SELECTION, 0);
            mImagePathList = savedInstanceState.getStringArrayList(IMAGES);
            mSelectMarkList = savedInstanceState.getBooleanArray(SELECT_MARK);
            isBackCancel = savedInstanceState.getBoolean(IS_BACK_CANCEL, false);
            // onSaveInstanceState never writes IS_SELECT_ALL, so after recreation this is false
            // and the saved marks stay as the user left them.
            initSelectAllFlag = savedInstanceState.getBoolean(IS_SELECT_ALL, false);
        }
        else {
            Intent intent    = getIntent();
            mCurrentSelection = intent.getIntExtra(SELECTION, 0);
            mImagePathList = intent.getStringArrayListExtra(IMAGES);
            mSelectMarkList = intent.getBooleanArrayExtra(SELECT_MARK);
            isBackCancel = intent.getBooleanExtra(IS_BACK_CANCEL, false);
            initSelectAllFlag = intent.getBooleanExtra(IS_SELECT_ALL, false);
        }
        // With no paths, init never runs: views and pager stay null and the controls are never
        // wired.
        if (mImagePathList != null && mImagePathList.size() > 0) {
            LogUtil.info(TAG, "----->mImagePathList: " + mImagePathList.size());
            int pathSize = mImagePathList.size();
            // No marks passed means every image starts unmarked.
            if (mSelectMarkList == null) {
                mSelectMarkList = new boolean[pathSize];
            }
            // Select-all overrides any marks passed in, e.g. two of four marked become four of
            // four.
            if (initSelectAllFlag) {  // 默认全选
                for (int i = 0; i < pathSize; i++)
                    mSelectMarkList[i] = true;
            }
            init();
            if (savedInstanceState != null) {
                mViewPager.setLocked(isLocked);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "----->onConfigurationChanged: " + newConfig.orientation);
    }

    // 更新选怕图片数量显示
    private void updateSelectedNum() {
        // E.g. two of five marked shows "2"; zero hides the badge.
        int selectNum = computeSelectNum();
        if (selectNum > 0) {
            mSelectedNumView.setText(selectNum + "");
            mSelectedNumView.setVisibility(View.VISIBLE);
        }
        else
            mSelectedNumView.setVisibility(View.GONE);
    }

    private int computeSelectNum() {
        int num = 0;
        for (boolean flag : mSelectMarkList) {
            if (flag) {
                num++;
            }
        }
        return num;
    }

    // 刷新当前页面的选择标志
    private void updateSelectMark() {
        // An out-of-range index or missing marks leave the icon unchanged.
        if (mSelectMarkList == null || mCurrentSelection < 0 || mCurrentSelection >= mSelectMarkList.length)
            return;
        try {
            if (mSelectMarkList[mCurrentSelection]) {
                mSelectMarkView.setImageResource(R.drawable.mkd_selected_circle);
            }
            else
                mSelectMarkView.setImageResource(R.drawable.mkd_unselected_circle_alpha);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps path order; if the marks are shorter than the paths, the index error is caught and the
     * paths gathered so far are returned.
     */
    private ArrayList<String> getConfirmList() {
        ArrayList<String> confirmList = new ArrayList<>();
        try {
            for (int i = 0, pathSize = mImagePathList.size(); i < pathSize; i++) {
                if (mSelectMarkList[i]) {
                    confirmList.add(mImagePathList.get(i));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return confirmList;
    }

    private void init() {
        mFileNameView = (TextView) findViewById(R.id.name_view);
        mTitleView = findViewById(R.id.title_view);
        mTopView = findViewById(R.id.top_view);
        mBottomView = findViewById(R.id.bottom_view);
        mViewPager = (HackyViewPager) findViewById(R.id.photo_list_vp);
        mSelectedNumView = (TextView) findViewById(R.id.select_cnt);
        mBackBtn = (ImageView) findViewById(R.id.btn_back);
        mConfirmBtn = (TextView) findViewById(R.id.confirm);
        // 点击确认：调用confirmSelected
        mConfirmBtn.setOnClickListener(view -> confirmSelected(true));
        mSelectMarkView = (ImageView) findViewById(R.id.select_mark);   // 点击标记更改勾选状态
        // Reads the old mark to pick the new icon, then flips the mark and refreshes the count;
        // the title is unaffected.
        mSelectMarkView.setOnClickListener(view -> {
            if (mSelectMarkList != null && mCurrentSelection >= 0 && mCurrentSelection < mSelectMarkList.length) {
                try {
                    boolean flag = mSelectMarkList[mCurrentSelection];
                    if (flag)
                        mSelectMarkView.setImageResource(R.drawable.mkd_unselected_circle_alpha);
                    else
                        mSelectMarkView.setImageResource(R.drawable.mkd_selected_circle);
                    mSelectMarkList[mCurrentSelection] = !flag;
                    updateSelectedNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The page is set before the listener is attached, so no onPageSelected fires for the
        // start page; the three update calls below set the initial UI instead.
        mViewPager.setCurrentItem(mCurrentSelection);

        updateSelectedNum();
        updateSelectMark();
        updateTitleNum();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the mark icon and title depend on the page; the selected count is unchanged
                // by paging.
                mCurrentSelection = position;
                updateSelectMark();
                updateTitleNum();
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        // Mirrors onBackPressed so the on-screen back and the system back behave alike.
        mBackBtn.setOnClickListener(view -> {
            if (isBackCancel) {
                finish(); //  直接销毁，不反馈所选图片
            }
            else
                confirmSelected(false);  // 返回所选图片
        });
    }

    // 返回所选择的图片
    private void confirmSelected(boolean isDone) {
        // Both exits report RESULT_OK; EXTRA_IS_DONE tells the caller whether the user pressed
        // confirm (true) or backed out (false).
        Intent data = new Intent();
        ArrayList<String> confirmList = getConfirmList();
        data.putStringArrayListExtra(EXTRA_RESULT, confirmList);
        data.putExtra(EXTRA_IS_DONE, isDone);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isBackCancel) {
            // No result is set on this path, so the caller sees the default cancelled result.
            super.onBackPressed();
        }else
            confirmSelected(false);
    }

    // 更新标题标题
    private void updateTitleNum() {
        // 1-based for display: index 0 of four images shows 1 and 4.
        mTitleView.setText(getString(R.string.preview_title, mCurrentSelection + 1, mImagePathList.size()));
    }

    private boolean isViewPagerActive() {
        // True once init has assigned the pager.
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isViewPagerActive()) {
            // Lock state is saved only when the pager exists, and onCreate reapplies it only after
            // init.
            outState.putBoolean(IS_LOCKED_ARG, mViewPager.isLocked());
        }
        outState.putInt(SELECTION, mCurrentSelection);
        outState.putStringArrayList(IMAGES, mImagePathList);
        outState.putBooleanArray(SELECT_MARK, mSelectMarkList);
        outState.putBoolean(IS_BACK_CANCEL, isBackCancel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTap() {
        LogUtil.info(TAG, "----->onTap isTitleHide: " + isTitleHide);
        // INVISIBLE keeps the bars' layout space, so the image does not shift when they toggle.
        if (isTitleHide) {
            mTopView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
        }
        else {
            mTopView.setVisibility(View.INVISIBLE);
            mBottomView.setVisibility(View.INVISIBLE);
        }
        isTitleHide = !isTitleHide;
    }

    /**
     * Every page is a PhotoViewFragment opened with the local flag always true.
     */
    private class PhotoPreviewAdapter extends FragmentStatePagerAdapter {

        public PhotoPreviewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mImagePathList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String imgUrl = mImagePathList.get(position);

            return PhotoViewFragment.newInstance(imgUrl, true);
        }
    }
}
