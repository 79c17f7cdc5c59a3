package com.midato.wenhuahutong.ui.settings.shippingaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ShippingAddressDefaultParams;
import com.midato.wenhuahutong.network.gsonbean.params.ShippingAddressDeleteParams;
import com.midato.wenhuahutong.network.gsonbean.params.ShippingAddressListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.ShippingAddressListResult;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The user's shipping addresses: add, edit, delete and set the default one. With is_select_mode a
 * tapped address goes back to the caller as the "shipping_address" extra with RESULT_OK.
 */
public class ShippingAddressActivity extends BaseActivity {
    private static final int REQUEST_EDIT = 1;

    private final ArrayList<ShippingAddress> addressList = new ArrayList<>();
    private AddressAdapter adapter;
    private boolean isSelectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_shipping_address);
        initToolbar(R.id.toolbar);
        isSelectMode = getIntent().getBooleanExtra("is_select_mode", false);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(isSelectMode
                ? R.string.shipping_address_select_title : R.string.shipping_address_title);

        RecyclerView recyclerView = findViewById(R.id.shipping_address_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.shipping_address_add_btn).setOnClickListener(
                v -> IntentNavigator.getInstance().openEditShippingAddress(this, REQUEST_EDIT));

        showLoadingView();
        requestAddressList();
    }

    private void requestAddressList() {
        ShippingAddressListParams params = new ShippingAddressListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        new CommonRequest<>(mContext).requestWithCallback(params, ShippingAddressListResult.class,
                new ResponseCallback<ShippingAddressListResult>() {
                    @Override
                    public void onSuccess(ShippingAddressListResult result) {
                        hideLoadingPager();
                        if (result == null) {
                            showErrorView();
                            ErrorMessages.showError(mContext, 997);
                        } else if (result.status == 1) {
                            addressList.clear();
                            if (result.shippingAddressList != null) {
                                addressList.addAll(result.shippingAddressList);
                            }
                            adapter.notifyDataSetChanged();
                            if (addressList.isEmpty()) {
                                showEmptyView();
                            }
                        } else {
                            showErrorView();
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        showErrorView();
                        ErrorMessages.showError(mContext, errorCode);
                    }
                });
    }

    private void onAddressClick(ShippingAddress address) {
        if (isSelectMode) {
            Intent data = getIntent();
            data.putExtra("shipping_address", address);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            IntentNavigator.getInstance().openEditShippingAddress(this, address, REQUEST_EDIT);
        }
    }

    private void setDefault(final ShippingAddress address) {
        ShippingAddressDefaultParams params = new ShippingAddressDefaultParams(getRequestTag());
        params.addressId = address.id;
        showProgressDialog();
        new CommonRequest<>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                hideProgressDialog();
                if (result != null && result.status == 1) {
                    for (ShippingAddress item : addressList) {
                        item.isDefault = item == address ? 1 : 0;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorMessages.showError(mContext, result == null ? 997 : result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private void confirmDelete(final ShippingAddress address) {
        showInfoDialog(new DialogParams.Builder(getString(R.string.shipping_address_delete_hint))
                .setCallback(new ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        deleteAddress(address);
                        return true;
                    }
                }).build());
    }

    private void deleteAddress(final ShippingAddress address) {
        ShippingAddressDeleteParams params = new ShippingAddressDeleteParams(getRequestTag());
        params.addressId = address.id;
        showProgressDialog(R.string.deleting);
        new CommonRequest<>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                hideProgressDialog();
                if (result != null && result.status == 1) {
                    ToastUtils.showToastRes(mContext, R.string.delete_success);
                    addressList.remove(address);
                    adapter.notifyDataSetChanged();
                    if (addressList.isEmpty()) {
                        showEmptyView();
                    }
                } else {
                    ErrorMessages.showError(mContext, result == null ? 997 : result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            requestAddressList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shipping_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            holder.bind(addressList.get(position));
        }

        @Override
        public int getItemCount() {
            return addressList.size();
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, phone, address, defaultTag;

        AddressViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shipping_address_name);
            phone = itemView.findViewById(R.id.shipping_address_phone);
            address = itemView.findViewById(R.id.shipping_address_detail);
            defaultTag = itemView.findViewById(R.id.shipping_address_default);
        }

        void bind(final ShippingAddress info) {
            name.setText(info.name);
            phone.setText(info.phone);
            if (TextUtils.isEmpty(info.address)) {
                info.buildAddress();
            }
            address.setText(info.address);
            defaultTag.setSelected(info.isDefault == 1);
            defaultTag.setText(info.isDefault == 1 ? R.string.shipping_address_default : R.string.shipping_address_set_default);
            defaultTag.setOnClickListener(v -> {
                if (info.isDefault != 1) {
                    setDefault(info);
                }
            });
            itemView.setOnClickListener(v -> onAddressClick(info));
            itemView.findViewById(R.id.shipping_address_edit).setOnClickListener(
                    v -> IntentNavigator.getInstance().openEditShippingAddress(ShippingAddressActivity.this, info, REQUEST_EDIT));
            itemView.findViewById(R.id.shipping_address_delete).setOnClickListener(v -> confirmDelete(info));
        }
    }
}
