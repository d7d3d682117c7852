/*
 * Helpers shared by the tests. graphql posts straight to the identity server at the base URL that
 * ensureStarted returns. idle and await move Robolectric's paused main looper forward so that work
 * posted back from network threads gets run. rows reads the texts of a picker's RecyclerView
 * children, and pick and searchCity wait on rows before they tap a row. pressBack sends a back key
 * as a down/up pair.
 */
package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.CitySearchFragment;
import app.login.IdRes;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a plain GraphQL call to the identity stand-in, waiting while the network answers, and the rows
 * that a picker's list has laid out.
 */
public final class TestCalls {
    private TestCalls() {
    }

    /** Posts a GraphQL body (with the bearer token when given) and returns the reply's text. */
    public static String graphql(String body, String token) {
        try {
            // The string ensureStarted returns is used as the base URL, so this works even when no
            // ServerListener ran.
            HttpURLConnection c = (HttpURLConnection) new URL(IdentityServer.ensureStarted() + "/api/graphql").openConnection();
            // With output enabled and no method set, HttpURLConnection sends a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status, so a failing reply surfaces as
            // UncheckedIOException rather than as text.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void idle() {
        // idleFor moves the paused looper's clock 20 ms ahead and runs the tasks that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper while the network answers on other threads, until done holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        // At most 500 rounds, each an idle plus a 20 ms sleep: 500 × 20 ms gives the 10 s limit.
        // The real sleep gives the network threads time, since idle only moves the looper's clock.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached after a timeout as well, so a condition that never holds fails the test here
        // instead of passing through.
        assertTrue(done.getAsBoolean());
    }

    /** The texts of the rows that the picker's list has laid out on the screen. */
    private static List<String> rows(Fragment picker) {
        RecyclerView list = picker.requireView().findViewById(IdRes.options_list);
        List<String> texts = new ArrayList<>();
        // Only children that are laid out are read, so a row scrolled out of view is missing. Each
        // row's option_text view is assumed to be a TextView.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(IdRes.option_text)).getText().toString());
        return texts;
    }

    /** Waits until the picker lays out the option's row, then taps it as a user would. */
    public static void pick(Fragment picker, String text) {
        await(() -> rows(picker).contains(text));
        RecyclerView list = picker.requireView().findViewById(IdRes.options_list);
        // The index into rows matches the child index because rows reads the children in order.
        // checkedPerformClick throws if the row is not shown or not enabled, instead of clicking
        // silently.
        View row = list.getChildAt(rows(picker).indexOf(text)).findViewById(IdRes.text_root);
        shadowOf(row).checkedPerformClick();
        idle();
    }

    /** The city picker draws the cities of its first search; then the user types and taps the one match laid out. */
    public static void searchCity(CitySearchFragment cities, String typed, String match) {
        // More than one row means the first search has drawn its list, so the typed text filters a
        // list that is already loaded.
        await(() -> rows(cities).size() > 1);
        cities.getTopBar().getSearchBar().setText(typed);
        // Equality with a one-item list: exactly one row, the match, must be laid out.
        await(() -> rows(cities).equals(List.of(match)));
        pick(cities, match);
    }

    /** Presses and releases back on the screen as a user would, the main looper running in between. */
    public static void pressBack(Activity activity, Fragment screen) {
        // Focus comes first so the key events reach this screen's view. Back acts only on the up
        // event after a tracked down event, so both are sent.
        screen.requireView().requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
