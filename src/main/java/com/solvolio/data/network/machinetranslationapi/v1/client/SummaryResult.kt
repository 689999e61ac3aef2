package com.solvolio.data.network.machinetranslationapi.v1.client

import java.util.Date

/**
 * The result of a summarization request.
 */
sealed interface SummaryResult {
    /**
     * @param text A short summary of an article.
     */
    data class Success(val text: String) : SummaryResult

    /**
     * Only UsageLimitExceeded carries data. Its resetDate can be null, and the client always
     * passes null when the limit comes from an HTTP 403 status.
     */
    sealed interface Error : SummaryResult {
        /** Indicates that a network error occurred. */
        object Network : Error

        /** Indicates that a server error occurred. */
        object Server : Error

        /** Indicates that text given to be summarized is too long. */
        object ArticleTooLong : Error

        /** Indicates that text given to be summarized is too short. */
        object ArticleTooShort : Error

        /** Indicates that the user has reached their usage limit. */
        data class UsageLimitExceeded(val resetDate: Date?) : Error

        /** Indicates that the current resource does not support summarization. */
        object ResourceDoesNotSupportSummarization : Error
    }
}
