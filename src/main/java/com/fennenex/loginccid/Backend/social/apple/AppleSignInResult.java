/*
 * Models the three outcomes of a sign-in as a closed set of subclasses. The private constructor
 * means only the nested Cancelled, Failure and Success types can extend it, which lets
 * AppleSignInCallbackKt dispatch with instanceof checks. Failure and Success compare by value,
 * while Cancelled relies on one shared instance.
 */
package com.fennenex.loginccid.Backend.social.apple;

import java.util.Objects;

public abstract class AppleSignInResult {
	
	private AppleSignInResult() {
	}
	
	
	public static final class Cancelled extends AppleSignInResult {
		
		// Single shared instance; the result carries no data
		public static final Cancelled instance = new Cancelled();
		
		/**
		 * The private constructor keeps instance as the only Cancelled, so comparing by identity
		 * is enough.
		 */
		private Cancelled() {}
		
	}
	
	public static final class Failure extends AppleSignInResult {
		
		private final Throwable error;
		
		public final Throwable getError() {
			return this.error;
		}
		
		public Failure(Throwable error) {
			this.error = error;
		}
		
		@Override
		public boolean equals(Object o) {
			// The same reference returns true at once; otherwise it needs another Failure with an
			// equal error, and two null errors count as equal.
			if(this != o) {
				if(o instanceof Failure) {
					Failure other = (Failure) o;
					if(Objects.equals(this.error, other.error)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		
		@Override
		public int hashCode() {
			return Objects.hashCode(this.error);
		}
		
		@Override
		public String toString() {
			return "Failure(error=" + this.error + ")";
		}
		
	}
	
	public static final class Success extends AppleSignInResult {
		
		private final String authorizationCode;
		
		public final String getAuthorizationCode() {
			return this.authorizationCode;
		}
		
		private final String idToken;
		
		public final String getIdToken() {
			return this.idToken;
		}
		
		public Success(String authorizationCode, String idToken) {
			this.authorizationCode = authorizationCode;
			this.idToken = idToken;
		}
		
		@Override
		public boolean equals(Object o) {
			if(this != o) {
				if(o instanceof Success) {
					Success other = (Success) o;
					if(Objects.equals(this.authorizationCode, other.authorizationCode) && Objects.equals(this.idToken, other.idToken)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		
		@Override
		public int hashCode() {
			// Combines the field hashes as h(code)*31 + h(token); for example, hashes 2 and 5 give
			// 67, and a null field hashes to 0.
			return Objects.hashCode(this.authorizationCode) * 31 + Objects.hashCode(this.idToken);
		}
		
		@Override
		public String toString() {
			return "Success(authorizationCode=" + this.authorizationCode + ", idToken=" + this.idToken + ")";
		}
		
	}
	
}
