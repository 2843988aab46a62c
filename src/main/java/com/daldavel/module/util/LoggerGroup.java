package com.daldavel.module.util;

import android.app.Activity;

public class LoggerGroup {
	
	/**
	 * The activity may be null: a logger needs none.
	 */
	public static Logger createLogger(String tag, Activity activity) {
		return new Logger();
	}
}
