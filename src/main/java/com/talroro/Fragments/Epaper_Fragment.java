/*
 * Shows the e-paper page inside a WebView, with a progress bar that follows the page load.
 * onCreateView checks connectivity through AppUtils. Only when online does it enable JavaScript
 * and pass the page to renderWebPage; offline, it shows a toast and the WebView stays blank.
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

public class Epaper_Fragment extends Fragment {
    WebView mWebview;
    GoogleProgressBar progressBar;
View rootView;
    Activity mcontext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = getActivity();

    }
    public Epaper_Fragment() {
    }

    public static Epaper_Fragment newInstance() {
        return new Epaper_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_epaper, null);
        mWebview = (WebView) view.findViewById(R.id.webview);
        progressBar = (GoogleProgressBar)view. findViewById(R.id.progressBar);
        // Connectivity is checked only when the view is built; coming back online later loads
        // nothing until the view is recreated.
        if (AppUtils.isConnectingToInternet(getActivity())) {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setJavaScriptEnabled(true);
            renderWebPage("http://www.newsportal.example/epaper");
        } else {
            Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_LONG).show();
        }
        return view;
    }
    /**
     * Installs both clients before loadUrl so the very first load already drives the progress bar.
     */
    protected void renderWebPage(String urlToRender) {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown again at the start of each page load, including pages opened from links
                // inside the WebView.
                progressBar.setVisibility(View.VISIBLE);
            }
            public void onPageFinished(WebView view, final String url) {
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Progress runs from 0 to 100, and the bar is hidden only once it reaches 100.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(urlToRender);
    }
}
