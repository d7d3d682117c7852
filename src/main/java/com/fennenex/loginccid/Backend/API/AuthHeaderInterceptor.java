package com.fennenex.loginccid.Backend.API;

import app.login.LoginManager;

import b0.a0_2;
import b0.c0_2;
import b0.u_2;

import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.RegIDInput;

import java.io.IOException;

/**
 * Adds the Bearer token and the X-Source/X-Version headers to each request it handles, then hands
 * the request on through chain.d.
 */
final class AuthHeaderInterceptor implements u_2 {

    @Override
    public final c0_2 intercept(u_2.a chain) throws IOException {

        a0_2 request = chain.e();

        if (AuthManager.INSTANCE.getAccessToken() != null) {

            a0_2.a authRequestBuilder = request.g();

            // Builds the header value "Bearer <token>". For example, token "abc" gives "Bearer
            // abc".
            authRequestBuilder.d(
                    "Authorization",
                    String.format("%s %s", "Bearer", AuthManager.INSTANCE.getAccessToken())
            );

            // With a token, the source and version headers are added only when both the reg id
            // input and the app version are non-null.
            if (LoginManager.Companion.getInstance().getRegIdInput() != null && LoginManager.Companion.getInstance().getAppVersion() != null) {

                RegIDInput regIdInput =
                        LoginManager.Companion.getInstance().getRegIdInput();

                authRequestBuilder.d(
                        "X-Source",
                        regIdInput.getApp()
                );

                authRequestBuilder.d(
                        "X-Version",
                        LoginManager.Companion.getInstance().getAppVersion()
                );
            }

            authRequestBuilder.f(request.f(), request.a());
            request = authRequestBuilder.b();
        } else {

            // Without a token, the source and version headers are always added, with no null
            // check.
            a0_2.a requestBuilder = request.g();

            RegIDInput regIdInput =
                    LoginManager.Companion.getInstance().getRegIdInput();

            requestBuilder.d("X-Source", regIdInput.getApp());
            requestBuilder.d("X-Version", LoginManager.Companion.getInstance().getAppVersion());

            requestBuilder.f(request.f(), request.a());
            request = requestBuilder.b();
        }

        return chain.d(request);
    }

    public static final AuthHeaderInterceptor INSTANCE = new AuthHeaderInterceptor();
}
