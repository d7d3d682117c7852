/*
 * Shows SignInWithAppleDialog for a fresh AuthenticationAttempt and gives the dialog the callback
 * as a function. The constructor also reattaches that callback to a dialog the FragmentManager
 * already holds under the same tag. The same tag must therefore be used for every instance that
 * serves one screen.
 */
package com.fennenex.loginccid.Backend.social.apple;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.AppleAuthentication;
import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.webview.SignInWithAppleDialog;

/**
 * Shows the Apple sign-in dialog and reports its result to the callback.
 */
public final class AppleSignInService {

	private final FragmentManager fragmentManager;

	private final String fragmentTag;

	private final AppleSignInConfiguration configuration;

	private final AppleSignInCallback callback;

	/**
	 * A dialog already shown under the tag lost its callback when it was recreated, so it gets
	 * this one.
	 */
	public AppleSignInService(FragmentManager fragmentManager, String fragmentTag, AppleSignInConfiguration configuration, AppleSignInCallback callback) {
		this.fragmentManager = fragmentManager;
		this.fragmentTag = fragmentTag;
		this.configuration = configuration;
		this.callback = callback;

		// Only a dialog found under this exact tag gets the callback. One shown under another tag
		// keeps no callback.
		Fragment shown = fragmentManager.findFragmentByTag(fragmentTag);
		if(shown instanceof SignInWithAppleDialog) {
			((SignInWithAppleDialog) shown).setCallback(AppleSignInCallbackKt.toFunction(callback));
		}
	}

	public final void show() {
		// Each show builds a new attempt with a new state, so an answer from an earlier dialog
		// cannot pass FormInterceptor's check.
		SignInWithAppleDialog dialog = SignInWithAppleDialog.Companion.newInstance(AppleAuthentication.AuthenticationAttempt.create(configuration));
		dialog.setCallback(AppleSignInCallbackKt.toFunction(callback));
		// The tag used here is the one the constructor searches for after recreation.
		dialog.show(fragmentManager, fragmentTag);
	}
}
