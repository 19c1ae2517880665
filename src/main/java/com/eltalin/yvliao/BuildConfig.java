/**
 * Written by hand as Gradle would generate it for the "yuliao" flavour.
 */
package com.eltalin.yvliao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalin.yvliao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yuliao";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
