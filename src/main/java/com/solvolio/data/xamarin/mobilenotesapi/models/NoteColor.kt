/*
 * Lists 33 note colors, four shades for each of eight hues plus unknown, which Moshi's built-in
 * enum adapter matches by constant name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteColor {
    darkGray, gray, lightGray, paleGray,
    darkRed, red, lightRed, paleRed,
    darkOrange, orange, lightOrange, paleOrange,
    darkYellow, yellow, lightYellow, paleYellow,
    darkGreen, green, lightGreen, paleGreen,
    darkBlue, blue, lightBlue, paleBlue,
    darkPurple, purple, lightPurple, palePurple,
    darkViolet, violet, lightViolet, paleViolet,
    unknown
}
