/*
 * Places the banner carousel in a RecyclerView list as the row for HeaderBannerInfo items.
 * Creating a view holder inflates the banner layout, optionally overrides its height, and wires a
 * CommonBannerAdapter, a dot indicator and a BannerController together. Binding reloads the
 * controller only when the item carries a different list instance. A banner tap looks up the
 * tapped index in the delegate's current list and opens it through IntentNavigator. The latest
 * holder is kept through a weak reference, so stopAutoScroll can halt its timer without keeping
 * the view alive.
 */
package com.midato.wenhuahutong.common.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.ListItemDelegate;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.ViewPagerStateView;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.temp.HeaderBannerInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonBannerAdapterDelegate extends ListItemDelegate {

    private ArrayList<Banner> banners = new ArrayList<>();
    private Context context;
    private WeakReference<BannerViewHolder> holderRef;

    public CommonBannerAdapterDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForItem(@NonNull Object item, @NonNull List items, int position) {
        // Items reaching this delegate must be StoreItem instances for this cast to hold.
        return isForItem((StoreItem) item, items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createBannerViewHolder(parent);
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder h, @NonNull List payloads) {
        bindBanner((HeaderBannerInfo) item, (BannerViewHolder)h, payloads);
    }

    protected boolean isForItem(StoreItem item, List<StoreItem> items, int position) {
        return item instanceof HeaderBannerInfo;
    }

    protected BannerViewHolder createBannerViewHolder(ViewGroup parent) {
        View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_home_banner, parent, false);

        // getBannerHeight returns 0 here, so the layout's own height stays unless a subclass
        // returns a positive value.
        int height = getBannerHeight(context);
        if (height > 0) {
            bannerView.getLayoutParams().height = height;
        }

        BannerViewHolder bannerViewHolder = new BannerViewHolder(bannerView);
        // Only the most recent holder is remembered, so stopAutoScroll reaches the last one
        // created.
        holderRef = new WeakReference<BannerViewHolder>(bannerViewHolder);
        return bannerViewHolder;
    }

    protected void bindBanner(HeaderBannerInfo item, BannerViewHolder h, List<Object> payloads) {
        // Reference comparison: a new list object triggers reload even if its contents are equal,
        // while changing the same list in place does not.
        if (item.bannerList != banners) {
            banners = item.bannerList;
            h.controller.reload(banners);
        }
    }

    public void stopAutoScroll() {
        LogUtil.info("----->stop timer");
        if (holderRef != null) {
            final BannerViewHolder holder = holderRef.get();
            if (holder != null) {
                LogUtil.info("----->stop holder timer");
                holder.controller.stopAutoPlay();
            }
        }
    }

    /**
     * Returning a positive pixel value fixes the banner row height; 0 keeps the height from the
     * layout.
     */
    public int getBannerHeight(Context context) {
        return 0;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager viewPager;
        public ViewPagerStateView indicator;
        public CommonBannerAdapter adapter;
        public BannerController<Banner> controller;

        private OnItemClickListener clickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position is already a real index from getBannerViewType, looked up in the list
                // most recently bound to the delegate.
                Banner banner = banners.get(position);
                IntentNavigator.getInstance().openBanner(context, banner);
            }
        };

        public BannerViewHolder(View bannerView) {
            super(bannerView);
            viewPager = bannerView.findViewById(R.id.banner_vp);
            indicator = bannerView.findViewById(R.id.banner_indicate);
            // The adapter starts from the delegate's current list, an empty one before the first
            // bind, and gets real content when bindBanner calls reload.
            adapter = new CommonBannerAdapter(context, banners);
            adapter.setItemClickListener(clickListener);
            viewPager.setAdapter(adapter);
            indicator.setDrawable(R.drawable.auction_banner_indicate_selected_drawable, R.drawable.auction_banner_indicate_drawable);
            controller = new BannerController<Banner>(viewPager, adapter, indicator);
            controller.setAutoPlay(true);
        }
    }
}
