/*
 * Parcelable song name and dns, both nullable, held by Story.
 */
package com.fennenex.stories.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Song(val name: String?, val dns: String?) : Parcelable
