package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.ApiCode;

import java.util.ArrayList;

/**
 * Carries the token from onToken to the user fetch.
 */
public final class LoginCallback
        implements UserAuthNetwork.AuthCallback {
    final String token;

    @Override
    public void onCountriesList(ApiCode code, ArrayList<CountryDataOption> countriesList) {
    }

    @Override
    public void onToken(ApiCode code, String token) {
    }

    LoginCallback(String token) {
        this.token = token;
    }

    @Override
    public void onUserData(final ApiCode code, final UserData data) {
        // A failed fetch reports its code to the login's listener.
        if (code != ApiCode.NO_ERROR) {
            AuthManager.getMainHandler(AuthManager.INSTANCE).post(new ErrorResultRunnable(code));
            return;
        }
        AuthManager.getMainHandler(AuthManager.INSTANCE).post(new Runnable() {
            @Override
            public final void run() {
                // Runs for NO_ERROR alone. Were data null, onLoginSuccess would ignore it: it
                // announces nothing and reports no error.
                AuthManager.INSTANCE.onLoginSuccess(LoginCallback.this.token, data);
            }
        });
    }
}
