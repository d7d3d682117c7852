/*
 * Bridges the page Apple posts back with the app. Script.getScript gathers the fields of the
 * loaded page's forms and calls processFormData through the JavaScript interface. processFormData
 * checks the state and id_token and posts a Success or Failure to the callback on the main thread.
 * The interface name in the script must match the name it is registered under in the WebView.
 */
package com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.fennenex.loginccid.Backend.social.apple.AppleSignInResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registered in the WebView as "FormInterceptorInterface": reads the form Apple posts back
 * (state, code, id_token) and reports it on the main thread.
 */
public final class FormInterceptor {

    /**
     * The state of the AuthenticationAttempt that started this sign-in. The posted answer must
     * carry exactly this value.
     */
    private final String expectedState;

    private final Function1<? super AppleSignInResult, Unit> callback;

    /**
     * JavascriptInterface methods are called on a WebView background thread, so results are handed
     * to the callback through the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FormInterceptor(String expectedState, Function1<? super AppleSignInResult, Unit> callback) {
        this.expectedState = expectedState;
        this.callback = callback;
    }

    /**
     * formData is URL-encoded (name=value&...). A state other than the attempt's is refused.
     */
    @JavascriptInterface
    public void processFormData(String formData) {
        // The "?" prefix lets Uri parse the raw string as a query, and getQueryParameter then
        // returns decoded values. For example, "state=s1&code=c1&id_token=t1" becomes
        // "?state=s1&code=c1&id_token=t1", and getQueryParameter("state") gives "s1".
        Uri values = Uri.parse("?" + formData);
        AppleSignInResult result;
        // A missing state compares as unequal too, because equals(null) is false. So a form
        // without state fails here before id_token is looked at.
        if (!expectedState.equals(values.getQueryParameter("state"))) {
            result = new AppleSignInResult.Failure(new IllegalArgumentException("state does not match"));
        } else if (values.getQueryParameter("id_token") == null) {
            result = new AppleSignInResult.Failure(new IllegalArgumentException("id_token not returned"));
        } else {
            // Only id_token is required. code is passed on as read, even when it is null.
            result = new AppleSignInResult.Success(values.getQueryParameter("code"), values.getQueryParameter("id_token"));
        }
        // result is assigned exactly once on each branch, so the lambda can capture it.
        mainHandler.post(() -> callback.invoke(result));
    }

    public static final class Script {

        private Script() {
        }

        /**
         * Serialises the fields of document.forms and hands them to processFormData.
         */
        public static String getScript() {
            // Fields without a name are skipped, and fields of several forms are joined into one
            // string. If a name repeats, getQueryParameter in processFormData takes its first
            // occurrence.
            return "(function() {"
                    + " var data = [];"
                    + " for (var i = 0; i < document.forms.length; i++) {"
                    + "  var elements = document.forms[i].elements;"
                    + "  for (var j = 0; j < elements.length; j++) {"
                    + "   if (elements[j].name) data.push(encodeURIComponent(elements[j].name) + '=' + encodeURIComponent(elements[j].value));"
                    + "  }"
                    + " }"
                    + " FormInterceptorInterface.processFormData(data.join('&'));"
                    + "})();";
        }
    }
}
