/*
 * Downloads a web page off the main thread, strips navigation, site-map and footer elements from
 * it by CSS class, and hands the remaining HTML to a listener. doInBackground does the fetch and
 * pruning on a worker thread. onPostExecute or onCancelled then runs on the UI thread and reports
 * either the cleaned HTML or an error. Each callback receives the URL the task was created with.
 */
package com.bralator.audiservice.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bralator.audiservice.listener.HtmlParseTaskListener;
import com.bralator.audiservice.util.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ParseHtmlTask extends AsyncTask<Void, Void, String> {

    public Context mContex;
    public HtmlParseTaskListener mListener;
    public String mUrl;

    public ParseHtmlTask(Context context, String url, HtmlParseTaskListener listener) {
        mContex = context;
        mUrl = url;
        mListener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        try {
            // Blocks on the network fetch and parse. An IOException here, such as a connection
            // failure or an HTTP error status, skips all pruning and returns null.
            Document document = Jsoup.connect(mUrl).get();

            // each selection runs after the previous removal, so an element matched twice is removed only once

            //remove main navigation menu
            ArrayList<Element> navBars = document.getElementsByClass("nm-header");
            if (navBars != null) {
                for (Element element : navBars) {
                    element.remove();
                }
            }

            //remove left navigation menu
            ArrayList<Element> hasSubnavs = document.getElementsByClass("nm-has-sub-nav");
            for (Element element : hasSubnavs) {
                element.remove();
            }

            //remove footer support bar
            ArrayList<Element> footerSupportBars = document.select("div.nm-footer-navigation-wrap.nm-footer-support-bar-wrap.clearfix");
            for (Element element : footerSupportBars) {
                element.remove();
            }

            //remove footer menu
            ArrayList<Element> footerMenus = document.select("div.nm-footer-navigation-wrap.clearfix");
            for (Element element : footerMenus) {
                element.remove();
            }

            //remove footer nav bar wrap
            ArrayList<Element> navWraps = document.select("div.nm-nav-wrap");
            for (Element element : navWraps) {
                element.remove();
            }

            // Both lists are selected before either loop runs, so they reflect the document after
            // the removals above but not after each other's.
            ArrayList<Element> mainNavs = document.select("a.nm-el-lk.nm-el-lk-03.nm-at-lk-inv.nm-has-subnav");
            ArrayList<Element> siteMaps = document.select("div.nm-navigation-sitemap-wrap");

            //remove main navigation menu
            for (Element element : mainNavs) {
                element.remove();
            }

            //remove footer site map
            for (Element element : siteMaps) {
                element.remove();
            }

            // Serializes the whole pruned document, head included, back into one HTML string.
            return document.toString();

        } catch (IOException e) {
            Logger.e("Error while parsing HTML content");
            return null;
        }
    }

    @Override
    public void onCancelled() {
        // A cancelled AsyncTask skips onPostExecute, so cancellation reaches the listener through
        // the same error callback.
        mListener.onParseError(mUrl);
    }

    @Override
    public void onPostExecute(String s) {
        // Null only comes from the failed fetch in doInBackground; any fetched page, even an empty
        // one, yields a non-null string.
        if (s == null) {
            mListener.onParseError(mUrl);
            return;
        }
        mListener.onParseFinished(mUrl, s);
    }
}
