package com.solvolio.insights.machinetranslation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Optional attribution text shown with a translation, with an optional link.
 */
@Parcelize
data class TranslationProvider(val title: String, val link: String?) : Parcelable
