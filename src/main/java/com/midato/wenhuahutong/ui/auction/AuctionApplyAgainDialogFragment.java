/*
 * Shows a dialog that asks for a new starting price for an auction applied for again, checks it
 * against the original price passed in through newInstance, and hands an accepted value to a
 * PriceListener. The original price travels in the fragment arguments and is read back in
 * onCreate, and the Context comes from onAttach. onCreateDialog then uses both to build the view
 * and to run validatePrice from the positive button. validatePrice stores its parsed result in
 * newPriceCent, which the button passes to the listener after dismissing the dialog.
 */
package com.midato.wenhuahutong.ui.auction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

public class AuctionApplyAgainDialogFragment extends DialogFragment {

    public static final String TAG = AuctionApplyAgainDialogFragment.class.getSimpleName();

    private EditText priceInput;
    /**
     * Read from the arguments in onCreate. It stays 0 when no arguments were set, and then every
     * nonzero input is rejected as too high.
     */
    private long originalPriceCent;// first price of auction. unit: Cent
    /**
     * Written only by validatePrice and reset to 0 at each call, so a failed parse cannot leave an
     * earlier value behind.
     */
    private long newPriceCent; // new price to reselect. unit: Cent

    /**
     * Held only in this field, not in the arguments, so it must be set again after the fragment is
     * recreated. When it is null, the positive button just closes the dialog.
     */
    private PriceListener priceListener;

    public interface PriceListener {
        void onPriceConfirmed(long price);
    }

    private Context context;

    /**
     * Use this factory rather than the constructor, so the original price goes into the arguments
     * Bundle under the same key that onCreate reads.
     */
    public static AuctionApplyAgainDialogFragment newInstance(long originPriceCent) {
        AuctionApplyAgainDialogFragment fragment = new AuctionApplyAgainDialogFragment();
        Bundle args = new Bundle();
        args.putLong("start_price", originPriceCent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays public and without parameters because the framework recreates fragments through this
     * constructor; the price then comes only from the arguments.
     */
    public AuctionApplyAgainDialogFragment(){

    }

    public void setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // unit Cent
            originalPriceCent = bundle.getLong("start_price");
            LogUtil.info(TAG,"----->mPriceSrcCent: " + originalPriceCent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for getString and the toasts. onAttach runs before onCreateDialog, so context is
        // set by the time the dialog and its buttons use it.
        this.context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_apply_auction_again, null);
        priceInput = root.findViewById(R.id.input_price);
        TextView originTipsView = root.findViewById(R.id.tips_view);
        // The tip shows the original price through CommonUtils.formatAmount, so the user sees the
        // upper bound that validatePrice enforces.
        originTipsView.setText(context.getString(R.string.dialog_apply_auction_again_tips, CommonUtils.formatAmount(originalPriceCent)));
        Button negtiveButton = root.findViewById(R.id.btn_negative);
        Button positiveButton = root.findViewById(R.id.btn_positive);
        negtiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected price leaves the dialog open with a toast. On success the dialog is
                // dismissed first, and then the listener receives newPriceCent as validatePrice
                // set it.
                if (!validatePrice()) {
                    return;
                }
                dismiss();
                if (priceListener != null) {
                    priceListener.onPriceConfirmed(newPriceCent);
                }
            }
        });



        builder.setView(root);
        AlertDialog dialog = builder.create();
        // Taps outside the dialog do not close it, so it ends through its buttons or a cancel such
        // as the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * validate input price. it should not be 0 and not greater than origin price
     */
    private boolean validatePrice() {
        try {
            // Long.parseLong accepts only whole numbers, so input such as "12.5" or letters
            // throws. The exception is only printed, newPriceCent stays 0, and the empty-price
            // toast below appears. A valid number passes through a float before
            // CommonUtils.toCents.
            newPriceCent = 0;
            String input = priceInput.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                newPriceCent = CommonUtils.toCents((float) Long.parseLong(input));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newPriceCent == 0) {
            ToastUtils.showToastRes(context, R.string.new_start_price_not_empty_error);
            return false;
        } else if (newPriceCent > originalPriceCent) {
            ToastUtils.showToastRes(context, R.string.start_price_greater_than_original_error);
            return false;
        }
        return true;
    }

}
