/*
 * Keeps a single wrapper around one private SharedPreferences file. init creates the instance once
 * from a context, and getInstance throws IllegalStateException if called before init. Each write
 * opens a fresh editor.
 */
package com.lanneren.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

	private static SharedPrefsHelper instance;

	private SharedPreferences prefs;

	private SharedPrefsHelper(Context context) {
		prefs = context.getSharedPreferences("com.lanneren", Context.MODE_PRIVATE);
	}

	public static SharedPrefsHelper getInstance() {
		if(instance == null) {
			throw new IllegalStateException("SharedPrefsHelper is not initialized, call initialize(applicationContext) static method first");
		}
		return instance;
	}

	private SharedPreferences getPrefs() {
		return prefs;
	}

	public static synchronized void init(Context context) {
		if(instance == null) {
			instance = new SharedPrefsHelper(context);
		}
	}

	public void clear() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.clear();
		// commit writes synchronously, so clear blocks the calling thread until the file is
		// written, unlike the apply used by the putters.
		editor.commit();
	}

	public String getString(String key) {
		// Returns null when the key is absent.
		return getStringOrDefault(key, null);
	}

	public String getStringOrDefault(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(key, value);
		// apply changes the in-memory values at once and writes to disk in the background, so a
		// read straight after sees the new value.
		editor.apply();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		editor.apply();
	}
}
