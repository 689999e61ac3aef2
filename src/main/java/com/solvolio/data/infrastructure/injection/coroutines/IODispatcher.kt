/*
 * Runtime-retained marker; Module tags its Dispatchers.IO provider function with it.
 */
package com.solvolio.data.infrastructure.injection.coroutines

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(FUNCTION, VALUE_PARAMETER)
annotation class IODispatcher
