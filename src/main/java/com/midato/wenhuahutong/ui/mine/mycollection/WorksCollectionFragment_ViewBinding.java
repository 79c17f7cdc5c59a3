/*
 * Sets the fragment's fields to the context-menu recycler view and the swipe layout found by id.
 * Construction fails at once if either view is missing or has the wrong type, and unbind clears
 * both fields.
 */
package com.midato.wenhuahutong.ui.mine.mycollection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WorksCollectionFragment_ViewBinding implements Unbinder {
    private WorksCollectionFragment target;

    public WorksCollectionFragment_ViewBinding(WorksCollectionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ContextMenuRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WorksCollectionFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
