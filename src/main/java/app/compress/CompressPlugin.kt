/*
 * Registers a Flutter method channel for image compression and routes each call by its method
 * name. registerWith creates the channel on the registrar's messenger, with one CompressPlugin as
 * the handler. onMethodCall builds a new CompressMethod for each call, passing it the call and its
 * result. Any other method name is answered with notImplemented.
 */
package app.compress

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Hands the image_compress channel's two calls to CompressMethod (arguments: see CompressMethod).
 */
class CompressPlugin(private val registrar: PluginRegistry.Registrar) : MethodChannel.MethodCallHandler {

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            MethodChannel(registrar.messenger(), "com.fennenex.flutter/image_compress")
                .setMethodCallHandler(CompressPlugin(registrar))
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "compressToBytes" -> CompressMethod(call, result).compressToBytes(registrar)
            "compressToFile" -> CompressMethod(call, result).compressToFile(registrar)
            else -> result.notImplemented()
        }
    }
}
