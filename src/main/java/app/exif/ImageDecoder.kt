/*
 * Reads the rotation that an image's EXIF orientation tag asks for, directly from the encoded
 * bytes in memory.
 */
package app.exif

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream

object ImageDecoder {

    /** The EXIF orientation of an image in degrees (0 without EXIF). */
    fun getRotationDegrees(bytes: ByteArray): Int =
        ExifInterface(ByteArrayInputStream(bytes)).rotationDegrees
}
