/*
 * Adapts a Java AppleSignInCallback into a Kotlin one-argument function. Each AppleSignInResult
 * passed to that function goes to the matching callback method.
 */
package com.fennenex.loginccid.Backend.social.apple;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppleSignInCallbackKt {
	
	public static final Function1<AppleSignInResult, Unit> toFunction(final AppleSignInCallback callback) {
		final class ResultFunction extends Lambda<Unit> implements Function1<AppleSignInResult, Unit> {
			
			ResultFunction() {
				// Arity 1 matches Function1.
				super(1);
			}
			
			@Override
			public Unit invoke(AppleSignInResult obj) {
				handleResult(obj);
				return Unit.INSTANCE;
			}
			
			public final void handleResult(AppleSignInResult result) {
				// A null result matches no branch, so no callback method is called.
				if(result instanceof AppleSignInResult.Success) {
					callback.onSuccess(((AppleSignInResult.Success) result).getAuthorizationCode(), ((AppleSignInResult.Success) result).getIdToken());
				} else if(result instanceof AppleSignInResult.Failure) {
					callback.onError(((AppleSignInResult.Failure) result).getError());
				} else if(result instanceof AppleSignInResult.Cancelled) {
					callback.onCancel();
				}
			}
		}
		// Each call builds a new function that captures the given callback.
		return new ResultFunction();
	}
}
