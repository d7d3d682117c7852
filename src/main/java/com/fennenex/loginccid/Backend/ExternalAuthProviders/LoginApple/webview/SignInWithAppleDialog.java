/*
 * Hosts a web sign-in flow in a full-screen dialog fragment and reports one outcome to a callback
 * set by the host. Companion.newInstance packs the authentication attempt into the arguments, and
 * onCreate reads it back. onCreateView then builds a JavaScript-enabled WebView with a
 * FormInterceptor bridge and an AppleWebViewClient, and either restores saved page state or loads
 * the authentication URI. Results from the bridge, the web client, a user cancel or a missing
 * context all go through onCallback, which dismisses the dialog and invokes the callback.
 * setCallback must be called before a result arrives, or the result is only logged.
 */
package com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import app.login.core.R;

import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.AppleAuthentication;
import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.FormInterceptor;
import com.fennenex.loginccid.Backend.social.apple.AppleSignInResult;

import java.util.Objects;

// region initialization
/**
 * SignInWithAppleDialog
 * Shows the Sign In With Apple page in a WebView and reports the result to the callback
 */
public final class SignInWithAppleDialog extends DialogFragment {

    /**
     * Static holder shaped like a Kotlin companion, so callers write
     * SignInWithAppleDialog.Companion.newInstance(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Stores the attempt under "authenticationAttempt", the key onCreate reads. Fragment
         * arguments survive recreation, so the attempt is available again after a restore.
         */
        public final SignInWithAppleDialog newInstance(AppleAuthentication.AuthenticationAttempt authenticationAttempt) {
            SignInWithAppleDialog dialog = new SignInWithAppleDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("authenticationAttempt", authenticationAttempt);
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    /**
     * Set in onCreate, and onCreateView reads its state and URI, so onCreate must run first.
     */
    private AppleAuthentication.AuthenticationAttempt authenticationAttempt;
    /**
     * Not kept in arguments or saved state, so after recreation it stays null until the host calls
     * setCallback again.
     */
    private Function1<? super AppleSignInResult, Unit> callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        AppleAuthentication.AuthenticationAttempt attempt;
        if (arguments != null) {
            attempt = arguments.getParcelable("authenticationAttempt");
        } else {
            attempt = null;
        }
        // Throws NullPointerException when there are no arguments or no attempt, so a dialog built
        // without newInstance fails here rather than in onCreateView.
        authenticationAttempt = Objects.requireNonNull(attempt);
        setStyle(STYLE_NORMAL, R.style.Login_Dialog);
    }
    // endregion

    // region rendering
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Context context = getContext();
        if (context != null) {
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            // Give Javascript access to call login provider
            webView.addJavascriptInterface(
                    new FormInterceptor(
                            authenticationAttempt.getState(),
                            result -> {
                                // Adapts the Kotlin Function1 by returning Unit.INSTANCE. The
                                // bridge's result takes the same route as the web client's, so
                                // either one dismisses the dialog before reporting.
                                onCallback(result);
                                return Unit.INSTANCE;
                            }
                    ),
                    "FormInterceptorInterface"
            );

            // The client gets the same attempt plus the interceptor script text. Its results also
            // go through onCallback.
            webView.setWebViewClient(new AppleWebViewClient(
                    authenticationAttempt,
                    FormInterceptor.Script.getScript(),
                    result -> {
                        onCallback(result);
                        return Unit.INSTANCE;
                    }
            ));

            // On recreation the saved WebView state is restored instead of reloading, so the page
            // flow is not restarted. Only a fresh start loads the authentication URI.
            if (savedInstanceState != null) {
                // The "webView" key matches the one written in onSaveInstanceState.
                Bundle webViewState = savedInstanceState.getBundle("webView");
                if (webViewState != null) {
                    webView.restoreState(webViewState);
                }
            } else {
                webView.loadUrl(authenticationAttempt.getAuthenticationUri());
            }
            return webView;
        } else {
            // Without a context the flow cannot be shown, so it is reported as cancelled
            new Handler().postDelayed(() -> onCallback(AppleSignInResult.Cancelled.instance), 1000L);
            // Returning null leaves the dialog without content. The Cancelled result posted above
            // is reported about one second later on the current thread's looper.
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to fill the screen. This is done in onStart, when
                // the dialog and its window exist.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
    // endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A bundle is always stored under "webView". It stays empty when getWebView finds no
        // WebView.
        Bundle webViewState = new Bundle();
        WebView webView = getWebView();
        if (webView != null) {
            webView.saveState(webViewState);
        }
        outState.putBundle("webView", webViewState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // A back press or touch outside reports Cancelled through the same path as a real result.
        onCallback(AppleSignInResult.Cancelled.instance);
    }

    /**
     * Dismisses first, then reports. If no callback is set, the result is dropped after logging an
     * error.
     */
    private void onCallback(AppleSignInResult result) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        Function1<? super AppleSignInResult, Unit> callback = this.callback;
        if (callback != null)
            callback.invoke(result);
        else
            Log.e("SIGN_IN_WITH_APPLE", "Callback is not configured");
    }

    /**
     * Returns null when no view exists, including the no-context case where onCreateView returned
     * null.
     */
    private WebView getWebView() {
        View view = getView();
        return view instanceof WebView ? (WebView) view : null;
    }

    /**
     * The host must call this after each creation, because the field is not restored from saved
     * state.
     */
    public final void setCallback(Function1<? super AppleSignInResult, Unit> callback) {
        this.callback = callback;
    }
}
