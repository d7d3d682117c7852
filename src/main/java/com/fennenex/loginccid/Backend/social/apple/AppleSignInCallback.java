package com.fennenex.loginccid.Backend.social.apple;

/**
 * Gets the sign-in dialog's outcome: tokens, an error or a cancellation.
 */
public interface AppleSignInCallback {
	
	void onSuccess(String authorizationCode, String idToken);
	
	void onError(Throwable error);
	
	void onCancel();
	
}
