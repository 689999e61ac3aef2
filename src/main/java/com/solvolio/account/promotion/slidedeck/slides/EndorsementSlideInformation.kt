/*
 * Base for endorsement slides that maps them onto generic slide information: the quote id becomes
 * the heading, the person name id the subheading, the category is always ENDORSE, the background
 * URL is empty, and the button text defaults to the go-deeper string.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcelable

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.product.ProductConfigurationSlideDeck

sealed class EndorsementSlideInformation(
    override val createAccountButtonText: Int = R.string.slide_deck_go_deeper,
    open val quote: Int,
    open val personName: Int,
    open val personTitle: Int? = null,
    open val personImageUrl: String,
    override val language: String? = null,
    override val analyticsSourceName: String? = null,
) : Parcelable, SlideInformation(
    headingStringResourceId = quote,
    subheadingStringResourceId = personName,
    backgroundImageResourceUrl = "",
    category = ProductConfigurationSlideDeck.ENDORSE,
    createAccountButtonText = createAccountButtonText,
    language = language,
    analyticsSourceName = analyticsSourceName
)
