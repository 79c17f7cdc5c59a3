/*
 * Shows one word application as a dialog built from the ApplyWordInfo passed through newInstance's
 * arguments. It displays the sample, font name, review status and cover, with the message and
 * buttons chosen by the application's result. The info is read back in onCreate and the host
 * activity is kept from onAttach; onCreateDialog uses both when it builds the view. Submit and
 * resubmit clicks dismiss the dialog, then call the ActionListener set by the host, if there is
 * one.
 */
package com.midato.wenhuahutong.ui.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.temp.ApplyWordInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.io.File;

public class WordDetailDialogFragment extends DialogFragment {

    public static final String TAG = WordDetailDialogFragment.class.getSimpleName();
    private ApplyWordInfo applyInfo;
    private Context hostContext;
    /**
     * Optional; while it is null, the submit and resubmit buttons only dismiss.
     */
    private ActionListener listener;

    /**
     * The info goes into the arguments Bundle rather than a field, so it comes back with the
     * fragment after recreation.
     */
    public static WordDetailDialogFragment newInstance(ApplyWordInfo applyWordInfo) {

        Bundle args = new Bundle();
        args.putParcelable("word_apply_info", applyWordInfo);
        WordDetailDialogFragment fragment = new WordDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setActionListener(ActionListener listener){
        this.listener = listener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null){
            applyInfo = args.getParcelable("word_apply_info");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Needs applyInfo and hostContext, so it relies on onAttach and onCreate having run first.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_word_detail, null);
        WordPrefs wordTypeFormatter = new WordPrefs();

        TextView statusView = view.findViewById(R.id.dialog_word_detail_status_tv);
        ImageView coverView = view.findViewById(R.id.dialog_word_detail_cover_iv);
        TextView sampleView =  view.findViewById(R.id.dialog_word_detail_sample_tv);
        TextView fontView = view.findViewById(R.id.dialog_word_detail_font_tv);
        TextView messageView = view.findViewById(R.id.dialog_word_detail_message_tv);
        Button negativeBtn = view.findViewById(R.id.btn_negative);
        Button positiveBtn = view.findViewById(R.id.btn_positive);
        negativeBtn.setOnClickListener(v -> onCloseClick(v));
        sampleView.setText(hostContext.getString(R.string.word_sample_format, applyInfo.sample));
        fontView.setText(wordTypeFormatter.getFontName(hostContext, applyInfo.wordType));
        statusView.setText(wordTypeFormatter.getApplyStatusText(hostContext, applyInfo.result));

        // -1: not yet submitted, the image is still local
        if(applyInfo.result == -1){
            // Pre-submit state: the cover is read from the local file, and the status is green
            // with a check-the-image hint and a submit button.
            coverView.setImageURI(Uri.fromFile(new File(applyInfo.localPath)));
            negativeBtn.setText("返回修改");
            positiveBtn.setText("提交审核");
            statusView.setBackgroundColor(hostContext.getResources().getColor(R.color.base_green));
            messageView.setText("请确认图片为白底黑色，保证图片文字居中，且显示清晰。");
            positiveBtn.setOnClickListener(v -> onSubmitClick(v));
        } else {

            // Submitted entries load the remote cover under a red status. Result 0 is pending
            // review, with one close button. Result 2 shows the rejection reason and a resubmit
            // button. Any other result keeps the layout's default button texts, and no click
            // listener is set on the positive button.
            ImageLoader2.getInstance().loadCover(hostContext, AppUtils.removeThumbSuffix(applyInfo.cover), coverView);
            statusView.setBackgroundColor(hostContext.getResources().getColor(R.color.base_red));
            if(applyInfo.result == 0){
                messageView.setText("审核将在一个工作日内完成，请您耐心等候。");
                negativeBtn.setText("确定");
                positiveBtn.setVisibility(View.GONE);
            } else if(applyInfo.result == 2){
                messageView.setText("未通过原因：" + applyInfo.reason);
                negativeBtn.setText("关闭");
                positiveBtn.setText("重新提交");
                positiveBtn.setOnClickListener(v -> onResubmitClick(v));
            }
        }

        builder.setView(view);

        AlertDialog alertDialog = builder.create();
        // Touches outside do not close the dialog, so it ends only through its buttons or back.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * dismissAllowingStateLoss lets close work even after the host has saved its state.
     */
    private void onCloseClick(View view){
        dismissAllowingStateLoss();
    }

    /**
     * The dialog is dismissed before the listener runs; the same order holds for resubmit.
     */
    private void onSubmitClick(View view){
        dismiss();
        if(listener != null){
            listener.onSubmit();
        }
    }

    private void onResubmitClick(View view){
        dismiss();
        if(listener != null){
            listener.onResubmit();
        }
    }

    public interface ActionListener{
        void onSubmit();
        void onResubmit();
    }
}
