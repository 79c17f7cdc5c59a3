/*
 * Fills CommonMsgActivity's three @BindView fields by finding each view by id in the given root
 * and casting it to the field's type. unbind nulls those fields again, and the binding can be
 * cleared only once.
 */
package com.midato.wenhuahutong.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class CommonMsgActivity_ViewBinding implements Unbinder {
    private CommonMsgActivity target;

    /**
     * Each lookup fails at once if the id is missing or the view has another type, so a layout
     * without these views stops binding.
     */
    public CommonMsgActivity_ViewBinding(CommonMsgActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title,
                "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", ContextMenuRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh,
                "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CommonMsgActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
