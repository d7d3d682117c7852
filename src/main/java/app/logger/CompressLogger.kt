/*
 * Logs an error through Log.e, tagged with the simple class name of any.
 */
package app.logger

import android.util.Log

object CompressLogger {

    fun e(any: Any, msg: String) {
        Log.e(any.javaClass.simpleName, msg)
    }
}
