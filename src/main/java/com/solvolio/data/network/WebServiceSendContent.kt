package com.solvolio.data.network

/**
 * Represents content to be sent to a web server.
 */
abstract class WebServiceSendContent {
    /**
     * Gets the bytes to be sent to the server.
     */
    abstract val bytes: ByteArray?

    /**
     * Gets a string representation of the encoding used for the content.
     */
    abstract val contentEncoding: String
    /**
     * Gets the MIME type of the content.
     */
    abstract val contentType: String
}
