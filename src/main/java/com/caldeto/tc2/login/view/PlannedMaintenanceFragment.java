/*
 * Shows a planned-maintenance page in a web view with its own toolbar, loading either the URL from
 * the arguments or the default offline URL. Links clicked in the page load inside the same web
 * view. The inner client shows a progress bar when navigation starts and hides it when a page
 * finishes. The toolbar becomes the activity's action bar, and its up arrow is routed to the
 * back-press dispatcher.
 */
package com.caldeto.tc2.login.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;

import app.util.AppHelper;

public class PlannedMaintenanceFragment extends Fragment {
    public Toolbar toolbar;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected is called for the toolbar's home item.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planned_maintenance, container, false);
        WebView webView = (WebView) view.findViewById(R.id.offline_webview);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        progressBar = (ProgressBar) view.findViewById(R.id.webviewprogress);
        webView.setWebViewClient(new PlannedMaintenanceWebClient());
        // JavaScript is enabled for the loaded pages, while file and content access are turned
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Falls back to the default offline URL both when there are no arguments and when the
        // bundle lacks a "URL" key.
        String code = getArguments() != null ? getArguments().getString("URL", AppHelper.appOfflineUrl) : AppHelper.appOfflineUrl;
        webView.loadUrl(code);
        toolbar.setTitle(getString(R.string.planned_maintenance));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.leftarrow);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // The activity is null only when the fragment is detached; the cast assumes an AppCompat
        // host.
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar);
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns false even after handling home, so the item is reported as not consumed.
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
        return false;
    }

    /**
     * Declared as an inner class so it can reach the fragment's progress bar.
     */
    public final class PlannedMaintenanceWebClient extends WebViewClient {
        PlannedMaintenanceWebClient() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView wv, String url) {
            progressBar.setVisibility(View.VISIBLE);
            wv.loadUrl(url);
            return true;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
