/*
 * WebViewClient that reports page load start and end to a LoginListener and logs load errors. The
 * listener may be null, in which case only the WebView's default handling runs.
 */
package com.bralator.audiservice.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralator.audiservice.listener.LoginListener;
import com.bralator.audiservice.util.Logger;

/**
 * This class manages the pageLoading for the VIC WebView
 */
public class VicWebClient extends WebViewClient {

    public Context mContext;
    public LoginListener mListener;

    public VicWebClient(Context context, LoginListener listener){
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(mListener != null)
            mListener.pageLoadingStarted();
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only logs; the code, description and URL are not passed on, and the listener is not told
        // of the failure.
        Logger.e("Loading url error");
    }

    /**
     * On API 23 and later WebView calls this overload instead, for subresources too, so forwarding
     * keeps one logging path; getDescription returns a CharSequence, hence toString.
     */
    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        // Redirect to deprecated method, so you can use it in all SDK versions
        this.onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(mListener != null)
            mListener.pageLoadingFinished();
    }
}
