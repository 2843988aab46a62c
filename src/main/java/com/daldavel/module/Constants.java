/*
 * Version data for the module manager: the version string is built once from the major, minor,
 * build, status and revision constants, and two Version objects give minimum versions for other
 * modules.
 */
package com.daldavel.module;

import com.daldavel.module.util.Version;
import com.daldavel.module.util.VersionEx;

public interface Constants {

	public static final String	TAG = "ModuleManager";

	//Module Version
	public static final int VERSION_MAJOR = 1;
	public static final int VERSION_MINOR = 3;	
	public static final int VERSION_BUILD = 1;
	public static final int REVISION = 0;
	public static final String STATUS = "a";
	public static final String Version = new VersionEx(VERSION_MAJOR, VERSION_MINOR, VERSION_BUILD, STATUS, REVISION).toString();
	
	//Minimum supported module version
	public static final Version supportedActiveUserVersion = new Version( 1, 0, 0 );
	public static final Version supportedNewsBanner2Version = new Version( 1, 0, 0 );
}
