/*
 * Runnable posted by AuthManager.updateUser that hands the replacement user to one listener's
 * onUserUpdated on the main thread.
 */
package com.fennenex.loginccid.Backend;

import app.core.login.listener.AuthStateListener;

public final class NotifyUserUpdateRunnable
        implements Runnable {
    final AuthStateListener listener;
    final UserData data;

    public NotifyUserUpdateRunnable(AuthStateListener listener, UserData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        listener.onUserUpdated(data);
    }
}
