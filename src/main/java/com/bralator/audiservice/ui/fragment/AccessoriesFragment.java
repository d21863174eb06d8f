/*
 * Shows an accessories page inside a WebView. init starts a ParseHtmlTask for
 * Constant.URL_ACCESSORIES with this fragment as its listener, so onParseFinished loads the
 * returned HTML into the view and onParseError shows a toast. Tapped links stay in the view and
 * are parsed again when the URL contains the checked host string; any other link goes to an
 * external viewer. The loading group is shown when a page starts and hidden when a page finishes
 * or a parse ends, so it follows both the web view and the task.
 */
package com.bralator.audiservice.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bralator.audiservice.R;
import com.bralator.audiservice.config.Constant;
import com.bralator.audiservice.listener.HtmlParseTaskListener;
import com.bralator.audiservice.task.ParseHtmlTask;
import com.bralator.audiservice.util.Logger;

public class AccessoriesFragment extends BaseFragment implements HtmlParseTaskListener
{
    public WebView mWebView;
    public LinearLayout mLoadingGroup;

    @Override
    public void init(View view)
    {
        mLoadingGroup = (LinearLayout) view.findViewById(R.id.loading_group);
        mWebView = (WebView) view.findViewById(R.id.web);

        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // The check is a plain substring test on the whole URL, so the string can match
                // anywhere in it, including a query. Matching links are not fetched by the web
                // view; they are parsed and then loaded through onParseFinished.
                if(url.contains("www.audi.it"))
                {
                    // Parse the page again and show it inside this web view
                    new ParseHtmlTask(mContext, url, AccessoriesFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    // intercept url
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Goes through the base class helper, so the slide animation is used, and a
                    // failure such as no app handling the URL is logged instead of thrown.
                    startActivity(intent, AccessoriesFragment.this);
                }

                // Returning true in both branches means the web view never loads a tapped URL
                // itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                mLoadingGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                mLoadingGroup.setVisibility(View.GONE);
            }

        });

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new ParseHtmlTask(mContext, Constant.URL_ACCESSORIES, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onParseFinished(String baseUrl, String data)
    {
        Logger.d(this, "onParseFinished");
        // JavaScript is switched on only when parsed content arrives, just before that content is
        // loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The base URL lets relative links and resources in the parsed HTML resolve against the
        // address they came from.
        mWebView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", "");
        mLoadingGroup.setVisibility(View.GONE);
    }

    @Override
    public void onParseError(String url)
    {
        Logger.e("onParseError");
        Toast.makeText(mContext, "Errore nel caricamento della pagina", Toast.LENGTH_SHORT).show();
        mLoadingGroup.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.fragment_accessories;
    }

    @Override
    public void performOnStart()
    {
        // nothing to do
    }

    @Override
    public void performOnPause()
    {
        // nothing to do
    }

    @Override
    public void performOnResume()
    {
        // nothing to do
    }

    @Override
    public void performOnStop()
    {
        // nothing to do
    }

    @Override
    public void performOnDestroy()
    {
        // nothing to do
    }

    @Override
    public void manageBundleParameters(Bundle bundle)
    {
        // nothing to do
    }

}
