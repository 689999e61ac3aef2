package com.solvolio.data.network

import com.solvolio.core.utility.KeepForProguard
import com.solvolio.core.utility.file.StreamUtility
import com.solvolio.data.infrastructure.json.JsonUtility
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import kotlin.io.readText

/**
 * Represents a response from a web service, parsed from JSON.
 *
 * @param T The type of object representing the JSON structure.
 */
@KeepForProguard
class JsonWebServiceResponse<T> : WebServiceResponse {
    /**
     * Gets the parsed JSON content of the response.
     *
     * @return The JSON content of the response, or `null` if no content was present.
     */
    val jsonContent: T?

    /**
     * Creates a new JSON web service response.
     *
     * @param request     The request that was sent to the web service.
     * @param statusCode  The HTTP status code returned by the web service.
     * @param headers     HTTP headers returned by the web service.
     * @param content     The content of the response sent by the web service, if any.
     * @param type        The class of the JSON object in which to parse the response.
     */
    @Throws(WebServiceException::class)
    constructor(
        request: WebServiceRequest?,
        statusCode: Int,
        headers: Map<String, List<String>>?,
        content: WebServiceReceiveContent?,
        type: Class<T>?
    ) : super(request, statusCode, headers, content) {
        // Parses by Class; the Type argument is passed as null.
        jsonContent = loadJsonContent(content, type, null)
    }

    /**
     * Creates a new JSON web service response.
     *
     * @param request     The request that was sent to the web service.
     * @param statusCode  The HTTP status code returned by the web service.
     * @param headers     HTTP headers returned by the web service.
     * @param content     The content of the response sent by the web service, if any.
     * @param moshiType   The type of the JSON object in which to parse the response.
     */
    @Throws(WebServiceException::class)
    constructor(
        request: WebServiceRequest?,
        statusCode: Int,
        headers: Map<String, List<String>>?,
        content: WebServiceReceiveContent?,
        moshiType: Type
    ) : super(request, statusCode, headers, content) {
        // Parses by Type; the Class argument is passed as null.
        jsonContent = loadJsonContent(content, null, moshiType)
    }

    @Suppress("BlockingMethodInNonBlockingContext", "Unchecked_cast")
    @Throws(WebServiceException::class)
    private fun loadJsonContent(
        content: WebServiceReceiveContent?,
        responseContentTypeAsClass: Class<T>?,
        responseContentTypeAsType: Type?
    ): T? {
        // A response with no content gives a null jsonContent instead of an error.
        if(content == null) {
            return null
        }

        try {
            val reader = InputStreamReader(content.stream)
            try {
                // The Class wins when both are given; with neither, the result is null without
                // reading the stream.
                return when {
                    responseContentTypeAsClass != null -> {
                        // Reads the whole body into one string before parsing. fromJson can still
                        // return null, for example when the body is the JSON literal null.
                        JsonUtility.moshi.adapter<T>(responseContentTypeAsClass).fromJson(reader.readText())
                    }
                    responseContentTypeAsType != null -> {
                        JsonUtility.moshi.adapter<T>(responseContentTypeAsType).fromJson(reader.readText())
                    }
                    else -> {
                        null
                    }
                }
            } finally {
                // Closes the reader even when parsing fails. Closing an InputStreamReader also
                // closes content.stream, so the stream cannot be read again.
                StreamUtility.closeQuietly(reader)
            }
        } catch(e: IllegalStateException) {
            throw WebServiceException("Error reading response content.", e)
        } catch(e: IOException) {
            throw WebServiceException("Error reading response content.", e)
        }
    }
}
