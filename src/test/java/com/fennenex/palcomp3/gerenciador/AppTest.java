/*
 * Starts MainActivity with the app's real start-up and calls its engine's method channels as Dart
 * would, checking both the replies and the calls Android makes back to Dart. call wraps
 * invokeFromDart in a Reply that keeps the value or error code, and methodsToDart lists the method
 * names sent on the login channel. Asynchronous results are awaited through TestCalls.await. Every
 * test resets the AuthManager singleton before building the activity, so no session carries over.
 * The login test also talks to the identity server directly through TestCalls.graphql, to create
 * the user and to check the push token was stored.
 */
package com.fennenex.palcomp3.gerenciador;

import static server.TestCalls.await;
import static server.TestCalls.graphql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.login.LoginManager;

import com.fennenex.loginccid.Activities.LoginCCIDActivity;
import com.fennenex.loginccid.Backend.AuthManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** App start, shared text and the login channel, as the Dart side reaches them through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String LOGIN = "com.fennenex.flutter/login_ccid";
    private static final String INTENT = "com.fennenex.flutter/intent_handler";

    /** What the Dart side gets back for one call. */
    static final class Reply implements MethodChannel.Result {
        /**
         * "(none)" marks that no success has arrived yet, which keeps it apart from a success
         * whose value is null, as getToken gives when nobody is logged in.
         */
        Object value = "(none)";
        /**
         * Only the code is kept; the message and details are dropped.
         */
        String error;

        @Override public void success(Object result) { value = result; }
        @Override public void error(String code, String message, Object details) { error = code; }
        @Override public void notImplemented() { error = "notImplemented"; }
    }

    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        // Done before the activity is built, so start-up sees a logged-out state.
        AuthManager.INSTANCE.resetState();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    private Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        dart.invokeFromDart(channel, method, arguments, reply);
        return reply;
    }

    private List<String> methodsToDart() {
        // Names only, in the order sent; the same method may appear more than once.
        return dart.getCallsToDart(LOGIN).stream().map(c -> c.method).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void appStartConfiguresLoginAndRegistersEveryPlugin() {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The notification channel is created during start-up under the id from resources.
        assertNotNull(notifications.getNotificationChannel(activity.getString(R.string.default_notification_channel_id)));
        LoginManager login = LoginManager.Companion.getInstance();
        assertNotNull(login.getTheme());
        assertFalse(login.isFirstRun());
        assertTrue(login.isLoginEnabled());

        // With no login, getToken answers a null success rather than an error.
        assertNull(call(LOGIN, "getToken", null).value);
        // The stories channel answers "..." even for an empty artist list; arguments go in a
        // mutable HashMap, as the codec would deliver them.
        assertEquals("...", call("com.fennenex.flutter/stories", "openStories",
                new HashMap<>(Collections.singletonMap("artistStories", new ArrayList<>()))).value);
        // A missing file still yields a map with a width key.
        Map<?, ?> size = (Map<?, ?>) call("com.fennenex.flutter/image_size_resolver", "resolveImageSize",
                new HashMap<>(Collections.singletonMap("source_path", "/no/such/file.png"))).value;
        assertTrue(size.containsKey("width"));
        // The arguments are positional for the plugin. Only a success moves the value off
        // "(none)", while an error reply sets error instead.
        Reply compressed = call("com.fennenex.flutter/image_compress", "compressToBytes",
                new ArrayList<Object>(java.util.Arrays.asList("/no/such/file.jpg", 10, 10, 90, 0, false, 0, false, 1)));
        await(() -> !"(none)".equals(compressed.value));
    }

    @Test
    public void sharedTextReachesDartOnceEvenAfterRecreation() {
        // A plain-text ACTION_SEND carrying EXTRA_TEXT is the share that MainActivity forwards to
        // Dart as openPage.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, send).setup();
        // The forwarding is posted, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        List<MethodCall> calls = controller.get().getFlutterEngine().getDartExecutor().getCallsToDart(INTENT);
        assertEquals(1, calls.size());
        assertEquals("openPage", calls.get(0).method);
        assertEquals("shared words", calls.get(0).arguments);

        // The recreated instance still has the same share intent, yet it must not forward it
        // again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getFlutterEngine().getDartExecutor().getCallsToDart(INTENT).isEmpty());

        // A new process gets the share intent again, with the saved state that says it was forwarded
        Bundle saved = new Bundle();
        // saveInstanceState captures what the instance recorded about forwarding; setup(saved)
        // hands it to a freshly built activity.
        controller.saveInstanceState(saved);
        Intent again = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, again).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.getFlutterEngine().getDartExecutor().getCallsToDart(INTENT).isEmpty());
    }

    @Test
    public void loginChannel() throws Exception {
        // nanoTime makes the address unique across runs against the same server, so CreateUser
        // never meets an existing account.
        String email = "channel" + System.nanoTime() + "@example.com";
        // No token is passed, because the account is created without a session.
        graphql("{\"operationName\":\"CreateUser\",\"variables\":{\"input\":{\"email\":\"" + email
                + "\",\"password\":\"secret12\",\"name\":\"Ana\"}}}", null);
        assertNull(call(LOGIN, "getUserData", null).value);

        // openLoginView answers "..." at once and starts LoginCCIDActivity from MainActivity,
        // which the next line confirms.
        assertEquals("...", call(LOGIN, "openLoginView", null).value);
        assertEquals(LoginCCIDActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login goes straight through AuthManager; the channel hears of it and sends
        // onLoginComplete with method CCID to Dart.
        AuthManager.INSTANCE.loginWithEmail(email, "secret12", (code, result) -> { });
        await(() -> methodsToDart().contains("onLoginComplete"));
        assertEquals(Collections.singletonMap("method", "CCID"), dart.getCallsToDart(LOGIN).stream()
                .filter(c -> c.method.equals("onLoginComplete")).findFirst().get().arguments);
        // The token handed to Dart must equal the one AuthManager holds.
        assertEquals(AuthManager.INSTANCE.getAccessToken(), call(LOGIN, "getToken", null).value);
        assertTrue(((String) call(LOGIN, "getUserData", null).value).contains(email));

        // refreshUserData answers "" at once; the refreshed data comes later as onUserDataChanged.
        assertEquals("", call(LOGIN, "refreshUserData", null).value);
        await(() -> methodsToDart().contains("onUserDataChanged"));

        assertEquals("", call(LOGIN, "addRegId", Collections.singletonMap("token", "instance1:push-token")).value);
        // The server holds the push token: the same one again is a duplicate
        Thread.sleep(1000);
        // The server reporting a duplicate proves the token sent through the channel was stored.
        assertTrue(graphql("{\"operationName\":\"AddRegId\",\"variables\":{\"input\":{\"regID\":\"instance1:push-token\"}}}",
                AuthManager.INSTANCE.getAccessToken()).contains("DUPLICATED_REG_ID"));

        assertEquals("", call(LOGIN, "resendEmail", null).value);
        // The toast text is compared with the string resource.
        await(() -> activity.getString(R.string.new_validate_email_success).equals(ShadowToast.getTextOfLatestToast()));

        // The unknown method gets no answer at once; its Reply receives MULTIPLE_REQUESTS only
        // when the next call, logout, arrives.
        Reply pending = call(LOGIN, "noSuchMethod", null);
        assertEquals("logging out...", call(LOGIN, "logout", null).value);
        assertEquals("MULTIPLE_REQUESTS", pending.error);
        await(() -> methodsToDart().contains("onLogoutComplete"));
        // Once onLogoutComplete has been sent, getToken is back to null.
        assertNull(call(LOGIN, "getToken", null).value);
    }
}
