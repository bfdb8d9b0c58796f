/*
 * Process-wide holder of login and server settings, each stored under its own key through
 * SharedPrefsHelper. The first getInstance call initialises the preferences helper with the given
 * context; later calls return the same instance and ignore their context. Getters read preferences
 * on each call, and SharedPreferences apply updates memory at once, so a value set through a
 * setter is seen by the next read.
 */
package com.lanneren.session;

import android.content.Context;

public class SessionManager {

	private static SessionManager instance;

	private SharedPrefsHelper prefs;

	private final String accessTokenKey = "access_token";

	private final String urlKey = "url";

	private final String isStudentKey = "is_student";

	private final String usernameKey = "username";

	private final String userRoleKey = "user_role";

	private final String isPaidKey = "is_paid";

	private final String userKey = "user";

	private final String settingsKey = "settings";

	private final String dispositionFlowsKey = "disposition_flows";

	private SessionManager(Context context) {
		// init must come before getInstance, which throws otherwise; init does nothing if the
		// helper already exists.
		SharedPrefsHelper.init(context);
		prefs = SharedPrefsHelper.getInstance();
	}

	public static synchronized SessionManager getInstance(Context context) {
		if(instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	public String getAccessToken() {
		// Null when never stored; "" after a failed login check has blanked it.
		return prefs.getString(accessTokenKey);
	}

	public Boolean isAvailable() {
		return true;
	}

	/**
	 * Falls back to the lanneren.base_url setting, else the built-in address, when no URL has
	 * been stored.
	 */
	public String getBaseUrl() {
		return prefs.getStringOrDefault(urlKey, System.getProperty("lanneren.base_url", "https://tests.example"));
	}

	public String getUser() {
		return prefs.getString(userKey);
	}

	public String getUsername() {
		return prefs.getString(usernameKey);
	}

	public String getUserRole() {
		return prefs.getString(userRoleKey);
	}

	public boolean isDebugMode() {
		return false;
	}

	public void clear() {
		// Removes every key, the URL included, so getBaseUrl falls back to its default and
		// RetrofitClient rebuilds its client if that URL differs.
		prefs.clear();
	}

	public void setAccessToken(String accessToken) {
		prefs.putString(accessTokenKey, accessToken);
	}

	public void setStudent(boolean studentFlag) {
		prefs.putBoolean(isStudentKey, studentFlag);
	}

	public void setBaseUrl(String url) {
		prefs.putString(urlKey, url);
	}

	public void setPaid(boolean isPaid) {
		prefs.putBoolean(isPaidKey, isPaid);
	}

	public void setUser(String user) {
		prefs.putString(userKey, user);
	}

	public void setUsername(String username) {
		prefs.putString(usernameKey, username);
	}

	public void setUserRole(String userRole) {
		prefs.putString(userRoleKey, userRole);
	}
}
