/*
 * Connects SettingActivity's annotated fields and its click handler to views inside a given root
 * view, and detaches them again later. The constructor looks up each required view by id and casts
 * it to the field's type where needed. For the six clickable rows it installs a ButterKnife
 * debouncing listener that forwards to target.onClick. The views that hold listeners are kept in
 * private fields so unbind can remove those listeners, and unbind may run only once.
 */
package com.midato.wenhuahutong.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have already been cleared.
     */
    private SettingActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove the listeners and drop the
     * references.
     */
    private View viewBlackList;
    private View viewClearCache;
    private View viewAboutUs;
    private View viewToScore;
    private View viewAccountSecurity;
    private View viewLogout;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_item_clear_cache_tv, "field 'mCacheTv'", TextView.class);
        target.mAppVersionTv = Utils.findRequiredViewAsType(source, R.id.setting_item_app_version_tv, "field 'mAppVersionTv'", TextView.class);
        // The logout button is both a field and a click source, so it is found once, cast
        // separately and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.setting_logout, "field 'mLogoutBtn' and method 'onClick'");
        target.mLogoutBtn = Utils.castView(view, R.id.setting_logout, "field 'mLogoutBtn'", Button.class);
        viewLogout = view;
        // ButterKnife's debouncing listener drops a second click that follows too quickly, then
        // calls the activity's id-based onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAppVersionView = Utils.findRequiredView(source, R.id.setting_item_app_version, "field 'mAppVersionView'");
        target.mNewVersionTagView = Utils.findRequiredView(source, R.id.new_version_tag_view, "field 'mNewVersionTagView'");
        target.mPushNotificationSb = Utils.findRequiredViewAsType(source, R.id.setting_item_push_notification, "field 'mPushNotificationSb'", SwitchButton.class);
        // Rows used only for clicks are looked up and stored here without being assigned to any
        // activity field.
        view = Utils.findRequiredView(source, R.id.setting_item_account_security, "method 'onClick'");
        viewAccountSecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_clear_cache, "method 'onClick'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_about_us, "method 'onClick'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_manager_black_list, "method 'onClick'");
        viewBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_to_score, "method 'onClick'");
        viewToScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind a second time fails here instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from holding views after unbinding.
        target.mToolbarTitle = null;
        target.mCacheTv = null;
        target.mAppVersionTv = null;
        target.mLogoutBtn = null;
        target.mAppVersionView = null;
        target.mNewVersionTagView = null;
        target.mPushNotificationSb = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewAccountSecurity.setOnClickListener(null);
        viewAccountSecurity = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewBlackList.setOnClickListener(null);
        viewBlackList = null;
        viewToScore.setOnClickListener(null);
        viewToScore = null;
    }
}
