/* Stand-in for the ad SDK's web page (com.obraren.sceneadsdk is not served): a web view on the given URL. */
package com.obraren.sceneadsdk.base.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class SceneWebViewActivity extends Activity {
    public static final String EXTRA_URL = "htmlUrl";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
