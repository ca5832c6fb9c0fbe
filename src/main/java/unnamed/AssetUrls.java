/*
 * Holds the file URL of the bundled web page inside the app's asset folder.
 */
package unnamed;

/**
 * 静态资源（asset目录）地址
 */
public interface AssetUrls {

    String INDEX_URL = "file:///android_asset/web-mobile/index.html";
}
