/*
 * Base fragment for pages that rely on the user-visible hint. onVisible runs when the page becomes
 * visible and onInvisible when it stops being visible, and isLoaded keeps either from repeating.
 * initView runs after the view is created and initData after the activity is created. Hint changes
 * that arrive before mRootView exists are ignored, and onResume replays a true hint so the first
 * visible page still gets onVisible.
 */
package com.midato.wenhuahutong.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midato.wenhuahutong.utils.LogUtil;

public abstract class StateFragment extends BaseFragment {
    /**
     * Means onVisible has been delivered without a matching onInvisible, not that data was loaded.
     */
    private boolean isLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.info(TAG, "----->setUserVisibleHint: " + isVisibleToUser);
        if (mRootView == null) {
            LogUtil.error(TAG, "----->mRootView null");
            return;
        }
        if (getUserVisibleHint()) {
            if (!isLoaded) {
                isLoaded = true;
                onVisible();
            }
        } else if (isLoaded) {
            isLoaded = false;
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.error(TAG, "----->onActivityCreated " + getRequestTag());
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // For a page whose hint was true before its view existed, the earlier call returned
            // early; this one finds mRootView set and isLoaded false, so onVisible fires. On later
            // resumes isLoaded is already true, so nothing repeats.
            setUserVisibleHint(true);
        }
    }

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
