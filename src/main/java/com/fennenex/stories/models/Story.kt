/*
 * Parcelable story holding a video URL, optional song and display values; visualized, width,
 * colors and views are mutable after construction.
 */
package com.fennenex.stories.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Artist.firstIndexToPlay picks the first story whose visualized is false.
 */
@Parcelize
data class Story(
        val id: Int?,
        val videoUrl: String?,
        val song: Song?,
        var visualized: Boolean,
        val height: Int,
        var width: Int,
        var color: String?,
        var color2: String?,
        var views: Int?
) : Parcelable
