/*
 * Tells the user the upload limits for ordinary users and VIP users in a dialog with a single
 * confirm button. The two counts travel in the fragment arguments set by newInstance, so they
 * survive the fragment being recreated. onCreateDialog reads them back into fields and formats
 * them into the tip text.
 */
package com.midato.wenhuahutong.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;

public class UploadWorksLimitDialogFragment extends DialogFragment {

    public static final String LIMIT_DIALOG_TAG = UploadWorksLimitDialogFragment.class.getSimpleName();
    private static final String KEY_USER_WORKS_LIMIT_COUNT = "user_works_limit_count";
    private static final String KEY_VIP_USER_WORKS_LIMIT_COUNT = "vip_user_works_limit_count";
    private int userWorksLimitCount;
    private int vipUserWorksLimitCount;

    /**
     * Use this factory rather than the constructor, because onCreateDialog reads these arguments
     * and getArguments would otherwise be null.
     */
    public static UploadWorksLimitDialogFragment newInstance(int userWorksLimitcount, int vipUserWorksLimitCount) {
        UploadWorksLimitDialogFragment fragment = new UploadWorksLimitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_USER_WORKS_LIMIT_COUNT, userWorksLimitcount);
        bundle.putInt(KEY_VIP_USER_WORKS_LIMIT_COUNT, vipUserWorksLimitCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_works_limit, null);

        // A missing key reads as 0.
        userWorksLimitCount = getArguments().getInt(KEY_USER_WORKS_LIMIT_COUNT);
        vipUserWorksLimitCount = getArguments().getInt(KEY_VIP_USER_WORKS_LIMIT_COUNT);

        view.findViewById(R.id.next_btn).setOnClickListener(v -> onConfirmClicked(v));

        // tips1
        TextView tips1 = (TextView) view.findViewById(R.id.tips1);
        // The string resource takes the ordinary limit first and the VIP limit second, e.g. 3 and
        // 10.
        tips1.setText(getString(R.string.dialog_upload_works_limit_tips1, userWorksLimitCount, vipUserWorksLimitCount));

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Outside taps are ignored; the confirm button only dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onConfirmClicked(View v) {
        dismissAllowingStateLoss();

    }

}
