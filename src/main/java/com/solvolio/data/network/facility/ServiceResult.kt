/*
 * Wraps a service call's value with an optional error. getOrThrow turns a present error into a
 * thrown Exception.
 */
package com.solvolio.data.network.facility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceResult<T>(
    val value: T,
    val error: ServiceErrorDto? = null
) {

    val isSuccess get() = error == null

    companion object { }

    fun getOrThrow(): T {
        error?.run {
            throw ServiceException(error = error).createException()
        }
        return value!!
    }

}
