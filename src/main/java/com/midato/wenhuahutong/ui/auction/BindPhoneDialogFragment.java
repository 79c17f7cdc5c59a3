package com.midato.wenhuahutong.ui.auction;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * 绑定手机号提示对话框：未绑定手机的用户去绑定
 */
public class BindPhoneDialogFragment extends DialogFragment {

    public static final String TAG = BindPhoneDialogFragment.class.getSimpleName();
    public static final String DIALOG_TAG = TAG;
    public static final String FRAGMENT_TAG = TAG;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bind_phone, null);
        view.findViewById(R.id.bind_btn).setOnClickListener(v -> {
            IntentNavigator.getInstance().openBindPhoneInput(getActivity());
            dismiss();
        });
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        builder.setView(view);
        return builder.create();
    }
}
