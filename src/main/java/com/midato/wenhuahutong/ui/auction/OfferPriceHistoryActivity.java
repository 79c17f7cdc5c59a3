/*
 * Shows a read-only list of offers passed in through the intent extra "offer_list" as a parcelable
 * list. onCreate sets the layout and binds the views. initViews then sets the toolbar title and
 * gives the list to OfferHistoryAdapter in a vertical RecyclerView. Tapping a row only logs its
 * position.
 */
package com.midato.wenhuahutong.ui.auction;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.model.OfferInfo;
import com.midato.wenhuahutong.ui.auction.adapter.OfferHistoryAdapter;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

/**
 * 出价记录列表
 */
public class OfferPriceHistoryActivity extends BaseActivity {
	private static final String LOG_TAG = OfferPriceHistoryActivity.class.getSimpleName();
	@BindView(R.id.tool_bar_title) TextView mToolBarTitle;
	@BindView(R.id.offer_history_recycler_view) RecyclerView mOfferRecyclerView;

	/**
	 * Holds this activity and serves as the context for the layout manager and the adapter.
	 */
	private Context context;
	private ArrayList<OfferInfo> offerList;
	private OfferHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_price_history);
		context = this;
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home arrow closes the screen; the item still goes on to super afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		initToolbar(R.id.toolbar);
		mToolBarTitle.setText(getString(R.string.auction_offer_history_title));
		// getParcelableArrayListExtra returns null when the extra is absent, and the adapter
		// receives that value as it is.
		offerList = getIntent().getParcelableArrayListExtra("offer_list");
		mOfferRecyclerView.setHasFixedSize(true);
		mOfferRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new OfferHistoryAdapter(context, offerList);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final int position, View view) {
				try {
					LogUtil.info(LOG_TAG, "----->onItemClick: " + position);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		mOfferRecyclerView.setAdapter(adapter);
	}

}
