/*
 * Completion handler for the permission revoke in AuthManager; whatever the response, it logs the
 * Facebook SDK session out.
 */
package com.fennenex.loginccid.Backend;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

final class LogoutCallback
        implements GraphRequest.Callback {
    public static final LogoutCallback INSTANCE = new LogoutCallback();

    @Override
    public final void onCompleted(GraphResponse response) {
        LoginManager.getInstance().logOut();
    }
}
