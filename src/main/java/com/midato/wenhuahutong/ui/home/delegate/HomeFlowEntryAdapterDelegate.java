/*
 * Draws a fixed block of seven tappable text entries, wrapped by a FlexboxLayout, for any list
 * item that is an EmptyHeaderInfo, and sends each tap to a navigation target. The constructor
 * converts the margins and padding from dp to pixels once. FlowEntryViewHolder then uses those
 * values to build the entries when the holder is created. Each entry is tagged with its index 0–6,
 * and a single shared click listener switches on that tag to choose a destination. Binding does
 * nothing, because no entry depends on the item's data.
 */
package com.midato.wenhuahutong.ui.home.delegate;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.ListItemDelegate;
import com.midato.wenhuahutong.model.temp.EmptyHeaderInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.WebProtocolHandler;

import java.util.List;

public class HomeFlowEntryAdapterDelegate extends ListItemDelegate {

    /**
     * Kept from the constructor. Used both to build the entry TextViews and as the starting
     * context for every navigation call in the click listener.
     */
    private Context context;
    /**
     * The four spacing fields are pixel values filled in by the constructor. They are read only
     * when FlowEntryViewHolder builds its entries.
     */
    private int verticalMargin;
    private int horizontalMargin;
    private int paddingVertical;
    private int paddingHorizontal;
    /**
     * One listener serves all seven entries. The switch cases must stay in step with the tag index
     * and string resource that FlowEntryViewHolder gives each entry; an index with no case does
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag set by the holder, so this listener is only meant for views
            // that were given an index tag.
            int index = (int) view.getTag();

            switch (index) {
                case 0:
                    IntentNavigator.getInstance().openWorksRank(context);
                    break;
                case 1:
                    IntentNavigator.getInstance().openWebPage(context, null, "http://dic.example", "http://assets.example/apk_product/app-icon.jpg");
                    break;
                case 2:
                    IntentNavigator.getInstance().openWordHome(context);
                    break;
                case 3:
                    // xs
                    String url = WebProtocolHandler.buildWebUrl(context);
                    LogUtil.info("----->xs url: " + url);
                    IntentNavigator.getInstance().openWebPage(context, null, url, "http://assets.example/apk_product/app-icon.jpg");
                    break;
                case 4:
                    IntentNavigator.getInstance().openMountHome(context);
                    break;
                case 5:
                    // Entries 5 and 6 both open the news detail screen and differ only in the id
                    // string passed.
                    IntentNavigator.getInstance().openNewsDetail(context, "941");
                    break;
                case 6:
                    IntentNavigator.getInstance().openNewsDetail(context, "1239");
                    break;
            }
        }
    };

    /**
     * Converts each dp value with MetricUtils once, so holders don't convert again for every
     * entry.
     */
    public HomeFlowEntryAdapterDelegate(Context context) {
        this.context = context;

        MetricUtils metricUtils = new MetricUtils(context);
        horizontalMargin = metricUtils.dpToPx(5f);
        verticalMargin = metricUtils.dpToPx(15f);
        paddingVertical = metricUtils.dpToPx(6f);
        paddingHorizontal = metricUtils.dpToPx(14f);
    }

    @Override
    protected boolean isForItem(Object dataItem, List itemList, int position) {
        // Casts to StoreItem before the check, so every item in the list must be a StoreItem. The
        // decision is passed to the overridable isEmptyHeaderItem.
        return isEmptyHeaderItem((StoreItem) dataItem, itemList, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createEntryHolder(viewGroup);
    }

    @Override
    protected void bindItem(Object dataItem, RecyclerView.ViewHolder viewHolder, List payload) {
        // The casts depend on isForItem having accepted only EmptyHeaderInfo items, and on
        // onCreateViewHolder having produced a FlowEntryViewHolder.
        bindEntryHolder((EmptyHeaderInfo) dataItem, (FlowEntryViewHolder) viewHolder, payload);
    }

    /**
     * Only the item's type decides; the list and position are ignored. The method is protected so
     * a subclass can narrow the match.
     */
    protected boolean isEmptyHeaderItem(StoreItem dataItem, List<StoreItem> itemList, int position) {
        return dataItem instanceof EmptyHeaderInfo;
    }

    protected FlowEntryViewHolder createEntryHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_flow_entry_block, parent, false);
        return new FlowEntryViewHolder(view);
    }

    /**
     * All content is set when the holder is constructed, so recycling the holder needs no
     * rebinding.
     */
    protected void bindEntryHolder(EmptyHeaderInfo dataItem, FlowEntryViewHolder holder, List<Object> payload) {
        // do nothing
    }

    /**
     * An inner, non-static class, so it can read the delegate's context, spacing fields and shared
     * listener.
     */
    class FlowEntryViewHolder extends RecyclerView.ViewHolder {

        FlowEntryViewHolder(View itemView) {
            super(itemView);

            // The inflated layout's root must be a FlexboxLayout. Any children the layout declares
            // are cleared, so the block holds exactly the entries added below.
            FlexboxLayout parent = (FlexboxLayout) itemView;
            parent.removeAllViews();
            // The bound 7 matches cases 0–6; the default throw is reached only if the bound grows
            // without a matching case.
            for (int i = 0; i < 7; i++) {
                int resId = 0;
                switch (i) {
                    case 0:
                        resId = R.string.works_rank_title;
                        break;
                    case 1:
                        resId = R.string.home_entry_dic;
                        break;
                    case 2:
                        resId = R.string.home_entry_word;
                        break;
                    case 3:
                        resId = R.string.home_entry_base;
                        break;
                    case 4:
                        resId = R.string.home_entry_mount;
                        break;
                    case 5:
                        resId = R.string.home_entry_shulun;
                        break;
                    case 6:
                        resId = R.string.home_entry_hualun;
                        break;
                    default:
                        throw new IllegalArgumentException("unknown count: " + i);
                }

                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.text_color_gray_dark));
                // The size is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
                // second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                textView.setText(resId);
                textView.setBackgroundResource(R.drawable.black_btn_bg_selector);
                // The tag is this loop index, which the click listener switches on to pick the
                // destination.
                textView.setTag(i);
                textView.setOnClickListener(clickListener);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Every entry gets side and top margins; only the last (i == 6) also gets a bottom
                // margin, giving space after the final row.
                if (i == 6) {
                    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                } else {
                    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
                }
                parent.addView(textView, params);
            }
        }
    }
}
