/*
 * Base class whose sendResult posts result.success to the main looper, so subclasses may call it
 * from any thread and return at once.
 */
package app.compress

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

/**
 * Holds the channel call's result; sendResult answers it on the main thread, where Flutter
 * results must be sent.
 */
abstract class ResultHandler(private val result: MethodChannel.Result) {

    fun sendResult(any: Any?) {
        Handler(Looper.getMainLooper()).post { result.success(any) }
    }
}
