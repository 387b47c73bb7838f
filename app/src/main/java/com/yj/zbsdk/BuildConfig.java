package com.yj.zbsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yj.zbsdk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 206;
}
