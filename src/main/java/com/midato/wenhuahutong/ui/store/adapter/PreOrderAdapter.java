/*
 * Lists the pre-order packages at checkout, one row per seller's CartSellerGoodsInfo, showing the
 * package number, the seller name, the freight or the amount still needed for free freight, and
 * that seller's goods. The base adapter supplies the data, context and header, and gets a
 * PreOrderViewHolder from initViewHolder. initView finds the row's views, and bindData fills them
 * for a position, rebuilding the nested goods rows each time. Each goods row matches its chosen
 * specification against the goods' specList and flags when the bought count exceeds that spec's
 * stock. Tapping a goods row opens its detail page, using the holder's stored position and the
 * row's tag.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.CartSellerGoodsInfo;
import com.midato.wenhuahutong.model.CommonGoodsInfo;
import com.midato.wenhuahutong.model.SingleGoodsSpec;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：结算时的预下单列表
 */
public class PreOrderAdapter extends BaseAdapter {
	
	/**
	 * Tag for the log line written when a goods row is clicked.
	 */
	private static final String logTag = PreOrderAdapter.class.getSimpleName();

	/**
	 * 构造
	 * 
	 * @param context
	 * @param dataList
	 * @param header
	 */
	public PreOrderAdapter(Context context, List<CartSellerGoodsInfo> dataList,
			View header) {
		// Uses the three-argument base constructor, so no footer is passed.
		super(context, dataList, header);
	}
	
	@Override
	public BaseViewHolder initViewHolder(View contentView, int viewType, boolean isContentType) {
		return createPreOrderViewHolder(contentView, viewType, isContentType);
	}
	
	/**
	 * viewType is ignored, so every content row gets a PreOrderViewHolder.
	 */
	public PreOrderViewHolder createPreOrderViewHolder(View contentView, int viewType, boolean isContentType) {
		return new PreOrderViewHolder(contentView, isContentType);
	}

	public class PreOrderViewHolder extends BaseViewHolder {
		
		public TextView packageNumView;
		public TextView sellerNameView;
		
		public LinearLayout goodsContainer;
		public TextView freightView;
		public TextView freightAddOnView;
		
		/**
		 * Holders for the goods rows now in goodsContainer, in goodsList order; cleared and
		 * refilled on each bind.
		 */
		public ArrayList<PreOrderGoodsViewHolder> goodsViews = new ArrayList<PreOrderViewHolder.PreOrderGoodsViewHolder>();
		
		/**
		 * Position of the seller group last bound; the goods click listener reads it to find the
		 * group.
		 */
		int position;
		
		public PreOrderViewHolder(View contentView, boolean isContentType) {
			super(contentView, isContentType);
		}

		@Override
		public void initView(View contentView) {
			packageNumView = (TextView) contentView.findViewById(R.id.package_num);
			sellerNameView = (TextView) contentView.findViewById(R.id.seller_name);
			goodsContainer = (LinearLayout) contentView.findViewById(R.id.goods_container);
			freightView = (TextView) contentView.findViewById(R.id.freight);
			freightAddOnView = (TextView) contentView.findViewById(R.id.freight_add_on);
		}

		@Override
		public void bindData(int position) {
			this.position = position;
			packageNumView.setText(mContext.getString(R.string.pre_order_pkg_format, position + 1));
			
			CartSellerGoodsInfo info = (CartSellerGoodsInfo) mDataList.get(position);

			sellerNameView.setText(info.sellerName);
			
			// Amount still missing for free freight: the threshold minus the goods total. For
			// example, 9900 − 6000 = 3900 shows the add-on hint with 3900 and the freight price,
			// while a total of 9900 or more gives zero or less, hides the hint and shows free
			// freight.
			long exceptPrice = info.freightThreshold - info.getGoodsTotalPrice();
			if(exceptPrice > 0) {
				freightAddOnView.setVisibility(View.VISIBLE);
				freightAddOnView.setText(mContext.getString(R.string.pre_order_add_on_format, CommonUtils.formatAmount(exceptPrice)));
				freightView.setText(mContext.getString(R.string.pre_order_freight_format, CommonUtils.formatAmount(info.freightPrice)));
			}else {
				freightAddOnView.setVisibility(View.GONE);
				freightView.setText(R.string.pre_order_freight_free);
			}

			ArrayList<CommonGoodsInfo> goodsList = info.goodsList;
			// The holder is reused for other positions, so the old goods rows and holders are
			// dropped; otherwise they would pile up beside the new ones.
			goodsContainer.removeAllViews();
			goodsViews.clear();
			
			if(goodsList != null && goodsList.size() > 0) {
				for(int i = 0; i < goodsList.size(); i++) {
					View goodsItem = LayoutInflater.from(mContext).inflate(
							R.layout.item_pre_order_goods,
							goodsContainer,
							false);
					CommonGoodsInfo goods = goodsList.get(i);
					PreOrderGoodsViewHolder goodsViewHolder = new PreOrderGoodsViewHolder(goodsItem, goods);
					goodsViews.add(goodsViewHolder);
					
					// The tag keeps the goods index, which the shared click listener uses to pick
					// the goods out of goodsList.
					goodsItem.setTag(i);
					goodsItem.setOnClickListener(goodsClickListener);
					
					goodsContainer.addView(goodsItem);
				}
			}
		}
		
		/**
		 * Resolves the goods from the stored position plus the row's tag index; any exception
		 * during the lookup is caught and printed, and then nothing opens.
		 */
		private View.OnClickListener goodsClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					int goodsIndex = (Integer) v.getTag();
					String goodsId = ((CartSellerGoodsInfo) mDataList.get(position)).goodsList.get(goodsIndex).goodsId;
					
					LogUtil.info(logTag, "----->onClick goods: "+goodsId);
					
					IntentNavigator.getInstance().openGoodsDetail(mContext, goodsId, null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		public class PreOrderGoodsViewHolder {
			
			CommonGoodsInfo goods;
			/**
			 * Stays null when no spec name equals goods.specification, and the stock hint is then
			 * always hidden.
			 */
			SingleGoodsSpec matchedSpec = null;
			
			ImageView coverView;
			View hintView;
			TextView hintTextView;
			TextView titleView;
			TextView descView;
			TextView priceView;
			TextView initialPriceView;
			TextView buyCountView;
			
			public PreOrderGoodsViewHolder(View view, CommonGoodsInfo goodsInfo) {
				this.goods = goodsInfo;
				bindViews(view);

			}
			
			public void bindViews(View view) {
				// The first spec whose name equals the chosen specification wins; any later spec
				// with the same name is ignored.
				for(SingleGoodsSpec spec : goods.specList) {
					if(spec.name.equals(goods.specification)) {
						matchedSpec = spec;
						break;
					}
				}
				coverView = (ImageView) view.findViewById(R.id.image);
				hintView = view.findViewById(R.id.hint_view);
				hintTextView = (TextView) view.findViewById(R.id.hint_text);
				titleView = (TextView) view.findViewById(R.id.title);
				descView = (TextView) view.findViewById(R.id.desc);
				priceView = (TextView) view.findViewById(R.id.price);
				initialPriceView = (TextView) view.findViewById(R.id.initial_price);
				buyCountView = (TextView) view.findViewById(R.id.buy_count);

				
				ImageLoader2.getInstance().loadImage(mContext, goods.cover, coverView);
				titleView.setText(goods.title);
				descView.setText(goods.specification);
				
				// Must run after matchedSpec has been set and hintView has been found, both of
				// which happen above.
				updateHintVisibility();

				priceView.setText(mContext.getString(R.string.price_format, CommonUtils.formatAmount(goods.currentPrice)));
				buyCountView.setText(mContext.getString(R.string.buy_count_format, goods.count));
				
				// The initial price shows only when it is above the current price; equal or lower
				// values hide it.
				if(goods.initialPrice > goods.currentPrice) {
					initialPriceView.setVisibility(View.VISIBLE);
					initialPriceView.setText(CommonUtils.formatAmount(goods.initialPrice));
				}else {
					initialPriceView.setVisibility(View.GONE);
				}
			}
			
			// 购买数量超过所选规格库存时显示提示
			public void updateHintVisibility() {
				// The comparison is strictly greater: a count of 5 with stock 3 shows the hint,
				// and a count of 3 with stock 3 hides it. Because the method is public, it can be
				// called again after goods.count changes to refresh the hint without rebuilding
				// the row.
				if(matchedSpec != null && goods.count > matchedSpec.stock) {
					hintView.setVisibility(View.VISIBLE);
				}else {
					hintView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public int getContentViewLayout(int viewType) {
		// Every content row uses this layout whatever its viewType.
		return R.layout.item_pre_order;
	}
}
