/*
 * Binds CommonCommentListActivity's views and its hint click. The constructor finds four required
 * views by id, stores them in the activity's fields and routes clicks on the hint view to onClick.
 * unbind reverses all of this and can run only once.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class CommonCommentListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then makes a second unbind throw.
     */
    private CommonCommentListActivity target;

    private View hintView;

    public CommonCommentListActivity_ViewBinding(final CommonCommentListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout or the view has a different
        // type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTopIv = Utils.findRequiredViewAsType(source, R.id.common_comment_top_img, "field 'mTopIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.common_comment_hint_tv, "method 'onClick'");
        hintView = view;
        // The debouncing listener ignores rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CommonCommentListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mToolbarTitle = null;
        target.mTopIv = null;

        // Removing the listener stops the hint view from keeping a reference to the activity.
        hintView.setOnClickListener(null);
        hintView = null;
    }
}
