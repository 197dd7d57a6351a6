/*
 * Displays a URL and title, passed in through an intent bundle, in a locked-down WebView.
 * JavaScript, DOM storage, geolocation, file and content access, zoom and mixed content are all
 * turned off, and every permission request from the page is denied. Links load in the same view.
 * The WebView is paused with the activity and emptied, cleared and destroyed in onDestroy.
 */
package com.zenvivel.dtcommon.privacy;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

/**
 * 网页
 */

public class WebViewActivity extends AppCompatActivity {

    private ImageView ivBack;

    private TextView tvNormalTitle;

    private WebView wbReport;

    /**
     * Both stay null when the intent carries no bundle under the key BUNDLE.
     */
    private String loadUrl,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_common);
        init();
    }

    protected void init(){
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        wbReport = findViewById(R.id.wbReport);
        ivBack = findViewById(R.id.ivBack);
        // Reads a Bundle extra named BUNDLE with the string keys web_url and title. Without that
        // bundle, the title view keeps its layout text and loadUrl stays null.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            loadUrl = bundle.getString("web_url");
            title = bundle.getString("title");
            tvNormalTitle.setText(title);
        }
        wbReport.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link loads in this WebView, and returning true keeps other apps
                // from being asked to open it. A failed load is printed and otherwise ignored.
                try{
                    view.loadUrl(url);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The superclass keeps the default handling, which cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Set before loadUrl below, so the first page already loads with these restrictions in
        // place.
        wbReport.getSettings().setJavaScriptEnabled(false);
        wbReport.getSettings().setDomStorageEnabled(false);
        wbReport.getSettings().setGeolocationEnabled(false);
        wbReport.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // 拒绝网页的所有权限请求
                request.deny();
            }
        });
        wbReport.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = wbReport.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(true);
        try{
            // If loading throws, the stack trace is printed and the activity closes at once.
            wbReport.loadUrl(loadUrl);
        }catch(Exception e){
            e.printStackTrace();
            finish();
        }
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
        // Pausing the WebView with the activity stops its extra processing, such as JavaScript
        // timers and animations.
        if (wbReport != null) {
            wbReport.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wbReport != null) {
            try {
                // Replaces the current page with an empty HTML document, then clears history and
                // cache (disk files too, because of true) before the view is destroyed. Any
                // exception here is printed, so onDestroy still completes.
                wbReport.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                wbReport.clearHistory();
                wbReport.clearCache(true);
                wbReport.onPause();

                wbReport.removeAllViews();
                wbReport.destroyDrawingCache();
                // Called last because the WebView must not be used after destroy().
                wbReport.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
