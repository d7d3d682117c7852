/*
 * Adds IntentHandler to a bare FlutterEngine under a plain Application, so none of the app's
 * start-up runs. It then checks that sendOpenPage delivers exactly one openPage call carrying the
 * text to Dart on the intent handler channel.
 */
package com.fennenex.palcomp3.gerenciador.intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the plugin alone, without the app's start-up
public class IntentHandlerTest {
    @Test
    public void sendOpenPageReachesDartAsOpenPage() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        IntentHandler intentHandler = new IntentHandler();
        engine.getPlugins().add(intentHandler);

        intentHandler.sendOpenPage("some text");
        // The collection runs before the looper, so a send still queued at that point must survive
        // it; the assertions expect exactly one call.
        System.gc(); // the handler keeps only a weak reference to its channel
        // Runs whatever sendOpenPage posted to the main thread, so the call reaches the engine
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        List<MethodCall> calls = engine.getDartExecutor().getCallsToDart("com.fennenex.flutter/intent_handler");
        assertEquals(1, calls.size());
        assertEquals("openPage", calls.get(0).method);
        assertEquals("some text", calls.get(0).arguments);
    }
}
