/*
 * Fills MsgDetailActivity's two bound text views by id from the given root, requiring each to
 * exist as a TextView. unbind nulls them, and the binding can be cleared only once.
 */
package com.midato.wenhuahutong.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
    private MsgDetailActivity target;

    public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title,
                "field 'mToolbarTitle'", TextView.class);
        target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content,
                "field 'mTvMsgContent'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mTvMsgContent = null;
    }
}
