/*
 * Sets the fragment's recycler view and swipe layout fields to views found by id in the inflated
 * layout. Construction fails at once if either view is missing or has the wrong type, and unbind
 * clears both fields.
 */
package com.midato.wenhuahutong.ui.mine.mycollection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class VideoCollectionFragment_ViewBinding implements Unbinder {
    private VideoCollectionFragment target;

    public VideoCollectionFragment_ViewBinding(VideoCollectionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VideoCollectionFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
