/*
 * Three author categories; Moshi reads and writes each constant by its exact name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AuthorFacet {
    user,
    notUser,
    unknown
}
