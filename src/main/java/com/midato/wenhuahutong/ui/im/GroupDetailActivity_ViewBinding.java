/*
 * Binds GroupDetailActivity's view fields to views in the inflated layout and routes clicks on the
 * portrait, the see-all container and the clear-history row to the activity's one onClick method.
 * The constructor looks up each view with ButterKnife's required-view helpers, which throw if an
 * id is missing or has the wrong type. It also keeps its own references to the three clickable
 * views. unbind() reverses all of this and may run only once per instance.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;

public class GroupDetailActivity_ViewBinding implements Unbinder {

    private GroupDetailActivity target;

    public GroupDetailActivity_ViewBinding(GroupDetailActivity t, View source) {
        target = t;
        t.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'",
                TextView.class);
        // The portrait is both a field and a click target, so it is found as a plain View first
        // and then cast. This lets the same instance get the listener.
        View view = Utils.findRequiredView(source, R.id.portrait, "field 'mPortraitView' and method 'onClick'");
        t.mPortraitView = Utils.castView(view, R.id.portrait, "field 'mPortraitView'", ImageView.class);
        portraitView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.mTypeIconView = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'mTypeIconView'",
                ImageView.class);
        t.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        t.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'",
                LinearLayout.class);
        t.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        t.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.see_all_container, "field 'mSeeAllView' and method 'onClick'");
        t.mSeeAllView = view;
        seeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.mSwitchNotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_not_disturb, "field 'mSwitchNotDisturb'",
                SwitchButton.class);
        // The clear-history row has no field on the activity, only a click binding. This class's
        // clearHistoryView is the only reference kept to it, and unbind() needs that reference to
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.clear_msg_history, "method 'onClick'");
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GroupDetailActivity t = this.target;
        // A second unbind() throws here, before any field is touched.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.mToolbarTitle = null;
        t.mPortraitView = null;
        t.mTypeIconView = null;
        t.mNameView = null;
        t.mLabelContainer = null;
        t.mRecyclerView = null;
        t.mEmptyView = null;
        t.mSeeAllView = null;
        t.mSwitchNotDisturb = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        portraitView.setOnClickListener(null);
        portraitView = null;
        seeAllView.setOnClickListener(null);
        seeAllView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }

    /**
     * These three references exist only so unbind() can detach the click listeners. They are null
     * after unbinding.
     */
    private View portraitView;
    private View seeAllView;
    private View clearHistoryView;
}
