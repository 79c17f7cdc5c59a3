/*
 * Binds the views of an ApplyAuctionActivity layout to the activity's fields, sends taps on five
 * container rows to the activity's single onClick method, and undoes all of it in unbind. The
 * constructor looks up each view by resource id under the given source view, so it must run after
 * the layout is in place. unbind clears the target first, then the activity fields, then the
 * listeners and the stored containers. Calling unbind a second time throws because target is
 * already null.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

/**
 * Implements ButterKnife's Unbinder, so the owner releases the view references by calling unbind
 * once when the views go away.
 */
public class ApplyAuctionActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
     * already released.
     */
    private ApplyAuctionActivity target;

    /**
     * The five container views are kept only so that unbind can remove the click listeners the
     * constructor attached to them.
     */
    private View categoryContainerView;
    private View sizeContainerView;
    private View mountContainerView;
    private View supplementContainerView;
    private View authPicContainerView;

    /**
     * Each ButterKnife lookup throws IllegalStateException with the quoted field description if
     * the id is absent from source or the view is not of the requested class. A layout missing any
     * of these ids therefore fails here, not later with a null field.
     */
    public ApplyAuctionActivity_ViewBinding(final ApplyAuctionActivity target, final View source){
        this.target = target;
        //tool bar
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        //name
        target.mNameInput = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameInput'", EditText.class);
        //size
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
        //time
        target.mTimeSpinner = Utils.findRequiredViewAsType(source, R.id.time_spinner, "field 'mTimeSpinner'", Spinner.class);
        // category
        target.mCategoryView = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryView'", TextView.class);
        // mount
        target.mMountView = Utils.findRequiredViewAsType(source, R.id.mount_tv, "field 'mMountView'", TextView.class);
        // supplement
        target.mSupplementView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mSupplementView'", TextView.class);
        //auth
        target.mSelectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_view, "field 'mSelectedRecyclerView'", RecyclerView.class);
        target.mAuthSelectView = Utils.findRequiredViewAsType(source, R.id.select_status_tv, "field 'mAuthSelectView'", TextView.class);

        //container
        categoryContainerView = Utils.findRequiredView(source, R.id.category_container, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat tap that arrives before the main thread has
        // handled the previous one, so a quick double tap reaches target.onClick once. Every
        // container passes the tapped view, so onClick can tell the rows apart by id.
        categoryContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        sizeContainerView = Utils.findRequiredView(source, R.id.size_container, "method 'onClick'");
        sizeContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        mountContainerView = Utils.findRequiredView(source, R.id.mount_container, "method 'onClick'");
        mountContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        supplementContainerView = Utils.findRequiredView(source, R.id.supplement_container, "method 'onClick'");
        supplementContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The authentication picture row is wired the same way; all five rows share
        // target.onClick.
        authPicContainerView = Utils.findRequiredView(source, R.id.auth_pic_container, "method 'onClick'");
        authPicContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        ApplyAuctionActivity activity = this.target;
        if(activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that any later call hits the guard above.
        this.target = null;
        //tool bar
        activity.mToolbarTitle = null;
        //apply info
        activity.mNameInput = null;
        activity.mSizeTv = null;
        activity.mTimeSpinner = null;
        activity.mCategoryView =  null;
        activity.mMountView = null;
        activity.mSupplementView =  null;
        activity.mSelectedRecyclerView =  null;

        activity.mAuthSelectView = null;
        //container
        categoryContainerView.setOnClickListener(null);
        sizeContainerView.setOnClickListener(null);
        mountContainerView.setOnClickListener(null);
        supplementContainerView.setOnClickListener(null);
        authPicContainerView.setOnClickListener(null);

        categoryContainerView = null;
        sizeContainerView = null;
        mountContainerView = null;
        supplementContainerView = null;
        authPicContainerView = null;
    }
}
