/*
 * Shows a confirmation dialog that previews sharing one item to one chat target, built from a
 * CommonShareChatInfo passed through the fragment arguments. newInstance stores the info under
 * "share_info", and onCreate reads it back from there. onCreateDialog then fills in the target's
 * portrait, a type badge, the name, the title, the description and a cover image. Cancel only
 * dismisses the dialog. Confirm dismisses it and then passes the info to the listener set through
 * setListener.
 */
package com.midato.wenhuahutong.ui.share;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;

import io.rong.imlib.model.Conversation;

public class ShareDetailDialogFragment extends DialogFragment {
	public static final String TAG = ShareDetailDialogFragment.class.getSimpleName();

	private CommonShareChatInfo shareInfo;
	private OnShareListener listener;

	/**
	 * The info travels in the arguments bundle so the system can rebuild the fragment with it; the
	 * key must match the one onCreate reads.
	 */
	public static ShareDetailDialogFragment newInstance(CommonShareChatInfo argument) {
		Bundle args = new Bundle();
		args.putParcelable("share_info", argument);
		ShareDetailDialogFragment fragment = new ShareDetailDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(OnShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// With no arguments, shareInfo stays null, and onCreateDialog reads it without a
			// check, so instances should come from newInstance.
			shareInfo = args.getParcelable("share_info");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_share_detail, null);
		ImageView portrait = (ImageView) dialogView.findViewById(R.id.portrait);
		ImageView type_icon = (ImageView) dialogView.findViewById(R.id.type_icon);
		TextView nicknameTv = (TextView) dialogView.findViewById(R.id.share_detail_dialog_nickname_tv);
		ImageView coverIv = (ImageView) dialogView.findViewById(R.id.share_detail_dialog_cover_iv);
		TextView titleTv = (TextView) dialogView.findViewById(R.id.share_detail_dialog_title_tv);
		TextView contentTv = (TextView) dialogView.findViewById(R.id.share_detail_dialog_content_tv);
		TextView btnNegative = (TextView) dialogView.findViewById(R.id.btn_negative);
		TextView btnPositive = (TextView) dialogView.findViewById(R.id.btn_positive);

		btnNegative.setOnClickListener(v -> onCancelClicked(v));
		btnPositive.setOnClickListener(v -> onConfirmClicked(v));

		// set data
		ImageLoader2.getInstance().loadImage(getActivity(), shareInfo.targetPortrait, portrait);
		// The badge is the group icon for groups, a user badge from targetUserType when a targetId
		// is present, and hidden otherwise.
		if (Conversation.ConversationType.GROUP == shareInfo.conversationType) {
			type_icon.setVisibility(View.VISIBLE);
			type_icon.setImageResource(R.drawable.type_group_icon);
		} else if (!TextUtils.isEmpty(shareInfo.targetId)) {
			ImageUtils.showUserBadge(type_icon, shareInfo.targetUserType, shareInfo.targetId);
		} else {
			type_icon.setVisibility(View.GONE);
		}

		nicknameTv.setText(shareInfo.targetName);
		titleTv.setText(shareInfo.title);
		contentTv.setText(shareInfo.desc);
		// A non-empty url is loaded as the cover. Without one, shareType 10 or 9 picks a bundled
		// image, and any other type keeps the layout's default.
		if (!TextUtils.isEmpty(shareInfo.url)) {
			ImageLoader2.getInstance().loadCover(getActivity(), shareInfo.url, coverIv);
		} else {
			if (shareInfo.shareType == 10) {
				coverIv.setImageResource(R.drawable.link);
			} else if (shareInfo.shareType == 9) {
				coverIv.setImageResource(R.drawable.share_calligraphysearch_pic);
			}
		}

		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		// Touches outside the dialog do not close it, so the buttons are the intended way out.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void onCancelClicked(View view) {
		dismiss();
	}

	/**
	 * The dialog is dismissed before the listener runs. With no listener set, confirm behaves like
	 * cancel.
	 */
	private void onConfirmClicked(View view) {
		dismiss();
		if (listener != null) {
			listener.onShare(shareInfo);
		}
	}

	/**
	 * Receives the same info object that the dialog displayed.
	 */
	public interface OnShareListener {
		void onShare(CommonShareChatInfo shareInfo);
	}

}
