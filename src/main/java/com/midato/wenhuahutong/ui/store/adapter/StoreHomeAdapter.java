/*
 * Builds the store home list with the AdapterDelegates library: each StoreItem is drawn by the
 * first registered delegate that claims it. Items no delegate claims go to a separate
 * SquareCenterAdapterDelegate set as the fallback.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.midato.wenhuahutong.ui.store.delegate.home.CalliPaintAdapterDelegate;
import com.midato.wenhuahutong.ui.store.delegate.home.RectangleAdapterDelegate;
import com.midato.wenhuahutong.ui.store.delegate.home.SquareCenterAdapterDelegate;
import com.midato.wenhuahutong.ui.store.delegate.home.SquareLeftAdapterDelegate;
import com.midato.wenhuahutong.ui.store.delegate.home.StoreBannerAdapterDelegate;
import com.midato.wenhuahutong.ui.store.delegate.home.StoreEntryAdapterDelegate;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.List;

public class StoreHomeAdapter extends ListDelegationAdapter<List<StoreItem>> {
    public StoreHomeAdapter(Context context, List<StoreItem> items) {
        super();
        // The banner delegate is registered under the fixed view type 8000. The others are added
        // without a view type, so the manager assigns one to each.
        delegatesManager.addDelegate(8000, new StoreBannerAdapterDelegate(context));
        delegatesManager.addDelegate(new StoreEntryAdapterDelegate(context));
        delegatesManager.addDelegate(new SquareCenterAdapterDelegate(context));
        delegatesManager.addDelegate(new SquareLeftAdapterDelegate(context));
        delegatesManager.addDelegate(new CalliPaintAdapterDelegate(context));
        delegatesManager.addDelegate(new RectangleAdapterDelegate(context));
        // 放最后防止其他类型无法匹配上这个类型
        delegatesManager.setFallbackDelegate(new SquareCenterAdapterDelegate(context));
        // The items are set only after every delegate is registered, so each one can be matched to
        // a view type.
        setItems(items);
    }
}
