package com.special.thewolfgame;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.special.thewolfgame";
	public static final String BUILD_TYPE = "release";
	public static final String VERSION_NAME = "1.0.66";
	public static final int VERSION_CODE = 1953;
}
