/*
 * Runnable posted by notifyLogout that calls onLogout on one listener on the main thread.
 */
package com.fennenex.loginccid.Backend;

import app.core.login.listener.AuthStateListener;

public final class ListenerRunnable
        implements Runnable {
    final AuthStateListener listener;

    public ListenerRunnable(AuthStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onLogout();
    }
}
