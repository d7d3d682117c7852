/*
 * Lists the sign-in providers and, through Companion, maps an ordinal back to its constant.
 */
package com.fennenex.loginccid.Enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AuthProviderType {
        GOOGLE,
        FACEBOOK,
        CCID,
        APPLE;

    public static final AuthProviderTypeCompanion Companion = new AuthProviderTypeCompanion(null);

    public static final class AuthProviderTypeCompanion {
        private AuthProviderTypeCompanion() {
        }

        public AuthProviderTypeCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() in declaration order and returns the constant whose ordinal matches, so 2
         * gives CCID; any number outside 0 to 3, such as -1 or 4, gives null, so callers must
         * check the result.
         */
        public final AuthProviderType fromOrdinal(int ordinal) {
            AuthProviderType[] values = AuthProviderType.values();
            for (AuthProviderType authProviderType : values) {
                if (ordinal == authProviderType.ordinal()) {
                    return authProviderType;
                }
            }
            return null;
        }
    }
}
