// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper, served by no
// registry): asks for an image (ACTION_GET_CONTENT), takes its largest centred crop of the requested
// aspect ratio, scales it down to fit the requested size, writes it to a file and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                image = BitmapFactory.decodeStream(in);
            }
            Intent options = getIntent();
            int aspectX = options.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int aspectY = options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
            int height = width * aspectY / aspectX;
            int left = (image.getWidth() - width) / 2;
            int top = (image.getHeight() - height) / 2;
            Rect rect = new Rect(left, top, left + width, top + height);
            Bitmap cropped = Bitmap.createBitmap(image, left, top, width, height);

            int maxWidth = options.getIntExtra(CropImage.EXTRA_WIDTH, 0);
            int maxHeight = options.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            }

            File file = new File(getCacheDir(), "cropped.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, Uri.fromFile(file))
                    .putExtra(CropImage.EXTRA_RECT, rect).putExtra(CropImage.EXTRA_ROTATION, 0));
        } catch (Exception e) {
            // Any failure, including an image that decodes to null, ends as RESULT_CANCELED with
            // no data here; the library reports crop errors with its own error result code.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
