/*
 * Constant build settings for the tool base module: package, build type, debug flag, and version
 * 3.0.4 as code 304.
 */
package com.obraren.tool.base;

public final class ToolBaseConfig {
  public static final String PACKAGE_NAME = "com.obraren.tool.base";
  public static final int VERSION_CODE = 304;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.4";
  public static final boolean DEBUG = false;

  public ToolBaseConfig() {

  }
}
