/*
 * Turns login and account actions into analytics event and screen-view names and hands them to the
 * registered AnalyticsListener objects. Callers use the single INSTANCE, and each public method
 * forwards fixed name parts to one of two helpers. track sends "ccid_action" or
 * "ccid_action_label" as an event; trackView sends "ccid_Screen" as a screen view. The listener
 * list is static state that setListeners replaces, and nothing is sent while LoginManager has no
 * context.
 */
package com.fennenex.loginccid.Backend;

import android.content.Context;

import java.util.ArrayList;

import app.login.LoginManager;
import app.login.core.analytics.AnalyticsListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AnalyticsTracker {

    /**
     * The only instance; the constructor is private and all state is static.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private static final String appPrefix = "ccid";
    /**
     * Starts empty, so no analytics are delivered until setListeners runs.
     */
    private static ArrayList<AnalyticsListener> listeners = new ArrayList<>();

    /**
     * Used as the action for every login event, with the sign-in method as the label.
     */
    private static final String loginCategory = "login";

    private static final String getUserDataEvent = "get_user_data";
    private static final String updateUserDataEvent = "update_user_data";
    private static final String changePasswordEvent = "change_password";
    private static final String changeUserImagesEvent = "change_user_images";
    private static final String removeAccountEvent = "remove_account";
    private static final String sendEmailConfirmationEvent = "send_email_confirmation";
    private static final String cancelEmailConfirmationEvent = "cancel_email_confirmation";
    private static final String signupEvent = "signup";

    private static final String appleMethod = "apple";
    private static final String facebookMethod = "facebook";
    private static final String facebookDataEvent = "facebook_data";
    /** E-mail. */
    private static final String emailMethod = "email";
    private static final String googleMethod = "google";
    private static final String smartlockMethod = "smartlock";

    /**
     * Exposed through getters only; nothing in this class uses these two suffixes.
     */
    private static final String userImageSuffix = "-user_image-";
    private static final String coverImageSuffix = "-cover_image-";

    /**
     * Screen names keep their capitals, so trackLogin sends "ccid_Login".
     */
    private static final String signupScreen = "Signup";
    private static final String profileScreen = "Profile";
    private static final String personalScreen = "Personal";
    private static final String loginScreen = "Login";
    private static final String deleteAccountScreen = "Delete_account";
    private static final String createPasswordScreen = "Create_password";
    private static final String changeAccountScreen = "Change_account";
    private static final String changeEmailScreen = "Change_email";
    private static final String registerEmailScreen = "Register_email";

    private static final String separator = "_";

    private AnalyticsTracker() {
    }

    // Sends "ccid_<action>" or "ccid_<action>_<label>" as an event to every listener.
    private final void track(String action, String label) {
        String msg;

        // A null label drops the trailing part: trackRemoveAccount sends "ccid_remove_account",
        // while trackLoginGoogle sends "ccid_login_google".
        if (label != null) {
            msg = appPrefix + separator + action + separator + label;
        } else {
            msg = appPrefix + separator + action;
        }


        // With no context the event is dropped, not queued.
        Context context = LoginManager.Companion.getInstance().getContext();
        if (context != null) {
            // A listener must not change the stored list during this loop, or the ArrayList
            // iteration fails.
            for (AnalyticsListener listener : listeners) {
                listener.onEvent(context, msg);
            }
        }
    }

    // Sends "ccid_<screen>" as a screen view to every listener.
    private final void trackView(String screen) {
        Context context = LoginManager.Companion.getInstance().getContext();
        if (context != null) {
            for (AnalyticsListener listener : listeners) {
                String screenName = appPrefix + separator + screen;
                listener.onScreenView(context, screenName);
            }
        }
    }

    public final void trackProfileScreen() {
        trackView(profileScreen);
    }

    public final void trackSignupScreen() {
        trackView(signupScreen);
    }

    public final void trackChangeEmailScreen() {
        trackView(changeEmailScreen);
    }

    // Properties

    public final String getCoverImageSuffix() {
        return coverImageSuffix;
    }

    public final String getUserImageSuffix() {
        return userImageSuffix;
    }

    // Events tracking

    public final void trackCancelEmailConfirmation() {
        track(cancelEmailConfirmationEvent, null);
    }

    /**
     * The caller's text becomes the label as it stands, so "x" gives "ccid_change_user_images_x".
     */
    public final void trackChangeUserImages(@NotNull String logImagesString) {
        Intrinsics.checkNotNullParameter(logImagesString, "logImagesString");
        track(changeUserImagesEvent, logImagesString);
    }

    public final void trackChangePassword() {
        track(changePasswordEvent, null);
    }

    public final void trackSendEmailConfirmation() {
        track(sendEmailConfirmationEvent, null);
    }

    public final void trackFacebookData() {
        track(facebookDataEvent, null);
    }

    public final void trackGetUserData() {
        track(getUserDataEvent, null);
    }

    public final void trackLoginSmartlock() {
        track(loginCategory, smartlockMethod);
    }

    public final void trackLoginApple() {
        track(loginCategory, appleMethod);
    }

    public final void trackLoginEmail() {
        track(loginCategory, emailMethod);
    }

    public final void trackLoginFacebook() {
        track(loginCategory, facebookMethod);
    }

    public final void trackLoginGoogle() {
        track(loginCategory, googleMethod);
    }

    public final void trackRemoveAccount() {
        track(removeAccountEvent, null);
    }

    /**
     * Same label rule as trackChangeUserImages, so "x" gives "ccid_signup_x".
     */
    public final void trackSignup(@NotNull String logImagesString) {
        Intrinsics.checkNotNullParameter(logImagesString, "logImagesString");
        track(signupEvent, logImagesString);
    }

    public final void trackUpdateUserData() {
        track(updateUserDataEvent, null);
    }

    /**
     * Sends a screen view named "ccid_Register_email", not an event, although it sits among the
     * event methods.
     */
    public final void trackRegisterEmail() {
        trackView(registerEmailScreen);
    }

    // Listeners

    public final void setListeners(@NotNull ArrayList<AnalyticsListener> newListeners) {
        Intrinsics.checkNotNullParameter(newListeners, "<set-?>");
        // Keeps the caller's list itself, so later additions or removals on that list change who
        // receives analytics.
        listeners = newListeners;
    }

    // Screen tracking

    public final void trackChangeAccount() {
        trackView(changeAccountScreen);
    }

    public final void trackCreatePassword() {
        trackView(createPasswordScreen);
    }

    public final void trackDeleteAccount() {
        trackView(deleteAccountScreen);
    }

    public final void trackLogin() {
        trackView(loginScreen);
    }

    public final void trackPersonal() {
        trackView(personalScreen);
    }
}
