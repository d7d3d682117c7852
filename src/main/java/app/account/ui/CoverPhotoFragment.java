/*
 * Lets the user pick, crop and show a circular profile image, and can upload it. pickCoverImage
 * checks read-storage permission. If the permission is missing it requests it with code 201, and
 * onRequestPermissionsResult starts the cropper once it is granted; otherwise it opens a square
 * cropper with request code 999. onActivityResult turns the crop result into an image type and an
 * offset value and passes them to handleCropResult. handleCropResult shows the bitmap and, when
 * uploadEnabled is set, sends it to the server; a successful reply copies the cover and avatar
 * fields into the current user held by AuthManager. cropPending stops a second crop from opening
 * before the first result returns.
 */
package app.account.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.UserData;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.HashMap;

import app.login.LoginManager;
import kotlin.collections.ArraysKt;
import okhttp3.internal.http2.ErrorCode;

public class CoverPhotoFragment extends BaseFragment {

    /**
     * Set from the latest type-1 crop result and sent with the upload; handleCropResult resets it
     * to null at the start of each call.
     */
    private Uri imageUri;
    /**
     * Holds the value handleCropResult receives as rotation, which onActivityResult derives from
     * the crop rectangle; it is passed to the upload request.
     */
    private int imageType;
    private ProgressBar progressBar;
    private ImageView coverView;
    /**
     * When true, a finished crop is uploaded and a bitmap loaded by URL is stored on the logged-in
     * user's data.
     */
    private boolean uploadEnabled;

    /**
     * True from the moment the cropper is launched until onActivityResult sees request code 888 or
     * 999, whatever the result code. This keeps repeated taps or permission callbacks from opening
     * a second cropper.
     */
    private boolean cropPending;

    /**
     * Raw map emptied by clearViewCache when the view is destroyed; nothing shown here fills it.
     */
    private HashMap viewCache;

    public final void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final void setCoverView(ImageView coverView) {
        this.coverView = coverView;
    }

    public final ImageView getCoverView() {
        return coverView;
    }

    public final void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public final boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public final Uri getImageUri() {
        return imageUri;
    }

    /*
    * Show a bitmap as circular cover
    * */
    public final void setCoverBitmap(Bitmap bitmap) {
        // Does nothing when the fragment is detached or has no activity, since getResources needs
        // an attached fragment. The drawable is applied on the UI thread because views may only be
        // changed there.
        if (isAdded()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        // setCircular clips the bitmap to a circle whose diameter is its shorter
                        // side.
                        roundedBitmapDrawable.setCircular(true);
                        ImageView view = getCoverView();
                        if (view != null) {
                            view.setImageDrawable(roundedBitmapDrawable);
                        }
                    }
                });
            }
        }
    }

    /*
    * Load cover image from url
    * */
    public final void loadCoverImage(String url) {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Glide decodes the URL as a bitmap scaled and center-cropped to 300 by
                        // 300 pixels, the same size the cropper requests, and delivers it to the
                        // SimpleTarget below.
                        BitmapTypeRequest<String> request = Glide.with(activity).load(url).asBitmap();
                        request.override(300, 300);
                        request.centerCrop();
                        request.into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                // isAdded is checked again because the load finishes
                                // asynchronously and the fragment may have been detached in the
                                // meantime.
                                if (bitmap != null && isAdded()) {
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                                    roundedBitmapDrawable.setCircular(true);
                                    ImageView view = getCoverView();
                                    if (view != null) {
                                        view.setImageDrawable(roundedBitmapDrawable);
                                    }
                                    // The loaded bitmap is stored as the user image only when
                                    // uploads are enabled and a user is logged in; otherwise it is
                                    // just shown.
                                    if (isUploadEnabled()) {
                                        LoginManager.Companion loginManager = LoginManager.Companion;
                                        if (loginManager.getInstance().isLoggedIn()) {
                                            UserData userData = loginManager.getInstance().getUserData();
                                            if (userData != null) {
                                                userData.setUserImage(bitmap);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /*
    * Pick cover image
    * */
    public final void pickCoverImage() {
        // Without an activity there is nothing to request permission from or start the cropper
        // with, so the call does nothing.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        // When permission is missing the cropper is not started here; onRequestPermissionsResult
        // starts it after the user grants request 201.
        if (!hasStoragePermission()) {
            requestStoragePermission(fragmentActivity);
        } else {
            launchCropper();
        }
    }

    /*
    * Check storage permission
    * */
    private boolean hasStoragePermission() {
        // Called from pickCoverImage only after getActivity was found non-null.
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /*
    * Request storage permission
    * */
    private void requestStoragePermission(FragmentActivity activity) {
        // 201 is the request code that onRequestPermissionsResult matches before launching the
        // cropper.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
    }

    /*
    * Launch cropper
    * */
    private void launchCropper() {
        // Returns early while a crop is already pending or the fragment is detached, so a second
        // launch cannot overlap the first.
        if (cropPending || !isAdded()) {
            return;
        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        // Set before starting the activity; onActivityResult clears it.
        cropPending = true;

        CropImage.ActivityBuilder builder = CropImage.activity();
        // The cropper is locked to a square and resizes to fit within 300 by 300. It refuses crops
        // smaller than 300 by 300, with multi-touch and auto-zoom turned off.
        builder.setAspectRatio(1, 1);
        builder.setRequestedSize(300, 300, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
        builder.setMinCropResultSize(300, 300);
        builder.setMultiTouchEnabled(false);
        builder.setAutoZoomEnabled(false);
        // 999 marks a cover image crop request
        startActivityForResult(builder.getIntent(fragmentActivity), 999);
    }

    /*
    * Upload user image
    * */
    private void uploadUserImage(int imgType) {
        // The user is only updated when there is no error and the returned avatar URL (the
        // uploaded picture) is non-empty.
        UpdateUserImageApiRequest.OnUserImageListener callback = new UpdateUserImageApiRequest.OnUserImageListener() {
            @Override
            public void onUserImageResult(UserData userData, ErrorCode errorCode) {
                if (errorCode == ErrorCode.NO_ERROR && userData.getAvatarURL().length() > 0) {
                    updateUserCover(userData);
                }
            }
        };

        FragmentActivity fragmentActivity = getActivity();

        UpdateUserImageApiRequest request = null;
        // Only cover images (type 1) are uploaded
        if (fragmentActivity != null && imgType == 1) {
            // The upload sends the stored imageUri and imageType rather than imgType, with null as
            // the second argument; the callback above handles the reply.
            request = new UpdateUserImageApiRequest(imageUri,
                    null, imageType, fragmentActivity, callback);
        }

        // request stays null for type 2 or when detached, so nothing is sent.
        if (request != null) {
            request.run();
        }
    }

    /*
    * Update user cover
    * */
    public final void updateUserCover(UserData userData) {
        // Merges only the cover URL, cover position and avatar URL from the server reply into the
        // current user and saves it through AuthManager. With no current user the reply is
        // dropped.
        AuthManager authManager = AuthManager.INSTANCE;
        UserData updatedUserData = authManager.getCurrentUser();
        if (updatedUserData != null) {
            updatedUserData.setCoverURL(userData.getCoverURL());
            updatedUserData.setCoverPosition(userData.getCoverPosition());
            updatedUserData.setAvatarURL(userData.getAvatarURL());
            authManager.updateUser(updatedUserData);
        }
    }

    /*
    * Handle crop result
    * */
    public final void handleCropResult(Uri uri, int rotation, int imgType) {
        try {
            // Cleared first so that getImageUri and the upload never see a URI from an earlier
            // crop when this one is not type 1 or fails to decode.
            imageUri = null;
            imageType = rotation;

            if (imgType == 1) {
                Activity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    // getBitmap reads the full cropped image through the content resolver, and its
                    // checked IOException is rethrown unchecked by the catch below. imageUri is
                    // set only after decoding succeeds.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity.getContentResolver(), uri);
                    imageUri = uri;
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundedBitmapDrawable.setCircular(true);
                    ImageView coverView = this.coverView;
                    if (coverView != null) {
                        coverView.setImageDrawable(roundedBitmapDrawable);
                    }
                }
            }

            /* If upload enabled */
            if (uploadEnabled) {
                /* Upload scaled image */
                uploadUserImage(imgType);
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw statement never completes; it only lets the
            // compiler accept the method without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /*
    * Clear view cache
    * */
    @Override
    public void clearViewCache() {
        // Read into a local so the null check and the clear act on the same reference.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both crop request codes are handled here, and cropPending is cleared for either one,
        // even when the user cancels.
        if (requestCode == 888 || requestCode == 999) {
            if (resultCode == Activity.RESULT_OK && isAdded()) {
                CropImageView.CropResult result = CropImage.getActivityResult(data);

                // With a non-zero rotation the value passed on is the crop rectangle's left edge,
                // otherwise its top edge. For example, rotation 90 with a rectangle starting at
                // (40, 10) yields 40, while rotation 0 yields 10.
                int rotation = result.getRotation() != 0 ? result.getCropRect().left : result.getCropRect().top;

                int imgType;
                // 999 maps to image type 1, the only type that handleCropResult displays and
                // uploads; 888 maps to type 2.
                switch (requestCode) {
                    case 999:
                        imgType = 1;
                        break;
                    case 888:
                        imgType = 2;
                        break;
                    default:
                        throw new RuntimeException("Request code [" + requestCode + "] not supported");
                }

                handleCropResult(result.getUri(), rotation, imgType);
            }

            cropPending = false;
        }
    }

    /*
    * On destroy view
    * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Empties the view cache each time the view is torn down.
        clearViewCache();
    }

    /*
    * On request permission result
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array means the permission request was interrupted, so nothing is
        // launched.
        boolean hasResult = grantResults.length != 0;

        // Only the first result is checked because request 201 asks for a single permission.
        if (hasResult && ArraysKt.first(grantResults) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 201) {
                launchCropper();
            }
        }
    }

    /* Rethrows checked exceptions without declaring them */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T is erased at runtime, so any Throwable, checked or not,
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) throwable;
    }

}
