// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, served by no
// registry): only its RequestSizeOptions and CropResult types.
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.net.Uri;

public final class CropImageView {

    private CropImageView() {
    }

    /**
     * Only RESIZE_INSIDE exists here, while the library's enum also has NONE, SAMPLING, RESIZE_FIT
     * and RESIZE_EXACT.
     */
    public enum RequestSizeOptions {
        RESIZE_INSIDE
    }

    public static class CropResult {
        private final Uri uri;
        private final Rect cropRect;
        private final int rotation;

        CropResult(Uri uri, Rect cropRect, int rotation) {
            this.uri = uri;
            this.cropRect = cropRect;
            this.rotation = rotation;
        }

        public Uri getUri() {
            return uri;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }
    }
}
