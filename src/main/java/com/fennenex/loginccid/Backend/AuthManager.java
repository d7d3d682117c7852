/*
 * Central sign-in coordinator for email, Google, Facebook and Apple accounts, with all state held
 * in static fields behind the single INSTANCE. Each loginWith method records the caller's
 * AuthListener and provider, then starts a provider flow whose result comes back through the
 * implemented callback interfaces. Social tokens are exchanged with UserAuthNetwork for a backend
 * token, after which LoginCallback fetches the user and calls onLoginSuccess. Session data is
 * persisted through PersistenceManager and reloaded by restoreSession. AuthStateListeners hear of
 * login, logout, reset and user updates through runnables posted to the main looper, while errors
 * go to the single AuthListener.
 */
package com.fennenex.loginccid.Backend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.core.auth.GoogleSignInListener;
import app.core.auth.SocialLogin;
import app.login.Defaults;
import app.login.LoginManager;
import app.core.login.listener.AuthStateListener;
import app.signin.GoogleSignInHandler;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.social.FacebookLogin;
import com.fennenex.loginccid.Backend.social.apple.AppleSignInCallback;
import com.fennenex.loginccid.Backend.social.apple.AppleSignInConfiguration;
import com.fennenex.loginccid.Backend.social.apple.AppleSignInLauncher;
import com.fennenex.loginccid.Enums.AuthProviderType;
import app.graphql.input.SocialProvider;

import java.util.ArrayList;

public final class AuthManager
        implements GoogleSignInListener, UserAuthNetwork.AuthCallback,
        FacebookLogin.Listener, AppleSignInCallback {

    public static final AuthManager INSTANCE = new AuthManager();

    /**
     * Guarded by its own monitor in every method here; notifications copy it inside the lock and
     * post one runnable per listener, so the callbacks run later on the main thread, after the
     * lock is released.
     */
    private static final ArrayList<AuthStateListener> listeners = new ArrayList<>();

    private static final PersistenceManager storage = new PersistenceManager();

    /**
     * Single slot: each loginWith call overwrites it, so errors and cancels reach the caller of
     * the most recent login.
     */
    private static AuthManager.AuthListener authListener;

    public static AppleSignInConfiguration appleConfiguration;

    /**
     * Client id passed to GoogleSignInHandler unless Defaults.disabled is TRUE.
     */
    public static String googleId;

    /**
     * Provider of the login most recently started, CCID until then; NotifyLoginRunnable reads it
     * at the moment it runs.
     */
    private static AuthProviderType provider = AuthProviderType.CCID;

    /**
     * Flow that receives forwarded activity results; replaced by each Google or Facebook login and
     * by fetchFacebookUserData, but not set by Apple or email logins.
     */
    private static SocialLogin currentRequest;

    /**
     * Assigned in the static block at the end of the class.
     */
    private static final Handler mainHandler;

    private static String accessToken;

    private static UserData currentUser;

    /**
     * Provider of the restored session, set from storage by restoreSession or SessionSaveCallback;
     * kept apart from provider, which tracks the login in progress.
     */
    private static AuthProviderType currentProvider;

    /**
     * Gate for onLoginSuccess: true once a session is restored or announced, cleared again by
     * resetState.
     */
    private static boolean sessionActive;

    private static boolean oneTapStarted;

    /**
     * Mirrors the stored smart-lock flag: set by loginWithGoogleToken, loaded by restoreSession,
     * cleared by resetState and resetGoogleState.
     */
    private static boolean pendingLogin;

    private AuthManager() {
    }

    // Accessors used by the callback classes of this package
    public static final ArrayList<AuthStateListener> getListeners(AuthManager manager) {
        // The manager argument is not read; the static list itself is returned, so callers must
        // synchronise on it as UserUpdateCallback does.
        return listeners;
    }

    public static final Handler getMainHandler(AuthManager manager) {
        return mainHandler;
    }

    public static final void setAccessToken(AuthManager manager, String token) {
        accessToken = token;
    }

    public static final void setCurrentUser(AuthManager manager, UserData data) {
        currentUser = data;
    }

    private final void revokePermissions() {
        // Nothing to revoke when the Facebook SDK holds no current token, which is the case for
        // non-Facebook sessions.
        if (AccessToken.Companion.getCurrentAccessToken() == null) {
            return;
        }
        // Asynchronous DELETE on the user's granted permissions; LogoutCallback logs the SDK
        // session out once the request completes.
        new GraphRequest(
                AccessToken.Companion.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                LogoutCallback.INSTANCE).executeAsync();
    }


    public final void addListener(AuthStateListener listener) {
        synchronized (listeners) {
            // Duplicates, judged by equals, are ignored, so a listener is notified once per event
            // however often it is added.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Builds a configuration requesting every response type and scope and stores it in the static
     * field that getAppleConfiguration returns.
     */
    public final void configureApple(String clientId, String redirectId) {
        AppleSignInConfiguration.Builder builder = new AppleSignInConfiguration.Builder();
        builder.setClientId(clientId);
        builder.setRedirectId(redirectId);
        builder.setResponseType(AppleSignInConfiguration.ResponseType.ALL);
        builder.setScope(AppleSignInConfiguration.Scope.ALL);
        appleConfiguration = builder.build();
    }

    /**
     * CountriesCallback posts the result to the main thread, passing the code and the country list
     * to listener.
     */
    public final void fetchCountries(AuthListener listener) {
        UserAuthNetwork.Companion.getInstance().getCountriesList(new CountriesCallback(listener));
    }

    /**
     * Fetches Facebook profile data without a backend login: authListener and provider stay
     * untouched, and FacebookResultCallback reports to callback directly. Storing the flow lets
     * onActivityResult complete it.
     */
    public final void fetchFacebookUserData(Activity activity, AuthListener callback) {
        FacebookLogin login = new FacebookLogin(new FacebookResultCallback(callback));
        login.login(activity);

        currentRequest = login;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final AuthListener getListener() {
        return authListener;
    }

    public final boolean getOneTapStarted() {
        return oneTapStarted;
    }

    public final AuthProviderType getCurrentProvider() {
        return currentProvider;
    }

    public final UserData getCurrentUser() {
        return currentUser;
    }

    public final String getGoogleId() {
        return googleId;
    }

    public final AppleSignInConfiguration getAppleConfiguration() {
        return appleConfiguration;
    }

    public final boolean getSessionActive() {
        return sessionActive;
    }

    public final boolean getPendingLogin() {
        return pendingLogin;
    }

    public final AuthProviderType getProvider() {
        return provider;
    }

    public final PersistenceManager getStorage() {
        return storage;
    }


    /**
     * Apple sign-in runs in a dialog fragment with INSTANCE as callback; its result arrives at
     * onSuccess, and currentRequest is left as it was.
     */
    public final void loginWithApple(FragmentManager fragmentManager, AuthListener listener) {
        authListener = listener;
        provider = AuthProviderType.APPLE;

        new AppleSignInLauncher().show(fragmentManager, INSTANCE);
    }

    public final void loginWithFacebook(Activity activity, AuthListener callback) {
        authListener = callback;
        provider = AuthProviderType.FACEBOOK;

        // This manager is the Facebook listener, so the token arrives at onResult and goes on to
        // the backend exchange.
        FacebookLogin login = new FacebookLogin(this);
        login.login(activity);

        currentRequest = login;
    }

    /**
     * The CCID provider type is stored before the request; the backend answer returns through this
     * manager's AuthCallback methods.
     */
    public final void loginWithEmail(String email, String password, AuthListener listener) {
        authListener = listener;
        provider = AuthProviderType.CCID;
        storage.setProviderType(provider);

        UserAuthNetwork.Companion.getInstance().loginWithEmail(
                email,
                password,
                this
        );
    }


    public final void loginWithGoogle(Activity activity, AuthListener listener) {
        authListener = listener;
        provider = AuthProviderType.GOOGLE;

        // With the flag set, the sign-in runs with an empty client id
        String credentialGoogle = Boolean.TRUE.equals(Defaults.disabled) ? "" : googleId;
        // The handler reports to onGoogleResult; keeping it in currentRequest lets
        // onActivityResult deliver the sign-in result.
        GoogleSignInHandler googleSignIn = new GoogleSignInHandler(this, credentialGoogle);
        googleSignIn.signIn(activity);

        currentRequest = googleSignIn;
    }

    /**
     * Clears the session first, then posts onLogout to every registered listener.
     */
    public final void notifyLogout() {
        resetState();

        synchronized (listeners) {
            for (AuthStateListener listener : new ArrayList<>(listeners)) {
                mainHandler.post(new ListenerRunnable(listener));
            }
        }
    }

    /**
     * The host activity must forward its results here; they reach only the latest Google or
     * Facebook flow and are dropped before any has started.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        SocialLogin request = currentRequest;
        if (request != null) {
            request.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exchanges an externally obtained Facebook token for a backend token. Unlike
     * loginWithGoogleToken it leaves the provider field unchanged, so onLogin reports whichever
     * provider was set last.
     */
    public final void loginWithFacebookToken(String token) {
        Log.d("SignInGoogleSmartLock ", "token received");
        storage.setProviderType(AuthProviderType.FACEBOOK);

        UserAuthNetwork auth = UserAuthNetwork.Companion.getInstance();
        RegIDInput idInput = LoginManager.Companion.getInstance().getRegIdInput();
        // The social provider sent comes from LoginManager's registration input rather than a
        // fixed constant, as in onResult.
        auth.sendExternalTokenToApi(token, idInput.getAppProvider().getProvider(), this);
    }

    /**
     * Only the first success while no session is active is persisted and announced. A repeat call,
     * or null data, only updates accessToken. LoginManager's user data is marked fetched and
     * storage saved before listeners are posted.
     */
    public final void onLoginSuccess(String token, UserData data) {
        accessToken = token;
        if (!sessionActive && data != null) {
            sessionActive = true;

            LoginManager.Companion.getInstance().setUserDataFetched(true);
            storage.saveToken(token);
            storage.saveUserData(data);
            currentUser = data;

            synchronized (listeners) {
                for (AuthStateListener listener : new ArrayList<>(listeners)) {
                    // Each listener's onLogin runs later on the main looper, with the provider
                    // current at that moment.
                    mainHandler.post(new NotifyLoginRunnable(listener, data));
                }
            }
        }
    }

    /**
     * Smart-lock path: the pending flag and the stored smart-lock flag let restoreSession recover
     * pendingLogin after a restart. GOOGLE is set in memory and in storage, and the token is
     * exchanged as GPLUS.
     */
    public final void loginWithGoogleToken(String token) {
        Log.d("SignInGoogleSmartLock ", "token received");
        pendingLogin = true;
        storage.setSmartLockEnabled(true);
        provider = AuthProviderType.GOOGLE;
        storage.setProviderType(provider);

        AnalyticsTracker.INSTANCE.trackLoginSmartlock();
        UserAuthNetwork.Companion.getInstance().sendExternalTokenToApi(
                token,
                SocialProvider.GPLUS,
                this);
    }

    /**
     * Same as notifyLogout, except that listeners receive onSessionReset; restoreSession calls it
     * when a user is stored without a token.
     */
    public final void notifyReset() {
        resetState();

        synchronized (listeners) {
            for (AuthStateListener listener : new ArrayList<>(listeners)) {
                mainHandler.post(new NotifyResetRunnable(listener));
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancellation is reported as NO_ERROR with a null payload, on the calling thread rather
        // than posted.
        AuthListener listener = authListener;
        if (listener != null) {
            listener.onRequestResult(
                    ApiCode.NO_ERROR,
                    null);
        }
    }

    @Override
    public void onCountriesList(ApiCode code, ArrayList<CountryDataOption> countriesList) {
    }

    @Override
    public void onError(Throwable throwable) {
        // Reported synchronously on whatever thread raised the error, unlike onToken failures,
        // which are posted to the main thread.
        AuthListener listener = authListener;
        if (listener != null) {
            listener.onRequestResult(
                    ApiCode.INTERNAL_ERROR,
                    null);
        }
    }

    @Override
    public void onGoogleResult(String result) {
        // A null result means the Google flow returned no token; GoogleFailureRunnable then
        // delivers INTERNAL_ERROR on the main thread.
        if (result != null) {
            Log.d("SignInGoogleResult ", "token received");
            AnalyticsTracker.INSTANCE.trackLoginGoogle();
            storage.setProviderType(AuthProviderType.GOOGLE);
            UserAuthNetwork.Companion.getInstance().sendExternalTokenToApi(result, SocialProvider.GPLUS, this);
        } else {
            mainHandler.post(GoogleFailureRunnable.INSTANCE);
        }

    }

    @Override
    public void onResult(AccessToken fbToken) {
        // A null token becomes INTERNAL_ERROR, posted to the main thread through
        // FacebookFailureRunnable.
        if (fbToken != null) {

            System.out.println("SignInFacebookResult");
            storage.setProviderType(AuthProviderType.FACEBOOK);
            AnalyticsTracker.INSTANCE.trackLoginFacebook();

            UserAuthNetwork auth = UserAuthNetwork.Companion.getInstance();
            String token = fbToken.getToken();
            RegIDInput idInput = LoginManager.Companion.getInstance().getRegIdInput();
            auth.sendExternalTokenToApi(token, idInput.getAppProvider().getProvider(), this);

        } else {
            mainHandler.post(FacebookFailureRunnable.INSTANCE);
        }
    }

    @Override
    public void onSuccess(String authorizationCode, String idToken) {
        storage.setProviderType(AuthProviderType.APPLE);
        AnalyticsTracker.INSTANCE.trackLoginApple();
        UserAuthNetwork.Companion.getInstance().sendExternalTokenToApi(idToken, SocialProvider.APPLE, this);
    }


    @Override
    public void onToken(ApiCode code, String token) {
        // IMAGE_NOT_UPLOADED is handled like a successful login
        if (code != ApiCode.NO_ERROR && code != ApiCode.IMAGE_NOT_UPLOADED) {
            mainHandler.post(new ErrorResultRunnable(code));
        } else {
            // The token is kept at once, before the user fetch; LoginCallback carries the same
            // token into onLoginSuccess, which assigns it again.
            accessToken = token;
            UserAuthNetwork.Companion.getInstance().getUserData(new LoginCallback(token));
        }
    }

    @Override
    public void onUserData(ApiCode code, UserData data) {
        // Unlike updateUser, this changes neither storage nor currentUser; listeners only receive
        // onUserUpdated.
        if (code == ApiCode.NO_ERROR && data != null) {
            synchronized (listeners) {
                for (AuthStateListener listener : new ArrayList<>(listeners)) {
                    mainHandler.post(new NotifyUserSuccessRunnable(listener, data));
                }
            }
        }
    }

    /**
     * Through UserUpdateCallback, a successful fetch saves the user, sets currentUser and notifies
     * listeners.
     */
    public final void refreshUser() {
        UserAuthNetwork.Companion.getInstance().getUserData(new UserUpdateCallback());
    }

    public final void removeListener(AuthStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Clears only the smart-lock state and leaves the session intact.
     */
    public final void resetGoogleState() {
        pendingLogin = false;
        storage.setSmartLockEnabled(false);
    }

    /**
     * Clears memory and storage without notifying anyone; notifyLogout and notifyReset wrap it
     * with listener posts. The Facebook revoke is asynchronous, so local state is already gone
     * when it completes.
     */
    public final void resetState() {
        pendingLogin = false;
        storage.setSmartLockEnabled(false);
        sessionActive = false;
        currentUser = null;
        accessToken = null;
        revokePermissions();
        storage.clearSession();
    }

    /**
     * Must run before other storage use, since it initialises PersistenceManager with the context.
     * If a token, a user and a provider type are all stored, the session is restored with no
     * network call. If the token is stored but the user or type is missing, the user is fetched
     * through SessionSaveCallback; with a user but no type, state is already restored and the
     * fetch still runs. A stored user without a token triggers notifyReset. With neither, only
     * pendingLogin is loaded.
     */
    public final void restoreSession(Context context) {
        storage.initialize(context);
        pendingLogin = storage.isSmartLockEnabled();
        String token = storage.getToken();
        if (token != null) {
            UserData data = storage.getUserData();
            if (data != null) {
                accessToken = token;
                currentUser = data;
                sessionActive = true;
                AuthProviderType type = storage.getProviderType();
                if (type != null) {
                    currentProvider = type;
                    return;
                }
            }

            // Stored session is incomplete: load the user from the server
            UserAuthNetwork.Companion.getInstance().getUserData(new SessionSaveCallback(INSTANCE, token));
        } else if (storage.getUserData() != null) {
            notifyReset();
        }
    }

    public final void setCurrentProvider(AuthProviderType type) {
        currentProvider = type;
    }

    public final void setGoogleId(String id) {
        googleId = id;
    }

    public final void setOneTapStarted(boolean flag) {
        oneTapStarted = flag;
    }

    public final void setPendingLogin(boolean pending) {
        pendingLogin = pending;
    }

    /**
     * Once true, later onLoginSuccess calls skip persisting and announcing; SessionSaveCallback
     * sets it after restoring a session.
     */
    public final void setSessionActive(boolean active) {
        sessionActive = active;
    }

    /**
     * Replaces the user in memory and storage and posts onUserUpdated; the session flag and token
     * are untouched.
     */
    public final void updateUser(UserData data) {
        currentUser = data;
        storage.saveUserData(data);
        synchronized (listeners) {
            for (AuthStateListener listener : new ArrayList<>(listeners)) {
                mainHandler.post(new NotifyUserUpdateRunnable(listener, data));
            }
        }
    }

    static {
        // Runs after the field initialisers above, including INSTANCE, so the constructor must not
        // use mainHandler.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Single-result callback for one request. The payload depends on the call: null for errors and
     * cancels, the country list for fetchCountries, and for fetchFacebookUserData either
     * FacebookUserData or, when no token arrives, a new UserData.
     */
    public interface AuthListener {

        void onRequestResult(ApiCode apiCode, Object object);
    }
}
