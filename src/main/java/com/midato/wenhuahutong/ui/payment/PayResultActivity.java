/*
 * Shows the outcome of a payment by reading the pay_result int extra from the intent and placing a
 * success, cancel or failure fragment into the content container. The success texts and a local
 * broadcast depend on the pay type kept in the app's session manager, so that value must be set
 * before this screen opens. The same routing runs from onCreate and again from onNewIntent. Each
 * show method replaces whatever fragment is displayed and hides the loading pager.
 */
package com.midato.wenhuahutong.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.LogUtil;

public class PayResultActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_pay_result);
        // Views must be bound before setupViews runs, because it writes to mToolbarTitle.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "----->onNewIntent");
        handleIntent();
    }

    private void setupViews(){
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.pay_result_title);
        // fragmentManager must be assigned before handleIntent, since every show method begins a
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        handleIntent();
    }

    private void handleIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // pay_result: 1 success, 2 cancelled, anything else failed
            int flag = intent.getIntExtra("pay_result", 0);
            if(1 == flag){
                showSuccess();
            }else if(2 == flag){
                showCancel();
            }else{
                showFailure();
            }
        }else{
            showFailure();
        }
    }

    private void showSuccess(){
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String title, desc;
            // Pay type 0 selects the membership texts; every other type uses the general success
            // texts.
            if (App.getInstance().getSessionManager().getPayType() == 0) {
                title = getString(R.string.pay_membership_success_title);
                desc = getString(R.string.pay_membership_success_desc);
            } else {
                title = getString(R.string.pay_success_title);
                desc = getString(R.string.pay_success_desc);
            }
            // tell the paying page which kind of purchase succeeded
            if (App.getInstance().getSessionManager().getPayType() == 3) {
                // Types 3, 4 and 2 each send their own local broadcast action; any other type,
                // including 0, sends none.
                BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.VIDEO_PAY_SUCCESS");
            } else if (App.getInstance().getSessionManager().getPayType() == 4) {
                BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.WORKS_PAY_SUCCESS");
            } else if (App.getInstance().getSessionManager().getPayType() == 2) {
                BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.GOODS_PAY_SUCCESS");
            }
            // replace removes any fragment already in content_view, so a later intent swaps out
            // the result that is shown.
            transaction.replace(R.id.content_view, PaySuccessFragment.newInstance(title, desc));
            transaction.commit();
            hideLoadingPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFailure(){
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String title = getString(R.string.pay_failed_title);
            String desc = getString(R.string.pay_failed_desc);
            transaction.replace(R.id.content_view, PayFailedFragment.newInstance(title, desc));
            transaction.commit();
            hideLoadingPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCancel(){
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String title = getString(R.string.pay_cancel_title);
            String desc = getString(R.string.pay_cancel_desc);
            // Cancellation reuses the failure fragment, with the cancel texts.
            transaction.replace(R.id.content_view, PayFailedFragment.newInstance(title, desc));
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other two show methods, this one hides the loading pager even when building
        // the transaction throws.
        hideLoadingPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar's up button finishes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
