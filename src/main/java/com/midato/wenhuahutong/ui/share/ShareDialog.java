/*
 * Shows a bottom sheet of share targets and item options, and reports which entry was tapped. The
 * constructor stores the flag bits and builds a BottomDialog from the share layout with
 * bindListener. When that listener gets the inflated content view, it wires every entry to one
 * click listener and hides each second-row entry whose bit in flags is clear. A tap dismisses the
 * sheet and then calls ShareActionListener: onShareClick for share targets, or onOptionClick for
 * options with the same value as the bit that enables them. Call show() to display the sheet.
 */
package com.midato.wenhuahutong.ui.share;

import android.content.Context;
import android.view.View;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.BottomDialog;

public class ShareDialog {
    private BottomDialog dialog;
    /**
     * Runs against the inflated dialog content; every view below is used without a null check, so
     * the layout must contain each of these ids.
     */
    private BottomDialog.BindClickListener bindListener = new BottomDialog.BindClickListener() {
        @Override
        public void bindClickListener(View contentView) {
            View shareWeChat = contentView.findViewById(R.id.share_wechat);
            View sharePyq = contentView.findViewById(R.id.share_pyq);
            View shareQq = contentView.findViewById(R.id.share_qq);
            View shareQzone = contentView.findViewById(R.id.share_qzone);
            View shareWeibo = contentView.findViewById(R.id.share_weibo);
            View secondRowContainer = contentView.findViewById(R.id.share_dialog_second_row_container);
            View shareTransmit = contentView.findViewById(R.id.share_transmit);
            View shareChat = contentView.findViewById(R.id.share_chat);
            View shareLink = contentView.findViewById(R.id.share_link);
            View optionReport = contentView.findViewById(R.id.option_report);
            View optionEdit = contentView.findViewById(R.id.option_edit);
            View optionDelete = contentView.findViewById(R.id.option_delete);
            View shareCover = contentView.findViewById(R.id.share_cover);

            // All twelve entries share one listener, which tells them apart by view id.
            shareWeChat.setOnClickListener(clickListener);
            sharePyq.setOnClickListener(clickListener);
            shareQq.setOnClickListener(clickListener);
            shareQzone.setOnClickListener(clickListener);
            shareWeibo.setOnClickListener(clickListener);
            shareTransmit.setOnClickListener(clickListener);
            shareChat.setOnClickListener(clickListener);
            shareLink.setOnClickListener(clickListener);
            optionReport.setOnClickListener(clickListener);
            optionEdit.setOnClickListener(clickListener);
            optionDelete.setOnClickListener(clickListener);
            shareCover.setOnClickListener(clickListener);

            // Each test reads one bit: flags % 2^(k+1) / 2^k is bit k. For flags = 6, chat gives 6
            // % 2 = 0 and is hidden, link gives 6 % 4 / 2 = 1 and report gives 6 % 8 / 4 = 1, so
            // both stay; edit, delete, cover and transmit all give 0, and count ends at 2.
            int count = 0;//显示item数量
            if (flags % 2 == 1) {
                count++;
            } else {
                shareChat.setVisibility(View.GONE);
            }
            if (flags % 4 / 2 == 1) {
                count++;
            } else {
                shareLink.setVisibility(View.GONE);
            }
            if (flags % 8 /4 == 1) {
                count++;
            } else {
                optionReport.setVisibility(View.GONE);
            }
            if (flags % 16 / 8 == 1) {
                count++;
            } else {
                optionEdit.setVisibility(View.GONE);
            }
            if (flags % 32 / 16 == 1) {
                count++;
            } else {
                optionDelete.setVisibility(View.GONE);
            }
            if (flags % 64 / 32 == 1) {
                count++;
            } else {
                shareCover.setVisibility(View.GONE);
            }
            // Transmit uses flags / 64 with no modulus, so it shows only for flags from 64 to 127.
            if (flags / 64 == 1) {
                count++;
            } else {
                shareTransmit.setVisibility(View.GONE);
            }
            //如果第二行都不显示，隐藏第二行
            if (count <= 0) {
                secondRowContainer.setVisibility(View.GONE);
            }

        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch dismisses before calling back. The first-row targets map to
            // onShareClick 0 to 4 in layout order, chat to 5 and cover to 6; link, report, edit,
            // delete and transmit go to onOptionClick with 2, 4, 8, 16 and 64, matching their
            // visibility bits. An id not listed does nothing.
            switch (v.getId()) {
                case R.id.share_wechat:
                    dialog.dismissDialog();
                    callback.onShareClick(0);
                    break;
                case R.id.share_pyq:
                    dialog.dismissDialog();
                    callback.onShareClick(1);
                    break;
                case R.id.share_qq:
                    dialog.dismissDialog();
                    callback.onShareClick(2);
                    break;
                case R.id.share_qzone:
                    dialog.dismissDialog();
                    callback.onShareClick(3);
                    break;
                case R.id.share_weibo:
                    dialog.dismissDialog();
                    callback.onShareClick(4);
                    break;
                case R.id.share_transmit:
                    dialog.dismissDialog();
                    callback.onOptionClick(64);
                    break;
                case R.id.share_chat:
                    dialog.dismissDialog();
                    callback.onShareClick(5);
                    break;
                case R.id.share_link:
                    dialog.dismissDialog();
                    callback.onOptionClick(2);
                    break;
                case R.id.option_report:
                    dialog.dismissDialog();
                    callback.onOptionClick(4);
                    break;
                case R.id.option_edit:
                    dialog.dismissDialog();
                    callback.onOptionClick(8);
                    break;
                case R.id.option_delete:
                    dialog.dismissDialog();
                    callback.onOptionClick(16);
                    break;
                case R.id.share_cover:
                    dialog.dismissDialog();
                    callback.onShareClick(6);
                    break;
            }
        }
    };
    /**
     * Receives the tap results; assigned in the constructor after the dialog is built and read
     * only from click handling.
     */
    private ShareActionListener callback;
    //按位控制第二行各选项是否显示
    private int flags;

    /**
     * flags is stored before BottomDialog is created, so it is already set if the bind listener
     * runs during construction.
     */
    public ShareDialog(Context context, ShareActionListener callback, int flags) {
        this.flags = flags;
        dialog = new BottomDialog(context, R.layout.dialog_share,
                bindListener, true, true);
        this.callback = callback;
    }

    /**
     * Any exception from showDialog is printed and swallowed, so the caller gets no signal that
     * the sheet did not appear.
     */
    public void show() {
        try {
            if (dialog != null) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the caller to act on a tap; shareType and optionType carry the values listed
     * in the click switch.
     */
    public interface ShareActionListener {
        void onShareClick(int shareType);

        void onOptionClick(int optionType);
    }
}
