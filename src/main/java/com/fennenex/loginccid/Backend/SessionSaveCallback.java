/*
 * Completes restoreSession when a stored token lacks a complete stored session: the user fetched
 * with that token is saved and becomes the active session, with the provider taken from storage.
 */
package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Enums.AuthProviderType;

import java.util.ArrayList;

public final class SessionSaveCallback
        implements UserAuthNetwork.AuthCallback {
    final AuthManager authManager;

    final String token;

    SessionSaveCallback(AuthManager authManager, String token) {
        this.authManager = authManager;
        this.token = token;
    }


    @Override
    public void onCountriesList(ApiCode code, ArrayList<CountryDataOption> countriesList) {
    }

    @Override
    public void onUserData(ApiCode code, UserData data) {
        // Only data is checked, not the code, and nothing is posted or announced to listeners. A
        // null result leaves the session inactive and the stored token in place; with no stored
        // provider type, currentProvider keeps its old value.
        if (data != null) {
            authManager.getStorage().saveUserData(data);
            AuthManager.setCurrentUser(authManager, data);
            AuthManager.setAccessToken(authManager, token);
            authManager.setSessionActive(true);
            AuthProviderType type = authManager.getStorage().getProviderType();
            if (type != null) {
                authManager.setCurrentProvider(type);
            }
        }

    }

    @Override
    public void onToken(ApiCode code, String token) {
    }
}
