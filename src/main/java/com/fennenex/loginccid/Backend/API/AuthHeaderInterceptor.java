/*
 * Rewrites each outgoing OkHttp request before it is sent. When AuthManager holds an access token,
 * it sets an Authorization header of the form "Bearer <token>". In both branches it sets X-Source
 * to the RegIDInput app value and X-Version to the app version, both read from LoginManager, but
 * only when both values are non-null. The rebuilt request keeps the original method and body and
 * is passed on with chain.proceed.
 */
package com.fennenex.loginccid.Backend.API;

import app.login.LoginManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.RegIDInput;

import java.io.IOException;

/**
 * Adds the Bearer token and the X-Source/X-Version headers to each request it handles, then hands
 * the request on through chain.proceed.
 */
final class AuthHeaderInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        // The token is read on every request, so a login or logout takes effect on the next call
        // without rebuilding the HTTP client.
        if (AuthManager.INSTANCE.getAccessToken() != null) {

            Request.Builder authRequestBuilder = request.newBuilder();

            // header() replaces any Authorization header already on the request rather than adding
            // a second one.
            authRequestBuilder.header(
                    "Authorization",
                    String.format("%s %s", "Bearer", AuthManager.INSTANCE.getAccessToken())
            );

            if (LoginManager.Companion.getInstance().getRegIdInput() != null && LoginManager.Companion.getInstance().getAppVersion() != null) {

                RegIDInput regIdInput =
                        LoginManager.Companion.getInstance().getRegIdInput();

                authRequestBuilder.header(
                        "X-Source",
                        regIdInput.getApp()
                );

                authRequestBuilder.header(
                        "X-Version",
                        LoginManager.Companion.getInstance().getAppVersion()
                );
            }

            // Copies the original method and body so a POST keeps its payload after the rebuild.
            authRequestBuilder.method(request.method(), request.body());
            request = authRequestBuilder.build();
        } else {

            // Without a token, the source and version headers are added with the same null
            // check.
            Request.Builder requestBuilder = request.newBuilder();

            RegIDInput regIdInput =
                    LoginManager.Companion.getInstance().getRegIdInput();

            if (regIdInput != null && LoginManager.Companion.getInstance().getAppVersion() != null) {
                requestBuilder.header("X-Source", regIdInput.getApp());
                requestBuilder.header("X-Version", LoginManager.Companion.getInstance().getAppVersion());
            }

            requestBuilder.method(request.method(), request.body());
            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }

    public static final AuthHeaderInterceptor INSTANCE = new AuthHeaderInterceptor();
}
