/*
 * Logs in through AuthManager with the current Facebook token whenever the SDK reports that the
 * token changed.
 */
package com.fennenex.loginccid.Backend;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public final class TokenChangeTracker
extends AccessTokenTracker {
    TokenChangeTracker() {
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        // Reads the SDK's current token instead of the parameter. When it is null, as after
        // logout, no login is made.
        AccessToken accessToken = AccessToken.Companion.getCurrentAccessToken();
        if (accessToken != null) {
            AuthManager.INSTANCE.loginWithFacebookToken(accessToken.getToken());
        }
    }
}
