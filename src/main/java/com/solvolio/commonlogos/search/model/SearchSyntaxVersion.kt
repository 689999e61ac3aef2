/*
 * Names the search syntax versions by their string values and maps each one to the API's
 * SyntaxVersion.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.xamarin.mobilereaderapi.models.SyntaxVersion

enum class SearchSyntaxVersion(val value: String) {
    V1("v1"),
    V2("v2"),
    ;

    fun toSyntaxVersion(): SyntaxVersion =
        when (this) {
            V1 -> SyntaxVersion.v1
            V2 -> SyntaxVersion.v2
        }

    companion object {
        val CURRENT_VERSION: SearchSyntaxVersion
            get() = V2

        /**
         * Matching is exact and case-sensitive: from("v1") gives V1, while null, "V1" or "v3" give
         * V2.
         */
        fun from(value: String?): SearchSyntaxVersion = entries.find { it.value == value } ?: V2
    }
}
