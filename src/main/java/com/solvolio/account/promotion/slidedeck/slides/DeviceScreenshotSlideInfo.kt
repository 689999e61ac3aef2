package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcelable
import com.solvolio.core.utility.product.ProductConfigurationSlideDeck
import kotlinx.parcelize.Parcelize

/**
 * SlideInformation with support for device screenshot image
 */
@Parcelize
data class DeviceScreenshotSlideInfo(
    override val headingStringResourceId: Int,
    override val subheadingStringResourceId: Int,
    override val backgroundImageResourceUrl: String,
    override val category: ProductConfigurationSlideDeck,
    override val createAccountButtonText: Int? = null,
    val backgroundColor: Int? = null,
    val deviceScreenshot: (language: String) -> String,
    override val language: String? = null,
    override val analyticsSourceName: String? = null,
) : SlideInformation(
    headingStringResourceId,
    subheadingStringResourceId,
    backgroundImageResourceUrl,
    category,
    createAccountButtonText,
    language,
    analyticsSourceName,
), Parcelable
