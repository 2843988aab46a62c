package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Small replacement for the OpenUDID library: the first sync makes a random 64-bit id in hex and
 * keeps it in the app's SharedPreferences, so later syncs, after a restart too, give the same id.
 */
public class OpenUDID_manager {
	
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	
	private static String openUDID = null;
	
	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		openUDID = prefs.getString(PREF_KEY, null);
		if (openUDID == null) {
			openUDID = Long.toHexString(new SecureRandom().nextLong());
			prefs.edit().putString(PREF_KEY, openUDID).commit();
		}
	}
	
	public static boolean isInitialized() {
		return openUDID != null;
	}
	
	public static String getOpenUDID() {
		return openUDID;
	}
}
