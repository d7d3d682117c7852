/*
 * Checks that a logged-in session written to shared preferences can be rebuilt after the in-memory
 * copy is wiped. It also checks that logout empties both memory and preferences and notifies
 * listeners, and that the e-mail input recolours itself by validity. AuthManager.INSTANCE is one
 * object shared by every test, so the @Before method resets it and logs in afresh with the CCID
 * provider each time. LoginManager reads the same session, which is why the assertions mix both
 * objects. Colour checks idle the main looper, because the colour updates are posted.
 */
package com.fennenex.loginccid.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import app.core.login.listener.AuthStateListener;
import app.login.ColorRes;
import app.login.LoginManager;

import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.Enums.AuthProviderType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session in preferences (token AES-encrypted, user as JSON) across a restart and a logout,
 * and the e-mail field's validation marks.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Process-wide state that every test here mutates, so isolation rests on logIn calling
     * resetState first.
     */
    private final AuthManager auth = AuthManager.INSTANCE;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The session is persisted here; the tests read the raw keys "token" and "user_data" to check
     * what was actually written.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void logIn() {
        // Clears whatever an earlier test left in the singleton before this test's login is
        // stored.
        auth.resetState();
        // Set before onLoginSuccess so the saved session carries CCID, which
        // tokenAndUserSurviveRestart expects to read back.
        auth.getStorage().setProviderType(AuthProviderType.CCID);
        UserData user = new UserData();
        user.setId("42");
        user.setEmail("ana@example.com");
        auth.onLoginSuccess("jwt-token-1", user);
    }

    @Test
    public void tokenAndUserSurviveRestart() {
        // The stored value must differ from the plain token, showing the token is not written as
        // clear text.
        assertNotEquals("jwt-token-1", prefs.getString("token", null));
        // A restart: nothing in memory, everything read back from preferences
        AuthManager.setAccessToken(auth, null);
        AuthManager.setCurrentUser(auth, null);
        auth.setSessionActive(false);

        // Everything asserted below must come from preferences alone; the checks go through
        // LoginManager to show it sees the same rebuilt session.
        auth.restoreSession(context);

        assertTrue(LoginManager.Companion.getInstance().isLoggedIn());
        assertEquals("jwt-token-1", LoginManager.Companion.getInstance().getStoredToken());
        assertEquals("ana@example.com", auth.getCurrentUser().getEmail());
        assertEquals(AuthProviderType.CCID, auth.getCurrentProvider());
    }

    @Test
    public void logoutClearsSessionAndReachesListeners() {
        List<String> events = new ArrayList<>();
        AuthStateListener listener = new AuthStateListener() {
            @Override public void onLogin(UserData userData, AuthProviderType provider) { events.add("login"); }
            @Override public void onLogout() { events.add("logout"); }
            @Override public void onSessionReset() { events.add("reset"); }
            @Override public void onUserUpdated(UserData userData) { events.add("updated"); }
        };
        // Drains work already posted by logIn, so only events caused by the logout below can reach
        // the listener; the expected list is a single "logout".
        shadowOf(Looper.getMainLooper()).idle();
        LoginManager.Companion.getInstance().addListener(listener);

        LoginManager.Companion.getInstance().logout();
        // Listener calls may be posted, so they are run before the listener is removed.
        shadowOf(Looper.getMainLooper()).idle();
        LoginManager.Companion.getInstance().removeListener(listener);

        // Exactly one event: logout must not also fire a reset or an update.
        assertEquals(List.of("logout"), events);
        assertFalse(LoginManager.Companion.getInstance().isLoggedIn());
        assertNull(prefs.getString("token", null));
        assertNull(prefs.getString("user_data", null));
        // With the token and user keys gone, restoring from preferences must leave the session
        // inactive.
        auth.restoreSession(context);
        assertFalse(auth.getSessionActive());
    }

    @Test
    public void emailFieldMarksInvalidAndValid() {
        // setup() drives the activity to resumed, so setContentView below attaches the input to a
        // live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomInputText input = new CustomInputText(activity, Robolectric.buildAttributeSet().build());
        // Validity follows this pattern; a host with no dotted suffix, as in the first text, fails
        // it, and the second text passes.
        input.setPatternRegex(Validator.Companion.getInstance().getPattern(Validator.InputType.EMAIL));
        activity.setContentView(input); // posted colour updates run once the view is attached

        input.setText("ana@example");
        // isValid answers at once, while the colour change only lands after the looper is idled.
        assertFalse(input.isValid());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(activity, ColorRes.colorError), input.getCurrentTextColor());

        input.setText("ana@example.com");
        assertTrue(input.isValid());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(activity, ColorRes.colorValid), input.getCurrentTextColor());
    }
}
