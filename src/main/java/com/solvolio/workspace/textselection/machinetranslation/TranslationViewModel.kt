/*
 * Models what the machine-translation menu entry can show: hidden, loading, quota reached, a
 * loaded translation, or an error. The error types are combined from marker interfaces.
 * RetryableError marks states that allow a retry. ServerError adds a message.
 * PermissibleServerError also carries translated text through TranslationCarrier, so some server
 * errors still show a result.
 */
package com.solvolio.workspace.textselection.machinetranslation

sealed interface TranslationViewModel {

    object HiddenFromMenu : TranslationViewModel
    
    data class Loading(val isSingleWord: Boolean) : TranslationViewModel

    data class QuotaReached(val remainingUsageDays: Int) : TranslationViewModel

    object ResourceProhibitsTranslation : Error

    /**
     * Implemented by Loaded and both permissible server errors, so code that renders text and
     * usage can treat all three alike.
     */
    interface TranslationCarrier : TranslationViewModel {
        val translatedText: String
        val usage: Double?
        val remainingUsageDays: Int?
        val provider: TranslationProvider?
    }

    data class Loaded(
        override val translatedText: String,
        override val usage: Double?,
        override val remainingUsageDays: Int?,
        override val provider: TranslationProvider?
    ) : TranslationCarrier

    object NoOpTranslation : Error

    interface Error : TranslationViewModel

    object RequestError : Error

    object NetworkError : RetryableError

    interface RetryableError : Error

    /**
     * Blocked server errors carry only a message and no translated text.
     */
    interface BlockedServerError : ServerError

    interface PermissibleServerError : ServerError, TranslationCarrier

    data class RetryablePermissibleServerError(
        override val translatedText: String,
        override val usage: Double?,
        override val remainingUsageDays: Int?,
        override val provider: TranslationProvider?,
        override val errorMessage: String,
    ) : PermissibleServerError, RetryableError

    data class FinalPermissibleServerError(
        override val translatedText: String,
        override val usage: Double?,
        override val remainingUsageDays: Int?,
        override val provider: TranslationProvider?,
        override val errorMessage: String,
    ) : PermissibleServerError

    /**
     * The Retryable and Final variants differ only in whether they implement RetryableError.
     */
    data class RetryableBlockedServerError(override val errorMessage: String) : BlockedServerError, RetryableError

    data class FinalBlockedServerError(override val errorMessage: String) : BlockedServerError

    sealed interface ServerError : Error {
        val errorMessage: String
    }

    data class SourceLanguageUnavailable(val language: ForbiddenSourceLanguage) : Error

}
