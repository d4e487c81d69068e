// Stand-in for android-oauth-client (com.wuman.android.auth.DialogFragmentController). An
// authorization request opens a dialog fragment (through the framework or the androidx fragment
// manager given) whose WebView loads the provider's page. When the WebView is sent to the
// redirect URI, the dialog closes and the redirect's parameters are handed to the caller waiting
// in waitForExplicitCode(). An app that shows its own page reports the redirect through
// handleRedirect.
package com.wuman.android.auth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.api.client.auth.oauth.OAuthAuthorizeTemporaryTokenUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.BrowserClientRequestUrl;
import com.google.api.client.http.GenericUrl;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public abstract class DialogFragmentController implements AuthorizationDialogController {

    private static final String TAG = "oauth_dialog";

    private final android.app.FragmentManager frameworkManager;
    private final androidx.fragment.app.FragmentManager androidxManager;
    private final boolean fullScreen;
    private final boolean horizontalProgress;
    private volatile CompletableFuture<Uri> redirect = new CompletableFuture<>();

    public DialogFragmentController(android.app.FragmentManager fragmentManager) {
        this(fragmentManager, false, false);
    }

    public DialogFragmentController(android.app.FragmentManager fragmentManager, boolean fullScreen,
                                    boolean horizontalProgress) {
        this.frameworkManager = fragmentManager;
        this.androidxManager = null;
        this.fullScreen = fullScreen;
        this.horizontalProgress = horizontalProgress;
    }

    public DialogFragmentController(androidx.fragment.app.FragmentManager fragmentManager, boolean fullScreen,
                                    boolean horizontalProgress) {
        this.frameworkManager = null;
        this.androidxManager = fragmentManager;
        this.fullScreen = fullScreen;
        this.horizontalProgress = horizontalProgress;
    }

    @Override
    public void requestAuthorization(OAuthAuthorizeTemporaryTokenUrl authorizationRequestUrl) {
        show(authorizationRequestUrl);
    }

    @Override
    public void requestAuthorization(AuthorizationCodeRequestUrl authorizationRequestUrl) {
        show(authorizationRequestUrl);
    }

    @Override
    public void requestAuthorization(BrowserClientRequestUrl authorizationRequestUrl) {
        show(authorizationRequestUrl);
    }

    private void show(final GenericUrl url) {
        synchronized (this) {
            if (redirect.isDone()) {
                redirect = new CompletableFuture<>();
            }
        }
        final String page = url.build();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (frameworkManager != null) {
                FrameworkDialog dialog = new FrameworkDialog();
                dialog.controller = this;
                dialog.url = page;
                dialog.show(frameworkManager, TAG);
            } else {
                AndroidxDialog dialog = new AndroidxDialog();
                dialog.controller = this;
                dialog.url = page;
                dialog.show(androidxManager, TAG);
            }
        });
    }

    /** The WebView (or the app's own page) reached a URL: a redirect ends the authorization. */
    public boolean handleRedirect(String url) {
        try {
            if (url == null || !url.startsWith(getRedirectUri())) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        redirect.complete(Uri.parse(url));
        return true;
    }

    @Override
    public String waitForExplicitCode() throws IOException {
        Uri uri;
        try {
            uri = redirect.get();
        } catch (ExecutionException e) {
            throw new IOException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        String error = uri.getQueryParameter("error");
        if (error != null) {
            throw new IOException("authorization refused: " + error);
        }
        String code = uri.getQueryParameter("code");
        if (code == null) {
            code = uri.getQueryParameter("oauth_verifier");
        }
        if (code == null) {
            throw new IOException("no code in " + uri);
        }
        return code;
    }

    /** The authorization ends; the next one waits for its own redirect. */
    @Override
    public void stop() throws IOException {
        CompletableFuture<Uri> ended;
        synchronized (this) {
            ended = redirect;
            redirect = new CompletableFuture<>();
        }
        ended.completeExceptionally(new IOException("authorization stopped"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (frameworkManager != null && !frameworkManager.isDestroyed()) {
                android.app.Fragment shown = frameworkManager.findFragmentByTag(TAG);
                if (shown instanceof FrameworkDialog) {
                    ((FrameworkDialog) shown).dismissAllowingStateLoss();
                }
            } else if (androidxManager != null && !androidxManager.isDestroyed()) {
                androidx.fragment.app.Fragment shown = androidxManager.findFragmentByTag(TAG);
                if (shown instanceof AndroidxDialog) {
                    ((AndroidxDialog) shown).dismissAllowingStateLoss();
                }
            }
        });
    }

    /** The dialog with the provider's page; cancelling it stops the authorization. */
    @SuppressLint("SetJavaScriptEnabled")
    Dialog createDialog(Context context, String url, final Runnable close) {
        Dialog dialog = new Dialog(context, fullScreen
                ? android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
                : android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final ProgressBar progress = horizontalProgress
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        root.addView(progress);
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(isJavascriptEnabledForWebView());
        if (disableWebViewCache()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
        }
        if (removePreviousCookie()) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                if (handleRedirect(target)) {
                    close.run();
                    return true;
                }
                return false;
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);
        webView.loadUrl(url);
        return dialog;
    }

    /** The dialog was cancelled (its fragment hears it: a dialog fragment owns its dialog's cancel listener). */
    void cancelled() {
        try {
            stop();
        } catch (IOException ignored) {
            // stop only completes the wait
        }
    }

    /** The page in a framework dialog fragment. A re-created one (without its controller) closes. */
    public static class FrameworkDialog extends android.app.DialogFragment {
        DialogFragmentController controller;
        String url;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (controller == null) {
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return new Dialog(getActivity());
            }
            return controller.createDialog(getActivity(), url, this::dismissAllowingStateLoss);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (controller != null) controller.cancelled();
        }
    }

    /** The page in an androidx dialog fragment. A re-created one (without its controller) closes. */
    public static class AndroidxDialog extends androidx.fragment.app.DialogFragment {
        DialogFragmentController controller;
        String url;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (controller == null) {
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return new Dialog(requireContext());
            }
            return controller.createDialog(requireContext(), url, this::dismissAllowingStateLoss);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (controller != null) controller.cancelled();
        }
    }
}
