/*
 * Wraps one named private SharedPreferences file for string, int and JSON list values, fetching
 * the file through the stored context on every call. Lists are serialised by GsonUtils and stored
 * through putString, and missing keys read back as an empty string or 0.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class CacheStore {
	private static final String TAG = CacheStore.class.getSimpleName();
	private Context context;
	private String cacheName;

	public CacheStore(Context context, String cacheName) {
		this.context = context;
		this.cacheName = cacheName;
	}

	/**
	 * If serialisation throws, the stack trace is printed and an empty string is stored,
	 * overwriting any earlier value under the key.
	 */
	public void putList(String key, List list) {
		String value = "";
		try {
			value = GsonUtils.toJson(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		putString(key, value);
	}

	/**
	 * A missing key reaches GsonUtils.fromJsonList as an empty string, not null.
	 */
	public <T> List<T> getList(String key, Class<T> clsT) {
		SharedPreferences prefs = getSharedPreferences();
		String value = prefs.getString(key, "");
		return GsonUtils.fromJsonList(value, clsT);
	}

	public String getString(String key) {
		SharedPreferences prefs = getSharedPreferences();
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		SharedPreferences prefs = getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public int getInt(String key) {
		SharedPreferences prefs = getSharedPreferences();
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		SharedPreferences prefs = getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	private SharedPreferences getSharedPreferences() {
		return context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
	}
}
