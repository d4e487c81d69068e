/*
 * Shows an authorization page and lets a controller judge each navigation the page starts.
 * newInstance keeps the built request URL and the controller in plain fields. onCreateDialog
 * builds a fullscreen WebView, applies the controller's JavaScript, cache and cookie choices, and
 * only then loads the URL. The WebViewClient passes each target to handleRedirect and closes the
 * dialog once that call accepts one. Cancelling calls controller.stop, so the controller has to
 * outlive the dialog.
 */
package com.aldatra.android.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.api.client.http.GenericUrl;

import java.io.IOException;

/**
 * The provider's authorization page in a WebView, set up as the controller says. Reaching the
 * controller's redirect URI ends the authorization and closes the dialog; cancelling stops it.
 */
public class AuthDialogFragment extends DialogFragment {

    private String url;
    private AuthDialogFragmentController controller;

    static AuthDialogFragment newInstance(GenericUrl authorizationRequestUrl,
                                          AuthDialogFragmentController controller) {
        AuthDialogFragment fragment = new AuthDialogFragment();
        fragment.url = authorizationRequestUrl.build();
        fragment.controller = controller;
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        // A fragment re-created by the system has lost its controller, so it closes at once.
        if (controller == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        WebView webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(controller.isJavascriptEnabledForWebView());
        // Turning off the cache for new loads and also clearing it means no stored page data
        // reaches this request.
        if (controller.disableWebViewCache()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
        }
        if (controller.removePreviousCookie()) {
            // With a null callback the removal is not waited for, so it can still be running while
            // the page starts loading.
            CookieManager.getInstance().removeAllCookies(null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // Returning true keeps the WebView from loading the accepted target itself. Any
                // other URL returns false and loads normally.
                if (controller.handleRedirect(target)) {
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(webView);
        webView.loadUrl(url);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (controller == null) {
            return;
        }
        try {
            controller.stop();
        } catch (IOException ignored) {
            // stop only ends the wait for the code
        }
    }
}
