/*
 * Shows a bottom dialog where the user picks one specification of a goods item and a quantity,
 * then passes the choice to a SpecConfirmListener. The constructor keeps the goods detail and its
 * spec list and creates the dialog with bindListener. That callback finds the views, wires the
 * clicks and fills the chip cloud. Selecting a chip sets selectedIndex and selectedSpec, then
 * calls updateViews, which refreshes the cover, stock text and price and finishes with
 * updateQuantity. updateQuantity keeps the count between 1 and the chosen spec's stock. Callers
 * construct it and then call showDialog.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.BottomDialog;
import com.midato.wenhuahutong.custom.chip.ChipCloud;
import com.midato.wenhuahutong.custom.chip.ChipListener;
import com.midato.wenhuahutong.model.GoodsDetailInfo;
import com.midato.wenhuahutong.model.SingleGoodsSpec;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 选择商品规格
 */
class SpecSelector {
    private static final String TAG = SpecSelector.class.getSimpleName();

    private Context context;

    private GoodsDetailInfo detailInfo;
    /**
     * Starts as an empty list, so it stays non-null when the detail or its specList is null.
     */
    private ArrayList<SingleGoodsSpec> specs = new ArrayList<>();
    private BottomDialog dialog;
    private SpecConfirmListener listener;

    /* views */
    private ImageView imageView;
    private TextView priceView;
    private TextView selectedView;
    private ChipCloud chipCloud;
    private ImageView addButton;
    private ImageView subButton;
    private TextView numberView;
    private ImageView closeButton;
    private Button confirmButton;

    /**
     * -1 means no spec is chosen yet. updateViews then falls back to the goods cover and leaves
     * the stock text untouched.
     */
    private int selectedIndex = -1;
    /**
     * Never goes below 1, because sub_btn refuses to lower it past 1 and updateQuantity clamps it
     * with Math.max(1, stock).
     */
    private int quantity = 1;
    /**
     * The image currently shown, kept so that tapping the image opens the same url.
     */
    private String coverUrl;

    /**
     * Stays null until a chip is selected. Both the confirm button and the stock clamp in
     * updateQuantity test it.
     */
    private SingleGoodsSpec selectedSpec;

    public SpecSelector(Context context, GoodsDetailInfo info, SpecConfirmListener listener) {
        this.context = context;
        this.detailInfo = info;
        // A null detail is only logged; construction goes on with the empty spec list.
        if (info == null) {
            LogUtil.error(TAG, "----->mGoodsDetailInfo null");
        }
        if (detailInfo != null && detailInfo.specList != null) {
            specs = detailInfo.specList;
        }
        this.listener = listener;
        // bindListener is declared below, but instance field initializers run before the
        // constructor body, so it is already set when passed here.
        dialog = new BottomDialog(context, R.layout.dialog_select_specification, bindListener, true, true);
    }

    private BottomDialog.BindClickListener bindListener = new BottomDialog.BindClickListener() {
        @Override
        public void bindClickListener(View view) {
            imageView = view.findViewById(R.id.img_view);
            priceView = view.findViewById(R.id.price_view);
            selectedView = view.findViewById(R.id.selected_view);
            chipCloud = view.findViewById(R.id.chip_cloud);
            addButton = view.findViewById(R.id.add_btn);
            subButton = view.findViewById(R.id.sub_btn);
            numberView = view.findViewById(R.id.number);
            closeButton = view.findViewById(R.id.btn_close);
            confirmButton = view.findViewById(R.id.btn_confirm);

            imageView.setOnClickListener(clickListener);
            addButton.setOnClickListener(clickListener);
            subButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
            confirmButton.setOnClickListener(clickListener);

            // With no specs, no chips are added and no chip listener is set, so nothing can be
            // selected and confirm always shows the toast.
            if (specs != null && specs.size() > 0) {
                for (SingleGoodsSpec specification : specs) {
                    chipCloud.addChip(specification.name);
                }
                chipCloud.setChipListener(chipListener);
                if (specs.size() == 1) {
                    // 只有一个规格时默认选中
                    chipCloud.setSelectedChip(0);
                }
            }

            // Has to run after the findViewById calls above, because updateViews and
            // updateQuantity write to those views.
            updateViews();
        }
    };

    private ChipListener chipListener = new ChipListener() {
        @Override
        public void chipSelected(int index) {
            LogUtil.info(TAG, "----->chipSelected: " + index);
            selectedIndex = index;
            // Chips were added in the order of specs, so chip index i maps straight to
            // specs.get(i).
            selectedSpec = specs.get(selectedIndex);
            updateViews();
        }

        @Override
        public void chipDeselected(int index) {
            // Deselection only logs; selectedIndex and selectedSpec keep the last choice, so
            // confirm still uses it.
            LogUtil.info(TAG, "----->chipDeselected: " + index);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_view:
                    // Opens the spec cover when the selected spec has one, otherwise the goods
                    // cover, as chosen in updateViews.
                    IntentNavigator.getInstance().viewImage(context, coverUrl, null, false);
                    break;
                case R.id.add_btn:
                    // There is no cap here. The stock limit comes only from updateQuantity
                    // clamping the quantity and disabling this button.
                    quantity = quantity + 1;
                    updateQuantity();
                    break;
                case R.id.sub_btn:
                    // The lower bound is enforced here, so pressing minus at 1 does nothing and
                    // skips the refresh.
                    if (quantity > 1) {
                        quantity = quantity - 1;
                        updateQuantity();
                    }
                    break;
                case R.id.btn_close:
                    dialog.dismissDialog();
                    break;
                case R.id.btn_confirm:
                    // With no spec chosen, the dialog stays open and only a toast is shown.
                    if (selectedSpec != null) {
                        dialog.dismissDialog();
                        // The dialog is dismissed before the listener runs, and the listener
                        // receives the spec name, not the index.
                        listener.onConfirm(selectedSpec.name, quantity);
                    } else {
                        ToastUtils.showToastRes(context, R.string.please_select_specification_first);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void showDialog() {
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    private void updateViews() {
        // For example, if index 2 is selected and its cover is empty, coverUrl becomes
        // detailInfo.cover, while the stock text still shows spec 2's stock.
        if (selectedIndex > -1) {
            SingleGoodsSpec specification = specs.get(selectedIndex);
            if (!TextUtils.isEmpty(specification.cover)) {
                coverUrl = specification.cover;
            } else {
                coverUrl = detailInfo.cover;
            }
            selectedView.setText(context.getString(R.string.select_specification_inventory, specification.stock));
        } else {
            coverUrl = detailInfo.cover;
        }
        ImageLoader2.getInstance().loadImage(context, coverUrl, imageView);
        // The price always comes from the goods' curPrice, whichever spec is selected.
        priceView.setText(context.getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.curPrice)));
        updateQuantity();
    }

    private void updateQuantity() {
        // With stock 5 and quantity 8, quantity becomes 5. With stock 0 it becomes 1, and the
        // check below then disables add because 1 >= 0.
        if (null != selectedSpec && quantity > selectedSpec.stock) {
            quantity = Math.max(1, selectedSpec.stock);
        }
        numberView.setText(quantity + "");
        // Without a selected spec, the add button's state is left alone, so plus can raise the
        // count freely until a spec is picked and the clamp applies.
        if (null != selectedSpec) {
            if (quantity >= selectedSpec.stock) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
        }
    }

    /**
     * Receives the chosen spec's name and a quantity of at least 1.
     */
    public interface SpecConfirmListener {
        void onConfirm(String selectedSpec, int quantity);
    }
}
