/*
 * Holds a user's profile as read from and written to JSON by Gson through the SerializedName keys,
 * together with locally cached user and cover images. The image setters compress a Bitmap to a
 * JPEG file at a path from ImageFileResolver in the ccidImages folder and clear the matching
 * update flag. Some setters then pass the object to saveUserData on the LoginManager instance. The
 * bitmap getters decode those same files back, retrying with a lighter pixel format when the first
 * decode throws. Transient fields stay out of the JSON, so they hold per-object state only.
 */
package com.fennenex.loginccid.Backend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.login.LoginManager;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UserData {

    /**
     * Numeric fields default to 0 when their key is absent, because Gson builds the object through
     * the implicit no-argument constructor and only overwrites keys present in the payload.
     */
    @SerializedName("userID")
    private int userID;
    @SerializedName("cityID")
    private int cityID;
    @SerializedName("stateID")
    private int stateID;
    @SerializedName("countryID")
    private int countryID;
    /**
     * String fields start empty so a missing key leaves them non-null, but an explicit JSON null
     * still replaces the initializer with null.
     */
    @SerializedName("name")
    private String name = "";
    /**
     * Gson accepts either birthdate or birth when reading, but always writes this field back under
     * birthdate.
     */
    @SerializedName(value = "birthdate", alternate = {"birth"})
    private String birth = "";
    /**
     * Either avatarUrl or avatarURL is accepted on input, and output always uses avatarUrl.
     */
    @SerializedName(value = "avatarUrl", alternate = {"avatarURL"})
    private String avatarURL = "";
    @SerializedName("cityName")
    private String cityName = "";
    @SerializedName("countryName")
    private String countryName = "";
    @SerializedName("id")
    private String id = "";
    @SerializedName("stateInitials")
    private String stateInitials = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("coverURL")
    private String coverURL = "";
    @SerializedName("coverPosition")
    private int coverPosition;
    /**
     * Both flags default to true, so a payload without these keys reads as an account with a
     * password and a verified email.
     */
    @SerializedName("passwordDefined")
    private boolean passwordDefined = true;
    @SerializedName("verified")
    private boolean verified = true;
    @SerializedName("pendingEmail")
    private String pendingEmail = "";
    @SerializedName("cover")
    private Cover cover;

    /**
     * Being transient, these flags and file names are skipped by Gson in both directions and take
     * their initializers on every freshly built object.
     */
    private transient boolean updateUserImage;
    private transient boolean updateCoverImage;

    /**
     * Not final, unlike the two cover names: setUserImageFileName changes which file
     * getUserImageBitmap reads and setUserImage writes.
     */
    private transient String userImageFileName = "userImage";
    private final transient String coverImageFileName = "coverImage";
    private final transient String cuttedCoverImageFileName = "cuttedCoverImage";

    public final String getAvatarURL() {
        return avatarURL;
    }

    public final String getBirth() {
        return birth;
    }

    public final int getCityID() {
        return cityID;
    }

    public final String getCityName() {
        return cityName;
    }

    public final int getCountryID() {
        return countryID;
    }

    public final String getCountryName() {
        return countryName;
    }

    public final Cover getCover() {
        return cover;
    }

    public final Bitmap getCoverImageBitmap() {
        // A null or empty path means no location was resolved, so no decode is attempted.
        String filePath = getInternalFilePath(coverImageFileName);
        if (filePath == null || filePath.length() <= 0)
            return null;

        Bitmap bitmap = null;
        // decodeFile returns null for a missing or unreadable file, while the catch handles a
        // thrown Error such as OutOfMemoryError. RGB_565 uses 2 bytes per pixel instead of the
        // default 4, so a 2000x1500 image needs about 6 MB instead of 12 MB. An Error from the
        // retry reaches the caller.
        try{
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Error error) {
            // Retry with a lighter pixel format if the default decode fails
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        return bitmap;
    }

    public final String getCoverImageFileName() {
        return coverImageFileName;
    }

    public final int getCoverPosition() {
        return coverPosition;
    }

    public final String getCoverURL() {
        return coverURL;
    }

    public final Bitmap getCuttedCoverImageBitmap() {
        // Same resolve-then-decode steps as getCoverImageBitmap, applied to the cropped cover
        // file.
        String filePath = getInternalFilePath(cuttedCoverImageFileName);
        if (filePath == null || filePath.length() <= 0)
            return null;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Error error) {
            // Retry with a lighter pixel format if the default decode fails
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        return bitmap;
    }

    public final String getCuttedCoverImageFileName() {
        return cuttedCoverImageFileName;
    }

    public final String getEmail() {
        return email;
    }

    public final String getId() {
        return id;
    }

    public final String getInternalFilePath(String name) {
        // Every image path in this class is resolved here inside ccidImages. A null result makes
        // the getters return null and makes storeImage skip writing.
        return ImageFileResolver.INSTANCE.getImagePath(name, "ccidImages");
    }

    public final String getName() {
        return name;
    }

    public final boolean getPasswordDefined() {
        return passwordDefined;
    }

    public final String getPendingEmail() {
        return pendingEmail;
    }

    public final int getStateID() {
        return stateID;
    }

    public final String getStateInitials() {
        return stateInitials;
    }

    public final boolean getUpdateCoverImage() {
        return updateCoverImage;
    }

    public final boolean getUpdateUserImage() {
        return updateUserImage;
    }

    public final int getUserID() {
        return userID;
    }

    public final Bitmap getUserImageBitmap() {
        // Reads whichever file userImageFileName names at the moment of the call.
        String filePath = getInternalFilePath(userImageFileName);
        if (filePath == null || filePath.length() <= 0)
            return null;

        Bitmap bitmap = null;
        try{
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Error error) {
            // Retry with a lighter pixel format if the default decode fails
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        return bitmap;
    }

    public final String getUserImageFileName() {
        return userImageFileName;
    }

    public final boolean getVerified() {
        return verified;
    }

    public final void setAvatarURL(String value) {
        avatarURL = value;
    }

    public final void setBirth(String value) {
        birth = value;
    }

    public final void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public final void setCityName(String value) {
        cityName = value;
    }

    public final void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public final void setCountryName(String value) {
        countryName = value;
    }

    public final void setCover(Cover cover) {
        this.cover = cover;
    }

    /**
     * Changes only the stored position and saves. The cached cover files are left untouched.
     */
    public final void setCoverImage(int position) {
        coverPosition = position;
        LoginManager.Companion.getInstance().saveUserData(this);
    }

    /**
     * Order matters: the old cover files are deleted, the new one is written, the flag is cleared
     * and the position is set before saving, so the saved object carries the new position.
     */
    public final void setCoverImage(Bitmap resource, int coverPosition) {
        // The cached cover files are deleted before the new file is written. This happens even when
        // storeImage then fails.
        AuthManager.INSTANCE.getStorage().deleteCoverImages();

        storeImage(resource, coverImageFileName);

        // Cleared whether or not storeImage wrote the file, since its null return is not checked.
        updateCoverImage = false;
        this.coverPosition = coverPosition;
        LoginManager.Companion.getInstance().saveUserData(this);
    }

    public final void setCoverPosition(int coverPosition) {
        this.coverPosition = coverPosition;
    }

    public final void setCoverURL(String value) {
        coverURL = value;
    }

    /**
     * Writes the cropped cover without deleting older files and without calling saveUserData, so
     * saving is left to the caller. It still clears updateCoverImage.
     */
    public final void setCuttedCoverImage(Bitmap resource) {
        storeImage(resource, cuttedCoverImageFileName);

        updateCoverImage = false;
    }

    public final void setEmail(String value) {
        email = value;
    }

    public final void setId(String value) {
        id = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setPasswordDefined(boolean value) {
        passwordDefined = value;
    }

    public final void setPendingEmail(String value) {
        pendingEmail = value;
    }

    public final void setStateID(int stateID) {
        this.stateID = stateID;
    }

    public final void setStateInitials(String value) {
        stateInitials = value;
    }

    public final void setUpdateCoverImage(boolean updateCoverImage) {
        this.updateCoverImage = updateCoverImage;
    }

    public final void setUpdateUserImage(boolean updateUserImage) {
        this.updateUserImage = updateUserImage;
    }

    public final void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Overwrites the file named by userImageFileName, clears updateUserImage, then passes this
     * object to saveUserData.
     */
    public final void setUserImage(Bitmap resource) {
        storeImage(resource, userImageFileName);

        updateUserImage = false;
        LoginManager.Companion.getInstance().saveUserData(this);
    }

    public final void setUserImageFileName(String value) {
        userImageFileName = value;
    }

    public final void setVerified(boolean value) {
        verified = value;
    }

    /**
     * Wraps the resolved path in a File and returns null only when the path is null. The file
     * itself is not created here.
     */
    private final File getOutputMediaFile(String filename) {
        String filePath = getInternalFilePath(filename);
        return filePath != null ? new File(filePath) : null;
    }

    /**
     * Returns the written file, or null when no path was resolved, the bitmap was recycled, or
     * opening or writing failed. Each of these failures is only logged.
     */
    private final File storeImage(Bitmap image, String fileName) {
        File pictureFile = getOutputMediaFile(fileName);

        // A recycled bitmap has released its pixels and cannot be compressed, so it is rejected
        // before any file is opened.
        if (pictureFile == null || image.isRecycled()) {
            Log.d("ContentValues", "Error creating media file, check storage permissions: ");
            return null;
        } else {
            try {
                // FileOutputStream truncates an existing file, so the new image replaces the old
                // one in place.
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // JPEG drops any alpha channel, and quality 100 keeps the most detail at the
                // largest file size.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("ContentValues", "File not found: " + e.getLocalizedMessage());
                return null;
            } catch (IOException e) {
                Log.d("ContentValues", "Error accessing file: " + e.getLocalizedMessage());
                return null;
            }

            return pictureFile;
        }
    }
}
