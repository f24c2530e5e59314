package com.belbevik.sd;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belbevik.app29";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1122;
  public static final String VERSION_NAME = "5.1.4";
}
