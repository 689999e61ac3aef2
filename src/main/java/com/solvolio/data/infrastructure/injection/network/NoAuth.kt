/*
 * Runtime-retained marker annotation; it has no @Target, so Kotlin's default targets apply.
 */
package com.solvolio.data.infrastructure.injection.network

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class NoAuth
