// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper, served by no registry):
// the builder CoverPhotoFragment uses and the reading of CropImageActivity's result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

public final class CropImage {

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_WIDTH = "requested_width";
    static final String EXTRA_HEIGHT = "requested_height";
    static final String EXTRA_URI = "result_uri";
    static final String EXTRA_RECT = "result_rect";
    static final String EXTRA_ROTATION = "result_rotation";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Null data throws NullPointerException in this stub, whereas the library returns null for it.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        return new CropImageView.CropResult((Uri) data.getParcelableExtra(EXTRA_URI),
                (Rect) data.getParcelableExtra(EXTRA_RECT), data.getIntExtra(EXTRA_ROTATION, 0));
    }

    public static final class ActivityBuilder {
        private int aspectX = 1;
        private int aspectY = 1;
        private int requestedWidth;
        private int requestedHeight;

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
            return this;
        }

        /** Only RESIZE_INSIDE exists here: the crop is scaled down to fit width x height. */
        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        /** The stand-in always takes the largest centred crop, so no smaller crop can be chosen. */
        public ActivityBuilder setMinCropResultSize(int width, int height) {
            return this;
        }

        /** The stand-in shows no crop window to pinch or zoom. */
        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            return this;
        }

        /**
         * The argument is ignored here because no crop window is shown; in the library it turns
         * zooming of the crop window on or off.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY)
                    .putExtra(EXTRA_WIDTH, requestedWidth).putExtra(EXTRA_HEIGHT, requestedHeight);
        }
    }
}
