/*
 * Robolectric tests that play the Dart side of the image size channel against ImageSizePlugin.
 * Each test registers the plugin through a ShimPluginRegistry on an engine, invokes
 * resolveImageSize with a source_path map, and then reads the reply that the shared Result left in
 * answer. An engine taken from a set-up FlutterActivity has that activity attached; a bare
 * FlutterEngine has none, and the refusal test relies on that.
 */
package plugin.imagesize;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the plugin alone, without the app's start-up
public class ImageSizePluginTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the last reply: [0] names the Result method that was called, and [1] is the success
     * value or the error code. It is null until a reply comes, and the tests read it straight
     * after resolve, so they need the plugin to answer before invokeFromDart returns.
     */
    private Object[] answer;

    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override public void success(Object o) { answer = new Object[] {"success", o}; }
        @Override public void error(String code, String message, Object details) { answer = new Object[] {"error", code}; }
        @Override public void notImplemented() { answer = new Object[] {"notImplemented"}; }
    };

    private void resolve(FlutterEngine engine, String path) {
        // Registration must come first: with no handler on the channel, invokeFromDart answers
        // notImplemented, and answer then has no [1] to read.
        ImageSizePlugin.registerWith(new ShimPluginRegistry(engine).registrarFor("plugin.imagesize.ImageSizePlugin"));
        engine.getDartExecutor().invokeFromDart("com.fennenex.flutter/image_size_resolver", "resolveImageSize",
                Collections.singletonMap("source_path", path), result);
    }

    private FlutterEngine activityEngine() {
        // setup() runs onCreate, so the activity has already built its engine and attached itself
        // to that engine's plugins.
        return Robolectric.buildActivity(FlutterActivity.class).setup().get().getFlutterEngine();
    }

    @Test
    public void answersWidthAndHeightOfAPng() throws Exception {
        File png = folder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        resolve(activityEngine(), png.getPath());
        assertEquals("success", answer[0]);
        // The expected values must be Integer, because the boxed int 30 equals only an Integer,
        // not a Long.
        assertEquals(30, ((Map<?, ?>) answer[1]).get("width"));
        assertEquals(20, ((Map<?, ?>) answer[1]).get("height"));
    }

    @Test
    public void aPathToNoFileAnswersMinusOne() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode a missing file as a device does
        resolve(activityEngine(), new File(folder.getRoot(), "none.png").getPath());
        assertEquals(-1, ((Map<?, ?>) answer[1]).get("width"));
        assertEquals(-1, ((Map<?, ?>) answer[1]).get("height"));
    }

    @Test
    public void refusesWithoutActivity() {
        // This engine's registry never gets attachToActivity, so the plugin sees no activity.
        resolve(new FlutterEngine(RuntimeEnvironment.getApplication()), "x.png");
        assertEquals("no_activity", answer[1]);
    }
}
