/*
 * Binds MsgScrollActivity's toolbar title TextView to tool_bar_title and clears it again on
 * unbind.
 */
package com.midato.wenhuahutong.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MsgScrollActivity_ViewBinding implements Unbinder {
    private MsgScrollActivity target;


    public MsgScrollActivity_ViewBinding(MsgScrollActivity target, View source) {
        this.target = target;

        // A required lookup: a missing id or a view that is not a TextView throws
        // IllegalStateException.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgScrollActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null makes a second unbind throw.
        this.target = null;

        target.mToolbarTitle = null;
    }
}
