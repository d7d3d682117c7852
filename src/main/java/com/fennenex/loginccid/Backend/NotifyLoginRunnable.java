/*
 * Delivers one login to one listener on the main thread; the provider is read when it runs, not
 * when posted, so a login started in between changes it.
 */
package com.fennenex.loginccid.Backend;

import app.core.login.listener.AuthStateListener;

public final class NotifyLoginRunnable
        implements Runnable {
    final AuthStateListener listener;
    final UserData data;

    public NotifyLoginRunnable(AuthStateListener listener, UserData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        listener.onLogin(data, AuthManager.INSTANCE.getProvider());
    }
}
