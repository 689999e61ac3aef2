/*
 * Represents a call outcome that fails exactly when error is set; verify throws an Exception whose
 * message is error.message.
 */
package com.solvolio.data.xamarin.facility

open class ServiceResult(
  val error: ServiceErrorDto? = null
) {
  val isSuccess: Boolean
    get() = error == null

  val isFailure: Boolean
    get() = error != null

  fun verify() {
    when(error) {
      null -> return
      else -> {
        val exception = ServiceException(error).createException()
        throw exception
      }
    }
  }
}
