package com.daldavel.module.util;

/**
 * A version with a release status and revision after it, for example "1.3.1a0".
 */
public class VersionEx extends Version {
	
	protected final String status;
	protected final int revision;
	
	public VersionEx(int major, int minor, int build, String status, int revision) {
		super(major, minor, build);
		this.status = status;
		this.revision = revision;
	}
	
	@Override
	public String toString() {
		return super.toString() + status + revision;
	}
}
