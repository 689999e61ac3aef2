package com.solvolio.data.network.machinetranslationapi.v1.client

/**
 * Represents results of machine translation requests.
 */
sealed interface MachineTranslationResult<out T : MachineTranslation> {

    data class Success<T : MachineTranslation>(val data: T) : MachineTranslationResult<T>

    /**
     * Error extends MachineTranslationResult<Nothing>, so each error object fits a result of any
     * translation type.
     */
    sealed interface Error : MachineTranslationResult<Nothing> {
        /** Indicates that a network error occurred. */
        data object Network : Error

        /** Indicates that the request was invalid. */
        data object Request : Error

        /** Indicates that a server error occurred. */
        data object Server : Error
    }
}
