/*
 * Shows promotions in an embedded WebView that loads the auto-login page with the stored token
 * appended, and offers a button that opens the same address in a Custom Tab. The web view runs
 * JavaScript, uses VicWebClient as its client and exposes a WebLoginInterface to page scripts
 * under the name "Vic". Both objects receive this fragment as their LoginListener. Its pageLoading
 * callbacks toggle the loading group, and performLogout clears the stored login and asks
 * MainActivity to handle the promotions menu entry. Download requests are passed on as ACTION_VIEW
 * intents.
 */
package com.bralator.audiservice.ui.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.LoginListener;
import com.bralator.audiservice.network.VicWebClient;
import com.bralator.audiservice.network.WebLoginInterface;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.SharedPrefs;

public class PromotionsFragment extends BaseFragment implements LoginListener {

    public LinearLayout mLoadingGroup;
    public TextView mLoadingText;
    public WebView mWebView;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_promotions;
    }

    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    @Override
    public void init(View view) {

        // At init the Custom Tab button is shown and the error button hidden; the error button's
        // click runs performLogout.
        Button errorButton = (Button) view.findViewById(R.id.button_error);
        Button chromeTabButton = (Button) view.findViewById(R.id.chrome_tab);
        chromeTabButton.setVisibility(View.VISIBLE);
        errorButton.setVisibility(View.GONE);

        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performLogout();
            }
        });

        chromeTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is built the same way as in loadPromotions, with the token read from
                // preferences at click time.
                String url = "https://portal.example/autologin?device=mobile";
                String token = "&token=" + SharedPrefs.getLoginToken(mContext);
                url += token;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                builder.setShowTitle(true);
                // The Share menu item and the action button take their PendingIntents from the two
                // helpers below.
                builder.addMenuItem("Share", setMenuItem());
                builder.setActionButton(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), "Material Color Picker",
                        addActionButton());
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(mActivity, Uri.parse(url));
            }
        });

        mWebView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript has to be enabled for page scripts to run at all, including calls into the
        // interface registered below.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new VicWebClient(mContext, this));

        // Page scripts reach the WebLoginInterface methods through the global object named "Vic".
        mWebView.addJavascriptInterface(new WebLoginInterface(mContext, this), "Vic");

        //Set download listener for files (apk, doc, video, etc)
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i, PromotionsFragment.this);
            }
        });

        // Assigned before loadPromotions runs, since the loading callbacks and the catch branch
        // use mLoadingGroup.
        mLoadingGroup = (LinearLayout) view.findViewById(R.id.loading_group);
        mLoadingText = (TextView) view.findViewById(R.id.loading_text);

        mLoadingText.setText("Caricamento promozioni...");

        loadPromotions();
    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public void performOnPause() {

    }

    /**
     * Builds the Share menu item's PendingIntent: a plain-text ACTION_SEND with subject and text
     * extras, wrapped for an activity start with request code 0 and no flags.
     */
    private PendingIntent setMenuItem() {
        Intent actionSend = new Intent(Intent.ACTION_SEND);
        actionSend.setType("text/plain");
        actionSend.putExtra(Intent.EXTRA_SUBJECT, "Google Web site");
        actionSend.putExtra(Intent.EXTRA_TEXT, "www.google.it");

        return PendingIntent.getActivity(mContext, 0, actionSend, 0);
    }

    /**
     * Wraps an ACTION_VIEW intent for a market details address; it shares request code 0 with
     * setMenuItem, but the action differs, so the system treats the two PendingIntents as
     * distinct.
     */
    private PendingIntent addActionButton() {

        Intent testIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                .parse("market://details?id=com.example.mailapp"));
        return PendingIntent.getActivity(mContext, 0, testIntent, 0);
    }

    /**
     * Only an exception thrown synchronously by loadUrl hides the loading group here; otherwise
     * its visibility is left to the pageLoading callbacks.
     */
    private void loadPromotions() {
        try {
            String url = "https://portal.example/autologin?device=mobile";
            String token = "&token=" + SharedPrefs.getLoginToken(mContext);
            url += token;
            // A stored token abc makes the loaded URL end in device=mobile&token=abc.
            mWebView.loadUrl(url);
        } catch (Exception e) {
            Logger.e("WebView exception");
            setLoadingGroupVisible(false);
        }
    }

    private void setLoadingGroupVisible(boolean visible) {
        if (visible) {
            mLoadingGroup.setVisibility(View.VISIBLE);
        } else {
            mLoadingGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void performLogout() {
        SharedPrefs.setUserLogged(mContext, false);
        SharedPrefs.setLoginToken(mContext, "");
        ((MainActivity) getActivity()).manageClickOnMainMenu(R.id.nav_promotions);
    }

    @Override
    public void pageLoadingStarted() {
        // Started and finished are expected to arrive in pairs, so the group is shown for each
        // load and hidden when that load completes.
        setLoadingGroupVisible(true);
    }

    @Override
    public void pageLoadingFinished() {
        setLoadingGroupVisible(false);
    }
}
