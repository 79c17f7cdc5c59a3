/*
 * Lazy-loading base for ViewPager pages. initData runs once, on the first visible hint after
 * onActivityCreated has set isPrepared, and onVisible is skipped on that call. Later visibility
 * changes call the onVisible and onInvisible hooks, and onInvisible runs only if the page was
 * marked visible. initPrepare runs from onViewCreated unless the fragment is detached. onResume
 * replays a true hint, so a page that was visible before its view existed is still loaded.
 */
package com.midato.wenhuahutong.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midato.wenhuahutong.utils.LogUtil;

public abstract class ViewPagerFragment extends BaseFragment {
    /**
     * Cleared when initData runs, so the lazy load happens only once per instance.
     */
    private boolean isFirst = true;
    private boolean isVisible;
    private boolean hasCreateView;
    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.info(TAG, "----->setUserVisibleHint: " + isVisibleToUser);
        if (mRootView == null) {
            LogUtil.error(TAG, "----->mRootView null");
            return;
        }
        if (getUserVisibleHint()) {
            // On the call that loads data onVisible is not called; it first runs on the next
            // visible hint.
            if (!lazyLoad()) {
                onVisible();
            }
            isVisible = true;
        } else {
            if (isVisible) {
                onInvisible();
            }
            isVisible = false;
        }

    }

    /**
     * Loads the data once, after the activity has been created.
     *
     * @return true if the data was loaded by this call
     */
    private boolean lazyLoad() {
        if (isPrepared && isFirst) {
            LogUtil.info(TAG, "----->lazyLoad");
            isFirst = false;
            initData();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A detached fragment skips initPrepare.
        if (isDetached()) {
            return;
        }
        initPrepare();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until this is set, lazyLoad refuses to run, so data never loads before the activity is
        // created.
        isPrepared = true;
    }

    protected abstract void initPrepare();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // This re-enters setUserVisibleHint on every resume while the page is visible. After
            // the first load isFirst is false, so each such resume calls onVisible again.
            setUserVisibleHint(true);
        }
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    /**
     * return is visible or not
     */
    public boolean getVisible() {
        return isVisible;
    }
}
