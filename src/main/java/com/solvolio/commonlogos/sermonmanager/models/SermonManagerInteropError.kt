/*
 * Enumerates interop failure kinds, each paired with the string code held in its value.
 */
package com.solvolio.commonlogos.sermonmanager.models

enum class SermonManagerInteropError(val value: String) {
    DECODE_DATA("decodeData"),
    ENCODE_DATA("encodeData"),
    REQUIRES_INTERNET("requiresInternet"),
    USER_INFO("userInfo"),
    RESPONSE_FAILURE("responseFailure")
}
