/*
 * Connects NewsClassifyActivity's three @BindView fields to the views under source by id, and
 * clears them again in unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, naming the quoted field in its message.
 */
package com.midato.wenhuahutong.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class NewsClassifyActivity_ViewBinding implements Unbinder {
    private NewsClassifyActivity mTarget;

    public NewsClassifyActivity_ViewBinding(NewsClassifyActivity target, View source) {
        mTarget = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsClassifyActivity target = mTarget;
        // mTarget works as the bound flag, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
