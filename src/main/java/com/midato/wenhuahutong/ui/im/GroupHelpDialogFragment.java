/*
 * Builds the group usage-help dialog from a custom layout and colours the last four characters of
 * the fourth tip red. Pressing the confirm button dismisses the dialog and records in
 * AppPreferences that the help has been shown.
 */
package com.midato.wenhuahutong.ui.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.SpanUtils;

/**
 * 使用帮助dialog
 */
public class GroupHelpDialogFragment extends DialogFragment {

    public static final String TAG = GroupHelpDialogFragment.class.getSimpleName();
    /**
     * This is set in onAttach, which the framework calls before onCreateDialog. onCreateDialog
     * reads it for strings, colours and preferences.
     */
    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_help, null);

        TextView tips = view.findViewById(R.id.tips4);
        String tips4 = context.getString(R.string.dialog_group_help_tips4);
        int length = tips4.length();
        // The span covers the final four characters. For example, a 20-character tip colours
        // indices 16 to 20.
        CharSequence spanText = SpanUtils.colorSpanText(tips4, (length - 4), length, context.getResources().getColor(R.color.text_color_red));
        tips.setText(spanText);

        Button confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //知道了按钮回调
                dismiss();
                //记录提示状态
                AppPreferences.getInstance(context).setGroupHelpShown();
            }
        });

        builder.setView(view);

        AlertDialog alertDialog = builder.create();
        // An outside tap does not close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
