package com.midato.wenhuahutong.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midato.wenhuahutong.R;

/**
 * Loading dialog: a spinner with an optional message (hidden when empty).
 */
public class ProgressDialogFragment extends BaseDialogFragment {
    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    private String mMessage;
    private TextView mMessageView;

    public static ProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mMessage == null && getArguments() != null) {
            mMessage = getArguments().getString("message");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_loading, null);
        mMessageView = view.findViewById(R.id.progress_message_tv);
        updateMessage(mMessage);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyDialog).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setMessage(String message) {
        mMessage = message;
        updateMessage(message);
    }

    /**
     * Changes the text on screen; does nothing before the dialog is created.
     */
    public void updateMessage(String message) {
        if (mMessageView != null) {
            mMessageView.setText(message);
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
