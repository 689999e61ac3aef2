/*
 * Allowed kind values, which Moshi reads and writes under their exact constant names.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class AppActionKind {
    library,
    documentsTool,
    productStorefront,
    helpCenter,
    userAccount,
    mediaTool,
    mediaSearch,
    unknown,
}
