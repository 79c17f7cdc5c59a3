/*
 * Base fragment that builds its root view once and caches it in mRootView, so later onCreateView
 * calls return the same view tree. Subclasses supply the layout through createContentView. If that
 * layout has a content_frame_layout, a full-size LoadingPager is added to it, and the show/hide
 * helpers switch it between its loading, empty and error states. Network requests registered under
 * getRequestTag() are cancelled in onDestroyView and again in onDestroy. It also tracks one
 * progress dialog in a field, which is cleared when the dialog is dismissed or destroyed, and
 * builds info dialogs from DialogParams.
 */
package com.midato.wenhuahutong.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.base.dialog.ProgressDialogFragment;
import com.midato.wenhuahutong.custom.LoadingPager;
import com.midato.wenhuahutong.network.base.RequestManager;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;

public abstract class BaseFragment extends Fragment {

    protected LoadingPager mLoadingPager;
    protected View mRootView;
    protected final int LIMIT_CNT = 20;
    protected final int LIMIT_WORD_CNT = 24;
    protected int mOffset;
    protected int mCursor;
    protected Context mContext;
    /**
     * Stays null until the first onCreateView assigns it, so the very first log line of
     * onCreateView is written with a null tag.
     */
    protected String TAG;
    private ProgressDialogFragment mLoadingDialogFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for RequestManager lookups and keyboard hiding in later lifecycle callbacks.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.info(TAG, "----->onCreateView");
        // Only the first call builds the view; after onDestroyView the cached mRootView is handed
        // back instead of being inflated again.
        if (mRootView == null) {
            // Log tag and request tag come from the same method, so a subclass override of
            // getRequestTag changes both.
            TAG = getRequestTag();
            LogUtil.info(TAG, "----->BaseFragment onCreateView");
            View view = createContentView(inflater, container, savedInstanceState);
            if (view != null) {
                LogUtil.info(TAG, "----->BaseFragment setContentView");
                FrameLayout mContentView = (FrameLayout) view.findViewById(R.id.content_frame_layout);
                if (mContentView != null) {
                    // The pager is given the three layout ids from the overridable getters. It is
                    // added last with MATCH_PARENT, so it covers the whole frame on top of the
                    // frame's earlier children.
                    mLoadingPager = new LoadingPager(getActivity(), getLoadingPage(), getEmptyPage(), getErrorPage());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mContentView.addView(mLoadingPager, layoutParams);
                } else {
                    LogUtil.info(TAG, "----->contentView null");
                }
                mRootView = view;
            } else {
                // Fallback when the subclass builds no view; mLoadingPager stays null here, so
                // every loading helper below does nothing.
                mRootView = super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        return mRootView;
    }

    /**
     * Hook for subclasses; returning null selects the plain Fragment fallback in onCreateView.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return null;
    }

    protected int getLoadingPage() {
        return R.layout.loadpage_loading;
    }

    protected int getEmptyPage() {
        return R.layout.loadpage_empty;
    }

    protected int getErrorPage() {
        return R.layout.loadpage_error;
    }

    @Override
    public void onDestroyView() {
        LogUtil.info(TAG, "----->onDestroyView cancelAll Request: " + getRequestTag());
        // Drops pending requests tagged with this fragment so their callbacks do not reach a view
        // that is gone.
        RequestManager.getInstance(mContext).cancelByTag(getRequestTag());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "----->onDestroy cancelAll Request: " + getRequestTag());
        // Repeats the cancel for requests started after the view was destroyed.
        RequestManager.getInstance(mContext).cancelByTag(getRequestTag());
        // Hands this instance to LeakCanary's object watcher, which reports it if it is still
        // reachable after destruction.
        leakcanary.AppWatcher.INSTANCE.getObjectWatcher().watch(this);

    }

    /**
     * Default tag is the simple class name; a subclass named FooFragment gets the tag
     * "FooFragment".
     */
    protected String getRequestTag() {
        return this.getClass().getSimpleName();
    }

    protected void showLoadingView() {
        if (mLoadingPager != null) {
            mLoadingPager.setVisibility(View.VISIBLE);
            mLoadingPager.showLoadingView();
        }
    }

    protected void hideLoadingPager() {
        if (mLoadingPager != null) {
            mLoadingPager.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        showEmptyView(true);
    }

    /**
     * The refresh flag is passed to LoadingPager unchanged; the no-argument overload passes true.
     */
    protected void showEmptyView(boolean refresh) {
        if (mLoadingPager != null) {
            mLoadingPager.showEmptyDataView(refresh);
            mLoadingPager.setVisibility(View.VISIBLE);
        }
    }

    protected void showErrorView() {
        if (mLoadingPager != null) {
            mLoadingPager.setVisibility(View.VISIBLE);
            mLoadingPager.showErrorView();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.loading);
    }

    private void showProgressDialog(int resId) {
        showProgressDialog(getString(resId), true);
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * The first call creates and shows the dialog. While that dialog is visible, later calls only
     * replace its message. If a dialog is tracked but not yet visible, the call does nothing.
     * Exceptions, such as a null activity or showing after state was saved, are caught and
     * printed.
     */
    private void showProgressDialog(String msg, boolean cancelable) {
        try {
            if (mLoadingDialogFragment == null) {
                final ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(msg);
                // Forgets the dialog once it is destroyed, also when the user closed it with back.
                fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    // The identity check keeps the destruction of an older dialog from clearing
                    // the reference to a newer one.
                    if (event == Lifecycle.Event.ON_DESTROY && mLoadingDialogFragment == fragment) {
                        mLoadingDialogFragment = null;
                    }
                });
                fragment.show(getActivity()
                        .getSupportFragmentManager(), ProgressDialogFragment.TAG);
                // Assigned right after show; the observer only acts on ON_DESTROY, which comes
                // later.
                mLoadingDialogFragment = fragment;
            } else if (mLoadingDialogFragment.isVisible()) {
                // update the message of the visible dialog
                mLoadingDialogFragment.updateMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideProgressDialog() {
        try {
            if (mLoadingDialogFragment != null) {
                // Dismissing with state loss still works after onSaveInstanceState. The field is
                // cleared at once so the next show creates a fresh dialog.
                mLoadingDialogFragment.dismissAllowingStateLoss();
                mLoadingDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showInfoDialog(DialogParams params) {
        // Each call creates a new dialog with no check for one already showing, so repeated calls
        // stack dialogs under the same tag.
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(params);
        commonDialogFragment.show(getActivity().getSupportFragmentManager(), CommonDialogFragment.TAG);
    }

    private void showInfoDialog(String message) {
        DialogParams dialogParams = new DialogParams.Builder(message)
                .build();
        showInfoDialog(dialogParams);
    }

    /**
     * Resolves the string resource and shows a dialog built with the DialogParams builder
     * defaults.
     */
    public void showInfoDialog(int msgId) {
        showInfoDialog(getString(msgId));
    }

    private void showInfoDialog(String message, boolean touchOutside) {
        DialogParams.Builder builder = new DialogParams.Builder(message);
        builder.setCanceledOnTouchOutside(touchOutside);
        DialogParams dialogParams = builder.build();
        showInfoDialog(dialogParams);
    }

    public void showInfoDialog(int msgId, boolean touchOutside) {
        // Same as the single-argument form, but also sets whether a touch outside the dialog
        // cancels it.
        showInfoDialog(getString(msgId), touchOutside);
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard tied to mRootView before the fragment stops.
        AppUtils.hideKeyboard(mContext, mRootView);
        super.onStop();
    }
}
