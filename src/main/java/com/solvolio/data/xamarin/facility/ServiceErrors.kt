/*
 * Defines twelve string error codes as compile-time constants, so callers can compare an error's
 * code against a named value rather than a literal.
 */
package com.solvolio.data.xamarin.facility

class ServiceErrors {
  companion object {
    const val CONFLICT = "Conflict"
    const val INTERNAL_ERROR = "InternalError"
    const val INVALID_REQUEST = "InvalidRequest"
    const val INVALID_RESPONSE = "InvalidResponse"
    const val NOT_AUTHENTICATED = "NotAuthenticated"
    const val NOT_AUTHORIZED = "NotAuthorized"
    const val NOT_FOUND = "NotFound"
    const val NOT_MODIFIED = "NotModified"
    const val REQUEST_TOO_LARGE = "RequestTooLarge"
    const val SERVICE_UNAVAILABLE = "ServiceUnavailable"
    const val TIMEOUT = "Timeout"
    const val TOO_MANY_REQUESTS = "TooManyRequests"
  }
}
