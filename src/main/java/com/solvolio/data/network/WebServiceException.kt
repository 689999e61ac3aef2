package com.solvolio.data.network

/**
 * The exception that is thrown when an error occurs when communicating with a web service.
 */
class WebServiceException : Exception {
    /**
     * Gets the error code included in the response, if any.
     *
     * @return The error code included in the response, if any.
     */
    val errorCode: Int?

    /**
     * Gets the response that was returned, if any.
     *
     * @return The response that was returned, if any.
     */
    val response: WebServiceResponse? = null

    /**
     * Creates a new web service exception.
     *
     * @param detailMessage A string describing the error.
     * @param throwable The exception that caused this exception to be created.
     */
    constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable) {
        // errorCode is only non-null when the third constructor is used.
        errorCode = null
    }

    /**
     * Creates a new web service exception.
     *
     * @param detailMessage A string describing the error.
     */
    constructor(detailMessage: String?) : super(detailMessage) {
        // No error code is available here; response also stays null for every constructor.
        errorCode = null
    }

    /**
     * Creates a new web service exception.
     *
     * @param errorCode The error code included in the response.
     * @param message A string describing the error.
     */
    constructor(errorCode: Int, message: String?) : super(message) {
        // Keeps the code from the response so callers can branch on it instead of parsing the
        // message.
        this.errorCode = errorCode
    }
}
