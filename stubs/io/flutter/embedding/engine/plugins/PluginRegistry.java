// Stands in for the Flutter engine's io.flutter.embedding.engine.plugins.PluginRegistry: add()
// attaches a plugin to the engine and, for an ActivityAware plugin, to the activity once one is
// attached (FlutterActivity attaches itself after configureFlutterEngine).
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private Activity activity;

    public PluginRegistry(Context applicationContext, BinaryMessenger binaryMessenger) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(applicationContext, binaryMessenger);
    }

    /**
     * Adding the same plugin twice attaches it twice here; Flutter's registry logs a warning and
     * skips a plugin class that is already added.
     */
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(this::getActivity);
        }
    }

    /** Called by FlutterActivity.onCreate after configureFlutterEngine. */
    public void attachToActivity(Activity activity) {
        // A second call attaches every ActivityAware plugin again without first detaching it from
        // the earlier activity, whereas Flutter's registry detaches from the previous one.
        this.activity = activity;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(this::getActivity);
            }
        }
    }

    public Context getApplicationContext() {
        return pluginBinding.getApplicationContext();
    }

    /** The attached activity, or null. */
    public Activity getActivity() {
        return activity;
    }
}
