package com.midato.wenhuahutong.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midato.wenhuahutong.R;

/**
 * Message dialog with a title and a positive and a negative button, built from DialogParams. A
 * button closes the dialog when its callback returns true (or when there is no callback).
 */
public class CommonDialogFragment extends BaseDialogFragment {
    public static final String TAG = CommonDialogFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = "common_dialog_fragment";

    private DialogParams mParams;
    private TextView mMessageView;
    private DialogInterface.OnShowListener mOnShowListener;

    public static CommonDialogFragment newInstance(DialogParams params) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.mParams = params;
        return fragment;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    /**
     * The message view; null until the dialog has been created.
     */
    public TextView getMessageView() {
        return mMessageView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mParams == null) {
            // Params are not kept across recreation; close the restored instance.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_base_layout, null);
        TextView titleView = view.findViewById(R.id.dialog_title_tv);
        mMessageView = view.findViewById(R.id.dialog_message_tv);
        TextView positiveBtn = view.findViewById(R.id.btn_positive);
        TextView negativeBtn = view.findViewById(R.id.btn_negative);

        titleView.setVisibility(mParams.showTitle ? View.VISIBLE : View.GONE);
        titleView.setText(mParams.title != null ? mParams.title : getString(R.string.hint));
        mMessageView.setVisibility(TextUtils.isEmpty(mParams.message) ? View.GONE : View.VISIBLE);
        mMessageView.setText(mParams.message);
        positiveBtn.setText(mParams.confirmText != null ? mParams.confirmText : getString(R.string.confirm));
        negativeBtn.setText(mParams.cancelText != null ? mParams.cancelText : getString(R.string.cancel));
        negativeBtn.setVisibility(mParams.showCancel ? View.VISIBLE : View.GONE);

        positiveBtn.setOnClickListener(v -> {
            if (mParams.callback == null || mParams.callback.onPositiveClick()) {
                dismissAllowingStateLoss();
            }
        });
        negativeBtn.setOnClickListener(v -> {
            if (mParams.callback == null || mParams.callback.onNegativeClick()) {
                dismissAllowingStateLoss();
            }
        });

        setCancelable(mParams.cancelable);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
        dialog.setOnShowListener(mOnShowListener);
        return dialog;
    }
}
