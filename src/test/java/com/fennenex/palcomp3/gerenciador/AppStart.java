/*
 * Hosts MainActivity under Robolectric and replays a script of channel calls into its Flutter
 * engine as the Dart side would. It prints each reply and every call Android sends back. Each line
 * of the file named by start.calls reads "channel method json"; a bare channel name gets a fixed
 * prefix, and toDart turns the JSON into the codec's Java types. After each call, settle runs the
 * looper and keeps started screens on a stack, so screenshot draws whichever activity is on top.
 * Without start.calls the test only starts the app and the server.
 */
package com.fennenex.palcomp3.gerenciador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.IdentityServer;

/**
 * The program's start: Robolectric hosts the app (Gerenciador, then MainActivity) and this class plays the Dart side.
 * It sends each channel call listed in the file named by the system property start.calls (lines "channel method json"),
 * prints each reply and each call Android sends to Dart, and saves target/screens/N.png of the screen on top after
 * each call. Run by build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Live activities with the front screen on top; MainActivity stays at the bottom because only
     * screens above it are ever popped.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Count of calls to Dart already printed per channel, so each settle prints only the new ones.
     */
    private final Map<String, Integer> seen = new HashMap<>();

    @Test
    public void start() throws Exception {
        // Started before MainActivity so that requests made during start-up find a server; its
        // return value is printed.
        System.out.println("identity stand-in: " + IdentityServer.ensureStarted());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screens.push(main);
        DartExecutor dart = main.getFlutterEngine().getDartExecutor();
        String calls = System.getProperty("start.calls");
        // Without the property the list is empty and the loop does nothing.
        List<String> lines = calls == null ? new ArrayList<>() : Files.readAllLines(Paths.get(calls));
        int n = 0;
        for (String line : lines) {
            // At most three parts, so the JSON may itself contain spaces; "login_ccid getToken"
            // gives two parts and null arguments. A blank line trims to "", giving a single empty
            // part that the next line skips.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty()) continue;
            // A bare name such as stories gets the same prefix that settle listens on; a name
            // containing a slash is used as given.
            String channel = parts[0].contains("/") ? parts[0] : "com.fennenex.flutter/" + parts[0];
            Object arguments = parts.length > 2 ? toDart(JsonParser.parseString(parts[2])) : null;
            System.out.println("dart -> " + channel + " " + parts[1] + " " + arguments);
            // This result only prints; an answer that comes later is printed whenever it arrives,
            // possibly after later script lines.
            dart.invokeFromDart(channel, parts[1], arguments, new MethodChannel.Result() {
                @Override public void success(Object result) { System.out.println("  reply: " + result); }
                @Override public void error(String code, String message, Object details) {
                    System.out.println("  error: " + code + " " + message);
                }
                @Override public void notImplemented() { System.out.println("  not implemented"); }
            });
            // Settling first puts any screen the call started on the stack before it is drawn.
            settle(dart);
            // One file per script line, numbered from 1, overwritten on each run.
            screenshot(++n);
        }
    }

    /** Lets the main thread and the network run, follows started and finished screens, and prints calls to Dart. */
    private void settle(DartExecutor dart) throws InterruptedException {
        // 100 rounds of 30 ms of looper time plus 30 ms of real sleep, about three seconds in all.
        // The looper time lets delayed tasks run, and the sleep lets network threads answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            // Only the top screen's started intents are checked, and at most one per round; each
            // is built and set up so it becomes the new top.
            Intent started = shadowOf(screens.peek()).getNextStartedActivity();
            if (started != null) {
                screens.push(Robolectric.buildActivity(classOf(started), started).setup().get());
            }
            while (screens.size() > 1 && screens.peek().isFinishing()) screens.pop();
            Thread.sleep(30);
        }
        // Only these four channels are reported.
        for (String channel : new String[]{"login_ccid", "stories", "intent_handler", "image_size_resolver"}) {
            List<MethodCall> calls = dart.getCallsToDart("com.fennenex.flutter/" + channel);
            // Starting from the last printed count prints only calls made since the previous
            // settle.
            for (MethodCall call : calls.subList(seen.getOrDefault(channel, 0), calls.size())) {
                System.out.println("android -> " + channel + " " + call.method + " " + call.arguments);
            }
            seen.put(channel, calls.size());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The activity class is loaded from the component the intent names.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void screenshot(int n) throws Exception {
        // Drawing uses the native graphics mode set on the class, so the PNG holds real pixels at
        // the decor view's size.
        View root = screens.peek().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + ".png");
        // Creates target/screens under the working directory when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + screens.peek().getClass().getSimpleName() + " -> " + file);
    }

    /** JSON as the Flutter codec hands it to Android: HashMap, ArrayList, Integer, Double, String, Boolean. */
    private static Object toDart(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), toDart(e.getValue())));
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(toDart(e)));
            return list;
        }
        // Objects and arrays are converted recursively first; null, booleans and strings follow,
        // and any other primitive is a number.
        if (json.isJsonNull()) return null;
        if (json.getAsJsonPrimitive().isBoolean()) return json.getAsBoolean();
        if (json.getAsJsonPrimitive().isString()) return json.getAsString();
        // Whole numbers within int range become Integer, for example 10 gives Integer 10; 2.5
        // stays a Double, and 3000000000 stays a Double because it exceeds Integer.MAX_VALUE.
        double d = json.getAsDouble();
        return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : d;
    }
}
