/*
 * Runs image compression requests from a Flutter method channel on a shared pool of five worker
 * threads and answers through the inherited sendResult. Both entry points read positional
 * arguments from the call. They can read the EXIF rotation from the source bytes, swap target
 * width and height when that rotation is 90 or 270, and add it to the requested rotation. They
 * then hand everything to the format chosen by the numeric type. compressToBytes replies with the
 * encoded bytes, compressToFile writes to the given path and replies with that path, and each
 * caught failure replies with null.
 */
package app.compress

import android.content.Context
import app.exif.ImageDecoder
import app.format.CompressFormat
import app.logger.CompressLogger
import app.settings.CompressSettings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CompressMethod(
    private val call: MethodCall,
    result: MethodChannel.Result
) : ResultHandler(result) {

    companion object {
        /**
         * The pool lives in the companion, so every CompressMethod instance shares the same five
         * threads: at most five compressions run at once and later requests wait in the queue.
         */
        private val executor: ExecutorService = Executors.newFixedThreadPool(5)
    }

    fun compressToBytes(registrar: PluginRegistry.Registrar) {
        executor.execute {
            // The caller fixes the argument order: source path, width, height, quality, rotate,
            // read-EXIF flag, format type, keep-EXIF flag, sample size. A wrongly typed element
            // here throws outside any try, so no reply is sent.
            val args = call.arguments as List<Any>
            var exifRotate = 0
            val sourcePath = args[0] as String
            val targetWidth = args[1] as Int
            val targetHeight = args[2] as Int
            val quality = args[3] as Int
            val rotate = args[4] as Int
            val readExifRotate = args[5] as Boolean
            val formatType = args[6] as Int
            val keepExif = args[7] as Boolean
            val sampleSize = args[8] as Int

            // An unknown type gives null, and this check runs before the source is read, so an
            // unsupported format costs no file I/O.
            val format = CompressFormat.getFormat(formatType)
            if (format == null) {
                CompressLogger.e(this, "No support format.")
                sendResult(null)
                return@execute
            }

            try {
                if (readExifRotate) {
                    val source = File(sourcePath).readBytes()
                    exifRotate = ImageDecoder.getRotationDegrees(source)
                }
            } catch (error: Exception) {
                // A source that can't be read ends the call with a null result, as a failed
                // compression does.
                sendResult(null)
                return@execute
            }
            // A sideways EXIF rotation swaps the target dimensions
            val width: Int
            val height: Int
            // Example: a 1080x1920 target with an EXIF rotation of 90 passes width 1920 and height
            // 1080 to compress.
            if (exifRotate == 270 || exifRotate == 90) {
                width = targetHeight
                height = targetWidth
            } else {
                width = targetWidth
                height = targetHeight
            }
            // The rotations are added without wrapping, so rotate 270 with an EXIF rotation of 90
            // passes 360 to compress.
            val newRotate = rotate + exifRotate

            try {
                // The whole encoded image is buffered in memory and sent back as one byte array.
                val outputStream = ByteArrayOutputStream()
                val context: Context = registrar.context()
                format.compress(
                    context,
                    sourcePath,
                    outputStream,
                    width,
                    height,
                    quality,
                    newRotate,
                    keepExif,
                    sampleSize
                )

                sendResult(outputStream.toByteArray())
            } catch (error: Exception) {
                // Whether or not logging is enabled, the caller only sees a null result.
                if (CompressSettings.isEnableLog()) {
                    error.printStackTrace()
                }
                sendResult(null)
            }
        }
    }

    fun compressToFile(registrar: PluginRegistry.Registrar) {
        executor.execute {
            // This layout differs from compressToBytes. The target path sits at index 4, which
            // moves rotate, read-EXIF flag, format type, keep-EXIF flag and sample size one place
            // later.
            val args = call.arguments as List<Any>
            var exifRotate = 0
            val srcPath = args[0] as String
            val targetWidth = args[1] as Int
            val targetHeight = args[2] as Int
            val quality = args[3] as Int
            val targetPath = args[4] as String
            val rotate = args[5] as Int
            try {
                // The flag is cast inside the try, so a wrongly typed flag also ends in a null
                // reply.
                if (args[6] as Boolean) {
                    val source = File(srcPath).readBytes()
                    exifRotate = ImageDecoder.getRotationDegrees(source)
                }
            } catch (error: Exception) {
                sendResult(null)
                return@execute
            }
            val formatType = args[7] as Int
            val keepExif = args[8] as Boolean
            val sampleSize = args[9] as Int

            // Unlike compressToBytes, the format is checked after the EXIF read, so the source may
            // be read even when the format is unsupported.
            val format = CompressFormat.getFormat(formatType)
            if (format == null) {
                CompressLogger.e(this, "No support format.")
                sendResult(null)
                return@execute
            }

            // A sideways EXIF rotation swaps the target dimensions
            val width: Int
            val height: Int
            if (exifRotate == 270 || exifRotate == 90) {
                width = targetHeight
                height = targetWidth
            } else {
                width = targetWidth
                height = targetHeight
            }
            val newRotate = rotate + exifRotate

            try {
                val file = File(targetPath)
                // FileOutputStream creates or truncates the target file. If the parent directory
                // is missing, the constructor throws and the reply is null.
                val outputStream = FileOutputStream(file)
                val context: Context = registrar.context()
                format.compress(
                    context,
                    srcPath,
                    outputStream,
                    width,
                    height,
                    quality,
                    newRotate,
                    keepExif,
                    sampleSize
                )
                outputStream.close()

                // The reply echoes the requested path.
                sendResult(targetPath)
            } catch (error: Exception) {
                if (CompressSettings.isEnableLog()) {
                    error.printStackTrace()
                }
                sendResult(null)
            }
        }
    }

}
