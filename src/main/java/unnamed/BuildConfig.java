package unnamed;

public final class BuildConfig {
  public static final String packageName = "com.obraren.content.baidu";
  public static final int versionCode = 213;
  public static final String versionName = "2.1.3.2";
  public static final String buildType = "release";
  public static final boolean debugMode = false;
}
