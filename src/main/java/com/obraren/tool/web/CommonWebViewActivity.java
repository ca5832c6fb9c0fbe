/*
 * Builds its screen in code: a 48dp title bar holding the "title" extra above a WebView that fills
 * the rest. The page opened is the "html" extra. The activity is registered with ARouter under
 * "/web/CommonWebViewPage", so other code can start it by that path.
 */
package com.obraren.tool.web;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The app's web page: the title (extra "title") over a WebView that loads the URL (extra "html"). */
@Route(path = "/web/CommonWebViewPage")
public class CommonWebViewActivity extends AppCompatActivity {
    TextView mTitleView;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixels per dp on this screen; e.g. at density 2.0 the 48dp title bar becomes 96 pixels
        // high.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(this);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(17);
        // A missing "title" extra gives null, which leaves the title empty.
        mTitleView.setText(getIntent().getStringExtra("title"));
        root.addView(mTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load inside this WebView rather than in
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the WebView take all the height the title bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("html");
        // Without an "html" extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
