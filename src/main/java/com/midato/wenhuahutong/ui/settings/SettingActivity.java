/*
 * Settings screen that shows the app version with a new-version marker, the current cache size and
 * a push notification switch, and routes taps on its rows to cache clearing, other screens, the
 * app store or logout. onCreate binds views through ButterKnife, then setupViews fills them in, so
 * the view fields stay null until that bind has run. The cache size is computed off the main
 * thread and written back on it, and clearing the cache ends by computing the size again. Logout
 * sends a server request and then takes the local logout path whether the request succeeds or
 * fails.
 */
package com.midato.wenhuahutong.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.LogoutParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.midato.wenhuahutong.utils.SystemInfoUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.setting_item_clear_cache_tv)
    TextView mCacheTv;
    @BindView(R.id.setting_item_app_version_tv)
    TextView mAppVersionTv;
    @BindView(R.id.setting_logout)
    Button mLogoutBtn;

    @BindView(R.id.setting_item_app_version) View mAppVersionView;
    @BindView(R.id.new_version_tag_view) View mNewVersionTagView;

    @BindView(R.id.setting_item_push_notification)
    SwitchButton mPushNotificationSb;

    /**
     * Passes user toggles of the push switch to the push SDK; setupViews attaches it only after
     * setting the initial state, so loading that state does not itself call turnOnPush or
     * turnOffPush.
     */
    private CompoundButton.OnCheckedChangeListener pushCheckedListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                //打开推送
                LogUtil.info(TAG, "----->pushIsTurnOn");
                PushManager.getInstance().turnOnPush(mContext);
            } else {
                //关闭推送
                LogUtil.info(TAG, "----->pushIsTurnOff");
                PushManager.getInstance().turnOffPush(mContext);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // Binding has to come before setupViews, because setupViews uses every bound field.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.setting_title));

        mAppVersionTv.setText(SystemInfoUtils.getVersionNameOrEmpty(mContext));

        // The stored new-version flag decides whether the marker shows; tapping the version row
        // hides it again.
        boolean newVersion = AppPreferences.getInstance(mContext).hasNewVersion();
        mNewVersionTagView.setVisibility(newVersion ? View.VISIBLE : View.GONE);

        // Only starts the size computation; the text view is filled in later on the main thread.
        loadCacheSize();
        // 点击版本号：隐藏新版本标记并检查更新
        com.jakewharton.rxbinding3.view.RxView.clicks(mAppVersionView).throttleFirst(3, TimeUnit.SECONDS).subscribe(this::onVersionClicked);

        // The switch takes its state from the push SDK's own on/off status.
        boolean pushTurnedOn = PushManager.getInstance().isPushTurnedOn(mContext);
        LogUtil.info(TAG, "----->pushIsTurnOn:"+pushTurnedOn);
        // Set before the listener is attached, so no listener callback fires for this initial
        // value.
        mPushNotificationSb.setCheckedImmediately(pushTurnedOn);
        mPushNotificationSb.setOnCheckedChangeListener(pushCheckedListener);
    }

    /**
     * Receives version-row clicks after throttleFirst(3, SECONDS): the first tap passes and taps
     * within the next 3 seconds are dropped, so taps at 0 s, 1 s and 4 s run this twice, at 0 s
     * and 4 s. The marker is hidden before the version check starts with true as its flag.
     */
    private void onVersionClicked(Object o) throws Exception {
        mNewVersionTagView.setVisibility(View.GONE);
        IntentNavigator.getInstance().startCheckVersionService(mContext, true);
    }

    /**
     * Measures the cache directory on the computation scheduler and delivers the formatted size to
     * the main thread. clearCache calls this again once clearing has run.
     */
    private void loadCacheSize() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                File cacheFile = new File(FileStorage.getCachePath());
                // FileStorage.getDirSize returns a byte count, and Formatter turns it into a
                // readable string with the context's unit labels.
                String formatSize = Formatter.formatFileSize(mContext, FileStorage.getDirSize(cacheFile));
                LogUtil.info(TAG, "----->formatSize: " + formatSize);
                emitter.onNext(formatSize);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<String>() {
              @Override
              public void accept(String size) {
                  // The result may arrive after the user has left the screen; in that case the
                  // view is not touched.
                  if (isFinishing()) {
                      return;
                  }
                  // A failing setText is printed and swallowed, so it never reaches the Rx error
                  // path.
                  try {
                      mCacheTv.setText(size);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          });
    }

    /**
     * Shows a placeholder, clears the cache in the background, and then reloads the size into the
     * same text view.
     */
    private void clearCache() {
        // This text stays until loadCacheSize replaces it with the new size.
        mCacheTv.setText(R.string.clear_cache_ing);
        LogUtil.info(TAG, "----->clearCache");
        // Clearing runs on the io scheduler. Its result is delayed 1000 ms before it reaches the
        // main thread, so the placeholder stays visible for at least one second after clearing
        // ends.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> clearCacheTask(emitter)).subscribeOn(Schedulers.io())
                  .delay(1000, TimeUnit.MILLISECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe((Consumer<Boolean>) aBoolean -> {
                      LogUtil.info(TAG, "----->delay call");
                      if (isFinishing()) {
                          return;
                      }
                      // The size is reloaded whatever Boolean clearing returned, so a partial
                      // clear still shows the real remaining size.
                      loadCacheSize();
                  });
    }

    /**
     * Emits FileStorage.clearCache's result as the single item that clearCache's delayed chain
     * waits for.
     */
    private void clearCacheTask(ObservableEmitter emitter) throws Exception {
        LogUtil.info(TAG, "----->clear call");
        boolean isClearDone = FileStorage.clearCache();
        emitter.onNext(isClearDone);

    }


    /**
     * One handler for every bound row; the clicked view's id chooses the action, and ids not
     * listed fall to the empty default.
     */
    @OnClick({R.id.setting_item_clear_cache, R.id.setting_item_manager_black_list,
              R.id.setting_item_about_us, R.id.setting_item_to_score,
              R.id.setting_item_account_security, R.id.setting_logout})
    void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.setting_item_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.setting_item_account_security:
                IntentNavigator.getInstance().openAccountSecurity(mContext);
                break;
            case R.id.setting_item_about_us:
                IntentNavigator.getInstance().openAboutUs(mContext);
                break;
            case R.id.setting_item_manager_black_list:
                IntentNavigator.getInstance().openBlackList(mContext);
                break;
            case R.id.setting_item_to_score:
                goToAppStore();
                break;
            case R.id.setting_logout:
                logout();
                break;
            default:
                break;
        }
    }


    private void goToAppStore() {
        try {
            // A market URI with this app's package name opens its store listing in any installed
            // app that handles that scheme.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastRes(mContext, R.string.not_find_app_store);
        }
    }

    private void showClearCacheDialog() {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.clear_cache_confirm));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // The cache is cleared only from the confirm callback, never directly from the row
                // tap.
                clearCache();
                return true;
            }
        });
        showInfoDialog(builder.build());
    }


    //------------------------退出登录相关------------------------
    private void logout() {
        // The progress dialog is hidden on both the success and the error path, so it cannot be
        // left on screen.
        showProgressDialog(R.string.setting_logout_hint);
        LogoutParams params = new LogoutParams(getRequestTag());
        // The logout request carries the user id taken from the app's data manager.
        params.userId=App.getInstance().getDataManager().getUserId();
        new CommonRequest<CommonResult>(mContext).requestGet(params, CommonResult.class,
                                                             new ResponseCallback<CommonResult>() {
                                                                 @Override
                                                                 public void onSuccess(CommonResult result) {
                                                                     hideProgressDialog();
                                                                     gotoLogin();
                                                                 }

                                                                 @Override
                                                                 public void onError(int errorCode) {
                                                                     // A failed request is logged but still leads to
                                                                     // gotoLogin, so the local logout does not depend on
                                                                     // the server.
                                                                     hideProgressDialog();
                                                                     LogUtil.error(TAG, "----->logout onError: " +
                                                                             errorCode);
                                                                     gotoLogin();
                                                                 }
                                                             });
    }

    /**
     * Both outcomes of logout end here and hand off to LoginUtils.logoutAndDisconnectIM.
     */
    private void gotoLogin() {
        LoginUtils loginUtils = new LoginUtils(mContext);
        loginUtils.logoutAndDisconnectIM();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        // The home case finishes the activity but still falls through to super, which returns the
        // method's result.
        return super.onOptionsItemSelected(item);
    }
}
