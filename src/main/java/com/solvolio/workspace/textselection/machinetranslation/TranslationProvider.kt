/*
 * Parcelable translation provider with a title and a nullable link.
 */
package com.solvolio.workspace.textselection.machinetranslation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TranslationProvider(
    val title: String,
    val link: String?,
) : Parcelable
