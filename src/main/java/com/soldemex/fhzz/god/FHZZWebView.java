/*
 * Activity that shows one web page in-app. It inflates fhzz_webview, makes the close area call
 * finish(), and loads the address from the launching Intent's "url" extra. initUI must run before
 * initData, because initData uses the webView field that initUI looks up. Links tapped in the page
 * load into the same WebView.
 */
package com.soldemex.fhzz.god;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.qwgame.fhzz.vivo.R;

public class FHZZWebView extends Activity {
    View content_view;
    private LayoutInflater inflater;

    private WebView webView;
    private RelativeLayout web_close_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content_view = inflater.inflate(R.layout.fhzz_webview, null);

        setContentView(content_view);

        initUI();
        initData();
    }

    private void initUI() {
        web_close_layout = content_view.findViewById(R.id.web_close_layout);
        web_close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this activity, which returns to the screen that started
                // it.
                finish();
            }
        });

        // This id comes from org.dalvaria.IF.R, so that id must exist in the fhzz_webview layout.
        webView = content_view.findViewById(org.dalvaria.IF.R.id.webview);
    }

    private void initData() {
// 设置不跳转原生浏览器
        webView.setWebViewClient(new WebViewClient() {

            // Both page callbacks only call super and add nothing of their own.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /*
                     * WebViewClient就是帮助WebView去处理一些页面控制和请求通知的
                     * shouldOverridrUrlLoading
                     * ()这个方法，当你点击网页里的链接，还是在当前的webview里跳转，不跳到浏览器那边。
                     */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                return true;
            }
        });

        Intent intent = getIntent();
        // Callers must put the page address under the "url" extra; nothing checks it before it is
        // loaded.
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * Replaces the close handler set in initUI, and a null listener is ignored so finish() stays.
     * Callable only after onCreate, because web_close_layout is assigned in initUI.
     */
    public void setBackOnlist(View.OnClickListener onclick) {
        if (onclick != null) {
            web_close_layout.setOnClickListener(onclick);
        }
    }
}
