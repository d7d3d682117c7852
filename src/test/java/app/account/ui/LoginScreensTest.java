/*
 * Drives the login activity's screens under Robolectric against a running identity server. Each
 * test builds LoginCCIDActivity, reads the fragment in its container, types into views and clicks.
 * It then waits on the activity, a toast or AuthManager's current user. Accounts come from a
 * GraphQL CreateUser call or from the sign-up screen, and every e-mail carries the shared counter
 * so no two tests in a run collide. The logout after each test clears the login singleton, so one
 * test's session never reaches the next.
 */
package app.account.ui;

import static server.TestCalls.await;
import static server.TestCalls.graphql;
import static server.TestCalls.idle;
import static server.TestCalls.pick;
import static server.TestCalls.pressBack;
import static server.TestCalls.searchCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;

import app.login.IdRes;
import app.login.LoginManager;
import app.login.R;
import app.login.StringIds;

import com.fennenex.loginccid.Activities.LoginCCIDActivity;
import com.fennenex.loginccid.Activities.NavigationTarget;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.UserData;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screens against the identity stand-in: login, recover password, sign up, register e-mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Shared by all tests and raised before each new account, so addresses such as screens-user1
     * and screens-new2 stay unique within one run; registerEmailSetsOneForAUserWithout reads it
     * right after openRegisterEmail raised it.
     */
    private static int count;

    /**
     * Runs after every test, logged in or not; idle lets whatever the logout posted to the main
     * looper finish before the next test builds its activity.
     */
    @After
    public void logOut() {
        LoginManager.Companion.getInstance().logout();
        idle();
    }

    @Test
    public void loginWithEmailAndPasswordFinishesLoggedIn() {
        String email = account("secret123");
        // setup takes the activity through create, start and resume, so its first fragment, the
        // login screen, is already in the container.
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        Fragment login = top(activity);
        assertTrue(login instanceof LoginFragmentViews);
        type(login, IdRes.email_edit_text, email);
        type(login, IdRes.password_edit_text, "secret123");
        login.requireView().findViewById(IdRes.enter_default).performClick();
        // Login is asynchronous: the activity finishes only after the server has answered, and it
        // then carries result code 5666, the same code the sign-up test expects.
        await(activity::isFinishing);
        assertEquals(5666, shadowOf(activity).getResultCode());
        assertEquals(email, AuthManager.INSTANCE.getCurrentUser().getEmail());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        String email = account("secret123");
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        Fragment login = top(activity);
        type(login, IdRes.email_edit_text, email);
        type(login, IdRes.password_edit_text, "wrong-password");
        login.requireView().findViewById(IdRes.enter_default).performClick();
        TextView error = login.requireView().findViewById(IdRes.error);
        String expected = activity.getString(ApiCode.INVALID_PASSWORD.getResource());
        // Polls until the error view is shown with the INVALID_PASSWORD message; only then are the
        // still-open activity and the absent session checked.
        await(() -> error.getVisibility() == View.VISIBLE && expected.contentEquals(error.getText()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginManager.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void termsLinkToTheTermsUrlAndExitCloses() {
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        Fragment login = top(activity);
        TextView terms = login.requireView().findViewById(IdRes.terms_of_use);
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        // Without a privacy policy URL, terms and policy form one link to the terms URL
        assertEquals(1, links.length);
        // The single span points at whatever URL LoginManager holds for the terms.
        assertEquals(LoginManager.Companion.getInstance().getTermsUrl(), links[0].getURL());
        // Exit closes at once with no server call, so no wait is needed; its result code 5777
        // differs from the 5666 of a successful login.
        login.requireView().findViewById(IdRes.exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(5777, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        Fragment login = top(activity);
        // Only the password is filled; the e-mail field keeps its empty text.
        type(login, IdRes.password_edit_text, "secret123");
        View button = login.requireView().findViewById(IdRes.enter_default);
        button.performClick();
        // One idle is enough here, because the validation ends without any request.
        idle();
        TextView error = login.requireView().findViewById(IdRes.error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(ApiCode.INVALID_EMAIL.getResource()), error.getText().toString());
        // No request started: the button never showed its spinner and stays clickable.
        assertEquals(View.GONE, button.findViewById(R.id.load).getVisibility());
        assertTrue(button.isClickable());
    }

    @Test
    public void recoverPasswordSendsTheEmail() {
        String email = account("secret123");
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        Fragment login = top(activity);
        // Opens the recovery screen in the same container; idle lets the fragment transaction
        // commit before top reads it.
        login.requireView().findViewById(IdRes.recover_password).performClick();
        idle();
        Fragment recover = top(activity);
        assertTrue(recover instanceof EmailFragment);
        type(recover, IdRes.email, email);
        recover.requireView().findViewById(IdRes.finalize).performClick();
        String sent = activity.getString(StringIds.recover_email_sent);
        // Passes once the recovery toast has shown and the container again holds the very same
        // login fragment instance, meaning the recovery screen popped back rather than a new login
        // screen being built.
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()) && top(activity) == login);
    }

    @Test
    public void signUpCreatesTheAccountWithPickedPlaceAndPhoto() throws Exception {
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        String email = "screens-new" + (++count) + "@example.com";
        SignUpFragment3 signUp = fillSignUp(activity, email);

        // The country stays the default one; the user picks a city.
        signUp.requireView().findViewById(IdRes.city).performClick();
        idle();
        // The city tap replaces the sign-up screen with the city search; after the pick, the same
        // sign-up instance must come back.
        CitySearchFragment cities = (CitySearchFragment) top(activity);
        searchCity(cities, "Santos", "Santos / SP");
        await(() -> top(activity) == signUp);
        assertEquals("Santos / SP", ((TextView) signUp.requireView().findViewById(IdRes.city)).getText().toString());

        // The photo: storage permission, the cropper, and a 600x400 image picked in it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the storage permission granted first, the photo tap starts the cropper for a
        // result, which the next line captures.
        signUp.requireView().findViewById(IdRes.userPhoto).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The cropper runs as its own activity, built from the intent the login activity sent; the
        // picker request it starts is answered below with the PNG file.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        File picture = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the cropper's picker with the file's URI, as if the user had chosen that image.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Hands the cropper's result code and intent back to the login activity under its original
        // request, which is how the sign-up screen gets the cropped image; idle then lets it load.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // The cropped image shows as the circular avatar (its pixels are checked on the server below).
        assertTrue(((RoundedBitmapDrawable) ((ImageView) signUp.requireView().findViewById(IdRes.cover_image)).getDrawable()).isCircular());

        View finalize = signUp.requireView().findViewById(IdRes.finalize);
        // Finalize stays disabled while the terms box is unchecked, even with every other field
        // filled.
        assertFalse(finalize.isEnabled());
        ((CheckBox) signUp.requireView().findViewById(IdRes.checkbox_terms)).setChecked(true);
        finalize.performClick();
        await(activity::isFinishing);
        assertEquals(5666, shadowOf(activity).getResultCode());
        UserData user = AuthManager.INSTANCE.getCurrentUser();
        assertEquals(email, user.getEmail());
        assertEquals("Ana Souza", user.getName());
        assertEquals("Brasil", user.getCountryName());
        assertEquals("Santos", user.getCityName());
        // DatePickerDialog counts months from zero, so the 4 set in fillSignUp is May, giving
        // 1990-05-20 with a zero time.
        assertEquals("1990-05-20T00:00:00", user.getBirth());
        // Reads the stored avatar back over its URL: the 600x400 pick arrives on the server as an
        // image 300 pixels wide.
        assertEquals(300, ImageIO.read(new URL(user.getAvatarURL())).getWidth());
    }

    @Test
    public void anotherCountryHidesTheCityAndIsStored() {
        LoginCCIDActivity activity = Robolectric.buildActivity(LoginCCIDActivity.class).setup().get();
        String email = "screens-abroad" + (++count) + "@example.com";
        SignUpFragment3 signUp = fillSignUp(activity, email);
        // Waits for the country options to load before tapping, so the picker has a list to choose
        // Portugal from.
        await(() -> signUp.getCountryOptions() != null);
        signUp.requireView().findViewById(IdRes.country).performClick();
        idle();
        pick(top(activity), "Portugal");
        await(() -> top(activity) == signUp);
        // Choosing a country other than the default hides the whole city selector.
        assertEquals(View.GONE, signUp.requireView().findViewById(IdRes.city_selector_container).getVisibility());

        ((CheckBox) signUp.requireView().findViewById(IdRes.checkbox_terms)).setChecked(true);
        signUp.requireView().findViewById(IdRes.finalize).performClick();
        await(activity::isFinishing);
        UserData user = AuthManager.INSTANCE.getCurrentUser();
        assertEquals("Portugal", user.getCountryName());
        // With no city picked, the server stores an empty city name, not null.
        assertEquals("", user.getCityName());
    }

    @Test
    public void registerEmailSetsOneForAUserWithout() {
        LoginCCIDActivity activity = openRegisterEmail();
        Fragment register = top(activity);
        assertTrue(register instanceof SignUpFragment2);
        // count was just raised by openRegisterEmail, so this address is as unique as that
        // Facebook token.
        String email = "screens-registered" + count + "@example.com";
        type(register, IdRes.email, email);
        // The confirmation field is looked up through R.id rather than IdRes; both fields must
        // hold the same address.
        type(register, R.id.email_confirmation, email);
        register.requireView().findViewById(IdRes.finalize).performClick();
        String changed = activity.getString(R.string.string_updated_email);
        await(() -> changed.equals(ShadowToast.getTextOfLatestToast()) && activity.isFinishing());
        // The address is not confirmed yet, so it shows as the user's pending e-mail.
        assertEquals(email, AuthManager.INSTANCE.getCurrentUser().getPendingEmail());
    }

    @Test
    public void backOnTheFirstScreenClosesTheActivity() {
        LoginCCIDActivity activity = openRegisterEmail();
        // The register screen is the first screen here, so back closes the activity instead of
        // returning to another fragment.
        pressBack(activity, top(activity));
        assertTrue(activity.isFinishing());
    }

    /** Logs in a new Facebook user (no e-mail) and opens the login activity on the register e-mail screen. */
    private static LoginCCIDActivity openRegisterEmail() {
        // A Facebook login gives a user without an e-mail; raising the counter gives every call a
        // different token.
        AuthManager.INSTANCE.loginWithFacebookToken("screens-facebook-" + (++count));
        await(() -> LoginManager.Companion.getInstance().isLoggedIn());
        // The ccid_navigation extra makes the activity open on the register e-mail screen instead
        // of login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCCIDActivity.class)
                .putExtra("ccid_navigation", NavigationTarget.REGISTER_EMAIL);
        return Robolectric.buildActivity(LoginCCIDActivity.class, intent).setup().get();
    }

    /** Creates an account on the identity stand-in and returns its e-mail. */
    private static String account(String password) {
        String email = "screens-user" + (++count) + "@example.com";
        // Creates the user straight through the GraphQL endpoint, skipping the screens, so the
        // login tests start from an existing account.
        graphql("{\"operationName\":\"CreateUser\",\"variables\":{\"input\":{\"email\":\"" + email
                + "\",\"password\":\"" + password + "\",\"name\":\"Test\"}}}", null);
        return email;
    }

    private static Fragment top(LoginCCIDActivity activity) {
        // The fragment currently in the container; navigation replaces it, so callers compare
        // instances to tell when a screen has returned.
        return activity.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
    }

    /**
     * Sets the text directly on the view, with no focus or key events; the cast throws if the id
     * is not a TextView.
     */
    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    /** Opens sign-up and fills the name, e-mail, passwords and birth date. */
    private static SignUpFragment3 fillSignUp(LoginCCIDActivity activity, String email) {
        // Tapping sign-up on the login screen replaces it with SignUpFragment3.
        top(activity).requireView().findViewById(IdRes.signup).performClick();
        idle();
        SignUpFragment3 signUp = (SignUpFragment3) top(activity);
        type(signUp, IdRes.name, "Ana");
        type(signUp, IdRes.last_name, "Souza");
        type(signUp, IdRes.email, email);
        type(signUp, IdRes.password, "secret123");
        type(signUp, IdRes.check_password, "secret123");
        // The day field opens a date dialog; the positive button applies year 1990, month index 4,
        // day 20.
        signUp.requireView().findViewById(IdRes.day).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return signUp;
    }
}
