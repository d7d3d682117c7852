/*
 * Flutter method-channel plugin for the v1 embedding: registerWith creates the channel, an
 * ImageSizeResolver for the registrar's current activity, and this handler. Any call made while
 * there is no activity gets a no_activity error; otherwise a resolveImageSize call passes its
 * arguments and result to the resolver.
 */
package plugin.imagesize;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class ImageSizePlugin implements MethodChannel.MethodCallHandler {
  private final PluginRegistry.Registrar registrar;
  private final ImageSizeResolver resolver;

  ImageSizePlugin(PluginRegistry.Registrar registrar, ImageSizeResolver resolver) {
    this.registrar = registrar;
    this.resolver = resolver;
  }

  /**
   * Plugin registration.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    final MethodChannel channel =
        new MethodChannel(registrar.messenger(), "com.fennenex.flutter/image_size_resolver");
    final ImageSizeResolver resolver = new ImageSizeResolver(registrar.activity());
    channel.setMethodCallHandler(new ImageSizePlugin(registrar, resolver));
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (registrar.activity() == null) {
      result.error("no_activity", "image_size_resolver plugin requires a foreground activity.", null);
      return;
    }

    if (call.method.equals("resolveImageSize")) {
      resolver.resolveSize(call, result);
    }
  }
}
