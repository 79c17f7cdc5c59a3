/*
 * Signs the account in with the server, either by username and password or by a third-party
 * openId. On success it stores the session and user in AppPreferences and in the app's session and
 * user managers. It reports the outcome through an OnItemSelectionListener: onItemSelected with
 * the login channel on success, onItemRemoved with an error code on failure, and onReset when
 * nothing is stored to log in with. Both paths build request params and pass them to doLogin,
 * which saves account details through a SaveAccountCallback only after a successful response.
 * autoLogin repeats the last path used, from stored values. The logout methods differ in whether
 * they clear the auto-login flag, finish activities, log out of RongIM or reopen the start screen.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.text.TextUtils;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.common.base.OnItemSelectionListener;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.LoginParams;
import com.midato.wenhuahutong.network.gsonbean.params.LoginThirdParams;
import com.midato.wenhuahutong.network.gsonbean.result.LoginResult;
import com.midato.wenhuahutong.network.gsonbean.result.QQUserInfoResult;
import com.midato.wenhuahutong.network.gsonbean.result.WXUserInfoResult;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

public class LoginUtils {

    private static final String TAG = LoginUtils.class.getSimpleName();

    private Context context;

    public LoginUtils(Context context) {
        this.context = context;
    }

    /**
     * Only reads the stored auto-login flag. The flag is set true after a successful login and
     * false by setLoggedOut.
     */
    public boolean isLoggedIn() {
        return AppPreferences.getInstance(context).isAutoLogin();
    }

    public void autoLogin(String requestServer, OnItemSelectionListener listener) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        // Types 2 and 3 repeat the third-party login with only the stored openId, so no nickname,
        // portrait or sex is sent. Any other type, including the default, uses the stored username
        // and password.
        int lastLoginChannel = preferences.getLoginType();

        // 2 for login wechat, 3 for login qq
        if (lastLoginChannel == 2 || lastLoginChannel == 3) {
            String lastOpenId = preferences.getOpenId();
            loginThird(requestServer, lastOpenId, null, null, null, lastLoginChannel, listener);
        } else {
            // do official channel login
            String lastUserName = preferences.getUsername();
            String lastUserPassword = preferences.getPassword();

            // If either stored value is empty, the listener gets onReset and no request is sent.
            if (!TextUtils.isEmpty(lastUserName) && !TextUtils.isEmpty(lastUserPassword)) {
                login(requestServer, lastUserName, lastUserPassword, listener);
            } else {
                if (listener != null) {
                    listener.onReset();
                }
                LogUtil.error(TAG, "----->lastUserName lastUserPassword error");
            }
        }
    }

    /**
     * Sets the stored session id even when no user info is stored. Returns true only when both the
     * stored user info and the data manager exist.
     */
    public boolean restoreUserSession() {
        AppPreferences preferences = AppPreferences.getInstance(context);
        String lastSessionId = preferences.getSessionId();
        App.getInstance().getSessionManager().setSessionId(lastSessionId);
        UserInfo lastUserInfo = preferences.getUserInfo();

        if (lastUserInfo != null) {
            UserManager dataManager = App.getInstance().getDataManager();
            if (dataManager != null) {
                dataManager.injectUser(lastUserInfo);
                return true;
            }
        }

        return false;
    }

    public void login(String server, String userName, String userPassword,
                      OnItemSelectionListener listener) {
        LoginParams paramsLogin = new LoginParams(server);
        paramsLogin.userName = userName;
        paramsLogin.password = userPassword;

        // The save callback runs only after a status-1 response, so a failed attempt never
        // overwrites stored credentials.
        doLogin(paramsLogin, listener, () -> saveAccount(userName, userPassword));
    }

    private void saveAccount(String userName, String userPassword) {
        LogUtil.info(TAG, "----->CHANNEL_OFFICIAL onSaveAccountInfo: " + userName);
        AppPreferences.getInstance(context).saveLoginCredentials(userName, userPassword);
    }

    public void loginThird(String server, String openId, String unionId,
                           WXUserInfoResult wxUserInfo, QQUserInfoResult qqUserInfo,
                           int loginChannel,
                           OnItemSelectionListener listener) {
        LogUtil.info(TAG, "----->loginThird: " + loginChannel);
        final AppPreferences preferences = AppPreferences.getInstance(context);

        // An empty openId sends no request and calls onReset instead.
        if (!TextUtils.isEmpty(openId)) {
            final LoginThirdParams paramsLoginThird = new LoginThirdParams(server);
            paramsLoginThird.openId = openId;
            paramsLoginThird.unionId = unionId;
            paramsLoginThird.channel = loginChannel;

            if (loginChannel == 2) {
                if (wxUserInfo != null) {
                    paramsLoginThird.nickName = wxUserInfo.nickName;
                    paramsLoginThird.portrait = wxUserInfo.portrait;

                    // WeChat gender 1 gives sex "1" and gender 2 gives "0". Any other value leaves
                    // sex unset.
                    if (wxUserInfo.gender == 1) {
                        paramsLoginThird.sex = String.valueOf(1);
                    } else if (wxUserInfo.gender == 2) {
                        paramsLoginThird.sex = String.valueOf(0);
                    }
                }
            } else if (loginChannel == 3) {
                if (qqUserInfo != null) {
                    paramsLoginThird.nickName = qqUserInfo.nickName;
                    paramsLoginThird.portrait = qqUserInfo.portrait;
                    // The QQ gender string is compared with the first two entries of the gender
                    // array: a match with the first gives "1", a match with the second gives "0".
                    // The array must have at least two entries.
                    String[] genders = context.getResources().getStringArray(R.array.edit_information_gender_list);
                    if (genders[0].equals(qqUserInfo.gender)) {
                        paramsLoginThird.sex = String.valueOf(1);
                    } else if (genders[1].equals(qqUserInfo.gender)) {
                        paramsLoginThird.sex = String.valueOf(0);
                    }
                    paramsLoginThird.city = qqUserInfo.city;
                }
            }

            // Storing the type and openId on success makes the next autoLogin take the third-party
            // branch.
            doLogin(paramsLoginThird, listener,
                    () -> saveThirdAccount(loginChannel, openId, preferences)
            );
        } else {
            if (listener != null) {
                listener.onReset();
            }

            LogUtil.error(TAG, "----->openId null");
        }
    }

    private static void saveThirdAccount(int loginChannel, String openId, AppPreferences preferences) {
        LogUtil.info(TAG, "----->loginThird onSaveAccountInfo: " + loginChannel + ", " + openId);
        preferences.setLoginType(loginChannel);
        preferences.setOpenId(openId);
    }

    private void doLogin(ApiRequest request, final OnItemSelectionListener listener,
                         final SaveAccountCallback callback) {
        // A null request is only logged; the listener is not called.
        if (request != null) {
            CommonRequest<LoginResult> requestLogin = new CommonRequest<>(context);
            requestLogin.requestWithCallback(request, LoginResult.class, new ResponseCallback<LoginResult>(){
                @Override public void onSuccess(LoginResult loginResult) {
                    LogUtil.info(TAG, "----->login onResponse");
                    // A null parsed result is reported as code 999.
                    if (loginResult==null){
                        if (listener != null) {
                            listener.onItemRemoved(999);
                        }

                    }else if (loginResult.status == 1) {
                        // On success, the session id goes to preferences and the session manager
                        // first. Then the user is injected and stored, then the account callback
                        // runs, then the auto-login flag and success time are set, and sign-in is
                        // reported last. If the data manager is null, code 997 is reported and
                        // nothing is stored.
                        UserManager dataManager = App.getInstance().getDataManager();
                        if (dataManager != null) {
                            String sessionId = loginResult.sessionId;
                            AppPreferences preferences = AppPreferences.getInstance(context);
                            preferences.setSessionId(sessionId);
                            App.getInstance().getSessionManager().setSessionId(sessionId);
                            LogUtil.info(TAG, "----->login set sessionId");

                            UserInfo userInfo = loginResult.userInfo;
                            dataManager.injectUser(userInfo);
                            preferences.setUserInfo(userInfo);
                            callback.onSaveAccountInfo();
                            preferences.setAutoLogin(true);
                            preferences.setLastLoginSuccessTime(System.currentTimeMillis());
                            reportProfileSignIn(request, listener);
                        } else {
                            LogUtil.error(TAG, "----->userManager null");
                            if (listener != null) {
                                listener.onItemRemoved(997);
                            }
                        }
                    } else {
                        // Any status other than 1 passes the server's errorCode to the listener.
                        if (listener != null) {
                            listener.onItemRemoved(loginResult.errorCode);
                        }
                    }
                }

                @Override public void onError(int errorId) {
                    LogUtil.error(TAG, "----->login onError: " + errorId);
                    // On a request error, if the auto-login flag is set and the stored session
                    // restores, the user counts as signed in with the last saved state and success
                    // is reported. Otherwise errorId is passed on.
                    if (isLoggedIn()) {
                        boolean restoreResult = restoreUserSession();
                        if (restoreResult) {
                            reportProfileSignIn(request, listener);
                        } else {
                            if (listener != null) {
                                listener.onItemRemoved(errorId);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemRemoved(errorId);
                        }
                    }
                }
            });
        } else {
            LogUtil.error(TAG, "----->login params null");
        }
    }

    /**
     * The channel is 1 for username/password requests. Channels 3 and 2 sign in to analytics with
     * the provider "QQ" or "WX", and the listener receives the channel either way.
     */
    private void reportProfileSignIn(ApiRequest request, OnItemSelectionListener listener) {
        String userId = App.getInstance().getDataManager().getUserId();
        int loginChannel = 1;
        if (request instanceof LoginThirdParams) {
            loginChannel = ((LoginThirdParams) request).channel;
        }
        if (loginChannel == 3) {
            MobclickAgent.onProfileSignIn("QQ", userId);
        } else if (loginChannel == 2) {
            MobclickAgent.onProfileSignIn("WX", userId);
        } else {
            MobclickAgent.onProfileSignIn(userId);
        }

        if (listener != null) {
            listener.onItemSelected(loginChannel);
        }
    }

    /**
     * Shared by every logout variant. It resets the activity stack, drops the in-memory user and
     * signs out of analytics.
     */
    private void clearSession() {
        ActivityStack.getInstance().reset();
        App.getInstance().getDataManager().clearUser();
        MobclickAgent.onProfileSignOff();
    }

    public void setLoggedOut() {
        AppPreferences.getInstance(context).setAutoLogin(false);
    }

    /**
     * Leaves the auto-login flag set, so isLoggedIn stays true and a later autoLogin can sign back
     * in.
     */
    public void logoutKeepAutoLogin() {
        clearSession();
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Clears the flag and the session, logs out of RongIM, then opens the start screen in a
     * cleared task.
     */
    public void logoutAndDisconnectIM() {
        setLoggedOut();
        clearSession();
        RongIM.getInstance().logout();
        IntentNavigator.getInstance().openStartClearTask(context);
    }

    /**
     * The same as logoutKeepAutoLogin, except that it also clears the auto-login flag.
     */
    public void logoutKeepData() {
        setLoggedOut();
        clearSession();
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Like logoutAndDisconnectIM, but without the RongIM logout.
     */
    public void logoutAndClearCache() {
        setLoggedOut();
        clearSession();
        IntentNavigator.getInstance().openStartClearTask(context);
    }

    public interface SaveAccountCallback {
        void onSaveAccountInfo();
    }
}
