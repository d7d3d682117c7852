/*
 * Reads the image-compression logging switch from Android's per-tag log level.
 */
package app.settings

import android.util.Log

object CompressSettings {

    /** On when the tag ImageCompress is loggable at DEBUG (setprop log.tag.ImageCompress DEBUG). */
    fun isEnableLog(): Boolean = Log.isLoggable("ImageCompress", Log.DEBUG)
}
