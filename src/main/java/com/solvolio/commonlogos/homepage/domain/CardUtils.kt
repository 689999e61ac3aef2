/*
 * Top-level helpers: one resolves a string resource through the application context, the other
 * wraps a resource id in a two-entry ParametersDictionary.
 */
package com.solvolio.commonlogos.homepage.domain

import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.utility.ParametersDictionary

fun getString(resId: Int): String {
  return ApplicationUtility.getApplicationContext().getString(resId)
}

fun asParametersDictionary(resourceId: String): ParametersDictionary {
  val parms = ParametersDictionary()
  parms[""] = "Resource"
  parms["Id"] = resourceId
  return parms
}
