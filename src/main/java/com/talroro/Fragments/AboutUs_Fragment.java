/*
 * Shows a web page inside the fragment's WebView, with a progress bar while it loads. onCreateView
 * checks the connection through AppUtils and either hands the page address to renderWebPage or
 * only shows a toast. renderWebPage installs a WebViewClient and a WebChromeClient that inject
 * script to strip the page's first header element and drive the progress bar, then starts the
 * load.
 */
package com.talroro.Fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.talroro.R;
import com.talroro.Utils.AppUtils;

public class AboutUs_Fragment extends Fragment {
    public static final String TAG = "aboutusFragment";
    Activity mcontext;
    WebView mWebview;
    GoogleProgressBar progressBar;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public static AboutUs_Fragment newInstance() {
        AboutUs_Fragment fragment_card = new  AboutUs_Fragment();
        return fragment_card;
    }

    public AboutUs_Fragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout attributes on the layout's root are not applied against the
        // container.
        View rootView = inflater.inflate(R.layout.activity_epaper, null);

        mWebview = (WebView)rootView.findViewById(R.id.webview);
        progressBar=(GoogleProgressBar) rootView.findViewById(R.id.progressBar);

        // Offline, renderWebPage is never reached, so the WebView stays blank with no clients and
        // the progress bar is left as the layout declares it.
        if (AppUtils.isConnectingToInternet(getActivity())) {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setJavaScriptEnabled(true);
            renderWebPage("https://www.newsdaily.example/about_us");
        } else {
            Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_LONG).show();
        }

        return rootView;

    }

    /**
     * The clients are installed and JavaScript is enabled before loadUrl, so the first page's
     * callbacks and the injected script already work.
     */
    protected void renderWebPage(String urlToRender) {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This runs at every page start, so each new page the WebView navigates to shows
                // the bar again.
                progressBar.setVisibility(View.VISIBLE);
                // The script removes the first header element, once a page. It runs at page start,
                // on every progress update and at finish, so the header goes as soon as the DOM has
                // one.
                String javascript = "javascript:(function() { if (window.headerRemoved) return; var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);window.headerRemoved = true;})()";
                // Loading a javascript: URL runs the script in the current document instead of
                // navigating away.
                mWebview.loadUrl(javascript);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                String javascript = "javascript:(function() { if (window.headerRemoved) return; var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);window.headerRemoved = true;})()";
                mWebview.loadUrl(javascript);
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                String javascript = "javascript:(function() { if (window.headerRemoved) return; var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);window.headerRemoved = true;})()";
                mWebview.loadUrl(javascript);
                progressBar.setProgress(progress);
                // Progress runs from 0 to 100; the bar is hidden only at 100 and comes back at the
                // next page start.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(urlToRender);
    }

}
