/*
 * Turns a slide configuration into its fragment and builds localized screenshot URLs.
 * createFragment dispatches on the type of the slide information, and each screenshot function
 * maps a language code to an asset id that getAssetUrl wraps in a CDN URL.
 */
package com.solvolio.account.promotion.slidedeck.slides

import androidx.fragment.app.Fragment

import java.util.Locale

/**
 * The slides the slide deck can show, each with its information. The sources name no slides, so
 * there are none.
 */
enum class SlideConfiguration(val slideInformation: SlideInformation)

/**
 * Endorsement information goes to the fragment that uses the foreground height; every other slide
 * is built by BasicSlideFragment, which is not given the height.
 */
fun SlideConfiguration.createFragment(foregroundHeight: Int): Fragment =
    if (this.slideInformation is EndorsementSlideInformation) {
        EndorsementSlideFragment.create(slideInformation, foregroundHeight)
    } else {
        BasicSlideFragment.create(slideInformation)
    }

/**
 * The id is inserted unencoded as a single path segment between the assets prefix and the
 * optimized suffix.
 */
internal fun getAssetUrl(assetId: String): String = "https://files.cdn.example/v1/assets/$assetId/optimized"

/**
 * Matches the bare language code, so a tag with a region such as "en-US", or any unlisted
 * language, returns null rather than a fallback; the three sibling functions below follow the same
 * scheme for their screenshots.
 */
fun getDeepStudyScreenshot(language: String?): String? =
    when (language) {
        Locale.ENGLISH.language -> "15298986"
        Locale.GERMAN.language -> "15298963"
        Locale("es").language -> "15298939"
        Locale.FRENCH.language -> "15298975"
        Locale.KOREAN.language -> "15298955"
        Locale("pt").language -> "15298947"
        Locale.CHINESE.language -> "15299021"
        else -> null
    }?.let(::getAssetUrl)

fun getStudyHabitScreenshot(language: String?): String? =
    when (language) {
        Locale.ENGLISH.language -> "15298982"
        Locale.GERMAN.language -> "15298961"
        Locale("es").language -> "15325584"
        Locale.FRENCH.language -> "15298971"
        Locale.KOREAN.language -> "15298953"
        Locale("pt").language -> "15298945"
        Locale.CHINESE.language -> "15299017"
        else -> null
    }?.let(::getAssetUrl)

fun getFactbookScreenshot(language: String?): String? =
    when (language) {
        Locale.ENGLISH.language -> "15298985"
        Locale.GERMAN.language -> "15298962"
        Locale("es").language -> "15298938"
        Locale.FRENCH.language -> "15298972"
        Locale.KOREAN.language -> "15298954"
        Locale("pt").language -> "15298946"
        Locale.CHINESE.language -> "15299019"
        else -> null
    }?.let(::getAssetUrl)

fun getTextComparisonScreenshot(language: String?): String? =
    when (language) {
        Locale.ENGLISH.language -> "15298981"
        Locale.GERMAN.language -> "15298960"
        Locale("es").language -> "15298937"
        Locale.FRENCH.language -> "15298970"
        Locale.KOREAN.language -> "15298952"
        Locale("pt").language -> "15298944"
        Locale.CHINESE.language -> "15299015"
        else -> null
    }?.let(::getAssetUrl)
