/*
 * Watches the sign-in WebView for the sign-in dialog. When a page whose URL begins with the
 * attempt's redirect URL finishes loading, it runs the injected script, which sends the posted
 * form to FormInterceptor. A failed main-frame load reports a Failure straight to the callback
 * instead.
 */
package com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.AppleAuthentication;
import com.fennenex.loginccid.Backend.social.apple.AppleSignInResult;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Injects the form-reading script when the redirect page has loaded; a page that fails to load
 * ends the sign-in with a failure.
 */
final class AppleWebViewClient extends WebViewClient {

    private final AppleAuthentication.AuthenticationAttempt attempt;

    private final String jsToInject;

    private final Function1<? super AppleSignInResult, Unit> callback;

    AppleWebViewClient(AppleAuthentication.AuthenticationAttempt attempt, String jsToInject, Function1<? super AppleSignInResult, Unit> callback) {
        this.attempt = attempt;
        this.jsToInject = jsToInject;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A prefix match, so the script runs on the redirect page even when that URL carries a
        // query or path suffix, and never on Apple's own pages.
        if (url.startsWith(attempt.getRedirectUri())) {
            // The script's return value is not needed, because the form data comes back through
            // the JavaScript interface. That is why the result callback is null.
            view.evaluateJavascript(jsToInject, null);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures end the sign-in. A failed image or script inside the page is
        // ignored.
        if (request.isForMainFrame()) {
            // String.valueOf turns a null description into the text "null" instead of throwing.
            callback.invoke(new AppleSignInResult.Failure(new IOException(String.valueOf(error.getDescription()))));
        }
    }
}
