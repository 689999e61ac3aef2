package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * With Moshi's standard enum adapter, strings match constant names exactly; unlisted strings fail
 * instead of becoming unknown.
 */
@JsonClass(generateAdapter = false)
enum class SummarizeErrorKind {
    /**
     * The resource is too short (not enough text).
     */
    ArticleTooShort,

    /**
     * The resource is too long (too much text).
     */
    ArticleTooLong,

    /**
     * The resource does not support summarization.
     */
    ResourceDoesNotSupportSummarization,

    /**
     * The user is out of credits.
     */
    UserOutOfCredits,

    unknown;
}
