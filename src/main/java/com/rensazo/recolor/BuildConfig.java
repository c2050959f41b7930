package com.rensazo.recolor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rensazo.recolor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "us";
  public static final int VERSION_CODE = 105020299;
  public static final String VERSION_NAME = "5.2.2";
  public static final String FIREBASE_STORAGE_URL = "gs://YOUR_FIREBASE_STORAGE_BUCKET";
  public static final String LIBRARY_API_BASE_URL = "https://api.app.example/library/mobile/";
  public static final String SHARE_FILE_NAME = "recolor";
}
