/*
 * Checks the image compression plugin through a real Flutter method channel. setUp registers
 * CompressPlugin on a fresh engine and writes a 400x300 JPEG, and each test invokes a channel
 * method with the positional arguments Dart would send, then decodes or inspects the result.
 * Answers are posted to the main looper, so call keeps idling it until one arrives. A null answer
 * means the plugin produced no image, here for an unknown format or a missing source.
 */
package app.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the plugin alone, without the app's start-up
public class CompressPluginTest {
    /**
     * Gives each test its own directory for the source and output files, deleted afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A new engine for each test instance, so every test registers the plugin on its own channel.
     */
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    private String jpeg;

    @Before
    public void setUp() throws Exception {
        // registerWith takes the older registrar API; the shim registry adapts it to this engine's
        // channels.
        CompressPlugin.registerWith(new ShimPluginRegistry(engine).registrarFor("app.compress.CompressPlugin"));
        jpeg = folder.newFile("source.jpg").getPath();
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A blank 400x300 bitmap saved at quality 90, with no EXIF tags until a test adds
            // them.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Calls method as Dart would and waits for the answer CompressMethod posts to the main thread. */
    private Object call(String method, Object... arguments) throws InterruptedException {
        // The answer is wrapped in a one-element array so that a successful null can be told apart
        // from no answer yet.
        Object[] answer = new Object[1];
        engine.getDartExecutor().invokeFromDart("com.fennenex.flutter/image_compress", method, Arrays.asList(arguments),
                new MethodChannel.Result() {
                    @Override public void success(Object o) { answer[0] = new Object[] {o}; }
                    // error and notImplemented fail the test with the error code or the method
                    // name.
                    @Override public void error(String code, String message, Object details) { throw new AssertionError(code); }
                    @Override public void notImplemented() { throw new AssertionError(method); }
                });
        // Polls at most 1000 times with 10 ms sleeps, about ten seconds; if nothing has answered
        // by then, unwrapping answer[0] fails the test.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((Object[]) answer[0])[0];
    }

    @Test
    public void compressToBytesGivesAnImageOfTheSize() throws Exception {
        // Asks for 200x150 from the 400x300 source with 0 as the eighth argument; the decoded
        // bytes must have exactly that size.
        byte[] bytes = (byte[]) call("compressToBytes", jpeg, 200, 150, 80, 0, false, 0, false, 1);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(200, bitmap.getWidth());
        assertEquals(150, bitmap.getHeight());
    }

    @Test
    public void compressToFileTurnsByExifAndKeepsIt() throws Exception {
        ExifInterface exif = new ExifInterface(jpeg);
        // Marks the source as rotated 90 degrees and tags a camera make, which the output must
        // keep.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        exif.saveAttributes();
        String target = new File(folder.getRoot(), "target.jpg").getPath();

        // compressToFile answers with the target path; with both EXIF flags on, the requested
        // 150x200 comes back 150 wide and 200 high.
        assertEquals(target, call("compressToFile", jpeg, 150, 200, 80, target, 0, true, 0, true, 1));
        Bitmap bitmap = BitmapFactory.decodeFile(target);
        assertEquals(150, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertEquals("Maker", new ExifInterface(target).getAttribute(ExifInterface.TAG_MAKE));
    }

    @Test
    public void anUnknownFormatAnswersNull() throws Exception {
        // The same call as the bytes test except for the eighth argument, 2, which the plugin
        // answers with null.
        assertNull(call("compressToBytes", jpeg, 200, 150, 80, 0, false, 2, false, 1));
    }

    @Test
    public void aMissingSourceAnswersNull() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode a missing file as a device does
        // A missing file gives null from compressToFile with the EXIF flag off; the next two calls
        // repeat this for both methods with it on.
        assertNull(call("compressToFile", jpeg + ".none", 200, 150, 80, jpeg + ".out", 0, false, 0, false, 1));
        // with the EXIF flag the source is read first
        assertNull(call("compressToBytes", jpeg + ".none", 200, 150, 80, 0, true, 0, false, 1));
        assertNull(call("compressToFile", jpeg + ".none", 200, 150, 80, jpeg + ".out", 0, true, 0, false, 1));
    }
}
