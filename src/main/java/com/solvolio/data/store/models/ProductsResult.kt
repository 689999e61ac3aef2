/*
 * Success holds a T, while Failure extends ProductsResult<Nothing>, so ServerError matches any
 * expected T.
 */
package com.solvolio.data.store.models

sealed interface ProductsResult<out T> {

    data class Success<out T>(val value: T) : ProductsResult<T>

    sealed interface Failure : ProductsResult<Nothing> {
        object ServerError : Failure
    }
}
