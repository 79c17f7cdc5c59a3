/*
 * Shows the dialog that follows publishing a work or, in edit mode, updating one, offering six
 * share targets and a close button. newInstance stores the mode in the arguments, onCreate reads
 * it back, and onCreateDialog picks the matching message. Every button click reports to the
 * optional ShareListener and dismisses the dialog, and the dialog cannot be dismissed in any other
 * way.
 */
package com.midato.wenhuahutong.ui.works;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;

public class PublishSuccessShareDialogFragment extends DialogFragment implements View.OnClickListener {
    private boolean editMode;
    private ShareListener listener;
    
    /**
     * Create the dialog through this factory rather than the constructor: onCreate reads the
     * "is_edit_mode" argument, and getArguments() returns null when no arguments were set.
     */
    public static PublishSuccessShareDialogFragment newInstance(boolean editMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_mode", editMode);
        PublishSuccessShareDialogFragment fragment = new PublishSuccessShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editMode = getArguments().getBoolean("is_edit_mode", false);
        // This blocks dismissal by the back key at the fragment level; onCreateDialog also
        // disables outside touches and cancelling on the dialog itself, so only the buttons can
        // close it.
        setCancelable(false);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        // The view is inflated without a parent because setView gives it to the dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_publish_success_share, null);
        TextView tip = view.findViewById(R.id.hint_view);
        tip.setText(getString(editMode ? R.string.update_success : R.string.release_success));
        View wechat = view.findViewById(R.id.share_wechat);
        View pengYouQuan = view.findViewById(R.id.share_pyq);
        View qq = view.findViewById(R.id.share_qq);
        View qzone = view.findViewById(R.id.share_qzone);
        View weibo = view.findViewById(R.id.share_weibo);
        View chat = view.findViewById(R.id.share_chat);
        Button closeBtn = view.findViewById(R.id.close_btn);
        wechat.setOnClickListener(this);
        pengYouQuan.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        weibo.setOnClickListener(this);
        chat.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The publish-success animation style is written into the created dialog's window
        // attributes.
        dialog.getWindow().getAttributes().windowAnimations=R.style.MyPublishSuccessDialog;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }
    
    @Override
    public void onClick(View view) {
        // Destination codes follow the view order: 0 wechat, 1 pengYouQuan, 2 qq, 3 qzone, 4
        // weibo, 5 chat; the listener must use the same numbering.
        switch (view.getId()) {
            case R.id.share_wechat:
                shareTo(0);
                break;
            case R.id.share_pyq:
                shareTo(1);
                break;
            case R.id.share_qq:
                shareTo(2);
                break;
            case R.id.share_qzone:
                shareTo(3);
                break;
            case R.id.share_weibo:
                shareTo(4);
                break;
            case R.id.share_chat:
                shareTo(5);
                break;
            case R.id.close_btn:
                // Close dismisses before notifying, while shareTo notifies first;
                // dismissAllowingStateLoss lets either run even after the host has saved its
                // state.
                dismissAllowingStateLoss();
                if (null != listener) listener.onClose();
                break;
        }
    }
    
    private void shareTo(int destination) {
        // With no listener set, the dialog is still dismissed and the choice goes nowhere.
        if (null != listener) listener.onShare(destination);
        dismissAllowingStateLoss();
    }
    
    /**
     * onShare receives the 0 to 5 destination codes from onClick; onClose fires only for the close
     * button.
     */
    public interface ShareListener {
        void onShare(int destination);
        void onClose();
    }
}
