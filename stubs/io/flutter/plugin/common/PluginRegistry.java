// Stands in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (v1 plugins' Registrar).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    /**
     * Flutter's Registrar also declares textures, views, asset lookups and listener methods.
     */
    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();

        Context context();
    }
}
