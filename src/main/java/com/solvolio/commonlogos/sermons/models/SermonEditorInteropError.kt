/*
 * Lists the kinds of sermon editor interop errors, each paired with a string.
 */
package com.solvolio.commonlogos.sermons.models

/**
 * value holds a camelCase spelling, for example openSermon for OPEN_SERMON.
 */
enum class SermonEditorInteropError(val value: String) {
    DECODE_DATA("decodeData"),
    ENCODE_DATA("encodeData"),
    GET_RENDER_DETAILS("getRenderDetails"),
    GET_TEXT_FOR_REFERENCE("getTextForReference"),
    OPEN_SERMON("openSermon"),
    REQUIRES_INTERNET("requiresInternet"),
    FETCH_SERMON("fetchSermon"),
    SEARCH_POPULAR_QUOTATIONS("searchPopularQuotations"),
    RESPONSE_FAILURE("responseFailure"),
}
