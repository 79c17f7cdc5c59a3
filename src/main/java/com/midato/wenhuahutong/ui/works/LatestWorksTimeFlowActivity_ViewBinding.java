/*
 * Binds LatestWorksTimeFlowActivity's toolbar title TextView from the given root view and sets it
 * back to null on unbind; a second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

@SuppressWarnings("unchecked")
public class LatestWorksTimeFlowActivity_ViewBinding implements Unbinder {
    private LatestWorksTimeFlowActivity target;

    public LatestWorksTimeFlowActivity_ViewBinding(LatestWorksTimeFlowActivity target, View source) {
        this.target = target;

        target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LatestWorksTimeFlowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbarTitleTv = null;
    }


}
