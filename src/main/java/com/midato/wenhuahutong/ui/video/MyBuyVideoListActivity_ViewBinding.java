/*
 * Binds MyBuyVideoListActivity's toolbar title, swipe-refresh layout and recycler view. The
 * constructor looks each id up in source as a required view of the given type and assigns it to
 * the matching activity field; it fails, naming the quoted field, if a view is missing or of
 * another type. unbind nulls all three fields and clears target, so it can run only once.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MyBuyVideoListActivity_ViewBinding implements Unbinder {
    private MyBuyVideoListActivity target;

    public MyBuyVideoListActivity_ViewBinding(MyBuyVideoListActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyBuyVideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
