/*
 * Marker annotation for functions and value parameters, kept at runtime so reflection can read it.
 */
package com.solvolio.data.infrastructure.injection.network

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(FUNCTION, VALUE_PARAMETER)
annotation class Retry
