/*
 * Runs the app's startup screen: it shows a cached splash image, refreshes the image list in the
 * background, shows guide pages on first launch and loads content categories. Once categories are
 * available, from cache or from the network, it stores the push client id, waits 300 ms and tries
 * auto-login if a login is stored. Each login outcome then leads to the privacy consent dialog,
 * which must be accepted once before going on. The main screen opens unless the guide is still
 * visible; in that case dismissGuide chooses between the main screen and StartActivity.
 */
package com.midato.wenhuahutong.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.common.base.OnItemSelectionListener;
import com.midato.wenhuahutong.custom.MyClickableSpan;
import com.midato.wenhuahutong.custom.SpannableTouchTextView;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CategoryParams;
import com.midato.wenhuahutong.network.gsonbean.params.SplashImageListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CategoryResult;
import com.midato.wenhuahutong.network.gsonbean.result.PushResult;
import com.midato.wenhuahutong.network.gsonbean.result.SplashImageListResult;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.midato.wenhuahutong.utils.SplashManager;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_bg_iv)
    ImageView mBgIv;

    @BindView(R.id.guide_view)
    View mGuideView;

    private LoginUtils loginUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showSplashImage();
        requestSplashImages();
        showGuideOnFirstLaunch();
        loginUtils = new LoginUtils(mContext);
        loadCategories();
    }

    /**
     * Shows the image SplashManager has cached, if any. A failure is printed and the layout's own
     * background stays.
     */
    private void showSplashImage() {
        try {
            SplashManager splashManager = new SplashManager(mContext);
            Uri uri = splashManager.getSplashImageUri();
            if (uri != null) {
                mBgIv.setImageURI(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first launch the guide pages cover the splash; the last one leaves through dismissGuide.
     */
    private void showGuideOnFirstLaunch() {
        if (!AppPreferences.getInstance(mContext).hasStarted()) {
            mGuideView.setVisibility(View.VISIBLE);
            // The guide_view container hosts the GuideFragment, and proceedToMain later checks its
            // visibility.
            getSupportFragmentManager().beginTransaction().replace(R.id.guide_view, new GuideFragment()).commit();
        }
    }

    /**
     * Callbacks from LoginUtils.autoLogin. Success and cancel go straight to the privacy step. A
     * failure shows a toast and calls restoreUserSession, then still goes on to the privacy step.
     */
    private OnItemSelectionListener loginListener = new OnItemSelectionListener() {
        @Override
        public void onItemSelected(int position) {
            LogUtil.info(TAG, "----->autoLogin onLoginSuccess");
            showPrivacyDialog();
        }

        @Override
        public void onItemRemoved(int errorCode) {
            LogUtil.info(TAG, "----->autoLogin onLoginFailed: " + errorCode);
            ToastUtils.showToastRes(mContext, R.string.login_failed);
            loginUtils.restoreUserSession();
            showPrivacyDialog();
        }

        @Override
        public void onReset() {
            LogUtil.info(TAG, "----->autoLogin onLoginCancel");
            showPrivacyDialog();
        }
    };

    /**
     * Until consent is stored, builds the agreement text and shows a two-button dialog; after
     * consent it moves on directly. Each span start is read from the builder's length just before
     * its title is appended, so the offsets stay aligned if the surrounding text changes and the
     * titles keep their length.
     */
    private void showPrivacyDialog() {
        if (!AppPreferences.getInstance(mContext).hasPrivacyAccepted()) {
            StringBuilder privacyInfo = new StringBuilder();
            privacyInfo.append("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供作品上传、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n你可阅读");
            int firstStart = privacyInfo.length();
            privacyInfo.append("《用户协议》");
            privacyInfo.append("和");
            int secondStart = privacyInfo.length();
            privacyInfo.append("《隐私政策》").append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
            SpannableString spanInfo = new SpannableString(privacyInfo.toString());
            // Each title span opens its document through IntentNavigator's web page opener.
            MyClickableSpan userProtocolSpan = new MyClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentNavigator.getInstance().openWebPage(mContext, null, "http://docs.example/doc/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.htm");
                }
            };
            MyClickableSpan privacyPolicySpan = new MyClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentNavigator.getInstance().openWebPage(mContext, null, "http://docs.example/doc/%E9%9A%90%E7%A7%81%E5%A3%B0%E6%98%8E.htm");
                }
            };
            // each bracketed title is six characters long
            spanInfo.setSpan(userProtocolSpan, firstStart, firstStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanInfo.setSpan(privacyPolicySpan, secondStart, secondStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogParams.Builder builder = new DialogParams.Builder(null);
            // Agreeing stores consent and continues; declining ends the whole process with
            // System.exit(0). Both return true.
            builder.setTitle("用户协议和隐私政策").setNegativeText("暂不使用").setPositiveText("同意").setCallback(new ConfirmCallback() {
                @Override
                public boolean onPositiveClick() {
                    AppPreferences.getInstance(mContext).setPrivacyAccepted();
                    proceedToMain();
                    return true;
                }

                @Override
                public boolean onNegativeClick() {
                    System.exit(0);
                    return true;
                }
            });
            // An exception while creating or showing the dialog is printed rather than thrown.
            try {
                CommonDialogFragment dialog = CommonDialogFragment.newInstance(builder.build());
                // The spanned text and its touch handler are applied in the show listener, once
                // the dialog's message view is available.
                dialog.setOnShowListener((dialogInterface) -> setPrivacyText(dialog, spanInfo, dialogInterface));
                dialog.show(getSupportFragmentManager(), CommonDialogFragment.FRAGMENT_TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            proceedToMain();
        }
    }

    /**
     * Installs a touch listener built from the same spannable, so taps on the two titles reach
     * their spans, then sets the text.
     */
    private static void setPrivacyText(CommonDialogFragment dialogFragment, SpannableString spanInfo, DialogInterface dialogInterface) {
        TextView promptView = dialogFragment.getMessageView();
        promptView.setOnTouchListener(new SpannableTouchTextView(spanInfo));
        promptView.setText(spanInfo);
    }

    private void proceedToMain() {
        // While the guide shows, its last page decides where the splash goes.
        if (mGuideView.getVisibility() != View.VISIBLE) {
            enterMain();
        }
    }

    /**
     * Runs when the guide is finished. If hasStarted is already true the main screen opens;
     * otherwise it goes to StartActivity.
     */
    public void dismissGuide() {
        LogUtil.error(TAG, "----->hideGuideView");
        if (AppPreferences.getInstance(mContext).hasStarted()) {
            enterMain();
        } else {
            AppPreferences.getInstance(mContext).hasStarted();
            goToStartActivity();
        }
    }

    /**
     * With cached categories, auto-login starts at once and the request below only refreshes the
     * cache. With no cache, auto-login waits for a successful category response. Example: empty
     * cache, then requestCategories(true), then the list is saved, then checkClientIdAndAutoLogin
     * runs.
     */
    private void loadCategories() {
        List<ClassifyInfo> cacheClassifyList = ClassifyManager.loadFromPreferences(mContext);
        boolean needRequestCategories = true;
        if (cacheClassifyList != null && cacheClassifyList.size() > 0) {
            checkClientIdAndAutoLogin();
            needRequestCategories = false;
        }
        requestCategories(needRequestCategories);
    }

    /**
     * The autoLogin flag decides whether a successful save goes on to login. A null response shows
     * error 997 and a status other than 1 shows the server's error code; neither goes on.
     */
    private void requestCategories(boolean autoLogin) {
        CategoryParams params = new CategoryParams("request_persist_tag");
        CommonRequest request = new CommonRequest(mContext);
        request.requestGet(params, CategoryResult.class, new ResponseCallback<CategoryResult>() {
            @Override
            public void onSuccess(CategoryResult response) {
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                if (response.status == 1) {
                    LogUtil.info(TAG, "----->requestCategory success");
                    ClassifyManager.saveToPreferences(mContext, response.categoryList);
                    if (autoLogin) {
                        checkClientIdAndAutoLogin();
                    }
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->requestCategory onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    /**
     * Refreshes the stored splash image list through SplashManager. The image on this screen was
     * already set by showSplashImage, and errors are only logged.
     */
    private void requestSplashImages() {
        SplashImageListParams params = new SplashImageListParams("request_persist_tag");
        CommonRequest request = new CommonRequest(mContext);
        request.requestGet(params, SplashImageListResult.class, new ResponseCallback< SplashImageListResult >() {
            @Override
            public void onSuccess(SplashImageListResult response) {
                if (response != null && response.status == 1) {
                    LogUtil.info(TAG, "----->requestSplashImageList success");
                    SplashManager splashManager = new SplashManager(mContext.getApplicationContext());
                    splashManager.updateSplashImages(response.splashImageList);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->requestSplashImageList onError: " + errorCode);
            }
        });
    }

    /**
     * Waits 300 ms on the main thread before choosing between auto-login and the privacy step.
     */
    private void delayAutoLogin() {
        Observable.timer(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::onAutoLoginDelay);

    }

    /**
     * With a stored login, autoLogin reports to loginListener, and each of its callbacks leads to
     * showPrivacyDialog. Without one, the privacy step runs directly.
     */
    private void onAutoLoginDelay(Long aLong) throws Exception {
        if (loginUtils.isLoggedIn()) {
            LogUtil.info(TAG, "----->autoLogin");
            loginUtils.autoLogin("request_persist_tag", loginListener);
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Gives any stored push client id to the session manager before logging in; an empty id is
     * skipped.
     */
    private void checkClientIdAndAutoLogin() {
        LogUtil.info(TAG, "----->checkClientIdAndAutoLogin");
        String clientId = AppPreferences.getInstance(mContext).getPushClientId();
        if (!TextUtils.isEmpty(clientId)) {
            App.getInstance().getSessionManager().setClientId(clientId);
        }
        delayAutoLogin();
    }

    /**
     * Passes on the push payload this activity was launched with, if any, under the same
     * "push_data" key.
     */
    private void openMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        PushResult pushResult = getIntent().getParcelableExtra("push_data");
        if (pushResult != null) {
            intent.putExtra("push_data", pushResult);
        }
        startActivity(intent);
    }

    /**
     * Fades over and finishes, so going back from MainActivity does not return to the splash.
     */
    private void enterMain() {
        openMainActivity();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Same fade-and-finish exit as enterMain, but to StartActivity.
     */
    private void goToStartActivity() {
        AppUtils.enableSecureFlag(this);
        startActivity(new Intent(mContext, StartActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Returns false to the BaseActivity immersion bar hook for this screen.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty override, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
