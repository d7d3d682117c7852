/*
 * Names the apps that share this login code and, through Companion, gives each app the
 * sign-in-with-Apple settings that LoginPlugin passes to LoginManager.initialize.
 */
package com.fennenex.loginccid.Enums;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LoginApp {
    CIFRACLUB,
    PALCOMP3;

    public static final LoginAppCompanion Companion = new LoginAppCompanion(null);

    public static final class LoginAppCompanion {
        private LoginAppCompanion() {
        }

        public LoginAppCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Every app gets the same callback URL; the argument is only checked for null.
         */
        public final String getAppleCallbackUrl(LoginApp loginApp) {
            Intrinsics.checkNotNullParameter(loginApp, "app");
            return "https://id.login.example/auth/apple/callback";
        }

        public final String getSignInWithAppleIdentifier(LoginApp loginApp) {
            Intrinsics.checkNotNullParameter(loginApp, "app");
            // Only PALCOMP3 gets the second identifier, and CIFRACLUB gets the default one.
            return loginApp != LoginApp.PALCOMP3 ? "YOUR_DEFAULT_APPLE_SERVICE_ID" : "YOUR_SECOND_APPLE_SERVICE_ID";
        }
    }
}
