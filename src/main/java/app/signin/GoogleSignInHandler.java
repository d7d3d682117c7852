/*
 * Starts the Google sign-in Activity for a result, then turns the returned intent into an ID token
 * for the listener. The host activity must pass its onActivityResult calls to this handler,
 * because the result comes back to the activity and not here.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;

import app.core.auth.GoogleSignInListener;
import app.core.auth.SocialLogin;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google Sign-In for an ID token issued to the server client id.
 */
public final class GoogleSignInHandler implements SocialLogin {

    /**
     * onActivityResult ignores every other code, so this value must differ from the host
     * activity's other request codes.
     */
    private static final int REQUEST_CODE = 9001;

    private final GoogleSignInListener listener;

    private final String serverClientId;

    public GoogleSignInHandler(GoogleSignInListener listener, String serverClientId) {
        this.listener = listener;
        this.serverClientId = serverClientId;
    }

    public void signIn(Activity activity) {
        // requestIdToken makes Google issue the ID token for serverClientId, so the server
        // registered under that id can verify the token.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), REQUEST_CODE);
    }

    /**
     * A failed or cancelled sign-in gives the listener null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the activity's other requests pass through untouched, so one activity can
        // share onActivityResult with other handlers.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        try {
            // getResult throws ApiException when the task failed or was cancelled, and the catch
            // below turns that into a null token.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            listener.onGoogleResult(account.getIdToken());
        } catch (ApiException e) {
            listener.onGoogleResult(null);
        }
    }
}
