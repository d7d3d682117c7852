/*
 * AuthCallback for the countries request: token and user callbacks are ignored, and the country
 * list is relayed to the caller's AuthListener on the main thread.
 */
package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.ApiCode;

import java.util.ArrayList;

public final class CountriesCallback
        implements UserAuthNetwork.AuthCallback {
    final AuthManager.AuthListener listener;

    @Override
    public void onToken(ApiCode code, String token) {
    }

    CountriesCallback(AuthManager.AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUserData(ApiCode code, UserData data) {
    }

    @Override
    public void onCountriesList(final ApiCode code, final ArrayList<CountryDataOption> countriesList) {
        // Posting moves delivery onto the main looper whatever thread the network layer calls back
        // on; the code and list pass through unchanged, errors included.
        AuthManager.getMainHandler(AuthManager.INSTANCE).post(new Runnable() {
            @Override
            public final void run() {
                CountriesCallback.this.listener.onRequestResult(code, countriesList);
            }
        });
    }
}
