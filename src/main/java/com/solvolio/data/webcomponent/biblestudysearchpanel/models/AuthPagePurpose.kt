/*
 * Three constants that Moshi's built-in enum handling serializes by name.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AuthPagePurpose() {
    signIn,
    createAccount,
    unknown
}
