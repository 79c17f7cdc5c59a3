/*
 * Connects InputSizeActivity's @BindView fields to the views under the given root, and forwards
 * clicks on the size change button to the activity's onClick through a DebouncingOnClickListener
 * that drops rapid repeat clicks. unbind clears every bound field and removes that listener, and
 * may be called only once.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

@SuppressWarnings("unchecked")
public class InputSizeActivity_ViewBinding implements Unbinder {
    private InputSizeActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View changeBtnView;

    public InputSizeActivity_ViewBinding(final InputSizeActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mHeightEt = Utils.findRequiredViewAsType(source, R.id.size_height_et, "field 'mHeightEt'", EditText.class);
        target.mWidthEt = Utils.findRequiredViewAsType(source, R.id.size_width_et, "field 'mWidthEt'", EditText.class);
        target.mLongContainer = Utils.findRequiredView(source, R.id.size_long_container, "field 'mLongContainer'");
        target.mLongEt = Utils.findRequiredViewAsType(source, R.id.size_long_et, "field 'mLongEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.size_change_btn, "field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = Utils.castView(view, R.id.size_change_btn, "field 'mChangeBtn'", TextView.class);
        changeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InputSizeActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mHeightEt = null;
        target.mWidthEt = null;
        target.mLongContainer = null;
        target.mLongEt = null;
        target.mChangeBtn = null;

        changeBtnView.setOnClickListener(null);
        changeBtnView = null;
    }
}
