/*
 * Facebook listener for AuthManager.fetchFacebookUserData: when a token arrives, UserAuthNetwork
 * requests the profile, and its code and FacebookUserData go straight to the caller's
 * AuthListener.
 */
package com.fennenex.loginccid.Backend;

import com.facebook.AccessToken;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.social.FacebookLogin;

public final class FacebookResultCallback implements FacebookLogin.Listener {
    final AuthManager.AuthListener listener;

    FacebookResultCallback(AuthManager.AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(AccessToken accessToken) {
        if (accessToken != null) {
            UserAuthNetwork.Companion.getInstance().getFacebookUserData(accessToken, new UserAuthNetwork.FacebookUserDataCallback() {
                @Override
                public void onResult(ApiCode code, FacebookUserData userData) {
                    FacebookResultCallback.this.listener.onRequestResult(code, userData);
                }
            });
        } else {
            // A missing token is reported as INTERNAL_ERROR with a new UserData rather than null;
            // neither branch posts to the main thread.
            this.listener.onRequestResult(ApiCode.INTERNAL_ERROR, new UserData());
        }

    }
}
