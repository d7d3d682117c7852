/*
 * Reads an image file's pixel width and height without loading its pixels, then answers the
 * Flutter call with a map holding width and height. resolveSize stores the call's result in a
 * field, and sendSuccess or sendError answers it and clears the field, so a result is held only
 * while its call is being answered.
 */
package plugin.imagesize;

import android.app.Activity;
import android.graphics.BitmapFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class ImageSizeResolver {
  private MethodChannel.Result result;

  public ImageSizeResolver(Activity activity) {

  }

  private void clearResult() {
    result = null;
  }

  private void sendError(String code, String message, Throwable error) {
    result.error(code, message, error);
    clearResult();
  }

  private void sendSuccess(HashMap<String, Object> response) {
    result.success(response);
    clearResult();
  }

  public void resolveSize(MethodCall methodCall, MethodChannel.Result result) {
    HashMap<String, Object> response = new HashMap<>();
    // Taken from the call's source_path argument and handed to decodeFile as the file path.
    String source = methodCall.argument("source_path");

    this.result = result;

    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
      // bitmap; if the file cannot be decoded both are -1, and that pair is still sent through
      // sendSuccess.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(source, options);
      int imageHeight = options.outHeight;
      int imageWidth = options.outWidth;
      response.put("width", imageWidth);
      response.put("height", imageHeight);
      sendSuccess(response);
    } catch (Exception e) {
      e.printStackTrace();
      sendError("ImageSizeResolver", e.getMessage(), e);
    }

  }
}
