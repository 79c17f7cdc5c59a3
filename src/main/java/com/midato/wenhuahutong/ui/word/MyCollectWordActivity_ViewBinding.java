/*
 * Binds MyCollectWordActivity's toolbar title view by id into its field and sets that field to
 * null on unbind. Unbinding twice throws, because the target is cleared on the first call.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MyCollectWordActivity_ViewBinding implements Unbinder {

    private MyCollectWordActivity target;

    public MyCollectWordActivity_ViewBinding(MyCollectWordActivity target, View source) {
        this.target = target;

        target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCollectWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitleTv = null;
    }

}
