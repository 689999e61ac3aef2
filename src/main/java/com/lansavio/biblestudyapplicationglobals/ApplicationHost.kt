/*
 * Enumerates the host kinds; Moshi reads and writes each under its constant's name.
 */
package com.lansavio.biblestudyapplicationglobals

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApplicationHost {
	desktop,
	web,
	mobile,
}
