/*
 * Constant build settings for the tool module: package, build type, debug flag, and version 3.0.0
 * as code 300.
 */
package com.obraren.tool;

public final class ToolConfig {
  public static final String PACKAGE_NAME = "com.obraren.tool";
  public static final int VERSION_CODE = 300;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.0";
  public static final boolean DEBUG = false;

  public ToolConfig() {

  }
}
