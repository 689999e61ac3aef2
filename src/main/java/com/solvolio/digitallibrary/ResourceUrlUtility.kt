/*
 * Builds cover image URLs from resource ids and recognizes factbook references by their prefix.
 * Both URL methods normalize the id the same way and return an empty string, not a URL, for an
 * empty id.
 */
package com.solvolio.digitallibrary

import java.util.Locale

object ResourceUrlUtility {
    private fun getCoverImageResourceId(resourceId: String): String {
        // Removes every "{}", turns colons into underscores and lowercases with a fixed locale, so
        // "LLS:ESV" becomes "lls_esv".
        return resourceId.replace("{}", "").replace(":", "_").lowercase(Locale.US)
    }

    fun getCoverImageUrl(resourceId: String): String {
        if (resourceId.isEmpty()) {
            return ""
        }
        val baseUrl = "https://covers.logoscdn.com/"
        val coverResourceId = getCoverImageResourceId(resourceId)
        return "$baseUrl$coverResourceId/cover.jpg"
    }

    fun getCoverImageThumbnailUrl(resourceId: String): String {
        if (resourceId.isEmpty()) {
            return ""
        }
        val baseUrl = "https://covers.logoscdn.com/"
        val coverResourceId = getCoverImageResourceId(resourceId)
        // Same path as the full cover, but with a 50x80 size segment before the file name.
        return "$baseUrl$coverResourceId/50x80/cover.jpg"
    }

    val factbookPrefixes: List<String> = listOf(
        "bibms.",
        "bio.",
        "bk.#",
        "bk.$",
        "bk.%",
        "bk.*",
        "bk.@",
        "bk.list:",
        "bk.pt:",
        "bk.tle:",
        "ct.",
        "lco.",
        "lemma.",
        "lsto.",
        "ws.",
    )

    /**
     * Matching is a case-sensitive prefix test that returns true at the first prefix that fits, so
     * "lemma.x" matches and "Lemma.x" does not.
     */
    fun isFactbookReference(reference: String): Boolean {
        if (this.factbookPrefixes.isEmpty()) {
            return false
        }

        for (prefix in this.factbookPrefixes) {
            if (reference.startsWith(prefix)) {
                return true
            }
        }
        return false
    }
}
