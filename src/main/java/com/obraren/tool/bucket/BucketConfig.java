/*
 * Constant build settings for the bucket module; BucketInitializer.getVersionCode returns its
 * VERSION_CODE of 328.
 */
package com.obraren.tool.bucket;

public final class BucketConfig {
  public static final String PACKAGE_NAME = "com.obraren.tool.bucket";
  public static final int VERSION_CODE = 328;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.8.1.1";
  public static final boolean DEBUG = false;

  public BucketConfig() {

  }
}
