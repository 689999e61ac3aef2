/*
 * Outcome of an account operation. Success carries a value, while Error is Internal, Network or
 * Server and carries an optional message. Error extends AccountResult<Nothing>, so it fits any
 * AccountResult<T>.
 */
package com.solvolio.data.accounts

sealed interface AccountResult<out T> {
    interface Error : AccountResult<Nothing> {
        val message: String?

        data class Internal(override val message: String? = null) : Error
        data class Network(override val message: String? = null) : Error
        data class Server(override val message: String? = null) : Error
    }

    data class Success<out T>(val value: T) : AccountResult<T>
}
