package com.bralator.audiservice.network;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bralator.audiservice.listener.LoginListener;

/**
 * This class is the Interface for the JavaScript interaction between website and Android App.
 * Actually this is only used for the logout.
 * The method called from the website is annotated with @JavascriptInterface
 */
public class WebLoginInterface {

    public Context mContext;
    public LoginListener mListener;

    /**
     * Instantiate the interface and set the context
     */
    public WebLoginInterface(Context c, LoginListener listener) {
        mContext = c;
        mListener = listener;
    }

    /**
     * Called from the web page to log out
     */
    @JavascriptInterface
    public void logout() {
        if(mListener != null)
            mListener.performLogout();
    }
}
