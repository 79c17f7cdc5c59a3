/*
 * Lists the user's own submitted auction items in a load-more list and reports row actions (item
 * tap, ship, revoke, reapply, delete) to one OnItemActionListener set through setListener. Each
 * bind first hides the optional views, then chooses what to show from three fields in turn.
 * verifyStatus is checked first, then auctionStatus when verifyStatus is 3, then orderStatus when
 * auctionStatus is 2. One shipment button serves revoke, reapply and ship, so each branch that
 * shows it sets its text and click handler again. Click handlers read the adapter position at
 * click time and do nothing while no listener is set.
 */
package com.midato.wenhuahutong.ui.auction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.GenderUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

public class MySubmitAuctionListAdapter extends BaseLoadMoreAdapter {
    /**
     * Receives all row actions; it may stay null, in which case clicks are ignored.
     */
    private OnItemActionListener listener;

    public MySubmitAuctionListAdapter(Context context, List data, LoadMoreListener moreListener) {
        super(context, data, moreListener);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_my_submit_auction;
    }

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View contentView, int viewType, boolean isContentType) {
        return createViewHolder(contentView, viewType, isContentType);
    }

    /**
     * Hook used by initViewHolder; overriding it changes the concrete holder type.
     */
    protected MyViewHolder createViewHolder(View contentView, int viewType, boolean isContentType) {
        return new MyViewHolder(contentView, isContentType);
    }

    public class MyViewHolder extends BaseAdapter.BaseViewHolder {
        private ImageView imageView;    //拍品主图
        private TextView titleView;     //拍品标题
        private TextView startPriceView;    //拍品起拍价
        private TextView curPriceView;  //拍品当前价格
        private TextView timeView;      //拍品拍卖时间
        private TextView statusView;    //拍品状态
        /**
         * Shared by the revoke, reapply and ship actions; its label and handler come from
         * whichever status branch shows it.
         */
        private Button shipmentButton;  //发货
        private Button deleteButton;    //删除对拍卖订单记录

        public MyViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            imageView = itemView.findViewById(R.id.img_view);
            titleView = itemView.findViewById(R.id.title_view);
            startPriceView = itemView.findViewById(R.id.start_price_view);
            curPriceView = itemView.findViewById(R.id.cur_price_view);
            timeView = itemView.findViewById(R.id.time_view);
            statusView = itemView.findViewById(R.id.status_view);
            shipmentButton = itemView.findViewById(R.id.shipment_btn);
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void bindData(int position) {
            final AuctionInfo info = (AuctionInfo) mDataList.get(position);
            ImageLoader2.Companion.getInstance().loadImage(mContext, info.cover, imageView);
            // Recycled holders keep the previous row's visibility. So the price, time, shipment
            // and delete views start hidden here, and each branch shows only what it needs.
            curPriceView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            shipmentButton.setVisibility(View.GONE);
            titleView.setText(info.title);
            startPriceView.setText(mContext.getString(R.string.auction_start_price, CommonUtils.formatAmount(info.startPrice)));
            deleteButton.setVisibility(View.GONE);

            // Any verifyStatus other than 3 shows the verify text in red. 0 adds the revoke
            // action, 2 adds the delete button, and other values show text only.
            if (3 != info.verifyStatus) {
                statusView.setText(GenderUtils.getVerifyStatusText(mContext, info.verifyStatus));
                statusView.setTextColor(mContext.getResources().getColor(R.color.base_red));
                if (0 == info.verifyStatus) {
                    shipmentButton.setVisibility(View.VISIBLE);
                    shipmentButton.setText(R.string.auction_apply_revoke);
                    // A new handler replaces the old one on each bind, so the reused button never
                    // keeps an action from another branch.
                    shipmentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                listener.onRevokeClick(getAdapterPosition());
                            }
                        }
                    });
                } else if (2 == info.verifyStatus) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Once verifyStatus is 3, auctionStatus 2 goes to the order branch and every other
                // value shows the time view.
                if (2 != info.auctionStatus) {
                    timeView.setVisibility(View.VISIBLE);
                    // Only 0 and 1 get their own time text; every other value shares the finished
                    // text.
                    if (0 == info.auctionStatus) {
                        timeView.setText(R.string.auction_not_start);
                    } else if (1 == info.auctionStatus) {
                        // Only status 1 shows the running price, next to the end time.
                        curPriceView.setVisibility(View.VISIBLE);
                        curPriceView.setText(mContext.getString(R.string.auction_cur_price, CommonUtils.formatAmount(info.currentPrice)));
                        timeView.setText(mContext.getString(R.string.auction_end_time, TimeUtils.formatTime(info.endTime)));
                    } else {
                        timeView.setText(R.string.auction_already_finish);
                    }
                    statusView.setText(GenderUtils.getAuctionStatusText(mContext, info.auctionStatus));
                    // Statuses 4 and 5 are grey and deletable; 4 also gets the reapply action
                    // below.
                    if (4 == info.auctionStatus || 5 == info.auctionStatus) {
                        statusView.setTextColor(mContext.getResources().getColor(R.color.state_gray));
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        statusView.setTextColor(mContext.getResources().getColor(R.color.base_red));
                    }
                    if (4 == info.auctionStatus) {
                        shipmentButton.setVisibility(View.VISIBLE);
                        shipmentButton.setText(R.string.apply_again);
                        shipmentButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != listener) {
                                    listener.onReapplyClick(getAdapterPosition());
                                }
                            }
                        });
                    }
                } else {
                    // In the order branch, the price view shows currentPrice as the final price.
                    curPriceView.setVisibility(View.VISIBLE);
                    curPriceView.setText(mContext.getString(R.string.auction_final_price, CommonUtils.formatAmount(info.currentPrice)));
                    // 订单状态 4: 交易完成
                    if(4 == info.orderStatus){
                        // 平台已结算
                        if(info.settleTime > 0){
                            // A settleTime above 0 counts as settled and shows green; 0 or less
                            // shows the waiting text in red.
                            statusView.setText(R.string.order_status_done_settled);
                            statusView.setTextColor(mContext.getResources().getColor(R.color.base_green));
                        }else{
                            statusView.setText(R.string.order_status_done_wait_settle);
                            statusView.setTextColor(mContext.getResources().getColor(R.color.base_red));
                        }
                    }else {
                        // For any orderStatus other than 4, 2 is grey and deletable, other values
                        // are red, and the text comes from GenderUtils.
                        if (2 == info.orderStatus) {
                            statusView.setTextColor(mContext.getResources().getColor(R.color.state_gray));
                            deleteButton.setVisibility(View.VISIBLE);
                        } else {
                            statusView.setTextColor(mContext.getResources().getColor(R.color.base_red));
                        }
                        statusView.setText(GenderUtils.getOrderStatusText(mContext, info.orderStatus));
                    }
                    // orderStatus 1 adds the ship action; it can only be reached in the non-4 path
                    // above.
                    if (1 == info.orderStatus) {
                        shipmentButton.setVisibility(View.VISIBLE);
                        shipmentButton.setText(R.string.goto_shipment);
                        shipmentButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != listener) {
                                    listener.onShipmentClick(getAdapterPosition());
                                }
                            }
                        });
                    }
                }
            }
            // Set on every bind even when the button stays hidden; a GONE view receives no clicks.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onDeleteClick(getAdapterPosition());
                    }
                }
            });
            // Whole-row tap; the position is read at click time and can be
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the adapter position read when the click happens; the adapter itself
     * changes no data for any of them.
     */
    public interface OnItemActionListener {
        public void onItemClick(int position);

        public void onShipmentClick(int position);

        public void onRevokeClick(int position);

        public void onReapplyClick(int position);

        public void onDeleteClick(int position);
    }
}
