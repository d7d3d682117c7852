/*
 * Handles the user fetch started by AuthManager.refreshUser: a successful result replaces the
 * stored and in-memory user and is announced to every registered listener.
 */
package com.fennenex.loginccid.Backend;

import app.core.login.listener.AuthStateListener;
import com.fennenex.loginccid.Backend.API.ApiCode;

import java.util.ArrayList;

public final class UserUpdateCallback
        implements UserAuthNetwork.AuthCallback {

    UserUpdateCallback() {
    }

    @Override
    public void onCountriesList(ApiCode code, ArrayList<CountryDataOption> countriesList) {
    }

    @Override
    public void onToken(ApiCode code, String token) {
    }

    @Override
    public void onUserData(ApiCode code, UserData data) {
        // Failures and null data are dropped silently; nothing reaches the AuthListener.
        if (code == ApiCode.NO_ERROR && data != null) {
            AuthManager manager = AuthManager.INSTANCE;
            manager.getStorage().saveUserData(data);
            AuthManager.setCurrentUser(manager, data);

            // Access the listeners collection
            ArrayList<AuthStateListener> listeners = AuthManager.getListeners(manager);
            // Locking the same list object that addListener and removeListener lock keeps the
            // snapshot consistent; each onUserUpdated then runs later on the main looper.
            synchronized (listeners) {
                ArrayList<AuthStateListener> copyList = new ArrayList<>(listeners);

                for (AuthStateListener listener : copyList) {
                    AuthManager.getMainHandler(AuthManager.INSTANCE).post(new NotifyUpdatedRunnable(listener, data));
                }
            }
        }
    }

}
