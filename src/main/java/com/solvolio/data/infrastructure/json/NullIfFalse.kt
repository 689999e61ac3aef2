/*
 * Moshi qualifier for fields; adapters registered for it handle those fields.
 */
package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Target(AnnotationTarget.FIELD)
internal annotation class NullIfFalse
