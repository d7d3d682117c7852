/*
 * Runnable posted by AuthManager.onUserData that passes a successfully fetched user to one
 * listener's onUserUpdated on the main thread.
 */
package com.fennenex.loginccid.Backend;

import app.core.login.listener.AuthStateListener;

public final class NotifyUserSuccessRunnable
        implements Runnable {
    final AuthStateListener listener;
    final UserData data;

    public NotifyUserSuccessRunnable(AuthStateListener listener, UserData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        listener.onUserUpdated(data);
    }
}
