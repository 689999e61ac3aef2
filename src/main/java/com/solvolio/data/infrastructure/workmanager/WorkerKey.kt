package com.solvolio.data.infrastructure.workmanager

/**
 * Only applies to functions, and is kept at runtime so reflection can see it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerKey
