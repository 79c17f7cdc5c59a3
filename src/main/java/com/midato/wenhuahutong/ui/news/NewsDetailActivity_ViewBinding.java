/*
 * Connects NewsDetailActivity's progress bar, recycler view and bottom bar fields to the views
 * under source by id, and nulls them in unbind. findRequiredViewAsType throws if a view is missing
 * or has another type, naming the quoted field.
 */
package com.midato.wenhuahutong.ui.news;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity mTarget;

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        mTarget = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarView'", CommonBottomHandleBarView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = mTarget;
        // mTarget is cleared on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mProgressBar = null;
        target.mRecyclerView = null;
        target.mBottomBarView = null;
    }
}
