package com.fennenex.loginccid.Backend

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import com.fennenex.loginccid.Enums.AuthProviderType
import com.google.gson.GsonBuilder
import app.login.core.DrawableIds
import java.io.File
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Class to manage persistence operations. Using shared preferences.
 */
class PersistenceManager {

    /**
     * System context reference.
     */
    private lateinit var context: Context

    /**
     * Shared preferences to persist user information.
     */
    private lateinit var sharedPref: SharedPreferences

    /**
     * Token key to get values from shared preferences.
     */
    private val tokenKey = "token"

    /**
     * User data key to get values from shared preferences.
     */
    private val userDataKey = "user_data"

    /**
     * Smart lock key to get values from shared preferences.
     */
    private val smartLockKey = "smart_lock"

    /**
     * Token type key to get values from sharedPreferences.
     */
    private val tokenTypeKey = "token_type"

    /**
     * Key of the flag telling the token was saved with the current charset.
     */
    private val charsetKey = "charset_iso"

    /**
     * Encryption scheme identifier.
     */
    private val cipherAlgorithm = "AES"

    /**
     * Clear session persisted information.
     */
    fun clearSession() {
        // Writing null removes each key. The smart lock setting and the charset flag are kept, so
        // the flag stays true after a logout.
        sharedPref.edit()
                .putString(tokenKey, null)
                .putString(userDataKey, null)
                .putString(tokenTypeKey, null)
                .apply()
        // Runs after the preference edit is queued, so session keys are cleared even if a file
        // delete fails.
        deleteAllImages()
    }

    /**
     * Delete the cropped and original cover images.
     */
    fun deleteCoverImages() {
        // File names come from a newly constructed UserData, not from the cached record.
        val originalCoverImageFile = ImageFileResolver.INSTANCE.getImagePath(UserData().coverImageFileName, "ccidImages")
        if (originalCoverImageFile != null) {
            val file = File(originalCoverImageFile)
            // Sets the file writable first so a read-only file can still be deleted. The delete
            // result is ignored.
            file.setWritable(true)
            file.delete()
        }
        val croppedCoverImageFile = ImageFileResolver.INSTANCE.getImagePath(UserData().cuttedCoverImageFileName, "ccidImages")
        if (croppedCoverImageFile != null) {
            val file = File(croppedCoverImageFile)
            file.setWritable(true)
            file.delete()
        }
    }

    /**
     * Delete persisted session images.
     */
    fun deleteAllImages() {
        deleteCoverImages()
        deleteUserImage()
    }

    /**
     * Delete user image from storage.
     */
    fun deleteUserImage() {
        val imageFile = ImageFileResolver.INSTANCE.getImagePath(UserData().userImageFileName, "ccidImages")
        if (imageFile != null) {
            val file = File(imageFile)
            file.setWritable(true)
            file.delete()
        }
    }

    /**
     * Initialize persistence manager.
     * @param context System context reference.
     */
    fun initialize(context: Context) {
        // Must run before any other method, or the lateinit fields throw
        // UninitializedPropertyAccessException.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        this.context = context
    }

    /**
     * Get current provider type used to authenticate on CCID Api.
     * @return current provider type used to authenticate.
     */
    fun getProviderType(): AuthProviderType? {
        // -1 means no provider was ever saved: fromOrdinal gives null for it.
        val type = sharedPref.getInt(tokenTypeKey, -1)
        return AuthProviderType.Companion.fromOrdinal(type)
    }

    /**
     * Get [UserData] object when enable user.
     * @return user data object if cached or null otherwise.
     */
    fun getUserData(): UserData? {
        var userData: UserData? = null
        val userDataCache = sharedPref.getString(userDataKey, null)
        val gsonBuilder = GsonBuilder()
        // Same builder setup as saveUserData, so stored JSON reads back with matching rules.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC)
        val gson = gsonBuilder.create()
        if (userDataCache != null) {
            try {
                val cachedUserData = gson.fromJson(userDataCache, UserData::class.java)
                // A cached record with a null or blank id counts as no logged-in user.
                if ((cachedUserData.id == null) || cachedUserData.id!!.isBlank()) {
                    return null
                }
                userData = cachedUserData
            } catch (e: Exception) {
            }
        }
        // Null when nothing is cached, the id is missing, or parsing throws.
        return userData
    }

    /**
     * Checks if smart lock is enabled.
     * @return true if smart lock is enabled or false otherwise.
     */
    fun isSmartLockEnabled(): Boolean {
        // Defaults to enabled when never set.
        return sharedPref.getBoolean(smartLockKey, true)
    }

    /**
     * Check if string represents a meaningful text.
     * @param s text to check.
     * @return true if text contains only printable ASCII characters.
     */
    private fun isPrintable(s: String): Boolean {
        for (ch in s) {
            // Accepts tab and the characters from space to '~'. An empty string passes.
            if (ch == '\t' || ch in ' '..'~') continue else return false
        }
        return true
    }

    /**
     * Get user token.
     * @return decrypted token, or null if missing or not readable.
     */
    fun getToken(): String? {
        var token: String? = null
        val encryptedToken = sharedPref.getString(tokenKey, null)
        // Tokens stored before this flag existed read as false and take the ISO-8859-1 path below.
        val isUtf8 = sharedPref.getBoolean(charsetKey, false)
        if (encryptedToken != null) {
            try {
                if (isUtf8) {
                    val clearToken = decryptToken(encryptedToken.trim(), Charsets.UTF_8)
                    // A wrong key or charset can decrypt to unreadable text without throwing, so
                    // such text gives null here.
                    if (isPrintable(clearToken)) {
                        token = clearToken
                    }
                } else {
                    val isoCharsetToken = decryptToken(encryptedToken.trim(), Charsets.ISO_8859_1)
                    // Re-encrypts with UTF-8 bytes and sets the flag, so the next read takes the
                    // branch above. This runs before the printable check.
                    saveToken(isoCharsetToken) // Save again so the charset flag gets set
                    if (isPrintable(isoCharsetToken)) {
                        token = isoCharsetToken
                    }
                }
            } catch (e: Exception) {
            }
        }
        return token
    }

    /**
     * Get a byte array encrypted with passed key.
     * @param key       encryption key.
     * @param input     array to encrypt.
     * @return encrypted byte array.
     *
     */
    @SuppressLint("GetInstance")
    private fun encrypt(key: ByteArray, input: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, cipherAlgorithm)
        val cipher = Cipher.getInstance(cipherAlgorithm)
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        return cipher.doFinal(input)
    }

    /**
     * Get a string encrypted with an agreed upon key.
     * @param token     string to encrypt.
     * @return encrypted string.
     */
    private fun encryptToken(token: String): String {
        // Simple approach to get key
        val drawable = BitmapFactory.decodeResource(context.resources, DrawableIds.loginKey)
        // rowBytes * height is the whole pixel buffer. copyPixelsToBuffer throws if the buffer is
        // smaller.
        val buffer = ByteBuffer.allocate(drawable.rowBytes * drawable.height)
        drawable.copyPixelsToBuffer(buffer)
        // Uses the first 16 pixel bytes as the key, which means AES-128. A pixel buffer under 16
        // bytes throws IllegalArgumentException.
        val encryptionKey = SecretKeySpec(buffer.array(), 0, 16, cipherAlgorithm).encoded
        // toByteArray() encodes UTF-8, which matches the charset flag saveToken sets.
        return Base64.encodeToString(encrypt(encryptionKey, token.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Get a byte array decrypted with passed key.
     * @param key        decryption key.
     * @param data       array to decrypt.
     * @return decrypted byte array.
     *
     */
    @SuppressLint("GetInstance")
    private fun decrypt(key: ByteArray, data: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, cipherAlgorithm)
        val cipher = Cipher.getInstance(cipherAlgorithm)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        return cipher.doFinal(data)
    }

    /**
     * Get a decrypted string using agreed upon key.
     * @param token     token to decrypt.
     * @return decrypted string.
     */
    private fun decryptToken(token: String, charset: Charset): String {
        // Simple approach to get key
        val drawable = BitmapFactory.decodeResource(context.resources, DrawableIds.loginKey)
        val buffer = ByteBuffer.allocate(drawable.rowBytes * drawable.height)
        drawable.copyPixelsToBuffer(buffer)
        val decryptionKey = SecretKeySpec(buffer.array(), 0, 16, cipherAlgorithm).encoded
        // NO_WRAP matches encryptToken's encoding.
        val encrypted = Base64.decode(token, Base64.NO_WRAP)
        return String(decrypt(decryptionKey, encrypted), charset)
    }

    /**
     * Set current provider used to authenticate.
     * @param type type of authentication provider.
     */
    fun setProviderType(type: AuthProviderType) {
        // Stores the ordinal, so reordering AuthProviderType changes what saved values mean.
        sharedPref.edit().putInt(tokenTypeKey, type.ordinal).apply()
    }

    /**
     * Save user data object using shared preferences persistence.
     * @param data data to save.
     */
    fun saveUserData(data: UserData) {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC)
        val userDataCache = gsonBuilder.create().toJson(data)
        sharedPref.edit().putString(userDataKey, userDataCache).apply()
    }

    /**
     * Enables or disables smart lock.
     * @param enabled flag to indicate if smart lock will be enabled.
     */
    fun setSmartLockEnabled(enabled: Boolean) {
        sharedPref.edit().putBoolean(smartLockKey, enabled).apply()
    }

    /**
     * Save user token.
     * @param token token to encrypt and persist.
     */
    fun saveToken(token: String) {
        try {
            // Flag and token go in one editor, so they commit together.
            sharedPref.edit().putBoolean(charsetKey, true).putString(tokenKey, encryptToken(token)).apply()
        } catch (e: Exception) {
            // On failure the previous token and flag stay as they were. The error is only logged.
            val message = e.message
            if (message != null) {
                Log.d("PersistenceManager", message)
            }
        }
    }

}
