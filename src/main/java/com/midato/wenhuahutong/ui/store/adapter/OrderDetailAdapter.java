/*
 * Lists the packages of one order, one row per PkgGoodsInfo, each row showing the seller, the
 * package number, the status, the contact and delivery actions, and the package's goods. The base
 * adapter supplies the data list, the context and the header, and gets a PkgViewHolder from
 * initViewHolder. That holder's initView looks up the row's views, and its bindData fills them for
 * a position, rebuilding the nested goods rows each time and storing the position. The holder's
 * two click listeners read that stored position to find the package: goods clicks open the goods
 * detail page, and action clicks start a chat, dial, open express tracking or pass the position to
 * the registered OnConfirmReceiptListener.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.CommonGoodsInfo;
import com.midato.wenhuahutong.model.PkgGoodsInfo;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单详情中的包裹列表
 */
public class OrderDetailAdapter extends BaseAdapter {
	
	/**
	 * Tag passed to LogUtil when a goods row is clicked.
	 */
	private static final String logTag = OrderDetailAdapter.class.getSimpleName();
	
	/**
	 * Receives the package position when the confirm-receipt button is tapped; it may stay null,
	 * and then the tap does nothing.
	 */
	private OnConfirmReceiptListener confirmReceiptListener;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param dataList
	 * @param header
	 */
	public OrderDetailAdapter(Context context, List<PkgGoodsInfo> dataList,
			View header) {
		// This always passes no footer view. The four-argument constructor is private, so a footer
		// can never be supplied from outside.
		this(context, dataList, header, null);
	}
	
	/**
	 * 构造
	 * 
	 * @param context
	 * @param dataList
	 * @param header
	 * @param footer
	 */
	private OrderDetailAdapter(Context context, List<PkgGoodsInfo> dataList,
			View header, View footer) {
		super(context, dataList, header, footer);
	}
	
	/**
	 * The action listener reads this field at click time, so rows that are already bound use a
	 * newly set listener without being rebound.
	 */
	public void setConfirmReceiptListener(OnConfirmReceiptListener confirmReceiptListener) {
		this.confirmReceiptListener = confirmReceiptListener;
	}
	
	@Override
	public BaseViewHolder initViewHolder(View contentView, int viewType, boolean isContentType) {
		return createPkgViewHolder(contentView, viewType, isContentType);
	}
	
	/**
	 * viewType is ignored, so every content row gets a PkgViewHolder whatever its type.
	 */
	public PkgViewHolder createPkgViewHolder(View contentView, int viewType, boolean isContentType) {
		return new PkgViewHolder(contentView, isContentType);
	}

	public class PkgViewHolder extends BaseViewHolder {
		
		public TextView sellerNameView;
		public TextView pkgNumView;
		public TextView statusView;
		public LinearLayout goodsContainer;
		public TextView customerServiceOnlineView;
		public TextView customerServiceTelView;
		public Button checkExpressButton;
		public Button confirmReceiptButton;
		
		/**
		 * Holders for the goods rows currently inside goodsContainer, in goodsList order; cleared
		 * and refilled on every bind.
		 */
		public ArrayList<PkgGoodsViewHolder> goodsViews = new ArrayList<PkgViewHolder.PkgGoodsViewHolder>();
		
		/**
		 * Position of the package last bound to this holder; both click listeners use it to look
		 * the package up in mDataList.
		 */
		int position;
		
		public PkgViewHolder(View contentView, boolean isContentType) {
			super(contentView, isContentType);
		}

		@Override
		public void initView(View contentView) {
			sellerNameView = (TextView) contentView.findViewById(R.id.seller_name);
			pkgNumView = (TextView) contentView.findViewById(R.id.pkg);
			statusView = (TextView) contentView.findViewById(R.id.status);
			goodsContainer = (LinearLayout) contentView.findViewById(R.id.goods_container);
			customerServiceOnlineView = (TextView) contentView.findViewById(R.id.customer_service_online);
			customerServiceTelView = (TextView) contentView.findViewById(R.id.customer_service_tel);
			checkExpressButton = (Button) contentView.findViewById(R.id.check_express);
			confirmReceiptButton = (Button) contentView.findViewById(R.id.confirm_receipt);
			
		}

		@Override
		public void bindData(int position) {
			// Stored first so that the listeners attached below resolve the same package this bind
			// displays.
			this.position = position;
			
			PkgGoodsInfo info = (PkgGoodsInfo) mDataList.get(position);
			
			sellerNameView.setText(info.sellerName);
			// Package numbers are 1-based: position 0 is shown as package 1.
			pkgNumView.setText(mContext.getString(R.string.pkg_sn_format, position + 1));
			
			statusView.setText(OrderStatusFormatter.getStatusText(mContext, info.status));
			
			// The phone entry appears only when the package has a phone, and the online entry only
			// when it has a userId, because those values are what the dial and chat actions pass
			// on.
			if(!TextUtils.isEmpty(info.phone)) {
				customerServiceTelView.setVisibility(View.VISIBLE);
			}else {
				customerServiceTelView.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(info.userId)) {
				customerServiceOnlineView.setVisibility(View.VISIBLE);
			}else {
				customerServiceOnlineView.setVisibility(View.GONE);
			}
			
			// Status 2 shows both the express and the confirm-receipt buttons, status 3 shows only
			// the express button, and any other status hides both.
			if(info.status == 2 ||
					info.status == 3) {
				checkExpressButton.setVisibility(View.VISIBLE);
			}else {
				checkExpressButton.setVisibility(View.GONE);
			}
			
			if(info.status == 2) {
				confirmReceiptButton.setVisibility(View.VISIBLE);
			}else {
				confirmReceiptButton.setVisibility(View.GONE);
			}
			
			// One listener serves all four actions and tells them apart by view id in onClick.
			customerServiceOnlineView.setOnClickListener(actionClickListener);
			customerServiceTelView.setOnClickListener(actionClickListener);
			checkExpressButton.setOnClickListener(actionClickListener);
			confirmReceiptButton.setOnClickListener(actionClickListener);
			
			ArrayList<CommonGoodsInfo> goodsList = info.goodsList;
			// The holder is reused for other positions, so the previous package's goods rows and
			// holders are dropped here; without this, old rows would stay next to the new ones.
			goodsContainer.removeAllViews();
			goodsViews.clear();
			
			if(goodsList != null && goodsList.size() > 0) {
				for(int i = 0; i < goodsList.size(); i++) {
					// Inflating with the container as parent but without attaching gives the row
					// the container's layout params; addView below attaches it.
					View goodsItem = LayoutInflater.from(mContext).inflate(
							R.layout.item_pre_order_goods,
							goodsContainer,
							false);
					CommonGoodsInfo goods = goodsList.get(i);
					PkgGoodsViewHolder goodsViewHolder = new PkgGoodsViewHolder(goodsItem, goods);
					goodsViews.add(goodsViewHolder);
					
					// The tag keeps the goods index, so the shared listener can tell which goods
					// in this package was tapped.
					goodsItem.setTag(i);
					goodsItem.setOnClickListener(goodsClickListener);
					
					goodsContainer.addView(goodsItem);
				}
			}
		}
		
		/**
		 * Finds the goods from the stored position and the row's tag; for example, tag 1 in the
		 * holder bound to position 0 gives goodsList.get(1) of mDataList.get(0). Any exception
		 * during the lookup is caught and printed, and the click then opens nothing.
		 */
		private View.OnClickListener goodsClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					int goodsIndex = (Integer) v.getTag();
					String goodsId = ((PkgGoodsInfo) mDataList.get(position)).goodsList.get(goodsIndex).goodsId;
					
					LogUtil.info(logTag, "----->onClick goods: "+goodsId);
					
					IntentNavigator.getInstance().openGoodsDetail(mContext, goodsId, null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		/**
		 * The package is read from mDataList at click time, so the action uses whatever is at the
		 * stored position when the tap happens.
		 */
		private View.OnClickListener actionClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					PkgGoodsInfo info = (PkgGoodsInfo) mDataList.get(position);
					switch (v.getId()) {
					case R.id.customer_service_online:
						// 客服在线
						IntentNavigator.getInstance().startPrivateChat(mContext, info.userId);
						break;
					case R.id.customer_service_tel:
						IntentNavigator.getInstance().dialPhone(mContext, info.phone);
						break;
					case R.id.check_express:
						IntentNavigator.getInstance().openExpressTrace(mContext, info.expressName, info.expressSn);
						break;
					case R.id.confirm_receipt:
						// The adapter does not change the package status itself; it only reports
						// the position to the listener.
						if(confirmReceiptListener != null) {
							confirmReceiptListener.onConfirmReceipt(position);
						}
						break;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		/**
		 * Fills one goods row once, in its constructor; it has no rebind step, which is why
		 * bindData creates new rows every time.
		 */
		public class PkgGoodsViewHolder {
			
			CommonGoodsInfo goods;
			
			ImageView coverView;
			TextView titleView;
			TextView descView;
			TextView priceView;
			TextView initialPriceView;
			TextView buyCountView;
			
			public PkgGoodsViewHolder(View view, CommonGoodsInfo goodsInfo) {
				this.goods = goodsInfo;
				bindViews(view);

			}
			
			public void bindViews(View view) {
				coverView = (ImageView) view.findViewById(R.id.image);
				titleView = (TextView) view.findViewById(R.id.title);
				descView = (TextView) view.findViewById(R.id.desc);
				priceView = (TextView) view.findViewById(R.id.price);
				initialPriceView = (TextView) view.findViewById(R.id.initial_price);
				buyCountView = (TextView) view.findViewById(R.id.buy_count);

				
				ImageLoader2.getInstance().loadImage(mContext, goods.cover, coverView);
				titleView.setText(goods.title);
				descView.setText(goods.specification);

				priceView.setText(mContext.getString(R.string.price_format, CommonUtils.formatAmount(goods.currentPrice)));
				buyCountView.setText(mContext.getString(R.string.buy_count_format, goods.count));
				
				// The initial price is shown only when it is above the current price; for example,
				// 12000 against 9900 shows 12000, while equal prices hide it.
				if(goods.initialPrice > goods.currentPrice) {
					initialPriceView.setVisibility(View.VISIBLE);
					initialPriceView.setText(CommonUtils.formatAmount(goods.initialPrice));
				}else {
					initialPriceView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public int getContentViewLayout(int viewType) {
		// Every content row uses the same layout whatever its viewType.
		return R.layout.item_goods_order_detail;
	}
	
	
	/**
	 * Implemented by the screen that owns the adapter, to confirm receipt of the package at the
	 * given position.
	 */
	public interface OnConfirmReceiptListener {
		void onConfirmReceipt(int position);
	}
}
