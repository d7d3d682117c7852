/*
 * Shared runnable posted when the Facebook flow yields no token; it reports INTERNAL_ERROR with a
 * null payload to the AuthListener current at run time.
 */
package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.ApiCode;

final class FacebookFailureRunnable
        implements Runnable {
    public static final FacebookFailureRunnable INSTANCE = new FacebookFailureRunnable();

    @Override
    public final void run() {
        AuthManager.AuthListener listener = AuthManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onRequestResult(ApiCode.INTERNAL_ERROR, null);
        }

    }
}
