/*
 * Shows the privacy policy web page inside the fragment with a progress bar. onCreateView checks
 * for a connection and either loads the page through renderWebPage or shows a toast and leaves the
 * WebView empty. renderWebPage installs two clients: they show the bar while loading, update it
 * and hide it as progress reaches 100, and inject a script that removes the page's first header
 * element.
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

public class PrivacyPolicy_Fragment extends Fragment{
    Activity mcontext;
    public static final String TAG = "privacypolicyFragment";
    WebView mWebview;
    GoogleProgressBar progressBar;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();
    }

    public PrivacyPolicy_Fragment() {
        // Required empty public constructor
    }
    public static PrivacyPolicy_Fragment newInstance() {
        PrivacyPolicy_Fragment fragment = new PrivacyPolicy_Fragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the e-paper layout, which supplies the webview and progressBar views found below.
        View view = inflater.inflate(R.layout.activity_epaper, null);
        mWebview = (WebView) view.findViewById(R.id.webview);
        progressBar = (GoogleProgressBar) view.findViewById(R.id.progressBar);
        // Offline, nothing is loaded; the toast is the only feedback and the view stays blank.
        if(AppUtils.isConnectingToInternet(getActivity())) {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setJavaScriptEnabled(true);
            // Fixed address; no user input goes into it.
            String urlLink = "https://www.newsportal.example/privacy_policy";
            renderWebPage(urlLink);
        }
        else{
            Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_LONG).show();
        }
        return view;
    }
    /**
     * Both clients are set before loadUrl so the first page's start, progress and finish events
     * reach them.
     */
    protected void renderWebPage(final String urlToRender) {

        mWebview.setWebViewClient(new WebViewClient() {
            /*
             * When page is started
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at each page start and hidden only when onProgressChanged reports 100.
                progressBar.setVisibility(View.VISIBLE);
                // The first run that finds a <header> removes it, and later runs on the same page
                // leave the rest. If none exists yet, the script throws inside the page and changes
                // nothing. Running it at start, at finish and on every progress step catches the
                // header once the DOM has it.
                mWebview.loadUrl("javascript:(function() { if (window.headerRemoved) return; var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);window.headerRemoved = true;})()");

            }

            /*
             * When page is Finished
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebview.loadUrl("javascript:(function() { if (window.headerRemoved) return; var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);window.headerRemoved = true;})()");

            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The progress meter is hidden when we reach 100%
                mWebview.loadUrl("javascript:(function() { if (window.headerRemoved) return; var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);window.headerRemoved = true;})()");
                // The progress value runs from 0 to 100; at 100 the bar is hidden, and a later
                // page start shows it again.
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // The injected javascript: URLs only run with JavaScript on, so it is set here as well as
        // in onCreateView.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(urlToRender);
    }
}
