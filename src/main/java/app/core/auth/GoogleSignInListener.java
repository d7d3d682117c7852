/*
 * Callback type that delivers one Google sign-in outcome as a nullable token.
 */
package app.core.auth;

/**
 * Receives the Google ID token of a sign-in, or null when it failed or was cancelled.
 */
public interface GoogleSignInListener {

    void onGoogleResult(String idToken);
}
