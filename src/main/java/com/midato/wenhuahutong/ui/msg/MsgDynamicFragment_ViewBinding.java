/*
 * Connects MsgDynamicFragment's list and refresh views to the inflated layout and clears them
 * again on unbind.
 */
package com.midato.wenhuahutong.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MsgDynamicFragment_ViewBinding implements Unbinder {
    private MsgDynamicFragment target;

    public MsgDynamicFragment_ViewBinding(MsgDynamicFragment target, View source) {
        this.target = target;

        // Optional lookups leave a field null instead of throwing when the id is absent.
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MsgDynamicFragment target = this.target;
        // A second unbind throws IllegalStateException, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
