package com.solvolio.commonlogos.readingplan.share

import com.solvolio.data.network.flvuapi.models.CreateShortLinkResponseDto

object ReadingPlanShareIds {

    private const val READING_PLAN_DOCUMENT_PREFIX = "Document:ReadingPlan:"

    /**
     * Strips the prefix and dashes, then lowercases, so "Document:ReadingPlan:AB-12" becomes
     * "ab12". Ids without the prefix are accepted too.
     */
    fun toShortId(readingPlanId: String): String =
        readingPlanId
            .removePrefix(READING_PLAN_DOCUMENT_PREFIX)
            .replace("-", "")
            .lowercase()

    /**
     * Accepts full or short ids: "AB-12" gives "Document:ReadingPlan:ab12". A blank short id gives
     * null.
     */
    fun toFullDocumentId(id: String): String? =
        toShortId(id)
            .takeIf(String::isNotBlank)
            ?.let { "$READING_PLAN_DOCUMENT_PREFIX$it" }
}

// Protocol-relative URLs ("//host/path") get an explicit https scheme.
fun normalizeAvatarUrl(raw: String?): String? =
    if (!raw.isNullOrEmpty() && raw.startsWith("//")) "https:$raw" else raw

// Falls back to the long URL when the short link failed or has no redirect URL.
fun selectShareLink(shortLinkResult: Result<CreateShortLinkResponseDto>, longUrl: String): String =
    shortLinkResult.getOrNull()
        ?.redirectUrl
        ?.takeIf(String::isNotBlank)
        ?: longUrl
