// Stands in for the Flutter engine's io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry:
// v1 registrars on top of an engine (its messenger, its attached activity, the application context).
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class ShimPluginRegistry {
    private final FlutterEngine flutterEngine;

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    /**
     * The plugin key is ignored here; Flutter's registry throws IllegalStateException when a key
     * is reused.
     */
    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        return new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getDartExecutor();
            }

            @Override
            public Activity activity() {
                return flutterEngine.getPlugins().getActivity();
            }

            @Override
            public Context context() {
                return flutterEngine.getPlugins().getApplicationContext();
            }
        };
    }
}
