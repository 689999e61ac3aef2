package com.solvolio.data.network

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * Represents content to be sent to a web server, consisting of a string of data.
 *
 * @param data The string value to be sent to the server.
 * @param contentType The string value of the MIME type of the content, e.g. "text/plain".
 */
class StringWebServiceContent(
    private val data: String,
    override val contentType: String
) : WebServiceSendContent() {
    /**
     * The string is encoded again on every access, so each read returns a new array.
     */
    override val bytes: ByteArray? get() {
        try {
            return data.toByteArray(Charset.forName("UTF-8"))
        }
        catch (e: UnsupportedEncodingException) {
            return null
        }
    }
    /**
     * Must name the same charset that bytes uses for encoding.
     */
    override val contentEncoding get() = "UTF-8"
}
