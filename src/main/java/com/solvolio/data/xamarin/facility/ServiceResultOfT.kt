/*
 * Holds a value on a result created with no error; getValueOrThrow runs verify before returning
 * it, and getValueOrNull checks isSuccess first.
 */
package com.solvolio.data.xamarin.facility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceResultOfT<T>(
  val value: T
) : ServiceResult() {

  inline fun getValueOrThrow(): T {
    verify()
    return value
  }

  inline fun getValueOrNull() = if (isSuccess)
    value
  else
    null
}
