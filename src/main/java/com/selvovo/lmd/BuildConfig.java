package com.selvovo.lmd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.selvovo.lmd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Share";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "4.6.8";
}
