/*
 * Holds the immutable settings an AuthenticationAttempt reads to build the Apple authorize URL.
 * Instances come only from Builder. The two enums turn a choice into the space-separated string
 * that goes into the response_type or scope query parameter.
 */
package com.fennenex.loginccid.Backend.social.apple;

/**
 * Settings of the Apple authorize request: service id, redirect URL, response type and scope.
 */
public final class AppleSignInConfiguration {

	private final String clientId;

	private final String redirectUri;

	private final String responseType;

	private final String scope;

	private AppleSignInConfiguration(String clientId, String redirectUri, String responseType, String scope) {
		this.clientId = clientId;
		this.redirectUri = redirectUri;
		this.responseType = responseType;
		this.scope = scope;
	}

	public final String getClientId() {
		return this.clientId;
	}

	public final String getRedirectUri() {
		return this.redirectUri;
	}

	public final String getResponseType() {
		return this.responseType;
	}

	public final String getScope() {
		return this.scope;
	}

	/**
	 * Only ALL exists, which asks for both the authorization code and the ID token.
	 */
	public enum ResponseType {
		ALL("code id_token");

		private final String value;

		ResponseType(String value) {
			this.value = value;
		}
	}

	/**
	 * Only ALL exists, which asks for both the user's name and e-mail.
	 */
	public enum Scope {
		ALL("name email");

		private final String value;

		Scope(String value) {
			this.value = value;
		}
	}

	public static final class Builder {

		private String clientId;

		private String redirectUri;

		private ResponseType responseType;

		private Scope scope;

		public final void setClientId(String clientId) {
			this.clientId = clientId;
		}

		/**
		 * setRedirectId sets the redirectUri field, despite the difference in names.
		 */
		public final void setRedirectId(String redirectId) {
			this.redirectUri = redirectId;
		}

		public final void setResponseType(ResponseType responseType) {
			this.responseType = responseType;
		}

		public final void setScope(Scope scope) {
			this.scope = scope;
		}

		/**
		 * Reads .value from the chosen enum constants, so setResponseType and setScope must be
		 * called first, or build throws NullPointerException. clientId and redirectUri are passed
		 * through even when unset.
		 */
		public final AppleSignInConfiguration build() {
			return new AppleSignInConfiguration(clientId, redirectUri, responseType.value, scope.value);
		}
	}
}
