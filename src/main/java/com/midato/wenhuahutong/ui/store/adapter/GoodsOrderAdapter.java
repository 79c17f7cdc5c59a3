/*
 * Order list adapter built on AdapterDelegates. It registers a shipped-order delegate and a
 * wait-pay delegate, both sharing one action listener, and takes the StoreItem list. The manager
 * asks the delegates in the order they were added to claim each item. Items no delegate claims are
 * drawn by a separate ShippedOrderDelegate set as the fallback.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.midato.wenhuahutong.ui.store.delegate.order.ShippedOrderDelegate;
import com.midato.wenhuahutong.ui.store.delegate.order.WaitPayOrderDelegate;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.List;

public class GoodsOrderAdapter extends ListDelegationAdapter<List<StoreItem>> {

    public GoodsOrderAdapter(Context context, List<StoreItem> items, GoodsOrderListener actionListener) {
        delegatesManager.addDelegate(new ShippedOrderDelegate(context, actionListener));
        delegatesManager.addDelegate(new WaitPayOrderDelegate(context, actionListener));
        delegatesManager.setFallbackDelegate(new ShippedOrderDelegate(context, actionListener));
        setItems(items);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    public interface GoodsOrderListener {
        /**
         * Carries no arguments, so the receiver cannot tell which order or action fired it.
         */
        void onAction();
    }
}
