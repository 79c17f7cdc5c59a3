/*
 * Renders the store home's entry row inside a delegated RecyclerView list. The delegate claims any
 * item that is a StoreEntryInfo, inflates the entry layout, and on bind attaches one shared click
 * listener to the auction, works and mount containers. That listener routes by the clicked view's
 * id to the matching IntentNavigator screen. The auction detail text is built from a format string
 * with the auction count, and the count's digits plus one following character are shown in bold
 * red.
 */
package com.midato.wenhuahutong.ui.store.delegate.home;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.temp.StoreEntryInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.SpanUtils;

import java.util.List;

public class StoreEntryAdapterDelegate extends AbsListItemAdapterDelegate<StoreEntryInfo, StoreItem, StoreEntryAdapterDelegate.StoreEntryViewHolder> {
    /**
     * Used for string and color lookups in bindItem and passed as the starting context to every
     * IntentNavigator call.
     */
    private Context context;

    public StoreEntryAdapterDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull StoreItem item, @NonNull List<StoreItem> items, int position) {
        return isStoreEntry(item, items, position);
    }

    /**
     * Only the item's runtime type decides the match; the list and position are not consulted.
     */
    protected boolean isStoreEntry(@NonNull StoreItem item, @NonNull List<StoreItem> items, int position) {
        return item instanceof StoreEntryInfo;
    }

    @NonNull
    @Override
    protected StoreEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull StoreEntryInfo item, @NonNull StoreEntryViewHolder holder, @NonNull List<Object> payloads) {
        bindItem(item, holder, payloads);
    }

    protected StoreEntryViewHolder inflateViewHolder(ViewGroup parent) {
        // The third argument, false, lets RecyclerView attach the row itself; the parent is still
        // used to resolve layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_home_entry, parent, false);
        return new StoreEntryViewHolder(view);
    }

    /**
     * Listeners are set again on every bind, but all three containers get the same listener
     * instance, which tells them apart by view id.
     */
    protected void bindItem(StoreEntryInfo item, StoreEntryViewHolder holder, List<Object> payloads) {
        holder.auctionContainer.setOnClickListener(clickListener);
        holder.worksContainer.setOnClickListener(clickListener);
        holder.mountContainer.setOnClickListener(clickListener);

        // highlight the leading auction count
        String auctionDetail = context.getString(R.string.store_home_entry_auction_detail,
                item.auctionCount);
        // The span runs from 0 to the count's digit length plus one. For example, a count of 12
        // gives "12", length 2, so characters 0 to 3 are styled: the two digits and the next
        // character. This only lines up when the formatted string starts with the count.
        SpannableString ss = SpanUtils.createBoldColorText(auctionDetail, context.getResources().getColor(R.color.text_color_red),
                0, String.valueOf(item.auctionCount).length() + 1);
        holder.auctionDetail.setText(ss);
    }

    /**
     * One listener serves every bound row. A view id matching none of the three cases does
     * nothing. The works flow is opened with null as its second argument.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_store_home_entry_auction_container:
                    IntentNavigator.getInstance().openAuctionList(context);
                    break;
                case R.id.item_store_home_entry_works_container:
                    IntentNavigator.getInstance().openWorksSellFlow(context, null);
                    break;
                case R.id.item_store_home_entry_mount_container:
                    IntentNavigator.getInstance().openMountHome(context);
                    break;
            }
        }
    };

    /**
     * Finds the four views once per inflated row, so bindItem does no view lookups.
     */
    class StoreEntryViewHolder extends RecyclerView.ViewHolder {
        View auctionContainer;
        TextView auctionDetail;
        View worksContainer;
        View mountContainer;

        public StoreEntryViewHolder(View itemView) {
            super(itemView);
            auctionContainer = itemView.findViewById(R.id.item_store_home_entry_auction_container);
            auctionDetail = (TextView) itemView.findViewById(R.id.item_store_home_entry_auction_detail);
            worksContainer = itemView.findViewById(R.id.item_store_home_entry_works_container);
            mountContainer = itemView.findViewById(R.id.item_store_home_entry_mount_container);
        }
    }
}
