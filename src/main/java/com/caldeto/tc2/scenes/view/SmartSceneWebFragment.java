/*
 * Nested fragment that hosts a WebView showing the smart-scenes page, loaded from a URL held in
 * AppHelper with headers from AppHelper.buildRequestParams. onCreateView inflates the layout,
 * configures the WebView and starts the load, and onDestroyView tears the same WebView down. An
 * inner WebViewClient watches for main-frame load errors and, while the fragment is visible to the
 * user, shows one confirmation dialog with an OK button. The dialog is kept in a field so that
 * repeated errors do not stack further dialogs.
 */
package com.caldeto.tc2.scenes.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.NestedFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import java.util.Map;

public class SmartSceneWebFragment extends NestedFragment {

    /**
     * Returned by the error dialog listener's describeContents.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Last error dialog shown; checked before building another so that only one is added at a
     * time.
     */
    public ConfirmationDialogFragment confirmationDialog;
    public WebView webView;

    public SmartSceneWebFragment() {
    }

    /**
     * Reports the userVisible flag inherited from NestedFragment.
     */
    @Override
    public final boolean isActive() {
        return userVisible;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The null check covers a view that was never created. History is cleared and the WebView is
     * paused and emptied before destroy(), because a destroyed WebView must not be used
     * afterwards; the field still holds it until onCreateView assigns a new one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.clearHistory();
            webView.onPause();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smartscene, container, false);
        webView = view.findViewById(R.id.smartscene_webview);
        // Keeps move gestures in the WebView instead of letting a scrolling parent take them; see
        // TouchDisallowInterceptListener.
        webView.setOnTouchListener(new TouchDisallowInterceptListener());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // File and content URL access are switched off, so pages cannot read local files or
        // content providers through this WebView.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        // HTTP subresources are blocked when the page itself is loaded over HTTPS.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new SceneWebChromeClient());
        webView.setWebViewClient(new MainFrameErrorClient());
        // The map passed as the second argument of loadUrl is sent as extra HTTP request headers.
        String smartScenesUrl = AppHelper.smartScenesUrl;
        Map<String, String> requestParams = AppHelper.buildRequestParams();
        webView.loadUrl(smartScenesUrl, requestParams);
        return view;
    }

    /**
     * Failures of images, scripts and other subresources also reach onReceivedError, but the
     * condition below reacts only to the main document.
     */
    public final class MainFrameErrorClient extends WebViewClient {
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Both getIsVisible and userVisible must hold, so no dialog is shown while the
            // fragment is hidden or not visible to the user.
            if (request.isForMainFrame() && getIsVisible() && userVisible) {
                String string = getString(R.string.msg_unable_to_load_page);
                ConfirmationDialogFragment confirmationDialogFragment = confirmationDialog;
                // A new dialog is built only when none exists or the previous one is no longer
                // added, which keeps a burst of errors from opening several dialogs.
                if ((confirmationDialogFragment == null || !confirmationDialogFragment.isAdded()) && getIsVisible()) {
                    confirmationDialog = new ConfirmationDialogFragment();
                    // The cancel callback does nothing, and confirm only dismisses the dialog.
                    confirmationDialog.setDialogContent(null, string, null, getString(android.R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public final void onCancel2(DialogInterface dialogInterface) {
                        }

                        @Override
                        public final void onConfirm(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }

                        // The listener has no state, so describeContents returns DEFAULT_FLAG (0)
                        // and writeToParcel writes nothing.
                        @Override
                        public final int describeContents() {
                            return DEFAULT_FLAG;
                        }

                        @Override
                        public final void writeToParcel(Parcel dest, int flags) {
                        }
                    });
                    // Uses the parent fragment manager with tag "error"; getParentFragmentManager
                    // throws IllegalStateException if the fragment is not attached.
                    confirmationDialog.show(getParentFragmentManager(), "error");
                }
            }
        }
    }

    /**
     * Adds no overrides, so every WebChromeClient callback keeps the base behaviour.
     */
    public final class SceneWebChromeClient extends WebChromeClient {
        public SceneWebChromeClient() {
        }
    }
}
