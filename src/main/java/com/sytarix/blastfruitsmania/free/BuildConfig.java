package com.sytarix.blastfruitsmania.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorbenor.candystar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "V1";
  public static final int VERSION_CODE = 355083;
  public static final String VERSION_NAME = "3.5.5083";
}
