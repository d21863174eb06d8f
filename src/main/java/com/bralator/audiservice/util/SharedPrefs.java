/*
 * Static getters and setters over one private SharedPreferences file named by SHARED_ID. Every
 * method opens that file through getSharedPrefs and reads or writes one key. Setters use apply, so
 * the in-memory value changes at once and the disk write happens in the background. String getters
 * return VOID when a key is missing, and boolean getters return false.
 */
package com.bralator.audiservice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	
	/**
	 * This is the preferences file name passed to getSharedPreferences, so changing it would make
	 * earlier stored values unreachable.
	 */
	public static final String SHARED_ID = "com.bralator.audiservice";
	/**
	 * This is the default that string getters return for missing keys, so they never return null
	 * for an absent entry.
	 */
	public static final String VOID = "";
	
	public static final String SHARED_FORM_PREFIX = "form";
	public static final String SHARED_IS_USER_LOGGED = "user_logged";
	public static final String SHARED_PLATE_NUMBER = "plate_number";
	public static final String SHARED_LOGIN_USERNAME = "login_username";
	public static final String SHARED_LOGIN_PASSWORD = "login_passwd";
	public static final String SHARED_LOGIN_TOKEN = "login_token";
	public static final String SHARED_FRAME_NUMBER = "frame_number";
	public static final String SHARED_MODEL = "model";
	public static final String SHARED_STORAGE_PERM = "storage_perm";
	public static final String SHARED_PUSH_TOKEN = "push_token";
	public static final String SHARED_SURVEY_DISPLAYED = "survey_displayed";
	
	
	// -------------------------------------------------------------------------
	// Public Method
	// -------------------------------------------------------------------------

	
	public static void setUserLogged(Context mContext, boolean val) {
		// apply does not report failure. A read made straight afterwards still sees the new value,
		// because the in-memory copy is updated first.
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putBoolean(SHARED_IS_USER_LOGGED, val);
		editor.apply();
	}
	
	/**
	 * Returns false until setUserLogged(true) has been stored.
	 */
	public static boolean isUserLogged(Context mContext) {
		boolean isLogged = false;
		SharedPreferences sp = getSharedPrefs(mContext);
		
		isLogged = sp.getBoolean(SHARED_IS_USER_LOGGED, false);
		
		return isLogged;
	}
	

	/**
	 * Passing null to putString removes the key, so a later getPlateNumber returns VOID.
	 */
	public static void setPlateNumber(Context mContext, String plateNumber) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(SHARED_PLATE_NUMBER, plateNumber);
		
		edit.apply();
	}
	
	public static String getPlateNumber(Context mContext) {
		String plateNumber = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		plateNumber = sh.getString(SHARED_PLATE_NUMBER, VOID);
		
		return plateNumber;
	}
	
	public static void setLoginUsername(Context mContext, String user) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(SHARED_LOGIN_USERNAME, user);
		
		edit.apply();
	}
	
	public static String getLoginUsername(Context mContext) {
		String user = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		user = sh.getString(SHARED_LOGIN_USERNAME, VOID);
		
		return user;
	}
	
	/**
	 * Returns the value exactly as setLoginPassword stored it.
	 */
	public static String getLoginPassword(Context mContext) {
		String pass = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		pass = sh.getString(SHARED_LOGIN_PASSWORD, VOID);
		
		return pass;
	}
	
	public static void setLoginPassword(Context mContext, String pass) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(SHARED_LOGIN_PASSWORD, pass);
		
		edit.apply();
	}
	
	public static void setFrameNumber(Context mContext, String frame) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(SHARED_FRAME_NUMBER, frame);
		
		edit.apply();
	}
	
	public static String getFrameNumber(Context mContext) {
		String frame = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		frame = sh.getString(SHARED_FRAME_NUMBER, VOID);
		
		return frame;
	}
	
	public static void setModel(Context mContext, String model) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(SHARED_MODEL, model);
		
		edit.apply();
	}
	
	public static String getModel(Context mContext) {
		String model = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		model = sh.getString(SHARED_MODEL, VOID);
		
		return model;
	}
	
	/**
	 * This works with any key in the same file, including the named constants above. getString
	 * throws ClassCastException if the key holds a non-string value, such as the boolean flags.
	 */
	public static String getStringValue(Context mContext, String key) {
		String value = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		value = sh.getString(key, VOID);
		
		return value;
	}

	/**
	 * This writes into the same file as the named setters, so passing one of their keys overwrites
	 * that value.
	 */
	public static void setStringValue(Context mContext, String key, String value) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(key, value);
		
		edit.apply();
	}
	
	/**
	 * Returns false until setSurveyDisplayed(true) has been stored.
	 */
	public static boolean hasSurveyDisplayed(Context mContext) {
		boolean hasDisplayed = false;
		SharedPreferences sp = getSharedPrefs(mContext);
		
		hasDisplayed = sp.getBoolean(SHARED_SURVEY_DISPLAYED, false);
		
		return hasDisplayed;
	}
	
	public static void setSurveyDisplayed(Context mContext, boolean val) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putBoolean(SHARED_SURVEY_DISPLAYED, val);
		editor.apply();
	}
	
	public static void setLoginToken(Context mContext, String token) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(SHARED_LOGIN_TOKEN, token);
		
		edit.apply();
	}
	
	/**
	 * Returns VOID when no token has been saved.
	 */
	public static String getLoginToken(Context mContext) {
		String token = VOID;
		SharedPreferences sh = getSharedPrefs(mContext);
		token = sh.getString(SHARED_LOGIN_TOKEN, VOID);
		
		return token;
	}

	/**
	 * Returns false when the flag has never been written.
	 */
	public static boolean isStoragePermissionAsked(Context mContext) {
		boolean isPermissionAsked= false;
		SharedPreferences sp = getSharedPrefs(mContext);

		isPermissionAsked = sp.getBoolean(SHARED_STORAGE_PERM,false);

		return isPermissionAsked;
	}


	public static void setStoragePermissionAsked(Context mContext, boolean val) {
		SharedPreferences sp = getSharedPrefs(mContext);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(SHARED_STORAGE_PERM, val);
		editor.apply();
	}

	// -------------------------------------------------------------------------
	// Private Method
	// -------------------------------------------------------------------------
	private static SharedPreferences getSharedPrefs(Context mContext) {
		
		// MODE_PRIVATE limits the file to this app. A null context throws here, because there is
		// no guard.
		SharedPreferences sh = mContext.getSharedPreferences(SHARED_ID, Context.MODE_PRIVATE);
		return sh;
	}
	
}
