/*
 * Registers itself on the activity's lifecycle in the constructor. On ON_CREATE it sets up
 * Facebook token tracking when AuthManager's current provider is Facebook. When no user is logged
 * in and AuthManager has a pending login, it builds a Google ID token request and launches the One
 * Tap prompt. The resulting Intent must be passed to handleSignInResult, which gives the ID token
 * to AuthManager or handles cancel and errors. ON_DESTROY unregisters the observer and stops the
 * tracker.
 */
package com.fennenex.loginccid.Backend;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.login.LoginManager;
import app.login.StringIds;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fennenex.loginccid.Enums.AuthProviderType;

import org.jetbrains.annotations.NotNull;

/**
 * Offers Google One Tap sign-in and, for Facebook sessions, watches for access-token changes.
 * AuthManager's oneTapStarted flag is the guard that keeps at most one One Tap prompt in flight.
 */
public final class OneTapSingIn
implements LifecycleObserver {
    /**
     * The activity's simple class name, used as the log tag.
     */
    @NotNull
    private final String tag;
    @NotNull
    private final AppCompatActivity activity;
    /**
     * Set true by the constructor. When it is false, onCreate only creates the callback manager.
     */
    private boolean enabled;
    /**
     * Null until buildRequest runs. showOneTapUi and handleSignInResult do nothing while it is
     * null.
     */
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    private CallbackManager callbackManager;
    /**
     * Created lazily, and only while the current provider is Facebook.
     */
    private AccessTokenTracker accessTokenTracker;

    public OneTapSingIn(AppCompatActivity activity) {
        this.activity = activity;
        this.tag = activity.getClass().getSimpleName();
        this.enabled = true;
        // Lifecycle brings a newly added observer up to the current state, so onCreate still runs
        // when the activity is already created.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Skipped while oneTapStarted is set. Builds the Google ID token request, then tries to show the
     * prompt.
     */
    private final void buildRequest() {
        AuthManager authManager = AuthManager.INSTANCE;
        if (!authManager.getOneTapStarted()) {
            this.oneTapClient = Identity.getSignInClient(this.activity);
            BeginSignInRequest.Builder requestBuilder = BeginSignInRequest.builder();
            BeginSignInRequest.GoogleIdTokenRequestOptions.Builder optionsBuilder = BeginSignInRequest.GoogleIdTokenRequestOptions.builder();
            optionsBuilder.setSupported(true);
            // The Google ID token is requested for the server client id that AuthManager supplies.
            optionsBuilder.setServerClientId(authManager.getGoogleId());
            // Offers only accounts already used to sign in to this app. With none, beginSignIn
            // fails and the failure listener logs and clears oneTapStarted.
            optionsBuilder.setFilterByAuthorizedAccounts(true);
            requestBuilder.setGoogleIdTokenRequestOptions(optionsBuilder.build());
            this.signInRequest = requestBuilder.build();
            this.showOneTapUi();
        }
    }

    private final void showOneTapUi() {
        AuthManager authManager = AuthManager.INSTANCE;
        SignInClient client = this.oneTapClient;
        if (client != null) {
            BeginSignInRequest request = this.signInRequest;
            if (request != null && !authManager.getOneTapStarted()) {
                // Set before the asynchronous call, so a repeated call returns early while the
                // prompt is pending. Failure and a failed intent send clear it. Success leaves it
                // set.
                authManager.setOneTapStarted(true);
                client.beginSignIn(request).addOnSuccessListener(new OnSuccessListener<BeginSignInResult>(){

                    @Override
                    public final void onSuccess(BeginSignInResult result) {
                        try {
                            ComponentActivity activity = OneTapSingIn.this.activity;
                            PendingIntent pendingIntent = result.getPendingIntent();
                            IntentSender intentSender = pendingIntent.getIntentSender();
                            // The prompt's result comes back to the activity under request code
                            // 11005. Sign-in finishes only when that result Intent is forwarded to
                            // handleSignInResult.
                            activity.startIntentSenderForResult(intentSender, 11005, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException sendIntentException) {
                            Log.e(OneTapSingIn.this.tag, "Couldn't start One Tap UI: " + sendIntentException.getLocalizedMessage());
                            AuthManager.INSTANCE.setOneTapStarted(false);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener(){

                    @Override
                    public final void onFailure(Exception exception) {
                        Log.e(OneTapSingIn.this.tag, "No saved credentials: " + exception.getLocalizedMessage());
                        AuthManager.INSTANCE.setOneTapStarted(false);
                    }
                });
            }
        }
    }

    /**
     * Also clears oneTapStarted, so a later attempt is not blocked.
     */
    private final void showErrorToast() {
        AppCompatActivity activity = this.activity;
        Toast.makeText(activity, activity.getResources().getString(StringIds.signInError), Toast.LENGTH_LONG).show();
        AuthManager.INSTANCE.setOneTapStarted(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private final void onCreate() {
        // Created before the enabled check, so it exists even when the rest of onCreate is
        // skipped.
        this.callbackManager = CallbackManager.Factory.create();
        if (this.enabled) {
            AuthManager authManager = AuthManager.INSTANCE;
            if (authManager.getCurrentProvider() != null && authManager.getCurrentProvider() == AuthProviderType.FACEBOOK) {
                AccessTokenTracker tracker = this.accessTokenTracker;
                // A tracker kept from an earlier creation is restarted if stopped, rather than
                // replaced by a second one.
                if (tracker == null) {
                    this.accessTokenTracker = new TokenChangeTracker();
                } else {
                    if (!tracker.isTracking()) {
                        tracker.startTracking();
                    }
                }
            }
            // Prompts only with no logged-in user and a pending login. buildRequest checks
            // oneTapStarted again before doing any work.
            if (!LoginManager.Companion.getInstance().isLoggedIn() && this.enabled && !authManager.getOneTapStarted() && authManager.getPendingLogin()) {
                this.buildRequest();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void removeObserver() {
        this.activity.getLifecycle().removeObserver(this);
        // onCreate starts the tracker again for a new activity.
        if (this.accessTokenTracker != null) {
            this.accessTokenTracker.stopTracking();
        }
    }

    @NotNull
    public final String getTag() {
        return this.tag;
    }

    public final void handleSignInResult(Intent intent) {
        // A null client means this instance never built a request, so the Intent is ignored.
        SignInClient client = this.oneTapClient;
        if (client != null) {
            try {
                SignInCredential credential = client.getSignInCredentialFromIntent(intent);
                String token = credential.getGoogleIdToken();
                // With no ID token nothing is called, and oneTapStarted is left as it is.
                if (token != null) {
                    AuthManager.INSTANCE.loginWithGoogleToken(token);
                }
            }
            catch (ApiException e) {
                int statusCode = e.getStatusCode();
                // Only CANCELED takes this branch. Every other code, NETWORK_ERROR included, is
                // reported as a network error.
                if (statusCode == CommonStatusCodes.CANCELED) {
                    Log.e(this.tag, "Credential Read: CANCELED");
                    AuthManager authManager = AuthManager.INSTANCE;
                    // Clearing pendingLogin stops onCreate from prompting again after the user has
                    // cancelled.
                    authManager.setPendingLogin(false);
                    authManager.resetGoogleState();
                } else {
                    Log.e(this.tag, "Credential Read: NETWORK_ERROR");
                    this.showErrorToast();
                }
            }
        }
    }
}
