/*
 * Shows a modal dialog where the user picks a star rating and types a comment, then hands the
 * filled VideoCommentInfo to a listener. newInstance passes an optional existing comment through
 * the arguments bundle, and onCreate reads it back. onCreateDialog then inflates the layout and
 * pre-fills the rating and text from that comment. The positive button does nothing unless
 * setListener was called and at least one star is chosen. It never dismisses the dialog itself, so
 * the listener decides when to close it, while the close button hides the keyboard and dismisses.
 */
package com.midato.wenhuahutong.ui.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.VideoCommentInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

public class VideoCommentDialogFragment extends DialogFragment {
    public final static String TAG = VideoCommentDialogFragment.class.getSimpleName();
    private Context context;
    private VideoCommentInfo commentInfo;
    /**
     * Not stored in the arguments, so on a recreated fragment it stays null until setListener is
     * called again, and until then submit is silently ignored.
     */
    private OnCommentSubmitListener listener;
    private EditText contentEditText;
    private RatingBar ratingBar;

    public interface OnCommentSubmitListener {
        void onSubmit(VideoCommentDialogFragment fragment, VideoCommentInfo comment);
    }

    public static VideoCommentDialogFragment newInstance(VideoCommentInfo comment) {
        VideoCommentDialogFragment fragment = new VideoCommentDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so it survives fragment recreation; it may be null, and in that
        // case submit creates a fresh VideoCommentInfo.
        args.putParcelable("comment_info", comment);

        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(OnCommentSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            commentInfo = arg.getParcelable("comment_info");
            LogUtil.info(TAG, "----->mCommentInfo: " + commentInfo);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used later for the toast and for hiding the keyboard.
        context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_video_comment, null);
        ratingBar = view.findViewById(R.id.rating_view);
        contentEditText = view.findViewById(R.id.input_content);
        Button yesBtn = view.findViewById(R.id.btn_positive);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The rating is truncated to an int, so 3.5 becomes 3 and any rating below 1
                    // becomes 0, which is rejected just below.
                    final int star = (int) ratingBar.getRating();
                    if (star <= 0) {
                        ToastUtils.showToast(context, getString(R.string.dialog_video_comment_no_star));
                        return;
                    }

                    // The same object is updated in place on every submit, so a listener that
                    // keeps the reference sees any later edits.
                    if (commentInfo == null) commentInfo = new VideoCommentInfo();

                    commentInfo.star = star;

                    String text = contentEditText.getText().toString();
                    // Surrounding whitespace is dropped, so "  good " becomes "good", and input
                    // made only of spaces becomes an empty comment, which is still accepted.
                    text = text.trim();
                    if (text == null) text = "";

                    commentInfo.content = text;
                    listener.onSubmit(VideoCommentDialogFragment.this, commentInfo);
                }

            }
        });
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(context, contentEditText);
                dismissAllowingStateLoss();
            }
        });
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Taps outside the dialog do not close it, so only the close button or the listener can
        // end it.
        dialog.setCanceledOnTouchOutside(false);
        if (commentInfo != null) {
            ratingBar.setRating(commentInfo.star);
            contentEditText.setText(commentInfo.content);
            // Puts the cursor after the pre-filled text so typing continues at the end.
            contentEditText.setSelection(contentEditText.getText().length());
        }
        return dialog;
    }

    /**
     * Returns null until onCreateDialog has run.
     */
    public EditText getContentEditText() {
        return contentEditText;
    }


}
