/*
 * Reads device and package facts: the app's version name, device model, OS release, a device
 * identifier, whether a package is installed and the name of a process by pid. Each method asks
 * Build, PackageManager, TelephonyManager or ActivityManager directly, and most turn a failed
 * lookup into an empty or null result instead of an exception. The sdkAtLeast flags are computed
 * once when the class loads.
 */
package com.midato.wenhuahutong.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 系统配置信息工具类
 */
public final class SystemInfoUtils {
	public static final boolean sdkAtLeast5 = android.os.Build.VERSION.SDK_INT >= 5;  //SDK >= 2.0
	public static final boolean sdkAtLeast8 = android.os.Build.VERSION.SDK_INT >= 8;  //SDK >= 2.2
	public static final boolean sdkAtLeast9 = android.os.Build.VERSION.SDK_INT >= 9;  //SDK >= 2.3
	public static final boolean sdkAtLeast11 = android.os.Build.VERSION.SDK_INT >= 11; //SDK >= 3.0
	public static final boolean sdkAtLeast14 = android.os.Build.VERSION.SDK_INT >= 14; //SDK >= 4.0

	/*
	 * 获取应用版本号
	 */
	public static String getVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		return getPackageInfoWithFlags(context, 0);
	}

	/**
	 * Looks up this app's own package; NameNotFoundException is printed and turned into a null
	 * return.
	 */
	private static PackageInfo getPackageInfoWithFlags(Context context, int flags) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取设备型号
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	// 获取系统版本
	public static String getOsVersion() {
		// Prefixes the release string, so release "10" gives "Android_10".
		return "Android_" + android.os.Build.VERSION.RELEASE;
	}

	// 获取设备的唯一标识
	public static String getDeviceId(Context context) {
		// Tries the telephony device id first and falls back to Settings.Secure.ANDROID_ID when it
		// is empty or when any exception is thrown, such as a SecurityException without
		// phone-state permission; the result can still be null.
		String deviceId = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		}
		return deviceId;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		// Walks the whole installed list with exact, case-sensitive name matching; a null list
		// gives false.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				if (packageInfo.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	// 获取应用程序版本名称信息
	public static String getVersionNameOrEmpty(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// A null or empty version name comes back as an empty string, as does any exception.
			if (versionName == null || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 得到进程名
	public static String getProcessName(Context context, int pid) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
		// Stays empty when no running process has the pid; if several entries match, the last one
		// wins.
		String processName = "";
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					processName = info.processName;
				}
			}
		}
		return processName;
	}
}
