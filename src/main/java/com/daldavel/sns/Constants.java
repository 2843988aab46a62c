/*
 * Name, version string and Android permission list for the SNS module; SnsManager reports these
 * through getName, getVersion and getPermission.
 */
package com.daldavel.sns;

import com.daldavel.module.util.Version;

public interface Constants {

	public static final String	TAG = "SnsModule";
	
	// Module Version
	public static final int VERSION_MAJOR= 3;
	public static final int VERSION_MINOR= 2;
	public static final int VERSION_BUILD = 2;
	public static final String Version = new Version(VERSION_MAJOR, VERSION_MINOR, VERSION_BUILD).toString();
	
	public static final String[] PERMISSION = {
			"android.permission.INTERNET",
			"android.permission.CHANGE_WIFI_STATE",
			"android.permission.ACCESS_NETWORK_STATE",
	};
}
