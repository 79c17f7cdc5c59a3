/*
 * Keeps app-wide settings and cached session data in one private SharedPreferences file named
 * after the package, reached through a lazily created single instance. Most boolean flags default
 * to false and only have a setter that turns them on, strings default to empty, and object values
 * go through GsonUtils as JSON on each read and write. Every write opens its own editor and ends
 * with apply, so the disk write is asynchronous but later reads through the same prefs see the new
 * value at once. The generic get/put helpers at the end back several typed accessors and accept
 * any key.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midato.wenhuahutong.model.SplashImageInfo;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.model.WorksSaleSceneInfo;

import java.util.List;

/**
 * 应用配置存储
 */
public class AppPreferences {
	/**
	 * Single backing store for every accessor; assigned once in the private constructor.
	 */
	private SharedPreferences prefs;
	private static AppPreferences instance;

	private AppPreferences(Context context) {
		// Switching to the application context keeps the shared instance from holding on to an
		// Activity that passed itself in; the package name then serves as the file name.
		context = context.getApplicationContext();
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Builds the instance on the first call only; the context passed on any later call is ignored.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public boolean hasStarted() {
		return prefs.getBoolean("had_start", false);
	}

	/**
	 * There is no way here to set this back to false, so once set, hasStarted stays true until the
	 * app's data is cleared.
	 */
	public void setStarted() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("had_start", true);
		editor.apply();
	}

	/**
	 * 隐私协议是否已接受
	 */
	public boolean hasPrivacyAccepted() {
		return prefs.getBoolean("had_privacy", false);
	}

	public void setPrivacyAccepted() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("had_privacy", true);
		editor.apply();
	}

	public boolean isUploadAuctionNewShown() {
		return prefs.getBoolean("show_upload_auction_new", false);
	}

	public void setUploadAuctionNewShown() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_upload_auction_new", true);
		editor.apply();
	}


	public boolean isGroupHelpShown() {
		return prefs.getBoolean("show_group_help", false);
	}

	public void setGroupHelpShown() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_group_help", true);
		editor.apply();
	}

	public boolean isUploadWorksHelpShown() {
		return prefs.getBoolean("show_upload_works_help", false);
	}

	public void setUploadWorksHelpShown() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_upload_works_help", true);
		editor.apply();
	}

	public boolean isGuideWordHomeShown() {
		return prefs.getBoolean("guide_word_home", false);
	}

	public void setGuideWordHomeShown() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("guide_word_home", true);
		editor.apply();
	}

	public boolean isShortVideoUpScrollNext() {
		return prefs.getBoolean("short_video_up_scroll_next", false);
	}

	public void setShortVideoUpScrollNext() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("short_video_up_scroll_next", true);
		editor.apply();
	}

	/**
	 * The stored default is null, so with no saved user the result is whatever GsonUtils.fromJson
	 * returns for null input.
	 */
	public UserInfo getUserInfo() {
		return GsonUtils.fromJson(prefs.getString("user_info", null), UserInfo.class);

	}

	public void setUserInfo(UserInfo userInfo) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user_info", GsonUtils.toJson(userInfo));
		editor.apply();
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}

	public void setUsername(String username) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("username", username);
		editor.apply();
	}

	public String getPassword() {
		return prefs.getString("password", "");
	}

	public void setPassword(String password) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("password", password);
		editor.apply();
	}

	/**
	 * Writes login type 1 and both credentials in one editor so the three values are applied
	 * together; it shares the username and password keys with setUsername and setPassword.
	 */
	public void saveLoginCredentials(String phoneNumber, String password) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("login_type", 1);
		editor.putString("username", phoneNumber);
		editor.putString("password", password);
		editor.apply();
	}

	/**
	 * 默认自动登录
	 */
	public boolean isAutoLogin() {
		// Unlike the other flags, this one defaults to true, so auto login is on until
		// setAutoLogin(false) has been stored.
		return getBooleanValue("auto_login_flag", true);
	}

	public void setAutoLogin(boolean autoLogin) {
		putBooleanValue("auto_login_flag", autoLogin);
	}

	public String getPushClientId() {
		return prefs.getString("pushClientId", "");
	}

	public void setPushClientId(String pushClientId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pushClientId", pushClientId);
		editor.apply();
	}

	public String getSessionId() {
		return prefs.getString("sessionId", "");
	}

	public void setSessionId(String sessionId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("sessionId", sessionId);
		editor.apply();
	}

	public String getClassify() {
		return prefs.getString("classify", "");
	}

	public void setClassify(String classify) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("classify", classify);
		editor.apply();
	}

	/**
	 * Returns 0 when no download id has been stored.
	 */
	public long getDownloadId() {
		return getLongValue("download_id", 0);
	}

	public void setDownloadId(long downloadId) {
		putLongValue("download_id", downloadId);
	}

	public String getOpenId() {
		return prefs.getString("open_id", "");
	}

	public void setOpenId(String openId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("open_id", openId);
		editor.apply();
	}

	/**
	 * No typed getter reads this value back; getLongValue with the same key name does.
	 */
	public void setLastLoginSuccessTime(long lastLoginSuccessTime) {
		putLongValue("last_login_success_time", lastLoginSuccessTime);
	}

	/**
	 * Returns 0 until a type is stored; saveLoginCredentials stores 1.
	 */
	public int getLoginType() {
		return prefs.getInt("login_type", 0);
	}

	public void setLoginType(int loginType) {
		putIntValue("login_type", loginType);
	}

	/**
	 * Goes through isFlagEnabled, so the default is false.
	 */
	public boolean hasNewVersion() {
		return isFlagEnabled("has_new_version");
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		putBooleanValue("has_new_version", hasNewVersion);
	}

	public int getPrepareVersion() {
		return prefs.getInt("prepare_version", 0);
	}

	public void setPrepareVersion(int version) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("prepare_version", version);
		editor.apply();
	}

	public List<SplashImageInfo> getSplashImages() {
		return GsonUtils.fromJsonList(prefs.getString("splash_image_objects", null), SplashImageInfo.class);
	}

	public void setSplashImages(List<SplashImageInfo> images) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("splash_image_objects", GsonUtils.toJson(images));
		editor.apply();
	}

	/**
	 * Loads the list, drops an entry equal to the new one, appends the new one and writes the
	 * whole list back, so re-adding an image moves it to the end instead of duplicating it;
	 * equality is whatever SplashImageInfo.equals decides.
	 */
	public void addSplashImage(SplashImageInfo image) {
		List<SplashImageInfo> images = getSplashImages();
		if (images.contains(image)) {
			images.remove(image);
		}
		images.add(image);
		setSplashImages(images);
	}

	/**
	 * Removing the key puts the store back in the state it had before any splash list was saved.
	 */
	public void clearSplashImages() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("splash_image_objects");
		editor.apply();
	}

	public long getLastRequestSaleSceneTime() {
		return getLongValue("last_request_sale_scene_time", 0);
	}

	public void setLastRequestSaleSceneTime(long lastRequestSaleSceneTime) {
		putLongValue("last_request_sale_scene_time", lastRequestSaleSceneTime);
	}

	public List<WorksSaleSceneInfo> getSaleSceneList() {
		return GsonUtils.fromJsonList(prefs.getString("sale_scene_list", null), WorksSaleSceneInfo.class);
	}

	public void setSaleSceneList(List<WorksSaleSceneInfo> sceneObjects) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("sale_scene_list", GsonUtils.toJson(sceneObjects));
		editor.apply();
	}

	/**
	 * Defaults to true when nothing has been stored.
	 */
	public boolean isSelectConvertComment() {
		return getBooleanValue("is_select_convert_comment", true);
	}

	public void setSelectConvertComment(boolean enabled) {
		putBooleanValue("is_select_convert_comment", enabled);
	}

	/**
	 * Boolean read with false as the default; any key can be passed, including the ones used by
	 * the typed accessors above.
	 */
	public boolean isFlagEnabled(String name) {
		return getBooleanValue(name, false);
	}

	public boolean getBooleanValue(String name, boolean defaultValue) {
		return prefs.getBoolean(name, defaultValue);
	}

	public void putBooleanValue(String name, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(name, value);
		editor.apply();
	}

	public void putIntValue(String name, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(name, value);
		editor.apply();
	}

	public long getLongValue(String name, long defaultValue) {
		return prefs.getLong(name, defaultValue);
	}

	public void putLongValue(String name, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(name, value);
		editor.apply();
	}
}
