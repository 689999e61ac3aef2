/*
 * Access roles, matched to JSON strings by constant name by Moshi.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Role {
	none,
	owner,
	editor,
	viewer,
	unknown,
}
