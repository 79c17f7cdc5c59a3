/*
 * Binds GroupMemberActivity's toolbar title and RecyclerView fields to views in the given source
 * view. Both views are required, and unbind() clears the two fields once.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {

    private GroupMemberActivity target;

    public GroupMemberActivity_ViewBinding(GroupMemberActivity t, View source) {
        target = t;

        t.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'",
                TextView.class);
        t.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupMemberActivity t = this.target;
        // Calling unbind() a second time throws instead of silently doing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.mToolbarTitle = null;
        t.mRecyclerView = null;
    }
}
