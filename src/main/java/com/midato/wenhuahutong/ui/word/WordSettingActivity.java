/*
 * Collects the author name used for publishing words and, for some users, whether to sync that
 * name and which city they belong to, then sends it all to the server. loadUserInfo reads the
 * current user from the app's data manager and sets two flags, syncNameEnabled and cityRequired,
 * that submit later uses to decide which fields it checks and sends. The city arrives from the
 * region picker through onActivityResult. On a status 1 reply, submit opens the publish screen,
 * stores the name, sends a local broadcast carrying it and closes this screen.
 */
package com.midato.wenhuahutong.ui.word;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WordSettingParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ToastUtils;

public class WordSettingActivity extends BaseActivity {

    @BindView(R.id.word_setting_name_et)
    EditText mNameEt;
    @BindView(R.id.word_setting_checkbox)
    ImageView mCheckBox;
    @BindView(R.id.word_setting_city_tv)
    TextView mCityTv;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    private UserManager userInfo;

    @BindView(R.id.word_setting_sync_container)
    View mSyncContainer;
    @BindView(R.id.word_setting_city_container)
    View mCityContainer;

    /**
     * Cleared for user type 2, whose sync row is hidden; while false, submit leaves
     * params.needSyncName unset.
     */
    private boolean syncNameEnabled = true;
    /**
     * Set only when the user is not type 2 and has no city name stored, which makes submit insist
     * that a city was picked.
     */
    private boolean cityRequired = false;

    /**
     * Starts true and flips each time the sync row is tapped; the checkbox's selected state
     * mirrors it.
     */
    private boolean syncName = true;
    /**
     * Null until the region picker returns RESULT_OK.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_setting);
        ButterKnife.bind(this);
        loadUserInfo();
    }

    private void loadUserInfo() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.word_setting_title));

        userInfo = App.getInstance().getDataManager();
        // Type 2 users get their nickname prefilled and both the sync and city rows hidden, and
        // cityRequired keeps its false default.
        if (userInfo.getUserType() == 2) {
            mNameEt.setText(userInfo.getNickName());
            mSyncContainer.setVisibility(View.GONE);
            mCityContainer.setVisibility(View.GONE);
            syncNameEnabled = false;
        } else {
            mCheckBox.setSelected(syncName);
            // A stored city hides the city row and nothing more is asked; an empty one leaves the
            // row shown and makes a pick mandatory.
            if (!TextUtils.isEmpty(userInfo.getCityName())) {
                mCityContainer.setVisibility(View.GONE);
            } else {
                cityRequired = true;
            }
        }
    }

    private void submit() {
        final String name = mNameEt.getText().toString().trim();
        // The trimmed name needs at least two characters, so "  李 " trims to "李" with length 1 and
        // is rejected here.
        if (TextUtils.isEmpty(name) || name.length() == 1) {
            ToastUtils.showToastRes(mContext, R.string.word_setting_author_toast_hint);
            return;
        }
        boolean allChinese = true;
        // Each one-character substring must pass AppUtils.containsChinese on its own; for "李a" the
        // check on "a" ends the loop.
        for (int i = 0; i < name.length(); i++) {
            if (!AppUtils.containsChinese(name.substring(i, i + 1))) {
                allChinese = false;
                break;
            }
        }
        if (!allChinese) {
            ToastUtils.showToastRes(mContext, R.string.word_setting_author_chinese_toast_hint);
            return;
        }
        if (cityRequired && TextUtils.isEmpty(city)) {
            ToastUtils.showToastRes(mContext, R.string.word_setting_city_toast_hint);
            return;
        }

        // All checks pass before the dialog is shown, so an early return never leaves it on
        // screen.
        showProgressDialog();
        WordSettingParams params = new WordSettingParams(getRequestTag());
        params.name = name;
        params.city = city;

        if (syncNameEnabled) {
            //如果可以同步，需要传递是否同步字段
            params.needSyncName = syncName ? 1 : 0;
        }

        new CommonRequest<>(mContext).requestWithCallback(
                params,
                CommonResult.class,
                new ResponseCallback<CommonResult>() {
                    @Override
                    public void onSuccess(CommonResult result) {
                        hideProgressDialog();
                        // Only status 1 counts as success; any other status is reported through
                        // the server's errorCode and the screen stays open.
                        if (result.status == 1) {
                            //success
                            IntentNavigator.getInstance().openPublishWord(WordSettingActivity.this);
                            App.getInstance().getDataManager().setWordName(name);
                            // The new name goes out as a local broadcast with the "name" extra, so
                            // other screens of the app listening for this action can update
                            // without reloading.
                            Intent intent = new Intent("com.midato.wenhuahutong.WORD_SETTING");
                            intent.putExtra("name", name);
                            BroadcastHelper.getInstance(mContext)
                                    .sendLocalBroadcast(intent);
                            finish();
                        } else {
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideProgressDialog();
                        ErrorMessages.showError(mContext, errorCode);
                    }
                });
    }

    @OnClick({R.id.word_setting_sync_container,
            R.id.word_setting_city_container,
            R.id.word_setting_container,
            R.id.word_setting_finish_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.word_setting_sync_container:
                syncName = !syncName;
                mCheckBox.setSelected(syncName);
                break;
            case R.id.word_setting_city_container:
                // Opens the region picker for result with request code 10001; its answer comes
                // back in onActivityResult.
                IntentNavigator.getInstance().openRegionSelect(this, 10001, 1);
                break;
            case R.id.word_setting_container:
                // Tapping the background hides the keyboard and moves focus to the container, off
                // the name field.
                AppUtils.hideKeyboard(mContext, mNameEt);
                view.requestFocus();
                break;
            case R.id.word_setting_finish_btn:
                submit();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes the screen without submitting.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode isn't compared, so any activity returning RESULT_OK here sets city from its
        // "selected_region" extra.
        if (resultCode == RESULT_OK) {
            city = data.getStringExtra("selected_region");
            // The city stored and shown is what AppUtils.getSecondField returns for the picker's
            // string, not the raw extra.
            city = AppUtils.getSecondField(city);
            mCityTv.setText(city);
        }
    }
}
