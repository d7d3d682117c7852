/*
 * Exercises GraphQLAPI and the sign-up and photo Retrofit requests against a running identity
 * server, plus a local HttpServer for replies that server never gives. Every request answers
 * through a callback posted on the main looper, so the helpers turn callbacks into a
 * CompletableFuture and run the looper until it completes. Most tests sign up first, since
 * SignUpApiRequest stores the session that later calls such as getUserData and updateUserData rely
 * on. setUp clears the current user and picks a random e-mail, so each test starts alone.
 */
package com.fennenex.loginccid.Backend.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.graphql.input.Platform;

import com.fennenex.loginccid.Backend.AddRegIdData;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.SignUpData;
import com.fennenex.loginccid.Backend.UserData;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.internal.http2.ErrorCode;
import server.TestCalls;

/** GraphQLAPI and the Retrofit requests against the identity stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GraphQLAPITest {
    /**
     * GraphQLAPI's single instance, used below through method references such as API::getUserData.
     */
    private static final GraphQLAPI API = GraphQLAPI.INSTANCE;
    private String email;

    @Before
    public void setUp() {
        // The application set up LoginManager (reg id, version) and the storage; each test starts with no user
        AuthManager.setCurrentUser(AuthManager.INSTANCE, null);
        // A random UUID address, so sign-ups from different tests or runs never meet an existing
        // account.
        email = UUID.randomUUID() + "@mail.test";
    }

    /** Answer of one GraphQLAPI call: {ApiCode, message}. */
    private static Object[] call(Consumer<GraphQLAPI.GraphQLAPIInterface> request) {
        // Turns the (status, message) callback into a two-element array; message holds a token, a
        // UserData or text depending on the call, so callers cast it.
        return await(done -> request.accept((status, message) -> done.complete(new Object[]{status, message})));
    }

    /** Runs the main looper, where the answers are posted, until the request completes. */
    private static <T> T await(Consumer<CompletableFuture<T>> request) {
        CompletableFuture<T> done = new CompletableFuture<>();
        request.accept(done);
        TestCalls.await(done::isDone);
        // join returns the value, or rethrows whatever completed the future exceptionally.
        return done.join();
    }

    /** Signs up through SignUpApiRequest (which stores the session) and returns the new user. */
    private UserData signUp(String password) throws Exception {
        SignUpData data = new SignUpData();
        data.setEmail(email);
        data.setPassword(password);
        data.setName("Ana");
        data.setDay(3);
        data.setMonth(4);
        data.setYear(1990);
        // The server maps country 27 and city 3 to Brasil and Rio de Janeiro, as the first test
        // reads back.
        data.setCountryID(27);
        data.setCityID(3);
        // The sign-up listener gets (user, code), the reverse of GraphQLAPI's order; the array
        // puts the code first to match call.
        Object[] result = await(done -> new SignUpApiRequest(data, RuntimeEnvironment.getApplication(),
                (user, code) -> done.complete(new Object[]{code, user})).run());
        assertEquals(ApiCode.NO_ERROR, result[0]);
        return (UserData) result[1];
    }

    private UserData viewer() throws Exception {
        Object[] result = call(API::getUserData);
        assertEquals(ApiCode.NO_ERROR, result[0]);
        return (UserData) result[1];
    }

    @Test
    public void signUpThenEmailLoginGivesTheUsersTokenAndData() throws Exception {
        assertEquals(email, signUp("secret1").getEmail());

        Object[] login = call(cb -> API.loginWithEmail(email, "secret1", cb));
        assertEquals(ApiCode.NO_ERROR, login[0]);
        // Uses the token from this login, so the next viewer call is made as this user.
        AuthManager.setAccessToken(AuthManager.INSTANCE, (String) login[1]);
        UserData user = viewer();
        assertEquals(email, user.getEmail());
        assertEquals("Rio de Janeiro", user.getCityName());
        assertEquals("Brasil", user.getCountryName());

        // A known e-mail with a wrong password and an unknown e-mail give different codes.
        assertEquals(ApiCode.INVALID_PASSWORD, call(cb -> API.loginWithEmail(email, "wrong", cb))[0]);
        assertEquals(ApiCode.USER_NOT_FOUND, call(cb -> API.loginWithEmail("nobody@mail.test", "x", cb))[0]);
    }

    @Test
    public void accountOperationsChangeWhatTheServerHolds() throws Exception {
        signUp("secret1");
        SignUpData update = new SignUpData();
        update.setName("Bia");
        // City 2 is Santos on the server, as the reply shows; 999 is then refused as INVALID_CITY.
        update.setCityID(2);
        Object[] updated = call(cb -> API.updateUserData(update, cb));
        assertEquals(ApiCode.NO_ERROR, updated[0]);
        assertEquals("Santos", ((UserData) updated[1]).getCityName());
        assertEquals("Bia", viewer().getName());
        update.setCityID(999);
        assertEquals(ApiCode.INVALID_CITY, call(cb -> API.updateUserData(update, cb))[0]);

        // a new e-mail waits for confirmation until cancelled
        SignUpData newEmail = new SignUpData();
        // Changing the e-mail needs the current password and leaves the new address pending until
        // it is confirmed.
        newEmail.setEmail("new-" + email);
        newEmail.setPassword("secret1");
        assertEquals(ApiCode.NO_ERROR, call(cb -> API.updateUserData(newEmail, cb))[0]);
        assertEquals("new-" + email, viewer().getPendingEmail());
        assertEquals(ApiCode.NO_ERROR, call(API::resendEmailConfirmation)[0]);
        assertEquals(ApiCode.NO_ERROR, call(API::cancelEmailConfirmation)[0]);
        // Cancelling sets the pending address back to null.
        assertNull(viewer().getPendingEmail());

        AddRegIdData regId = new AddRegIdData();
        regId.setRegId("push-" + email);
        regId.setUserId(viewer().getUserID());
        regId.setApp("app");
        regId.setPlatform(Platform.ANDROID);
        assertEquals(ApiCode.NO_ERROR, call(cb -> API.addRegId(regId, cb))[0]);
        // Sending the same reg id twice is refused as DUPLICATED_REG_ID.
        assertEquals(ApiCode.DUPLICATED_REG_ID, call(cb -> API.addRegId(regId, cb))[0]);

        assertEquals(ApiCode.INVALID_PASSWORD, call(cb -> API.changePassword("wrong", "secret2", cb))[0]);
        // After the wrong old password is refused, the right one changes it, and the new password
        // then logs in.
        assertEquals(ApiCode.NO_ERROR, call(cb -> API.changePassword("secret1", "secret2", cb))[0]);
        assertEquals(ApiCode.NO_ERROR, call(cb -> API.loginWithEmail(email, "secret2", cb))[0]);
        assertEquals(ApiCode.NO_ERROR, call(cb -> API.recoverPassword(email, cb))[0]);

        // Removing the account needs the current password; afterwards recovery no longer finds the
        // e-mail.
        assertEquals(ApiCode.NO_ERROR, call(cb -> API.removeAccount("secret2", cb))[0]);
        assertEquals(ApiCode.USER_NOT_FOUND, call(cb -> API.recoverPassword(email, cb))[0]);
    }

    @Test
    public void aRefusedUserFetchGivesTheServersCodeAndFailsTheLogin() {
        AuthManager.setAccessToken(AuthManager.INSTANCE, "unknown-token");
        // The server's refusal of this token reaches the caller as UNAUTHORIZED.
        assertEquals(ApiCode.UNAUTHORIZED, call(API::getUserData)[0]);

        // a login's token whose user the server refuses: its listener hears the code
        List<ApiCode> heard = new ArrayList<>();
        // The unknown login gives the first code; feeding onToken a token afterwards makes
        // AuthManager fetch that user, and the same listener hears the fetch's UNAUTHORIZED as a
        // second code.
        AuthManager.INSTANCE.loginWithEmail("nobody@mail.test", "x", (code, object) -> heard.add(code));
        TestCalls.await(() -> heard.size() == 1);
        AuthManager.INSTANCE.onToken(ApiCode.NO_ERROR, "unknown-token");
        TestCalls.await(() -> heard.size() == 2);
        assertEquals(ApiCode.UNAUTHORIZED, heard.get(1));
    }

    /** Replies a server may give that the stand-in never does: no data, an error without its code, an empty body. */
    @Test
    public void signUpAndPhotoRepliesWithoutDataReachTheListener() throws Exception {
        // Taken in order, one per request: the first sign-up, the second sign-up, then the photo
        // upload; any further request would make remove throw.
        Deque<String> replies = new ArrayDeque<>(List.of(
                "{\"data\":null,\"errors\":[{\"message\":\"m\",\"extensions\":{\"code\":\"INVALID_EMAIL\"}}]}",
                "{\"data\":{\"createUser\":null},\"errors\":[{\"message\":\"m\",\"extensions\":{}}]}",
                ""));
        List<String> types = new ArrayList<>();
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            types.add(exchange.getRequestHeaders().getFirst("Content-Type"));
            exchange.getRequestBody().readAllBytes();
            byte[] body = replies.remove().getBytes(StandardCharsets.UTF_8);
            // For an empty body, -1 tells HttpServer to send no body at all rather than a chunked
            // one.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The requests take their base URL from this property, so pointing it at the local server
        // reroutes them; finally puts the old value back.
        String base = System.getProperty("ccid.api.base");
        System.setProperty("ccid.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            SignUpData data = new SignUpData();
            data.setEmail(email);
            data.setPassword("secret1");
            // An error carrying INVALID_EMAIL gives that code; one whose extensions lack a code
            // gives INTERNAL_ERROR.
            for (ApiCode expected : new ApiCode[]{ApiCode.INVALID_EMAIL, ApiCode.INTERNAL_ERROR}) {
                assertEquals(expected, await(done -> new SignUpApiRequest(data, RuntimeEnvironment.getApplication(),
                        (user, code) -> done.complete(code)).run()));
            }
            // Sign-up must send a JSON body; the header value itself serves as the failure
            // message.
            assertTrue(types.get(0), types.get(0).startsWith("application/json"));

            File photo = File.createTempFile("photo", ".jpg");
            // Three bytes are enough, because the test checks only what the empty reply leads to,
            // not the upload.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            assertEquals(ErrorCode.INTERNAL_ERROR, await(done -> new UpdateUserImageApiRequest(Uri.fromFile(photo), null, null,
                    RuntimeEnvironment.getApplication(), (user, code) -> done.complete(code)).run()));
        } finally {
            System.setProperty("ccid.api.base", base);
            server.stop(0);
        }
    }
}
