package com.daldavel.module;

/**
 * What every module tells about itself.
 */
public interface Modulable {
	
	String getName();
	
	String getVersion();
	
	String[] getPermission();
	
	void setLogged(boolean logged);
	
	void setAppIdForIdentity(String appid);
	
	void destroy();
}
