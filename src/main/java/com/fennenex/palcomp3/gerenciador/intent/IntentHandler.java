/*
 * Flutter plugin that owns the intent_handler method channel and pushes an openPage call carrying
 * shared text to Dart. onAttachedToEngine builds the channel and keeps it only through a weak
 * reference. sendOpenPage posts to the main looper and looks the channel up only when the Runnable
 * runs. As a result, a call made before attachment, or after the channel has been collected, sends
 * nothing.
 */
package com.fennenex.palcomp3.gerenciador.intent;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

public final class IntentHandler implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Weak, so this handler does not keep the channel alive; it stays null until
     * onAttachedToEngine runs.
     */
    private WeakReference<MethodChannel> channelRef;

    /**
     * Static accessor that the anonymous Runnable in sendOpenPage uses to read the field of its
     * outer instance.
     */
    public static final WeakReference getChannelRef(IntentHandler intentHandler) {
        return intentHandler.channelRef;
    }

    private final void setChannelRef(MethodChannel methodChannel) {
        // A null channel clears the reference instead of wrapping null.
        this.channelRef = methodChannel != null ? new WeakReference<>(methodChannel) : null;
    }

    private final void setupChannel(Context context, BinaryMessenger binaryMessenger) {
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "com.fennenex.flutter/intent_handler");
        // Registering this instance as the handler routes Dart calls on this channel to
        // onMethodCall.
        methodChannel.setMethodCallHandler(this);
        setChannelRef(methodChannel);
    }

    public final void sendOpenPage(String extra) {
        Intrinsics.checkNotNullParameter(extra, "extra");
        // Posting to the main looper keeps the channel call on the main thread, whichever thread
        // calls sendOpenPage.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                MethodChannel methodChannel;
                WeakReference channelRef = IntentHandler.getChannelRef(IntentHandler.this);
                // Sends nothing when the reference was never set or the channel has been
                // collected.
                if (!(channelRef == null || (methodChannel = (MethodChannel) channelRef.get()) == null)) {
                    methodChannel.invokeMethod("openPage", extra);
                }
            }
        });
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "binding");
        Context applicationContext = flutterPluginBinding.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "binding.applicationContext");
        BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "binding.binaryMessenger");
        setupChannel(applicationContext, binaryMessenger);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "binding");
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(methodCall, "call");
        Intrinsics.checkNotNullParameter(result, "result");
    }
}
