/*
 * Wraps one Android Bitmap.CompressFormat and encodes a file's image with it, resized and rotated.
 * getFormat maps the integer type from the channel to an instance, or to null. compress decodes
 * and scales the bitmap and rotates it unless the angle is a multiple of 360. It then writes the
 * bitmap straight to the stream, except for JPEG with keepExif. In that case it goes through a
 * temp file, so the chosen EXIF tags of the source can be copied before the bytes reach the
 * stream.
 */
package app.format

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.OutputStream

/**
 * An output format of the compressor. Types: 0 JPEG, 1 PNG, 3 WEBP; 2 (HEIC) has no Bitmap
 * encoder, so it is unknown like any other.
 */
class CompressFormat private constructor(private val format: Bitmap.CompressFormat) {

    /**
     * Decodes path with inSampleSize sampleSize, scales it to width x height, turns it by rotate
     * degrees and writes it to outputStream. keepExif copies the source's EXIF tags (JPEG only).
     */
    fun compress(
        context: Context,
        path: String,
        outputStream: OutputStream,
        width: Int,
        height: Int,
        quality: Int,
        rotate: Int,
        keepExif: Boolean,
        sampleSize: Int
    ) {
        val options = BitmapFactory.Options()
        // Values of 1 or less decode at full size, and the decoder rounds other values down to a
        // power of two. Example: 3 acts as 2, so a 4000x3000 file is decoded at 2000x1500.
        options.inSampleSize = sampleSize
        // width and height are used as given, so the aspect ratio can change.
        var bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path, options), width, height, true)
        // Kotlin's % keeps the sign: 360 and -720 skip the turn, while 90 and -90 both rotate.
        if (rotate % 360 != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotate.toFloat())
            // For 90 or 270 degrees the new bitmap has width and height swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        // Example: PNG with keepExif true still takes this direct path.
        if (!keepExif || format != Bitmap.CompressFormat.JPEG) {
            bitmap.compress(format, quality, outputStream)
            return
        }
        // ExifInterface saves only to files, so the JPEG passes through one in the cache.
        val temp = File.createTempFile("compress", ".jpg", context.cacheDir)
        // use closes the temp stream before ExifInterface opens the file.
        temp.outputStream().use { bitmap.compress(format, quality, it) }
        val sourceExif = ExifInterface(path)
        val exif = ExifInterface(temp.absolutePath)
        for (tag in EXIF_TAGS) {
            sourceExif.getAttribute(tag)?.let { exif.setAttribute(tag, it) }
        }
        // saveAttributes rewrites the temp file in place, so the bytes read next include the
        // copied tags.
        exif.saveAttributes()
        outputStream.write(temp.readBytes())
        temp.delete()
    }

    companion object {
        // The pixels are already turned, so the orientation tag is not copied.
        private val EXIF_TAGS = arrayOf(
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF
        )

        fun getFormat(type: Int): CompressFormat? = when (type) {
            0 -> CompressFormat(Bitmap.CompressFormat.JPEG)
            1 -> CompressFormat(Bitmap.CompressFormat.PNG)
            3 -> CompressFormat(Bitmap.CompressFormat.WEBP)
            else -> null
        }
    }
}
