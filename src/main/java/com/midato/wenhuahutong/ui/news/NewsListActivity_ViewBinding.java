/*
 * Sets NewsListActivity's toolbar title field from the tool_bar_title view, throwing if that view
 * is absent or not a TextView, and nulls it in unbind. Because mTarget is cleared on the first
 * unbind, a second call throws.
 */
package com.midato.wenhuahutong.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class NewsListActivity_ViewBinding implements Unbinder {
    private NewsListActivity mTarget;

    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        mTarget = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsListActivity target = mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mToolbarTitle = null;
    }
}
