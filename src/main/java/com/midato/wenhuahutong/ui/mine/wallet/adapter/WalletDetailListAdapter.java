/*
 * Supplies rows for a paged wallet transaction list on top of BaseLoadMoreAdapter. The base class
 * gets a holder through initViewHolder and the row layout through getContentViewLayout. Each
 * holder looks up its five views once in initView. For each position, bindData reads a
 * WalletDetailInfo and styles the row by its type. Titles and withdrawal state text come from a
 * shared WalletLabelProvider, and the time and amount come from the utility formatters.
 */
package com.midato.wenhuahutong.ui.mine.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WalletDetailInfo;
import com.midato.wenhuahutong.ui.mine.wallet.WalletLabelProvider;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

public class WalletDetailListAdapter extends BaseLoadMoreAdapter {

    /**
     * One provider serves every row; it has no fields, so sharing it is enough.
     */
    private WalletLabelProvider labelProvider = new WalletLabelProvider();

    public WalletDetailListAdapter(Context context, List dataList, LoadMoreListener listener) {
        super(context, dataList, listener);
    }

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        return createDetailViewHolder(itemView, viewType, isContentType);
    }

    /**
     * This method is protected, so a subclass can override it to return another holder; viewType
     * is ignored here.
     */
    protected WalletDetailViewHolder createDetailViewHolder(View itemView, int viewType, boolean isContentType) {
        return new WalletDetailViewHolder(itemView, isContentType);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        // Every content row uses the same layout, whatever the view type.
        return R.layout.item_wallet_detail_list;
    }

    class WalletDetailViewHolder extends BaseAdapter.BaseViewHolder {

        ImageView iconIv;
        TextView titleTv;
        TextView timeTv;
        TextView priceTv;
        TextView stateTv;

        public WalletDetailViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            iconIv = itemView.findViewById(R.id.item_wallet_detail_list_iv);
            titleTv = itemView.findViewById(R.id.item_wallet_detail_list_title_tv);
            timeTv = itemView.findViewById(R.id.item_wallet_detail_list_time_tv);
            priceTv = itemView.findViewById(R.id.item_wallet_detail_list_price_tv);
            stateTv = itemView.findViewById(R.id.item_wallet_detail_list_state_tv);
        }

        @Override
        public void bindData(int position) {
            // The list is raw-typed, so every item must be a WalletDetailInfo or this cast throws
            // ClassCastException.
            WalletDetailInfo walletDetailInfo = (WalletDetailInfo) mDataList.get(position);
            titleTv.setText(labelProvider.getDetailTitle(walletDetailInfo));
            String priceHeadSymbol = "";
            // Every branch sets the icon, the price colour and the state visibility, so a recycled
            // row never keeps values from the item it showed before.
            if (walletDetailInfo.type == 1) {
                iconIv.setImageResource(R.drawable.wallet_income_icon);
                priceTv.setTextColor(mContext.getResources().getColor(R.color.base_green));
                stateTv.setVisibility(View.GONE);
                priceHeadSymbol = "+";
            } else if (walletDetailInfo.type == 2) {
                iconIv.setImageResource(R.drawable.wallet_inwithdraw_icon);
                priceTv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
                // A successful withdrawal (state 1) hides the label. Any other state shows its
                // text, which is empty for states outside 0 to 2.
                if (walletDetailInfo.state == 1) {
                    stateTv.setVisibility(View.GONE);
                } else {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(labelProvider.getWithdrawStatusText(walletDetailInfo.state));
                }
                priceHeadSymbol = "-";
            } else if (walletDetailInfo.type == 3) {
                iconIv.setImageResource(R.drawable.wallet_money_back_icon);
                priceTv.setTextColor(mContext.getResources().getColor(R.color.base_light_blue));
                stateTv.setVisibility(View.GONE);
                priceHeadSymbol = "+";
            } else {
                iconIv.setImageDrawable(null);
                priceTv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
                stateTv.setVisibility(View.GONE);
            }
            // createTime is in seconds and is scaled to milliseconds, so 1600000000 becomes
            // 1600000000000. The long literal keeps the product in long arithmetic, so an int
            // createTime cannot overflow.
            timeTv.setText(TimeUtils.format(walletDetailInfo.createTime * 1000L, "yyyy/MM/dd HH:mm:ss"));
            // The sign and the formatted amount are joined: "+" for types 1 and 3, "-" for type 2,
            // and nothing otherwise.
            priceTv.setText(priceHeadSymbol + CommonUtils.formatAmount(walletDetailInfo.price));
        }
    }


}
