/*
 * Shows a help dialog before uploading works, with three tip paragraphs that have parts colored,
 * plus a close button and a next button. The next button dismisses the dialog, records through
 * AppPreferences that this help was shown, and opens UploadWorksActivity with a bottom slide-in
 * animation. The host activity saved in onAttach supplies the strings, colors and preferences.
 * onAttach runs before onCreateDialog, so the field is set by the time the dialog is built.
 */
package com.midato.wenhuahutong.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.works.UploadWorksActivity;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.SpanUtils;

public class UploadWorksDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = UploadWorksDialogFragment.class.getSimpleName();

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_works, null);

        view.findViewById(R.id.next_btn).setOnClickListener(v -> openUploadWorks(v));
        view.findViewById(R.id.close_btn).setOnClickListener(v -> onCancelClicked(v));

        // tips1
        TextView tips1 = (TextView) view.findViewById(R.id.tips1);
        String paragraph1 = activity.getString(R.string.dialog_upload_works_tips1);
        // Passes start length-4 and end length-1, e.g. 16 and 19 for a 20-character string, so the
        // string needs at least 4 characters.
        Spannable span = SpanUtils.colorSpanText(paragraph1, paragraph1.length() - 1 - 3, paragraph1.length() - 1, activity.getResources().getColor(R.color.base_green));
        tips1.setText(span);

        // tips2
        TextView tips2 = (TextView) view.findViewById(R.id.tips2);
        String paragraph2 = activity.getString(R.string.dialog_upload_works_tips2);
        // Same scheme with a two-character offset: start length-3 and end length-1, e.g. 17 and 19
        // for 20 characters.
        Spannable span2 = SpanUtils.colorSpanText(paragraph2, paragraph2.length() - 1 - 2, paragraph2.length() - 1, activity.getResources().getColor(R.color.base_green));
        tips2.setText(span2);

        // tips3
        TextView tips3 = (TextView) view.findViewById(R.id.tips3);
        String paragraph3 = activity.getString(R.string.dialog_upload_works_tips3);
        // Ends three characters from the end: for 20 characters, start is 15 and end is 17, in
        // red.
        Spannable span3 = SpanUtils.colorSpanText(paragraph3, paragraph3.length() - 3 - 2, paragraph3.length() - 3, activity.getResources().getColor(R.color.base_red));
        // Adds a second red range at fixed offsets 5 to 7; the cast requires colorSpanText to
        // return a SpannableString.
        Spannable span4 = SpanUtils.setForegroundColor((android.text.SpannableString) span3, 5, 7, activity.getResources().getColor(R.color.base_red));
        tips3.setText(span4);


        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Outside taps do not close the dialog, so the user leaves it through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void openUploadWorks(View view) {
        // dismissAllowingStateLoss still dismisses after the host state has been saved, without
        // throwing.
        dismissAllowingStateLoss();
        AppPreferences.getInstance(activity).setUploadWorksHelpShown();
        Intent intent = new Intent(activity, UploadWorksActivity.class);
        activity.startActivity(intent);
        // Must follow startActivity so that it applies to this transition.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.common_activity_exit_anim);
    }

    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
    }
}
