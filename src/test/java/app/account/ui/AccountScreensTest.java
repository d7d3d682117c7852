/*
 * Logs a fresh user in, opens the login activity onto AccountFragment, and clicks through each
 * account screen. Each outcome is checked twice: in the UI (top fragment, toasts, labels) and on
 * the server through raw GraphQL calls from TestCalls (viewer, SessionToken). Every test calls
 * openAccount first, which sets activity and account for open and top to use. The After method
 * logs out, so the next openAccount really waits for a new login.
 */
package app.account.ui;

import static server.TestCalls.await;
import static server.TestCalls.graphql;
import static server.TestCalls.idle;
import static server.TestCalls.pressBack;
import static server.TestCalls.searchCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.login.IdRes;
import app.login.LoginManager;
import app.login.StringIds;

import com.fennenex.loginccid.Activities.LoginCCIDActivity;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.UserData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account home of a logged-in user and the screens it opens, against the identity stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {
    /**
     * Static, so it survives the new test instance JUnit makes for each test. Each openAccount
     * raises it, which keeps every e-mail and social token unique within the run.
     */
    private static int count;
    private LoginCCIDActivity activity;
    private AccountFragment account;

    @After
    public void logOut() {
        // Logs out before the next test, otherwise openAccount's wait on isLoggedIn would pass at
        // once on the old session.
        LoginManager.Companion.getInstance().logout();
        idle();
    }

    @Test
    public void changeEmailReachesTheViewer() {
        String email = openAccount("secret123", false);
        assertEquals(email, text(account, IdRes.email));
        assertEquals("Test", text(account, IdRes.name));
        // open asserts the top fragment's type, so reaching ChangeEmailFragment is itself checked
        // here.
        Fragment change = open(IdRes.change_email, ChangeEmailFragment.class);
        String newEmail = "changed" + count + "@example.com";
        type(change, IdRes.new_email, newEmail);
        type(change, IdRes.password, "secret123");
        change.requireView().findViewById(IdRes.finalize).performClick();
        // Returning to the account home is the sign that the change request finished.
        await(() -> top() == account);
        assertEquals(activity.getString(StringIds.email_changed), ShadowToast.getTextOfLatestToast());
        // The new address is checked as pendingEmail on the viewer, not as its e-mail.
        assertEquals(newEmail, viewer().get("pendingEmail").getAsString());
    }

    @Test
    public void changePasswordRetiresTheOldOne() {
        String email = openAccount("secret123", false);
        Fragment change = open(IdRes.change_password, ChangePasswordFragment.class);
        setPasswords(change, "secret123", "newsecret1");
        await(() -> top() == account);
        // The raw SessionToken reply is searched for the error code, so the old password must now
        // be refused.
        assertTrue(signIn(email, "secret123").contains("INVALID_PASSWORD"));
        // The new password must now sign in and get a token.
        assertTrue(signIn(email, "newsecret1").contains("\"token\""));
    }

    @Test
    public void wrongCurrentPasswordShowsTheErrorAndChangesNothing() {
        String email = openAccount("secret123", false);
        Fragment change = open(IdRes.change_password, ChangePasswordFragment.class);
        setPasswords(change, "not-my-password", "newsecret1");
        TextView error = change.requireView().findViewById(IdRes.error);
        // The expected text comes from ApiCode's resource for INVALID_PASSWORD, the same text the
        // screen is meant to show.
        String expected = activity.getString(ApiCode.INVALID_PASSWORD.getResource());
        // Waits until the error view is visible and shows exactly that text.
        await(() -> error.getVisibility() == View.VISIBLE && expected.contentEquals(error.getText()));
        // The form stays on top, because a failed save must not pop back to the account home.
        assertTrue(top() == change);
        // The old password still signs in, which shows the failed attempt changed nothing on the
        // server.
        assertTrue(signIn(email, "secret123").contains("\"token\""));
    }

    @Test
    public void socialAccountCreatesAPassword() {
        // No password is given, because a social login goes through
        // AuthManager.loginWithFacebookToken.
        openAccount(null, true);
        // Before any password exists, the change-password button carries the create label.
        assertEquals(activity.getString(StringIds.account_create_password), text(account, IdRes.change_password));
        // The same button opens CreatePasswordFragment rather than ChangePasswordFragment for such
        // an account.
        Fragment create = open(IdRes.change_password, CreatePasswordFragment.class);
        // A null current password makes setPasswords skip the current-password field, which the
        // create form does not need.
        setPasswords(create, null, "created123");
        await(() -> top() == account);
        assertEquals(activity.getString(StringIds.password_changed), ShadowToast.getTextOfLatestToast());
        // The server now reports that the account has a password.
        assertTrue(viewer().get("passwordDefined").getAsBoolean());
        // The button label switches to the change label.
        assertEquals(activity.getString(StringIds.account_change_password), text(account, IdRes.change_password));
    }

    @Test
    public void deleteAccountLogsOut() {
        String email = openAccount("secret123", false);
        Fragment delete = open(IdRes.delete_account, DeleteAccountFragment.class);
        type(delete, IdRes.password, "secret123");
        delete.requireView().findViewById(IdRes.delete_button).performClick();
        // Deleting works asynchronously, so the test waits until the activity is finishing.
        await(activity::isFinishing);
        // 5777 is the result code this test expects; logoutButtonLogsOut expects the same value.
        assertEquals(5777, shadowOf(activity).getResultCode());
        assertFalse(LoginManager.Companion.getInstance().isLoggedIn());
        // The account must be gone on the server, not just logged out locally.
        assertTrue(signIn(email, "secret123").contains("USER_NOT_FOUND"));
    }

    @Test
    public void logoutButtonLogsOut() {
        openAccount("secret123", false);
        account.requireView().findViewById(IdRes.logout).performClick();
        // Checked without await, so the logout click must finish the activity synchronously.
        assertTrue(activity.isFinishing());
        assertEquals(5777, shadowOf(activity).getResultCode());
    }

    @Test
    public void personalDataEditsNameAndCity() {
        openAccount("secret123", false);
        SignUpFragment data = (SignUpFragment) open(IdRes.personal_data, SignUpFragment.class);
        // openAccount created the account with the country this assertion expects, so the screen
        // must show it before anything is edited.
        assertEquals("Brasil", text(data, IdRes.country));
        type(data, IdRes.name, "Maria Lima");
        // The password is typed too, because this form is saved with the user's password as well.
        type(data, IdRes.password, "secret123");
        data.requireView().findViewById(IdRes.city).performClick();
        idle();
        // The city picker opens in options_container, not in the main fragment container.
        CitySearchFragment cities = (CitySearchFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.options_container);
        // searchCity types "Santos" and picks the "Santos / SP" entry.
        searchCity(cities, "Santos", "Santos / SP");
        data.requireView().findViewById(IdRes.finalize).performClick();
        // Waits for both the return to the account home and the refreshed name, because the name
        // may update after the screen is popped.
        await(() -> top() == account && "Maria Lima".equals(text(account, IdRes.name)));
        // The server keeps only the city name, without the state suffix.
        assertEquals("Santos", viewer().get("cityName").getAsString());
    }

    @Test
    public void backLeavesOnlyTheScreenOnTop() {
        openAccount("secret123", false);
        SignUpFragment data = (SignUpFragment) open(IdRes.personal_data, SignUpFragment.class);
        data.requireView().findViewById(IdRes.city).performClick();
        idle();
        // The back press is aimed at the picker in options_container.
        pressBack(activity, activity.getSupportFragmentManager().findFragmentById(IdRes.options_container));
        // The back press closes only the picker, so the personal data screen is still on top.
        assertTrue(top() == data);
        // One back-stack entry is left, the personal data screen.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void photoIsCroppedAndUploaded() throws Exception {
        openAccount("secret123", false);
        // Granted in advance, so tapping the cover image goes straight to the cropper instead of a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        account.requireView().findViewById(IdRes.cover_image).performClick();
        // The cover tap is expected to start the crop activity for a result; its intent is
        // captured here.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Builds the cropper with the captured intent, so it starts its own image pick.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        File picture = new File(activity.getCacheDir(), "picked.png");
        // A 500 by 500 PNG in the cache directory stands in for the picked picture.
        ImageIO.write(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the cropper's pick request with the file's URI.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Passes the cropper's result code and intent back to the login activity, as the system
        // would.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is asynchronous, so the test waits until the viewer has an avatar URL.
        await(() -> !viewer().get("avatarUrl").getAsString().isEmpty());
        // Expects the stored picture to be 300 pixels wide, down from the 500-pixel source.
        assertEquals(300, ImageIO.read(new URL(viewer().get("avatarUrl").getAsString())).getWidth());
    }

    /**
     * Logs in (an e-mail account with that password, born 1990 in Brasil, or a new social one) and opens the
     * login activity, which shows the account home. Returns the e-mail.
     */
    private String openAccount(String password, boolean social) {
        String email = "account" + (++count) + "@example.com";
        if (social) {
            AuthManager.INSTANCE.loginWithFacebookToken("facebook-account-" + count);
        } else {
            // E-mail and password are pasted into the JSON without escaping, so they must contain
            // no quotes or backslashes.
            graphql("{\"operationName\":\"CreateUser\",\"variables\":{\"input\":{\"email\":\"" + email + "\",\"password\":\""
                    + password + "\",\"name\":\"Test\",\"day\":20,\"month\":5,\"year\":1990,\"countryID\":27}}}", null);
            // The result callback is empty, because the wait on isLoggedIn below detects success
            // instead.
            AuthManager.INSTANCE.loginWithEmail(email, password, (code, data) -> { });
        }
        await(() -> LoginManager.Companion.getInstance().isLoggedIn());
        // The activity is built only after the login, so it opens on the account home; the cast
        // below fails if it opens anything else.
        activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        account = (AccountFragment) top();
        return email;
    }

    private Fragment open(int button, Class<? extends Fragment> screen) {
        // Clicks the button on the account home, then idles the main looper so the fragment
        // transaction runs before the check.
        account.requireView().findViewById(button).performClick();
        idle();
        assertTrue(screen.isInstance(top()));
        return top();
    }

    /** Fills the password form (current password only when given) and saves. */
    private static void setPasswords(Fragment form, String current, String newPassword) {
        // The current-password field is filled only when a value is given, so the same helper
        // serves the change and create forms.
        if (current != null) type(form, IdRes.current_password, current);
        type(form, IdRes.new_password, newPassword);
        // The confirmation always equals the new password, so these tests never trigger a mismatch
        // error.
        type(form, IdRes.check_password, newPassword);
        form.requireView().findViewById(IdRes.finalize).performClick();
    }

    private Fragment top() {
        // The screen shown in the main container. A picker in options_container is not counted.
        return activity.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
    }

    private static JsonObject viewer() {
        // Sent with the current access token, so it describes the logged-in user. A reply without
        // data.viewer makes the chained lookups below throw.
        String reply = graphql("{\"operationName\":\"viewer\"}", AuthManager.INSTANCE.getAccessToken());
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("viewer");
    }

    /**
     * Returns the raw reply, which callers search for "token" or an error code rather than
     * parsing.
     */
    private static String signIn(String email, String password) {
        return graphql("{\"operationName\":\"SessionToken\",\"variables\":{\"input\":{\"email\":\"" + email
                + "\",\"password\":\"" + password + "\"}}}", null);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }
}
