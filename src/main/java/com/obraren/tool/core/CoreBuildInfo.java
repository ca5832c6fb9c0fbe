/*
 * Holds compile-time build constants for the core module: its package name, a release build type
 * with debug off, and version 3.0.4 with code 304.
 */
package com.obraren.tool.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class CoreBuildInfo {
  public static final String packageName = "com.obraren.tool.core";
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final int versionCode = 304;
  public static final String versionName = "3.0.4";
}
