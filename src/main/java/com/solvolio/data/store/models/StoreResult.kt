/*
 * Models a store operation's outcome: Success carries a value, while the Failure, Cancelled and
 * Handled cases are data-free singletons typed as Nothing, so each fits any StoreResult<T>.
 */
package com.solvolio.data.store.models

sealed interface StoreResult<out T> {

    data class Success<out T>(val value: T) : StoreResult<T>

    sealed interface Failure : StoreResult<Nothing> {
        object Disconnected : Failure
        object ItemNotOwned : Failure
        object FeatureNotSupported : Failure
        object ServerError : Failure
        object NotFound : Failure
    }

    object Cancelled : StoreResult<Nothing>

    sealed interface Handled : StoreResult<Nothing> {
        object ItemUnavailable : Handled
        object ItemAlreadyOwned : Handled
    }
}
