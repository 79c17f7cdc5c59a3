/*
 * Lists the user's auctions in a load-more list, one item_my_auction row per MyAuction. The base
 * adapter calls initViewHolder for each row; the holder's initView finds the row's views, and
 * bindData fills them from mDataList at the given position. Row and button taps are reported by
 * position to an optional OnAuctionActionListener set through setListener; with none set, taps do
 * nothing.
 */
package com.midato.wenhuahutong.ui.mine.myauction;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.MyAuction;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.GenderUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

public class MyAuctionAdapter extends BaseLoadMoreAdapter {

  /**
   * Read when a click happens rather than when a row is bound, so setting it after rows are shown
   * still takes effect.
   */
  private OnAuctionActionListener listener;

  @Override
  protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isItem) {
    return newViewHolder(view, viewType, isItem);
  }

  public MyAuctionAdapter(Context context, List dataList, BaseLoadMoreAdapter.LoadMoreListener listener) {
    super(context, dataList, listener);
  }

  public void setListener(OnAuctionActionListener listener) {
    this.listener = listener;
  }

  /**
   * initViewHolder routes through here; viewType is ignored, so every row gets an
   * AuctionViewHolder.
   */
  protected AuctionViewHolder newViewHolder(View view, int viewType, boolean isItem) {
    return new AuctionViewHolder(view, isItem);
  }

  @Override
  protected int getContentViewLayout(int type) {
    // Every view type uses the same row layout.
    return R.layout.item_my_auction;
  }



  class AuctionViewHolder extends BaseAdapter.BaseViewHolder {

    private TextView titleTv;
    private TextView stateTv;
    private TextView authorTv;
    private TextView priceTv;
    private ImageView imageView;
    private Button stateBtn;

    public AuctionViewHolder(View contentView, boolean isItem) {
      super(contentView, isItem);
    }

    @Override
    public void initView(View contentView) {
      titleTv = contentView.findViewById(R.id.item_my_auction_title_tv);
      stateTv = contentView.findViewById(R.id.item_my_auction_state_tv);
      authorTv = contentView.findViewById(R.id.item_my_auction_author_view);
      priceTv = contentView.findViewById(R.id.item_my_auction_price_tv);
      imageView = contentView.findViewById(R.id.item_my_auction_image);
      stateBtn = contentView.findViewById(R.id.item_my_auction_state_btn);
    }

    @Override
    public void bindData(int pos) {
      // Assumes every list element is a MyAuction; any other type throws ClassCastException here.
      final MyAuction data = (MyAuction) mDataList.get(pos);
      titleTv.setText(data.title);
      authorTv.setText(mContext.getString(R.string.auction_release_name, data.authorName));
      // A formatting failure is printed and priceTv is cleared. The rest of the row is still bound.
      try {
        priceTv.setText(mContext.getString(R.string.my_auction_price, CommonUtils.formatAmount(data.finalPrice)));
      } catch (Exception e) {
        e.printStackTrace();
        priceTv.setText("");
      }
      ImageLoader2.getInstance().loadImage(mContext, data.cover, imageView);
      stateTv.setText(GenderUtils.getOrderStateText(mContext, data.orderState));
      // State 2 shows gray and state 4 green; every other state, including 0 and 3, shows red.
      if(2 == data.orderState) {
        stateTv.setTextColor(mContext.getResources().getColor(R.color.state_gray));
      } else if(4 == data.orderState) {
        stateTv.setTextColor(mContext.getResources().getColor(R.color.base_green));
      } else {
        stateTv.setTextColor(mContext.getResources().getColor(R.color.base_red));
      }
      //待付款状态显示支付按钮， 待收货状态显示确认收货按钮, 其他按钮隐藏
      if(0 == data.orderState) {
        stateBtn.setVisibility(View.VISIBLE);
        stateBtn.setText(R.string.order_btn_pay);
      } else if(3 == data.orderState) {
        stateBtn.setVisibility(View.VISIBLE);
        stateBtn.setText(R.string.order_btn_confirm);
      }else {
        // INVISIBLE rather than GONE keeps the button's space, so rows with and without a button
        // share one layout width.
        stateBtn.setVisibility(View.INVISIBLE);
      }
      // New listeners are set on every bind and capture this bind's pos, so a recycled row reports
      // its current position, not its old one.
      stateBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onButtonClick(pos);
          }
        }
      });

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onItemClick(pos);
          }
        }
      });
    }
  }

  /**
   * Both callbacks receive the adapter position of the row that was tapped.
   */
  public interface OnAuctionActionListener {
    void onItemClick(int pos);

    void onButtonClick(int pos);
  }
}
