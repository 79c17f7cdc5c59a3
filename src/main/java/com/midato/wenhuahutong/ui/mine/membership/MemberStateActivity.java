/*
 * Shows the signed-in user's name, portrait and membership state, with an embedded page that
 * describes the membership. initView fills the user details and sets up the WebView once. onResume
 * calls loadMembership each time the screen comes to the front, so the state also refreshes after
 * returning from the price screen that the pay button opens. A successful response is stored in
 * membership. showMembership then switches the layout between member and non-member and loads the
 * description page.
 */
package com.midato.wenhuahutong.ui.mine.membership;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.Membership;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MembershipParams;
import com.midato.wenhuahutong.network.gsonbean.result.MembershipResult;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;

public class MemberStateActivity extends BaseActivity {

	@BindView(R.id.tool_bar_title)
	TextView mToolbarTitle;

	@BindView(R.id.vip_tag)
	ImageView mVIPTagView;

	//姓名
	@BindView(R.id.name_tv)
	TextView mNameView;

	//头像
	@BindView(R.id.portrait)
	ImageView mPortraitView;

	//到期时间
	@BindView(R.id.time)
	TextView mTimeView;

	@BindView(R.id.pay)
	Button mPayView;

	@BindView(R.id.web_view)
	WebView mWebView;

	/**
	 * Latest membership from the server; stays null until the first successful load.
	 */
	private Membership membership;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createContentView(R.layout.activity_member_state);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate picks up a purchase made on the price screen once
		// the user comes back.
		loadMembership();
	}

	private void initView() {
		initToolbar(R.id.toolbar);
		mToolbarTitle.setText(getString(R.string.member_state_title));

		ImageLoader2.Companion.getInstance().loadImage(mContext, App.getInstance().getDataManager().getPortrait(), mPortraitView);
		mNameView.setText(App.getInstance().getDataManager().getUserName());

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings settings = mWebView.getSettings();
		// Always fetches the description from the network rather than from a cached copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setScrollContainer(false);
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	private void showMembership() {
		// With no membership object, nothing on screen changes.
		if (membership != null) {
			//记住用户类型
			App.getInstance().getDataManager().setPayType(membership.type);
			// Only types above 1 count as member here: type 2 shows the tag and end date and the
			// button reads renew, while types 0 and 1 hide them and offer to pay.
			if (membership.type > 1) {
				mVIPTagView.setVisibility(View.VISIBLE);
				mTimeView.setVisibility(View.VISIBLE);
				mTimeView.setText(getString(R.string.member_state_end_time, TimeUtils.format(membership.vipEndTime, "yyyy/MM/dd")));
				mPayView.setText(R.string.member_state_renew_now);
			} else {
				mVIPTagView.setVisibility(View.GONE);
				mTimeView.setVisibility(View.GONE);
				mTimeView.setText(R.string.member_state_not_vip);
				mPayView.setText(R.string.member_state_pay_now);
			}
			mWebView.loadUrl(membership.descriptionUrl);
		}
	}


	@OnClick(R.id.pay)
	void onClick(View view) {
		int viewId = view.getId();
		// The first purchase and a renewal both lead to the same price screen.
		if (viewId == R.id.pay) {
			IntentNavigator.getInstance().openMemberPrice(mContext);
		}
	}

	/**
	 * 获取会员状态
	 */
	private void loadMembership() {

		MembershipParams params = new MembershipParams(getRequestTag());
		params.userId = App.getInstance().getDataManager().getUserId();
		CommonRequest<MembershipResult> request = new CommonRequest<>(mContext);
		ResponseCallback<MembershipResult> callback = new ResponseCallback<MembershipResult>() {
			@Override
			public void onSuccess(MembershipResult response) {
				// A null body shows the error view and the fixed code 997.
				if (response == null) {
					showErrorView();
					ErrorMessages.showError(mContext, 997);
				} else if (response.status == 1) {
					//运行成功
					hideLoadingPager();
					membership = response.membership;
					showMembership();
				} else {
					showErrorView();
					ErrorMessages.showError(mContext, response.errorCode);
				}
			}

			@Override
			public void onError(int reason) {
				LogUtil.error(TAG, "----->onError: " + reason);
				showErrorView();
				ErrorMessages.showError(mContext, reason);
			}
		};
		request.requestGet(params, MembershipResult.class, callback);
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
