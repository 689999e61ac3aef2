package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * For Boolean fields marked NullIfFalse: false is read and written as null, so such a field holds
 * only true or null.
 */
internal class NullIfFalseAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    val delegateAnnotations = Types.nextAnnotations(annotations, NullIfFalse::class.java) ?: return null
    val delegate = moshi.nextAdapter<Boolean?>(this, type, delegateAnnotations)
    return object : JsonAdapter<Boolean?>() {
      override fun fromJson(reader: JsonReader): Boolean? = delegate.fromJson(reader)?.takeIf { it }

      override fun toJson(writer: JsonWriter, value: Boolean?) {
        delegate.toJson(writer, value?.takeIf { it })
      }
    }
  }
}
