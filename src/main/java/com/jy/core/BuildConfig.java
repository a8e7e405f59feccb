package com.jy.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jy.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taptap";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
        public static final String params = "{\"native\":\"\",\"appid\":\"YOUR_APP_ID\",\"appsecret\":\"YOUR_APP_SECRET\",\"banner\":\"\",\"insert\":\"999000003\",\"appkey\":\"YOUR_APP_KEY\",\"video\":\"999000000\",\"mediaid\":\"\",\"splash\":\"999000001\"}";
}
