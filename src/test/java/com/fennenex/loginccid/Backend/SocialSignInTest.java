/*
 * Drives Google, Facebook and Apple sign-in through LoginCCIDActivity without running the
 * providers. Each test feeds a provider answer into the hook the code registered: an activity
 * result, a Facebook callback, or the Apple page's form interface. It then waits while the
 * identity server answers on other threads. The listener records the provider each login reports,
 * and each request's completion callback records its ApiCode; assertLoggedInWith and waitFor read
 * both lists. Because the session lives in AuthManager statics, setUp resets it and clears the One
 * Tap flag, and tearDown removes the listener so it collects nothing from later tests.
 */
package com.fennenex.loginccid.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.core.login.listener.AuthStateListener;
import app.login.LoginManager;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.fennenex.loginccid.Activities.LoginCCIDActivity;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.FormInterceptor;
import com.fennenex.loginccid.Backend.social.FacebookLogin;
import com.fennenex.loginccid.Enums.AuthProviderType;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import server.IdentityServer;

/**
 * Google, Facebook and Apple sign-in from the login screen. The providers are not run: each test
 * hands the provider's answer in at the callback the code registered, and the code goes on to
 * AuthSocial on the identity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /**
     * Providers reported by onLogin, in order; assertLoggedInWith expects exactly one entry.
     */
    private final List<AuthProviderType> logins = new ArrayList<>();
    /**
     * Codes handed to each login call's completion callback; the failure tests read the first one.
     */
    private final List<ApiCode> results = new ArrayList<>();
    private final AuthStateListener listener = new AuthStateListener() {
        @Override public void onLogin(UserData userData, AuthProviderType provider) { logins.add(provider); }
        @Override public void onLogout() { }
        @Override public void onSessionReset() { }
        @Override public void onUserUpdated(UserData userData) { }
    };
    private LoginCCIDActivity activity;

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any activity sends requests.
        IdentityServer.ensureStarted();
    }

    @Before
    public void setUp() {
        // The session lives in statics: start each test logged out, with no One Tap pending
        AuthManager.INSTANCE.resetState();
        // The One Tap in-flight flag is cleared here by its own call; the One Tap test asserts it
        // ends false, so it must not start true.
        AuthManager.INSTANCE.setOneTapStarted(false);
        AuthManager.INSTANCE.addListener(listener);
    }

    @After
    public void tearDown() {
        // AuthManager outlives this test instance, so a listener left registered would keep adding
        // to an old instance's lists.
        AuthManager.INSTANCE.removeListener(listener);
    }

    @Test
    public void googleTokenInTheSignInResultLogsIn() {
        // startGoogle returns the intent the sign-in launched for a result; answering that intent
        // routes into the activity's result handling.
        ShadowActivity.IntentForResult signIn = startGoogle();
        // The token string is built from a random UUID, so repeated runs never send the same value
        // to the server.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", "google-" + UUID.randomUUID(), null, null, null, null,
                null, 0L, "user", Collections.emptySet()); // the SDK's account factory
        // RESULT_OK with the account extra is delivered as if the Google sign-in screen had
        // returned.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertLoggedInWith(AuthProviderType.GOOGLE);
    }

    @Test
    public void cancelledGoogleSignInStaysLoggedOut() {
        ShadowActivity.IntentForResult signIn = startGoogle();
        // A cancelled status is reported to the callback as INTERNAL_ERROR, as asserted below, and
        // no login follows.
        Intent cancelled = new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, cancelled);

        // The failure may arrive through the looper after the server round trip, so the test
        // polls.
        waitFor(() -> !results.isEmpty());
        assertEquals(ApiCode.INTERNAL_ERROR, results.get(0));
        assertFalse(LoginManager.Companion.getInstance().isLoggedIn());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void facebookTokenAtTheLoginCallbackLogsIn() throws Exception {
        // Facebook's own screen is never shown; the callback it would call is pulled out by
        // reflection below.
        activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        AuthManager.INSTANCE.loginWithFacebook(activity, (code, object) -> results.add(code));

        // The FacebookCallback FacebookLogin registered with the Facebook LoginManager
        Object login = field(AuthManager.class, null, "currentRequest");
        Object callbackManager = field(FacebookLogin.class, login, "callbackManager");
        // Callbacks are keyed by request code, and the code derived from the Login offset finds
        // the one FacebookLogin registered.
        Map<Integer, ?> callbacks = (Map<Integer, ?>) field(CallbackManagerImpl.class, callbackManager, "callbacks");
        Object registered = callbacks.get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        // The registered wrapper keeps the FacebookCallback in this field.
        FacebookCallback<LoginResult> callback = (FacebookCallback<LoginResult>) field(registered.getClass(), registered, "val$callback");

        AccessToken token = new AccessToken("fb-" + UUID.randomUUID(), "000000000000000", "user", null, null, null, null, null, null, null);
        // Calling onSuccess directly passes the token on to the social sign-in request just as the
        // SDK would after a real login.
        callback.onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));

        assertLoggedInWith(AuthProviderType.FACEBOOK);
    }

    @Test
    public void appleFormWithTheAttemptStateLogsIn() {
        WebView page = startApple();
        // The state value belongs to this attempt and is sent in the URL the dialog loaded;
        // reading it back lets the form echo the matching value.
        String state = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("state");
        // The page posts its form to this interface as a URL-encoded body of state, code and
        // id_token.
        form(page).processFormData("state=" + state + "&code=c1&id_token=apple-" + UUID.randomUUID());

        assertLoggedInWith(AuthProviderType.APPLE);
    }

    @Test
    public void appleFormWithAnotherStateIsRefused() {
        WebView page = startApple();
        // A state that does not match the attempt's must end in INTERNAL_ERROR with no login.
        form(page).processFormData("state=forged&code=c1&id_token=apple-" + UUID.randomUUID());

        waitFor(() -> !results.isEmpty());
        assertEquals(ApiCode.INTERNAL_ERROR, results.get(0));
        assertFalse(LoginManager.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void oneTapAtLoginStartAnswersItsFailureWithoutGoogleServices() {
        // Marked before the activity is built, so the activity's start-up begins One Tap.
        AuthManager.INSTANCE.setPendingLogin(true);
        activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();

        // Play services' answer reaches the failure listener, which clears the in-flight flag
        BooleanSupplier failed = () -> ShadowLog.getLogsForTag("LoginCCIDActivity").stream()
                .anyMatch(log -> log.msg.startsWith("No saved credentials"));
        waitFor(failed);
        assertTrue(failed.getAsBoolean());
        assertFalse(AuthManager.INSTANCE.getOneTapStarted());
        assertFalse(LoginManager.Companion.getInstance().isLoggedIn());
    }

    private ShadowActivity.IntentForResult startGoogle() {
        activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        AuthManager.INSTANCE.loginWithGoogle(activity, (code, object) -> results.add(code));
        // The next intent started for a result is the Google sign-in one; it is null if
        // loginWithGoogle launched nothing.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private WebView startApple() {
        activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        AuthManager.INSTANCE.loginWithApple(activity.getSupportFragmentManager(), (code, object) -> results.add(code));
        // The dialog fragment is added by a transaction that runs on the main looper; idling lets
        // findFragmentByTag find it.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment's root view is the WebView; the tag is the one the Apple sign-in
        // button code gives its dialog.
        return (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag("SignInWithAppleButton-SignInWebViewDialogFragment").getView();
    }

    private static FormInterceptor form(WebView page) {
        // The page's JavaScript posts the form to the object registered under this name, so
        // calling it stands in for a submit.
        return (FormInterceptor) shadowOf(page).getJavascriptInterface("FormInterceptorInterface");
    }

    private void assertLoggedInWith(AuthProviderType provider) {
        // The login event follows the server's reply on another thread, so the test polls.
        waitFor(() -> !logins.isEmpty());
        // A singleton list means exactly one login, reported with the expected provider.
        assertEquals(Collections.singletonList(provider), logins);
        assertTrue(LoginManager.Companion.getInstance().isLoggedIn());
    }

    /** Runs the main looper until done, while the stand-in server answers on other threads. */
    private static void waitFor(BooleanSupplier done) {
        // At most 1000 rounds of idling plus about 10 ms of sleep, roughly ten seconds. It returns
        // without failing when the time runs out, so every caller asserts afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep lets server threads progress between looper runs; an interrupt is
                // turned into an AssertionError so the test fails instead of going on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones, so
        // callers pass the declaring class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
