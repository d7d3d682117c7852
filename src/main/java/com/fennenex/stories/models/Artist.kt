package com.fennenex.stories.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can pass through Bundles; firstIndexToPlay gives -1 for an empty stories list,
 * 0 for null.
 */
@Parcelize
data class Artist(
        val id: Long?,
        val dns: String?,
        val name: String?,
        val thumbnailUrl: String?,
        val genreId: Int?,
        val genreDns: String?,
        val genreName: String?,
        val stories: List<Story>?
) : Parcelable {

    // Index of the first story not yet visualized, otherwise the last one
    val firstIndexToPlay: Int
        get() = stories?.withIndex()?.find { !(it.value.visualized) }?.index ?: (stories?.count()?.minus(1)) ?: 0
}
