/*
 * Runnable posted by notifyReset that calls onSessionReset on one listener after the session has
 * been cleared.
 */
package com.fennenex.loginccid.Backend;

import app.core.login.listener.AuthStateListener;

public final class NotifyResetRunnable
        implements Runnable {
    final AuthStateListener listener;

    public NotifyResetRunnable(AuthStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onSessionReset();
    }
}
