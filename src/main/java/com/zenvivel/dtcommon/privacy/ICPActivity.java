/*
 * Shows one fixed public web page in a WebView with JavaScript and DOM storage enabled, and closes
 * when the back icon is tapped. Links clicked in the page load in the same WebView, and each URL
 * and SSL error is logged.
 */
package com.zenvivel.dtcommon.privacy;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

public class ICPActivity extends AppCompatActivity {

    private ImageView ivBack;

    private TextView tvNormalTitle;

    private WebView webview;

    private String loadUrl,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icp);
        // Must be assigned before init(), which reads it when it calls loadUrl.
        loadUrl = "https://beian.miit.gov.cn/#/home";
        init();
    }

    protected void init(){
        ivBack = findViewById(R.id.ido_user_project_back);
        webview = findViewById(R.id.agreement_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Log.e("aabb",url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The superclass keeps the default WebViewClient handling, which cancels the load,
                // and the error is logged afterwards.
                super.onReceivedSslError(view, handler, error);
                Log.e("aabb",error.toString());
            }
        });
        WebSettings settings = webview.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.loadUrl(loadUrl);
        // The back icon only finishes the activity; it does not step back through the WebView's
        // history.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
