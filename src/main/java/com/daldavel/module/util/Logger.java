package com.daldavel.module.util;

import android.util.Log;

/**
 * Writes debug lines through android.util.Log while logging is switched on.
 */
public class Logger {
	
	private boolean logged = false;
	
	public void setLogged(boolean logged) {
		this.logged = logged;
	}
	
	public void d(String tag, String msg) {
		if (logged)
			Log.d(tag, msg);
	}
}
