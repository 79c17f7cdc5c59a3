/*
 * Shows each MemberPrice as a row with its description and formatted price, reading straight from
 * the list the caller passes in. onCreateViewHolder inflates a row and onBindViewHolder fills it.
 * A row click opens the context menu that the hosting screen uses to pick a payment method.
 */
package com.midato.wenhuahutong.ui.mine.membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.MemberPrice;
import com.midato.wenhuahutong.utils.CommonUtils;

import java.util.List;

public class MemberPriceAdapter extends RecyclerView.Adapter {
	private static final String TAG = MemberPriceAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Stored by reference, not copied, so the caller's later clear and addAll appear after
	 * notifyDataSetChanged.
	 */
	private List<MemberPrice> items;


	class PriceViewHolder extends RecyclerView.ViewHolder {
		public TextView descriptionView;
		public TextView priceView;
		public TextView buyButton;

		public PriceViewHolder(View itemView) {
			super(itemView);
			descriptionView = (TextView) itemView.findViewById(R.id.description);
			priceView = (TextView) itemView.findViewById(R.id.price);
			buyButton = (TextView) itemView.findViewById(R.id.buy_btn);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// onCreateViewHolder only ever builds PriceViewHolder, so this cast holds for every row.
		bindPriceViewHolder((PriceViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPriceViewHolder(parent, viewType);
	}

	public MemberPriceAdapter(Context context, List<MemberPrice> items) {
		this.context = context;
		this.items = items;
	}

	public PriceViewHolder createPriceViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_price_list, parent, false);
		return new PriceViewHolder(itemView);
	}

	public void bindPriceViewHolder(PriceViewHolder holder, final int position) {
		final MemberPrice priceItem = items.get(position);
		holder.descriptionView.setText(priceItem.description);
		// The formatted amount is inserted into a string resource template, so the text around the
		// number comes from resources.
		holder.priceView.setText(context.getString(R.string.pay_membership_money_tag, CommonUtils.formatAmount(priceItem.price)));

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A plain tap opens the row's context menu, so the payment choice appears without
				// a long press.
				view.showContextMenu();
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than failing.
		return items == null ? 0 : items.size();
	}

}
