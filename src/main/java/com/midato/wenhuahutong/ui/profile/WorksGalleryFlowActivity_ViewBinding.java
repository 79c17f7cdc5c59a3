/*
 * Looks up the four view fields of WorksGalleryFlowActivity by id from a source view, throwing if
 * a required view is missing or of the wrong type, and clears them again on unbind.
 */
package com.midato.wenhuahutong.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WorksGalleryFlowActivity_ViewBinding implements Unbinder {
    private WorksGalleryFlowActivity target;

    public WorksGalleryFlowActivity_ViewBinding(WorksGalleryFlowActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WorksGalleryFlowActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so afterwards the binder holds
        // nothing.
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitleTv = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
