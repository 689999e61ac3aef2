/*
 * Success wraps a T; Failure, such as ServerError, is typed on Nothing and so fits any T.
 */
package com.solvolio.data.store.models

sealed interface InterstitialResult<out T> {

    data class Success<out T>(val value: T) : InterstitialResult<T>

    sealed interface Failure : InterstitialResult<Nothing> {
        object ServerError : Failure
    }
}
