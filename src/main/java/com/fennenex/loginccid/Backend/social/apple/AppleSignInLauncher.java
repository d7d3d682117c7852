/*
 * Opens the sign-in web dialog through AppleSignInService, using either the configuration held by
 * AuthManager or one the caller passes in.
 */
package com.fennenex.loginccid.Backend.social.apple;

import androidx.fragment.app.FragmentManager;

import com.fennenex.loginccid.Backend.AuthManager;

public final class AppleSignInLauncher {
	
	public final void show(FragmentManager fragmentManager, AppleSignInCallback callback) {
		showWithConfiguration(fragmentManager, AuthManager.INSTANCE.getAppleConfiguration(), callback);
	}
	
	public final void showWithConfiguration(FragmentManager fragmentManager, AppleSignInConfiguration configuration, AppleSignInCallback callback) {
		// A new service is built on each call, and the launcher keeps no reference to it.
		new AppleSignInService(fragmentManager, "SignInWithAppleButton-SignInWebViewDialogFragment", configuration, callback).show();
	}
	
}
