/*
 * Function-only marker annotation; without @Retention, Kotlin retains it at runtime.
 */
package com.solvolio.data.infrastructure.json

@Target(AnnotationTarget.FUNCTION)
annotation class EnumAdapterKey
