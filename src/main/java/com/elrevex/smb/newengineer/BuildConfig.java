package com.elrevex.smb.newengineer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvezo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 166;
  public static final String VERSION_NAME = "3.0.6";
  public static final String WEB_BASE_URL = "https://portal.example/";
  public static final String Boss_URL = "https://boss.example/api";//正式
  public static final String GLOBAL_URL_BASE = "https://portal.example";//正式
  public static final String SUPPLY = "https://supply.example";
  public static final String WEB_SUPPLY_URL = "https://supplier.example/#/";
  public static final Boolean FLAG = true;
}
