/*
 * Builds a RecyclerView adapter for a list of StoreItem orders that picks each row's view through
 * delegates for goods, waiting-payment and works orders. The same refresh listener is given to
 * every delegate, so any row can ask the screen that owns the list to reload.
 */
package com.midato.wenhuahutong.ui.order.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.midato.wenhuahutong.ui.order.delegate.GoodsOrderDelegate;
import com.midato.wenhuahutong.ui.order.delegate.WaitPayDelegate;
import com.midato.wenhuahutong.ui.order.works.WorksOrderDelegate;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.List;

public class AllBuyOrderAdapter extends ListDelegationAdapter<List<StoreItem>> {

    public AllBuyOrderAdapter(Context context, List<StoreItem> items, OrderRefreshListener listener){

        this.delegatesManager.addDelegate(new GoodsOrderDelegate(context, listener));

        this.delegatesManager.addDelegate(new WaitPayDelegate(context, listener));

        this.delegatesManager.addDelegate(new WorksOrderDelegate(context, false, listener));

        // items no other delegate handles are shown as goods orders
        this.delegatesManager.setFallbackDelegate(new GoodsOrderDelegate(context, listener));

        setItems(items);
    }

    /**
     * Callback shared by all three registered delegates and by the fallback; what onRefresh
     * reloads is up to whoever implements it.
     */
    public interface OrderRefreshListener{

        void onRefresh();
    }
}
