package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK: it sends nothing and logs each session under "Flurry".
 */
public class FlurryAgent {
	
	public static void onStartSession(Context context, String apiKey) {
		Log.i("Flurry", "onStartSession");
	}
	
	public static void onEndSession(Context context) {
		Log.i("Flurry", "onEndSession");
	}
}
