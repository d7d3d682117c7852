/*
 * Wraps the Facebook SDK login flow. The constructor registers a callback with the SDK's shared
 * LoginManager, login starts a read-permission login, and the host activity must forward its
 * results through onActivityResult so the CallbackManager can deliver them. Cancel and error both
 * reach the listener as a null token, so the listener cannot tell them apart.
 */
package com.fennenex.loginccid.Backend.social;

import android.app.Activity;
import android.content.Intent;

import app.core.auth.SocialLogin;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fennenex.loginccid.Backend.RegIDInput;

public final class FacebookLogin implements SocialLogin {

    /**
     * Gets results only through onActivityResult below; without that forwarding, none of the
     * registered callbacks fire.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    private Listener listener;

    public interface Listener {
        void onResult(AccessToken accessToken);
    }

    public FacebookLogin(Listener listener) {
        this.listener = listener;
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                System.out.println("FacebookLogin onCancel");
                listener.onResult(null);
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("FacebookLogin onError " + exception);
                listener.onResult(null);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("FacebookLogin success");
                listener.onResult(loginResult.getAccessToken());
            }
        });
    }

    /**
     * The permissions requested come from the RegIDInput currently held by the app's LoginManager.
     */
    public void login(Activity activity) {
        // Logging out first clears any current session, so each call asks for a fresh token.
        LoginManager.getInstance().logOut();
        LoginManager loginManager = LoginManager.getInstance();
        // Fully qualified because the app's own LoginManager shares its simple name with the
        // imported SDK class.
        RegIDInput regIDInput = app.login.LoginManager.Companion.getInstance().getRegIdInput();
        loginManager.logInWithReadPermissions(activity, regIDInput.getFacebookPermissions());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
