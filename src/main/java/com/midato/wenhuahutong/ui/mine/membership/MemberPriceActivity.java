/*
 * Shows the membership price options and turns the chosen option into a payment. onCreate binds
 * the views, sets up the list, registers it for a context menu and calls loadPriceList.
 * loadPriceList fetches prices for the current user into priceList, which the adapter reads by
 * reference. Tapping a row opens a payment-method menu. onContextItemSelected maps the choice to a
 * channel number and calls makeOrder. makeOrder requests an order from the server and passes the
 * returned payment info to PaymentLauncher for Alipay or WeChat Pay.
 */
package com.midato.wenhuahutong.ui.mine.membership;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.model.MemberPrice;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PayMembershipParams;
import com.midato.wenhuahutong.network.gsonbean.params.PriceListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonPayOrderResult;
import com.midato.wenhuahutong.network.gsonbean.result.PriceListResult;
import com.midato.wenhuahutong.ui.payment.PaymentLauncher;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberPriceActivity extends BaseActivity {

	@BindView(R.id.recycler_view)
	ContextMenuRecyclerView mRecyclerView;

	@BindView(R.id.tool_bar_title)
	TextView mToolbarTitle;

	/**
	 * The adapter holds this same list, so it is only cleared and refilled in place; assigning a
	 * new list here would leave the adapter showing the old one.
	 */
	private ArrayList<MemberPrice> priceList = new ArrayList<>();
	private MemberPriceAdapter adapter;
	/**
	 * Created in initView and used only after makeOrder gets a successful order response.
	 */
	private PaymentLauncher payHelper;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createContentView(R.layout.activity_member_price);
		// Must run after the content view is set and before initView, because initView uses the
		// bound views.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		initToolbar(R.id.toolbar);
		payHelper = new PaymentLauncher(this);
		//标题
		mToolbarTitle.setText(getString(R.string.pay_membership_title));
		//列表
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new MemberPriceAdapter(mContext, priceList);
		mRecyclerView.setAdapter(adapter);
		// Lets the recycler raise the payment menu built in onCreateContextMenu; the adapter opens
		// it on a row click.
		registerForContextMenu(mRecyclerView);
		//加载会员价格列表
		loadPriceList();
	}

	/**
	 * 加载会员价格列表
	 */
	private void loadPriceList() {

		PriceListParams params = new PriceListParams(getRequestTag());
		params.userId = App.getInstance().getDataManager().getUserId();


		CommonRequest<PriceListResult> request = new CommonRequest<>(mContext);
		request.requestGet(params, PriceListResult.class, new ResponseCallback<PriceListResult>() {
			@Override
			public void onSuccess(PriceListResult response) {
				hideLoadingPager();
				// A null body is reported with the fixed code 997, and the current list is left
				// untouched.
				if (response == null) {
					ErrorMessages.showError(mContext, 997);
				} else if (response.status == 1) {
					List<MemberPrice> arrays = response.priceList;
					// Only a non-empty list replaces the shown items; a null or empty list clears
					// them and shows the empty view instead.
					if (arrays != null && arrays.size() > 0) {
						priceList.clear();
						priceList.addAll(arrays);
						adapter.notifyDataSetChanged();
					} else {
						priceList.clear();
						adapter.notifyDataSetChanged();
						showEmptyView();
					}
				} else {
					// Any status other than 1 shows the server's error code but keeps whatever
					// list was already on screen, without switching to the error view.
					ErrorMessages.showError(mContext, response.errorCode);
				}
			}

			@Override
			public void onError(int reason) {
				LogUtil.error(TAG, "----->onError: " + reason);
				hideLoadingPager();
				ErrorMessages.showError(mContext, reason);
				// Request failures switch to the error view, unlike the non-1 status case above.
				showErrorView();
			}

		});

	}


	/**
	 * 购买会员
	 */
	private void makeOrder(MemberPrice memberPrice, int paymentChannel) {
		LogUtil.info(TAG, "----->makeOrder paymentChanel: " + paymentChannel);
		// A null price is logged and ignored, so no progress dialog is shown and no request is
		// sent.
		if (memberPrice == null) {
			LogUtil.error(TAG, "----->memberPrice null");
			return;
		}
		showProgressDialog();
		PayMembershipParams params = new PayMembershipParams(getRequestTag());
		params.vipId = memberPrice.id;
		// Channel 1 means Alipay and any other value means WeChat Pay, matching both
		// onContextItemSelected and the branch in onSuccess.
		params.setChannel(paymentChannel);

		CommonRequest<CommonPayOrderResult> request = new CommonRequest<>(mContext);
		ResponseCallback<CommonPayOrderResult> callback = new ResponseCallback<CommonPayOrderResult>() {
			@Override
			public void onSuccess(CommonPayOrderResult response) {
				LogUtil.info(TAG, "----->makeOrder success");
				hideProgressDialog();
				if (response == null) {
					ErrorMessages.showError(mContext, 997);
				} else if (response.status == 1) {
					// Set to 0 before payment starts, whichever channel was chosen.
					App.getInstance().getSessionManager().setPayType(0);
					//调用支付宝支付或微信支付
					if (1 == paymentChannel) {
						payHelper.startAliPay(response.payOrderInfo.orderInfoEncode);
					} else {
						payHelper.startWxPay(response.payOrderInfo);
					}
				} else {
					ErrorMessages.showError(mContext, response.errorCode);
				}
			}

			@Override
			public void onError(int reason) {
				LogUtil.info(TAG, "----->makeOrder onError: " + reason);
				hideProgressDialog();
				ErrorMessages.showError(mContext, reason);
			}
		};

		request.requestGet(params, CommonPayOrderResult.class, callback);
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu_payment, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// menuInfo carries the adapter position of the row whose menu was opened; with three
			// prices and the last row tapped, position is 2 and priceList.get(2) is the one
			// ordered.
			ContextMenuRecyclerView.RecyclerViewContextMenuInfo menuInfo = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
			MemberPrice priceItem = priceList.get(menuInfo.position);
			int itemId = item.getItemId();
			switch (itemId) {
				case R.id.menu_payment_alipay:
					//支付宝支付
					makeOrder(priceItem, 1);
					return true;
				case R.id.menu_payment_weixin:
					// 微信支付
					makeOrder(priceItem, 0);
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
