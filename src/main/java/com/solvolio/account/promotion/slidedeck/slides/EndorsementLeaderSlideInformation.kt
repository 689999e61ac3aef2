/*
 * Endorsement slide data tagged "Leader" for analytics; unlike the Everyday Christian variant,
 * every field, including the nullable title and language, must be passed explicitly.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EndorsementLeaderSlideInformation(
    override val quote: Int,
    override val personName: Int,
    override val personTitle: Int?,
    override val personImageUrl: String,
    override val language: String?
) : Parcelable, EndorsementSlideInformation(
    quote = quote,
    personName = personName,
    personTitle = personTitle,
    personImageUrl = personImageUrl,
    language = language,
    analyticsSourceName = "Leader"
)
