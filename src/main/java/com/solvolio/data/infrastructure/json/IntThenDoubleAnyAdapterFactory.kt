package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Supplies IntThenDoubleAnyAdapter for unqualified Any (Object) values, delegating writes to the
 * adapter Moshi would otherwise use.
 */
internal class IntThenDoubleAnyAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    if (type != Any::class.java || annotations.isNotEmpty()) return null
    return IntThenDoubleAnyAdapter(moshi.nextAdapter(this, type, annotations))
  }
}
