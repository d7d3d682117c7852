/*
 * Posted to the main thread to report a failed backend call's code, with a null payload, to
 * whichever AuthListener is current when it runs.
 */
package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.ApiCode;

final class ErrorResultRunnable
        implements Runnable {
    final ApiCode code;

    @Override
    public final void run() {
        AuthManager.AuthListener listener = AuthManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onRequestResult(code, null);
        }

    }

    ErrorResultRunnable(ApiCode code) {
        this.code = code;
    }
}
