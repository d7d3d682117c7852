/*
 * Maps error code names, received as text, to enum constants that each carry a StringIds resource
 * for the message to show. Callers pass a code string to Companion.getApiCodeByString, which
 * compares it with every constant's name and returns the match or INTERNAL_ERROR. They then read
 * getResource on that constant to get the text id. Apart from that resource the constants hold no
 * state, so the name match and the resource are all a caller relies on.
 */
package com.fennenex.loginccid.Backend.API;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.login.StringIds;

// region Api codes
 public enum ApiCode {
        /**
         * The constant's name is the exact, case-sensitive text that getApiCodeByString matches,
         * and its argument is the resource getResource returns. Renaming a constant changes which
         * input text selects it.
         */
        DUPLICATED_EMAIL(StringIds.duplicatedEmail),
        INVALID_EMAIL(StringIds.invalidEmail),
        INVALID_EMAIL_MATCH(StringIds.invalidEmailMatch),
        CONNECT_ERROR(StringIds.connectError),
        NO_ERROR(StringIds.noError),
        /**
         * INTERNAL_ERROR is both a code the text can name and the fallback for text that names no
         * constant, so a caller can't tell the two apart from the result.
         */
        INTERNAL_ERROR(StringIds.genericError),
        /**
         * BAD_REQUEST, SERVICE_UNAVAILABLE and NOT_FOUND share genericError with INTERNAL_ERROR,
         * so they show the same message while staying distinct constants.
         */
        BAD_REQUEST(StringIds.genericError),
        INVALID_NAME(StringIds.invalidName),
        INVALID_PASSWORD(StringIds.invalidPassword),
        /**
         * UNAUTHORIZED reuses the invalidPassword resource, so it shows the same text as
         * INVALID_PASSWORD.
         */
        UNAUTHORIZED(StringIds.invalidPassword),
        IMAGE_NOT_UPLOADED(StringIds.imageNotUploaded),
        SERVICE_UNAVAILABLE(StringIds.genericError),
        NOT_FOUND(StringIds.genericError),
        SUSPENDED_USER(StringIds.suspendedUser),
        USER_NOT_FOUND(StringIds.userNotFound),
        DUPLICATED_REG_ID(StringIds.duplicatedRegId),
        INVALID_CATEGORY(StringIds.invalidCategory),
        INVALID_COVER_POSITION(StringIds.invalidCoverPosition),
        TWO_FA_ALREADY_ENABLED(StringIds.twoFaAlreadyEnabled),
        INVALID_2FA(StringIds.invalid2fa),
        DISABLED_2FA(StringIds.disabled2fa),
        INVALID_PASSWORD_SIZE(StringIds.invalidPasswordSize),
        REQUIRED_USER_FIELDS(StringIds.requiredUserFields),
        REQUIRED_CITY(StringIds.requiredCity),
        INVALID_DATE(StringIds.invalidDate),
        INVALID_SIZE(StringIds.invalidSize),
        EMPTY_OPERATION(StringIds.emptyOperation),
        INVALID_USER_PASSWORD(StringIds.invalidUserPassword),
        INVALID_PASSWORD_CONFIRMATION(StringIds.invalidPasswordConfirmation),
        INVALID_CITY(StringIds.invalidCity);

        /**
         * Single shared Companion that holds the string lookup; callers reach it as
         * ApiCode.Companion.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * Set once per constant. Several constants share a value, so a resource id can't be mapped
         * back to a single constant.
         */
        private final int resource;

         /**
          * Runs once for each constant, when the enum class loads.
          */
         private ApiCode(int resource) { // constructor
                this.resource = resource;
        }

        /**
         * Returns the resource fixed at declaration, for example genericError for NOT_FOUND.
         */
        public final int getResource() {
                return resource;
        }

        /**
         * Holds the lookup as an instance method, called through the static Companion field.
         */
        public static final class Companion {
                private Companion() {
                }

                /**
                 * The marker argument is never read; this public constructor only forwards to the
                 * private one so the static field can be built.
                 */
                public Companion(DefaultConstructorMarker marker) {
                        this();
                }

                // Unknown codes map to INTERNAL_ERROR.
                public final ApiCode getApiCodeByString(@NotNull String text) {
                        // A null text throws here before any comparison, so callers must not pass
                        // null when no code is present.
                        Intrinsics.checkNotNullParameter(text, "text");
                        // Tests the text against each of the 30 constant names in turn with
                        // equals, in an order that differs from declaration order. Names are
                        // unique, so at most one branch can match. For example, "INVALID_2FA"
                        // returns INVALID_2FA, while "invalid_2fa" or " INVALID_2FA" matches
                        // nothing and yields INTERNAL_ERROR. A constant added to the enum without
                        // a branch here would also come back as INTERNAL_ERROR.
                        return Intrinsics.areEqual(text, DUPLICATED_EMAIL.name()) ? DUPLICATED_EMAIL
                                : (Intrinsics.areEqual(text, INVALID_EMAIL.name()) ? INVALID_EMAIL
                                        : (Intrinsics.areEqual(text, CONNECT_ERROR.name()) ? CONNECT_ERROR
                                                : (Intrinsics.areEqual(text, NO_ERROR.name()) ? NO_ERROR
                                                        : (Intrinsics.areEqual(text, INTERNAL_ERROR.name()) ? INTERNAL_ERROR
                                                                : (Intrinsics.areEqual(text, BAD_REQUEST.name()) ? BAD_REQUEST
                                                                        : (Intrinsics.areEqual(text, INVALID_NAME.name()) ? INVALID_NAME
                                                                                : (Intrinsics.areEqual(text, INVALID_PASSWORD.name()) ? INVALID_PASSWORD
                                                                                        : (Intrinsics.areEqual(text, UNAUTHORIZED.name()) ? UNAUTHORIZED
                                                                                                : (Intrinsics.areEqual(text, IMAGE_NOT_UPLOADED.name()) ? IMAGE_NOT_UPLOADED
                                                                                                        : (Intrinsics.areEqual(text, SERVICE_UNAVAILABLE.name()) ? SERVICE_UNAVAILABLE
                                                                                                                : (Intrinsics.areEqual(text, NOT_FOUND.name()) ? NOT_FOUND
                                                                                                                        : (Intrinsics.areEqual(text, SUSPENDED_USER.name()) ? SUSPENDED_USER
                                                                                                                                : (Intrinsics.areEqual(text, DUPLICATED_REG_ID.name()) ? DUPLICATED_REG_ID
                                                                                                                                        : (Intrinsics.areEqual(text, INVALID_CATEGORY.name()) ? INVALID_CATEGORY
                                                                                                                                                : (Intrinsics.areEqual(text, INVALID_COVER_POSITION.name()) ? INVALID_COVER_POSITION
                                                                                                                                                        : (Intrinsics.areEqual(text, TWO_FA_ALREADY_ENABLED.name()) ? TWO_FA_ALREADY_ENABLED
                                                                                                                                                                : (Intrinsics.areEqual(text, INVALID_2FA.name()) ? INVALID_2FA
                                                                                                                                                                        : (Intrinsics.areEqual(text, DISABLED_2FA.name()) ? DISABLED_2FA
                                                                                                                                                                                : (Intrinsics.areEqual(text, INVALID_PASSWORD_SIZE.name()) ? INVALID_PASSWORD_SIZE
                                                                                                                                                                                        : (Intrinsics.areEqual(text, REQUIRED_USER_FIELDS.name()) ? REQUIRED_USER_FIELDS
                                                                                                                                                                                                : (Intrinsics.areEqual(text, REQUIRED_CITY.name()) ? REQUIRED_CITY
                                                                                                                                                                                                        : (Intrinsics.areEqual(text, INVALID_DATE.name()) ? INVALID_DATE
                                                                                                                                                                                                                : (Intrinsics.areEqual(text, INVALID_SIZE.name()) ? INVALID_SIZE
                                                                                                                                                                                                                        : (Intrinsics.areEqual(text, EMPTY_OPERATION.name()) ? EMPTY_OPERATION
                                                                                                                                                                                                                                : (Intrinsics.areEqual(text, INVALID_USER_PASSWORD.name()) ? INVALID_USER_PASSWORD
                                                                                                                                                                                                                                        : (Intrinsics.areEqual(text, USER_NOT_FOUND.name()) ? USER_NOT_FOUND
                                                                                                                                                                                                                                                : (Intrinsics.areEqual(text, INVALID_PASSWORD_CONFIRMATION.name()) ? INVALID_PASSWORD_CONFIRMATION
                                                                                                                                                                                                                                                        : (Intrinsics.areEqual(text, INVALID_EMAIL_MATCH.name()) ? INVALID_EMAIL_MATCH : (Intrinsics.areEqual(text, INVALID_CITY.name()) ? INVALID_CITY : INTERNAL_ERROR)))))))))))))))))))))))))))));
                }

        }
}

// endregion
