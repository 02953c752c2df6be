package com.dailyburn.fasting.tracker;

/** Build constants that the app reads. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.dailyburn.fasting.tracker";
    public static final String BUILD_TYPE = "debug";
}
