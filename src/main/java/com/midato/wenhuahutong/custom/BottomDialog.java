/*
 * Builds a bottom-anchored AlertDialog either from a list of option rows or from a layout the
 * caller supplies. Each constructor stores its inputs and calls init, which inflates the root view
 * once. showDialog then shows the dialog, installs that view, and pins the window to the bottom at
 * screen width. Option rows carry their index as a tag. A shared click listener turns a tap into a
 * dismissal followed by an onOptionsClick callback with that index.
 */
package com.midato.wenhuahutong.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.MetricUtils;

public class BottomDialog {

    private Context mContext;
    private AlertDialog mDialog;
    private int[] mOptionsIcons;
    private String[] mOptionsNames;
    private int[] mOptionsNameResIds;
    private View mRootView;
    private int mLayoutId;
    /**
     * Both cancel flags default to true; only the custom-layout constructor changes them.
     */
    private boolean isCancelable = true;
    private boolean isCancelTouchOutside = true;

    private OptionsClickListener mOptionsClickListener;
    private BindClickListener mBindClickListener;

    public BottomDialog(Context context, int[] optionsNameResIds, OptionsClickListener l) {
        mContext = context;
        mOptionsNameResIds = optionsNameResIds;
        mOptionsClickListener = l;
        init();
    }

    public BottomDialog(Context context, String[] optionsNames, OptionsClickListener l) {
        mContext = context;
        mOptionsNames = optionsNames;
        mOptionsClickListener = l;
        init();
    }

    public BottomDialog(Context context, int[] optionsIcons, String[] optionsNames, OptionsClickListener l) {
        mContext = context;
        mOptionsIcons = optionsIcons;
        mOptionsNames = optionsNames;
        mOptionsClickListener = l;
        init();
    }

    /**
     * In custom-layout mode no option rows or cancel row are built; the caller wires clicks
     * through BindClickListener on the inflated root.
     */
    public BottomDialog(Context context, int layoutId, BindClickListener l, boolean isCancelable, boolean isCancelTouchOutside) {
        mContext = context;
        mLayoutId = layoutId;
        mBindClickListener = l;
        this.isCancelable = isCancelable;
        this.isCancelTouchOutside = isCancelTouchOutside;
        init();
    }

    private void init() {
        mDialog = new AlertDialog.Builder(mContext, R.style.MyBottomDialogStyle).create();
        // A nonzero layout id selects custom-layout mode; the option constructors leave it at 0.
        if (mLayoutId != 0 ) {
            mRootView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            if (mBindClickListener != null) {
                mBindClickListener.bindClickListener(mRootView);
            }
            return;
        }
        boolean useResIds = false;
        int length = 0;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_layout, null);
        LinearLayout optionsView = (LinearLayout) mRootView.findViewById(R.id.options_view);
        // Resource ids win over name strings when both are present. With neither, the loop adds no
        // rows, but the cancel row is still wired.
        if (mOptionsNameResIds != null && mOptionsNameResIds.length > 0) {
            useResIds = true;
            length = mOptionsNameResIds.length;
        } else if (mOptionsNames != null && mOptionsNames.length > 0) {
            length = mOptionsNames.length;
        }
        for (int i = 0; i < length; i++) {
            View optionsItemView = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_item, null);
            // mOnClickListener unboxes this index tag to report the tapped position.
            optionsItemView.setTag(i);
            // mOnClickListener is set by a field initializer, which runs before the constructor
            // body, so it is already assigned when init is called.
            optionsItemView.setOnClickListener(mOnClickListener);
            TextView optionsTitle = (TextView) optionsItemView.findViewById(R.id.options_title);
            ImageView optionsIcon = (ImageView) optionsItemView.findViewById(R.id.options_icon);

            if (useResIds) {
                optionsTitle.setText(mOptionsNameResIds[i]);
            } else {
                String optionsName = mOptionsNames[i];
                // A null or empty name leaves the layout's default title text.
                if (!TextUtils.isEmpty(optionsName)) {
                    optionsTitle.setText(optionsName);
                }
            }
            try {
                // Icons are optional and matched by index. For example, two icons for three names
                // leave the third row's icon unset.
                if (mOptionsIcons != null && i < mOptionsIcons.length) {
                    optionsIcon.setImageResource(mOptionsIcons[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            optionsView.addView(optionsItemView);
        }
        // The cancel row only dismisses; it triggers no option callback.
        mRootView.findViewById(R.id.options_cancel_view).setOnClickListener(v -> dismissDialog());


    }


    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
            // The content view is set after show(), so it replaces the layout the AlertDialog
            // installs while it is being shown.
            mDialog.setContentView(mRootView);
            mDialog.setCancelable(isCancelable);
            mDialog.setCanceledOnTouchOutside(isCancelTouchOutside);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                // Gravity and size are applied on every show; the width is the screen width
                // reported by MetricUtils.
                dialogWindow.setLayout(
                        new MetricUtils(mContext).getScreenWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OptionsClickListener {
        void onOptionsClick(int position);
    }

    public interface BindClickListener {
        void bindClickListener(View rootView);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Without an OptionsClickListener a tap neither dismisses the dialog nor reports
            // anything. With one, the dialog closes before the callback runs.
            if (mOptionsClickListener != null) {
                dismissDialog();
                mOptionsClickListener.onOptionsClick(position);
            }
        }
    };

}
