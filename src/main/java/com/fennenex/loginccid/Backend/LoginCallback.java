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
        AuthManager.getMainHandler(AuthManager.INSTANCE).post(new Runnable() {
            @Override
            public final void run() {
                // Runs whatever the code. onLoginSuccess ignores null data, so a failed fetch
                // announces nothing and reports no error.
                AuthManager.INSTANCE.onLoginSuccess(LoginCallback.this.token, data);
            }
        });
    }
}
