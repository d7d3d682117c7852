// Stands in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine: a plugin registry
// and a DartExecutor (the messenger through which tests play the Dart side).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    /**
     * Registers no plugins itself, unlike Flutter's constructor, which by default registers the
     * generated plugins.
     */
    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
