/*
 * Declares an annotation for functions and parameters that reflection can read at runtime.
 */
package com.solvolio.data.accounts.models

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Consumer
