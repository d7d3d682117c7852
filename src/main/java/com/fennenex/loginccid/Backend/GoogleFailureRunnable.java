/*
 * Shared runnable posted by onGoogleResult when sign-in returns no token; it reports
 * INTERNAL_ERROR with a null payload to the current AuthListener.
 */
package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.ApiCode;

final class GoogleFailureRunnable
        implements Runnable {
    public static final GoogleFailureRunnable INSTANCE = new GoogleFailureRunnable();

    @Override
    public final void run() {
        AuthManager.AuthListener listener = AuthManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onRequestResult(ApiCode.INTERNAL_ERROR, null);
        }

    }
}
