/*
 * Parcelable description of one slide: heading and subheading string resource ids, a background
 * image URL and a category, plus optional button text, language and analytics source name.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcelable

import com.solvolio.core.utility.product.ProductConfigurationSlideDeck

import kotlinx.parcelize.Parcelize

@Parcelize
open class SlideInformation(
    open val headingStringResourceId: Int,
    open val subheadingStringResourceId: Int,
    open val backgroundImageResourceUrl: String,
    open val category: ProductConfigurationSlideDeck,
    open val createAccountButtonText: Int? = null,
    open val language: String? = null,
    open val analyticsSourceName: String? = null,
) : Parcelable
