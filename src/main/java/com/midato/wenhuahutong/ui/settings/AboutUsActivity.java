package com.midato.wenhuahutong.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.SystemInfoUtils;

/**
 * 关于我们：版本号、用户协议、隐私声明和客服中心
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_us);
        initToolbar(R.id.toolbar);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.about_us_title);
        ((TextView) findViewById(R.id.about_us_version_tv)).setText(
                getString(R.string.about_us_version_format, SystemInfoUtils.getVersionNameOrEmpty(mContext)));
        findViewById(R.id.about_us_user_agreement).setOnClickListener(this);
        findViewById(R.id.about_us_user_privacy).setOnClickListener(this);
        findViewById(R.id.about_us_customer_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.about_us_user_agreement) {
            IntentNavigator.getInstance().openUserAgreement(mContext);
        } else if (id == R.id.about_us_user_privacy) {
            IntentNavigator.getInstance().openPrivacyPolicy(mContext);
        } else if (id == R.id.about_us_customer_center) {
            IntentNavigator.getInstance().openCustomerCenter(mContext);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
