/*
 * Builds each Apple authorize request as an AuthenticationAttempt. The attempt holds the full
 * authorize URL, the redirect URL the answer will be posted to, and a fresh random state. It is
 * Parcelable, so a dialog can keep it across recreation. Its redirect URL tells AppleWebViewClient
 * when to inject the form script, and its state is what FormInterceptor checks the posted answer
 * against.
 */
package com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fennenex.loginccid.Backend.social.apple.AppleSignInConfiguration;

import java.util.UUID;

public final class AppleAuthentication {

    private AppleAuthentication() {
    }

    /**
     * One Apple authorize request, with the random state its answer must carry back.
     */
    public static final class AuthenticationAttempt implements Parcelable {

        /**
         * Reads the three strings in the order writeToParcel writes them, which is also the
         * constructor's order: authentication URI, redirect URI, state.
         */
        public static final Creator<AuthenticationAttempt> CREATOR = new Creator<AuthenticationAttempt>() {
            @Override
            public AuthenticationAttempt createFromParcel(Parcel in) {
                return new AuthenticationAttempt(in.readString(), in.readString(), in.readString());
            }

            @Override
            public AuthenticationAttempt[] newArray(int size) {
                return new AuthenticationAttempt[size];
            }
        };

        private final String authenticationUri;

        private final String redirectUri;

        private final String state;

        private AuthenticationAttempt(String authenticationUri, String redirectUri, String state) {
            this.authenticationUri = authenticationUri;
            this.redirectUri = redirectUri;
            this.state = state;
        }

        /**
         * The answer is posted as a form (form_post) to the redirect URL.
         */
        public static AuthenticationAttempt create(AppleSignInConfiguration configuration) {
            // A new UUID for each attempt, so an answer carrying the state of an earlier attempt
            // does not match this one.
            String state = UUID.randomUUID().toString();
            // Uri.Builder encodes each value, so the response type "code id_token" from
            // ResponseType.ALL goes out with its space escaped and not as two parameters.
            String authenticationUri = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                    .appendQueryParameter("client_id", configuration.getClientId())
                    .appendQueryParameter("redirect_uri", configuration.getRedirectUri())
                    .appendQueryParameter("response_type", configuration.getResponseType())
                    .appendQueryParameter("scope", configuration.getScope())
                    .appendQueryParameter("response_mode", "form_post")
                    .appendQueryParameter("state", state)
                    .build().toString();
            // The redirect URI is also kept apart from the built URL, so AppleWebViewClient can
            // prefix-match page URLs against it without parsing the query.
            return new AuthenticationAttempt(authenticationUri, configuration.getRedirectUri(), state);
        }

        public final String getAuthenticationUri() {
            return this.authenticationUri;
        }

        public final String getRedirectUri() {
            return this.redirectUri;
        }

        public final String getState() {
            return this.state;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the contract with CREATOR. Reordering or adding a field
            // must change both sides together.
            dest.writeString(authenticationUri);
            dest.writeString(redirectUri);
            dest.writeString(state);
        }
    }
}
