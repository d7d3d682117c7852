/*
 * Cover image description filled from JSON. Each field maps to the key named in its
 * @SerializedName. The image is described by three URL sizes, a full URL, a dominant colour, pixel
 * dimensions and a position value. There are only getters, so values come from deserialization or
 * from the constructor's defaults.
 */
package com.fennenex.loginccid.Backend;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class Cover {
    @SerializedName(value="url")
    @NotNull
    private final String url;
    @SerializedName(value="fullUrl")
    @NotNull
    private final String fullUrl;
    @SerializedName(value="dominantColor")
    @NotNull
    private final String dominantColor;
    @SerializedName(value="url2x")
    @NotNull
    private final String url2x;
    @SerializedName(value="url3x")
    @NotNull
    private final String url3x;
    @SerializedName(value="width")
    private int width;
    @SerializedName(value="height")
    private int height;
    /**
     * Float read straight from JSON. It stays 0.0 when the key is absent.
     */
    @SerializedName(value="coverPosition")
    private float coverPosition;

    /**
     * Gives every string field a non-null empty default. A deserializer that starts from this
     * constructor leaves "" for any missing key, and leaves 0 for width and height.
     */
    public Cover() {
        this.url = "";
        this.fullUrl = "";
        this.dominantColor = "";
        this.url2x = "";
        this.url3x = "";
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    @NotNull
    public final String getFullUrl() {
        return this.fullUrl;
    }

    @NotNull
    public final String getDominantColor() {
        return this.dominantColor;
    }

    @NotNull
    public final String getUrl2x() {
        return this.url2x;
    }

    @NotNull
    public final String getUrl3x() {
        return this.url3x;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final float getCoverPosition() {
        return this.coverPosition;
    }
}
