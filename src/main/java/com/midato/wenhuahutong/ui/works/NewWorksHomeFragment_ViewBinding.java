/*
 * Assigns NewWorksHomeFragment's two view fields from the views with IDs recycler_view and
 * swipe_refresh in the given layout, failing with an error that quotes the field when a view is
 * missing or of another type, and nulls them again on unbind.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class NewWorksHomeFragment_ViewBinding implements Unbinder {
    private NewWorksHomeFragment target;
    
    public NewWorksHomeFragment_ViewBinding(NewWorksHomeFragment target, View source) {
        this.target = target;
        
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }
    
    @Override
    public void unbind() {
        NewWorksHomeFragment target = this.target;
        // A second unbind throws, so each binding may be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
