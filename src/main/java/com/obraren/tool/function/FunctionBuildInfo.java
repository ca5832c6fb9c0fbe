/*
 * Holds compile-time build constants for the function module: its package name, a release build
 * type with debug off, and version 3.0.5 with code 305.
 */
package com.obraren.tool.function;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class FunctionBuildInfo {
  public static final String packageName = "com.obraren.tool.function";
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final int versionCode = 305;
  public static final String versionName = "3.0.5";
}
