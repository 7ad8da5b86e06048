/*
 * Screen that shows one page whose address arrives in the launching intent's "url" extra.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;

/**
 * 加载后台配置的地址
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected int layoutInit() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindEvent() {
        WebView webView = findViewById(R.id.web_interface);
        webView.getSettings().setJavaScriptEnabled(true);
        // The default WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
