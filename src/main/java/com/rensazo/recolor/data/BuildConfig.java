package com.rensazo.recolor.data;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rensazo.recolor.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "us";
  public static final int VERSION_CODE = 105020299;
  public static final String VERSION_NAME = "5.2.2";
}
