/*
 * Holds a visual filter's on/off flag plus a list of exception strings.
 */
package com.solvolio.documents.contracts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserVisualFilterPreference(
    @JvmField var enabled: Boolean = false,
    @JvmField var exceptions: List<String> = listOf()
) {

}
