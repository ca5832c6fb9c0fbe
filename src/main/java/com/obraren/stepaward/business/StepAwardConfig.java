/*
 * Constant build settings for the stepaward business module, with release and test addresses for
 * both the web pages and the API.
 */
package com.obraren.stepaward.business;

public final class StepAwardConfig {
  public static final String FLAVOR = "xmaili";
  public static final String PACKAGE_NAME = "com.obraren.stepaward.business";
  public static final String BASE_URL = "https://app.example/";
  public static final String BUILD_TYPE = "release";
  public static final String TEST_BASE_URL = "http://app-test.example/";
  public static final String API_BASE_URL = "https://api.example/";
  public static final String TEST_API_BASE_URL = "https://api-test.example/";
  public static final boolean DEBUG = false;
  /**
   * Boxed Integer, unlike the int version codes of the other config classes.
   */
  public static final Integer VERSION_CODE = 1;

  public StepAwardConfig() {

  }
}
