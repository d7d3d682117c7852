/*
 * Hosts the Flutter UI and registers the login, stories and intent plugins, plus two plugins added
 * through the shim registry. It also forwards text shared into the app to the Dart side. When the
 * first frame is shown, a plain-text ACTION_SEND intent goes to IntentHandler, which posts an
 * openPage call on its channel. The pageOpened flag is saved and restored with instance state, so
 * a recreated activity does not forward the same text again. Clearing the intent's action keeps a
 * later onFlutterUiDisplayed from handling that intent a second time.
 */
package com.fennenex.palcomp3.gerenciador;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;

import com.fennenex.palcomp3.gerenciador.intent.IntentHandler;
import com.fennenex.palcomp3.gerenciador.login.LoginPlugin;
import com.fennenex.palcomp3.gerenciador.stories.StoriesPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import app.compress.CompressPlugin;
import plugin.imagesize.ImageSizePlugin;

public final class MainActivity extends FlutterActivity {
    /**
     * The same instance is added to the engine as a plugin, so sendOpenPage reaches the channel
     * that the engine attached it to.
     */
    private final IntentHandler intentHandler = new IntentHandler();
    private boolean pageOpened;

    /**
     * Forwards the EXTRA_TEXT only while pageOpened is false and the extra is present; pageOpened
     * is set only after text was actually sent.
     */
    private final void handleSendIntent(Intent intent) {
        String stringExtra;
        if (!this.pageOpened && (stringExtra = intent.getStringExtra(Intent.EXTRA_TEXT)) != null) {
            Intrinsics.checkNotNullExpressionValue(stringExtra, "it");
            intentHandler.sendOpenPage(stringExtra);
            this.pageOpened = true;
        }
    }

    @Override // io.flutter.embedding.android.FlutterActivity
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new LoginPlugin());
        flutterEngine.getPlugins().add(new StoriesPlugin());
        flutterEngine.getPlugins().add(this.intentHandler);
        // Each of these plugins is registered through a ShimPluginRegistry, and its class name
        // serves as the registrar key.
        ImageSizePlugin.registerWith(new ShimPluginRegistry(flutterEngine).registrarFor("plugin.imagesize.ImageSizePlugin"));
        CompressPlugin.registerWith(new ShimPluginRegistry(flutterEngine).registrarFor("app.compress.CompressPlugin"));
    }

    @Override // io.flutter.embedding.android.FlutterActivity
    public void onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed();
        Intent intent = getIntent();
        // getIntent may be null here, so the action is read defensively before comparing.
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equals(Intent.ACTION_SEND)) {
            Intent typeIntent = getIntent();
            Intrinsics.checkNotNullExpressionValue(typeIntent, "intent");
            // Only plain-text shares are handled; shares of any other MIME type fall through
            // untouched.
            if (Intrinsics.areEqual("text/plain", typeIntent.getType())) {
                Intent sendIntent = getIntent();
                Intrinsics.checkNotNullExpressionValue(sendIntent, "intent");
                handleSendIntent(sendIntent);
                Intent handledIntent = getIntent();
                Intrinsics.checkNotNullExpressionValue(handledIntent, "intent");
                // With the action cleared, this intent no longer matches ACTION_SEND if the UI is
                // displayed again.
                handledIntent.setAction(null);
            }
        }
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        // Restores the flag written by onSaveInstanceState, so a recreated activity does not open
        // the shared page a second time.
        this.pageOpened = bundle.getBoolean("hasOpenedPage", true);
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("hasOpenedPage", this.pageOpened);
    }
}
