package com.daldavel.sns;

/**
 * The texts of a wall post. FBSetProperty takes its items in the order of KEYS.
 */
public class SnsProperty {
	
	public static final String[] KEYS = { "message", "name", "caption", "description", "link", "picture" };
	
	public final String[] values = new String[KEYS.length];
}
