/*
 * Models every state a translation entry in an insights list can take, as one sealed hierarchy, so
 * a `when` over it can be exhaustive. Each concrete state is a data class that holds the
 * `maximized` and `canPin` flags and implements copyItem through its own data-class copy. The list
 * can therefore change those two flags without knowing which state it holds, while the other
 * fields are kept. Marker interfaces group the states: TranslationCarrier for those with
 * translated text, ServerError for those with a message, and RetryableError for a subset of
 * failures.
 */
package com.solvolio.insights.models

import com.solvolio.insights.machinetranslation.TranslationProvider

sealed interface TranslationViewModel : ExpandableInsightsListItem {

    /**
     * An `is Error` check matches RequestError, NoOpTranslation, ResourceProhibitsTranslation and
     * every RetryableError and ServerError subtype. It does not match Loading, Loaded, Empty,
     * QuotaReached or HiddenFromMenu.
     */
    sealed interface Error : TranslationViewModel {
        override val canPin: Boolean
        override val maximized: Boolean
    }

    /**
     * Unlike every other state, Loading gives no defaults for `maximized` and `canPin`, so each
     * caller must pass both.
     */
    data class Loading(
        val isSingleWord: Boolean,
        override val maximized: Boolean,
        override val canPin: Boolean
    ) : TranslationViewModel {
        /**
         * isSingleWord is carried over unchanged; only the two flags are replaced.
         */
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    /**
     * NetworkError, RetryablePermissibleServerError and RetryableBlockedServerError implement this
     * marker; their Final counterparts do not.
     */
    sealed interface RetryableError : Error
    /**
     * Unlike PermissibleServerError, a blocked server error carries no translated text.
     */
    sealed interface BlockedServerError : ServerError

    /**
     * Implemented by Loaded and both PermissibleServerError classes. Code that reads
     * translatedText can therefore handle a success and a permissible failure the same way. usage,
     * remainingUsageDays and provider may all be null.
     */
    sealed interface TranslationCarrier : TranslationViewModel {
        val translatedText: String
        val usage: Double?
        val remainingUsageDays: Int?
        val provider: TranslationProvider?
    }

    sealed interface ServerError : Error {
        /**
         * Nullable here, but RetryableBlockedServerError and both permissible errors narrow it to
         * a non-null String. Only FinalBlockedServerError can hold null.
         */
        val errorMessage: String?
    }

    /**
     * A server failure that still delivers translated text, so it is both an Error and a
     * TranslationCarrier.
     */
    sealed interface PermissibleServerError : ServerError, TranslationCarrier

    data class RetryablePermissibleServerError(
        override val translatedText: String,
        override val usage: Double?,
        override val remainingUsageDays: Int?,
        override val provider: TranslationProvider?,
        override val errorMessage: String,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : PermissibleServerError, RetryableError {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class FinalPermissibleServerError(
        override val translatedText: String,
        override val usage: Double?,
        override val remainingUsageDays: Int?,
        override val provider: TranslationProvider?,
        override val errorMessage: String,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : PermissibleServerError {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    /**
     * The only TranslationCarrier that is not also an Error.
     */
    data class Loaded(
        override val translatedText: String,
        override val usage: Double?,
        override val remainingUsageDays: Int?,
        override val provider: TranslationProvider?,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : TranslationCarrier {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class Empty(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : TranslationViewModel {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class RequestError(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : Error {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class NoOpTranslation(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : Error {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class NetworkError(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : RetryableError {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class ResourceProhibitsTranslation(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : Error {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    /**
     * Not an Error and not a TranslationCarrier. Its remainingUsageDays is a required non-null
     * Int, unlike the nullable one on carriers.
     */
    data class QuotaReached(
        val remainingUsageDays: Int,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : TranslationViewModel {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class RetryableBlockedServerError(
        override val errorMessage: String,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : BlockedServerError, RetryableError {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class FinalBlockedServerError(
        override val errorMessage: String?,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : BlockedServerError {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    /**
     * Sits outside Error, so an `is Error` check does not match it.
     */
    data class HiddenFromMenu(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : TranslationViewModel {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }
}
