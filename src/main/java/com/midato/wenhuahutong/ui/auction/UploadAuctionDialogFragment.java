/*
 * Shows a dialog that asks the user to accept an agreement before starting an auction upload. A
 * checkbox image toggles the agreed flag, its selected look and whether the next button is
 * enabled; the agreement text opens the agreement screen. Next dismisses the dialog, records in
 * AppPreferences that the upload notice was shown, and opens the apply-auction screen. The close
 * button dismisses without recording anything, and touches outside the dialog do not cancel it.
 */
package com.midato.wenhuahutong.ui.auction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * 上传拍卖信息的对话框
 */

public class UploadAuctionDialogFragment extends DialogFragment {

	public static final String LOG_TAG = UploadAuctionDialogFragment.class.getSimpleName();
	/**
	 * Starts as true, so the checkbox is drawn selected when the dialog is built.
	 */
	private boolean agreed = true;
	/**
	 * Set in onAttach and used as the context for navigation and preferences, including after
	 * dismiss in confirmUpload.
	 */
	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Built from the custom view alone, with no built-in buttons, so every action goes through
		// the click handlers below.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_upload_auction, null);
		ImageView checkbox = view.findViewById(R.id.checkbox);
		TextView agreement = view.findViewById(R.id.agreement);
		Button nextBtn = view.findViewById(R.id.next_btn);

		checkbox.setOnClickListener(v -> toggleAgreed(checkbox, nextBtn, v));
		agreement.setOnClickListener(v -> openAgreement(v));
		nextBtn.setOnClickListener(v -> confirmUpload(v));
		view.findViewById(R.id.close_btn).setOnClickListener(v -> closeDialog(v));
		checkbox.setSelected(agreed);
		builder.setView(view);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void toggleAgreed(ImageView checkbox, Button nextBtn, View view) {
		agreed = !agreed;
		checkbox.setSelected(agreed);
		nextBtn.setEnabled(agreed);
	}

	private void openAgreement(View view) {
		IntentNavigator.getInstance().openAuctionAgreement((Context) activity);
	}

	private void confirmUpload(View view) {
		dismiss();
		AppPreferences.getInstance(activity).setUploadAuctionNewShown();
		IntentNavigator.getInstance().openApplyAuction(activity);
	}

	private void closeDialog(View view) {
		// Allowing state loss lets the close button dismiss the dialog even after the activity's
		// state has been saved.
		dismissAllowingStateLoss();
	}

}
