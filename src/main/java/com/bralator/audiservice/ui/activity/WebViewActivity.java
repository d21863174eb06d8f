/*
 * Displays a web page whose URL comes as a string extra under BUNDLE_URL in the launching intent.
 * manageBundleParameters stores the URL, init binds the layout's WebView with JavaScript on and a
 * client that toasts on load errors, and performOnStart loads the page, so it needs both earlier
 * steps done first.
 */
package com.bralator.audiservice.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.push.PushEvent;

public class WebViewActivity extends BaseActivity{

    public static final String BUNDLE_URL = "bundle_url";
    public String mUrl;

    public WebView mWebView;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    public int getMenuRes() {
        return 0;
    }

    @Override
    public void performOnMenuCreation(Menu iMenu) {

    }

    @Override
    public boolean manageMenuClick(int iId) {
        return false;
    }

    @Override
    public void manageBundleParameters(Intent iIntent) {

        // Reads from the activity's own intent rather than iIntent; a missing extra leaves mUrl
        // null and nothing loads.
        mUrl = getIntent().getExtras().getString(BUNDLE_URL);
    }

    @Override
    public void init() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Inside the anonymous client, this would mean the WebViewClient, so the activity is
        // captured for the Toast context.
        final WebViewActivity activity = this;
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback can fire for any failed resource, not only the main page, so one
                // page may show several toasts.
                Toast.makeText(activity, "Si è verificato un errore", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void performOnStart() {
        // With no URL the view stays blank.
        if(mUrl != null)
            mWebView.loadUrl(mUrl);
    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void onEvent(PushEvent iEvent) {

    }
}
