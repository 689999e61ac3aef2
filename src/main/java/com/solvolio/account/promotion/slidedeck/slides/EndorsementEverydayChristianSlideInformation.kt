/*
 * Endorsement slide data with the analytics source fixed to "Everyday Christian"; quote, name and
 * title are resource ids, and title and language default to null when omitted.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EndorsementEverydayChristianSlideInformation(
    override val quote: Int,
    override val personName: Int,
    override val personTitle: Int? = null,
    override val personImageUrl: String,
    override val language: String? = null
) : Parcelable, EndorsementSlideInformation(
    quote = quote,
    personName = personName,
    personTitle = personTitle,
    personImageUrl = personImageUrl,
    language = language,
    analyticsSourceName = "Everyday Christian"
)
