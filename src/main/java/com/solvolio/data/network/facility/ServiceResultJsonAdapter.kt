/*
 * Converts ServiceResult<T> to and from JSON with Moshi. The type for T is supplied as the single
 * entry of types and resolved to a delegate adapter at construction. fromJson reads value and
 * error, skipping unknown keys. A bit mask then picks a direct constructor call when error was
 * present, or a cached reflective constructor that applies error's default otherwise.
 */
package com.solvolio.data.network.facility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ServiceResultJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ServiceResult<T>>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ServiceResult").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("value", "error")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?>

  private val nullableServiceErrorDtoAdapter: JsonAdapter<ServiceErrorDto?> =
      moshi.adapter<ServiceErrorDto?>(ServiceErrorDto::class.java, emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<ServiceResult<T>>? = null

  init {
    // Exactly one type argument is required, matching the single type parameter T. Any other count
    // fails construction.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }

    this.nullableTNullableAnyAdapter = moshi.adapter<T>(types[0], emptySet(), "value")
  }

  override fun fromJson(reader: JsonReader): ServiceResult<T> {
    var value: T? = null
    var error: ServiceErrorDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // value clears no mask bit because it has no default. If the key is absent or null,
          // value stays null and is passed on unchecked as T.
          value = nullableTNullableAnyAdapter.fromJson(reader)
        }
        1 -> {
          error = this.nullableServiceErrorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means the error key was seen, even as null, so the plain constructor can be used.
    return if (mask0 == 0xfffffffd.toInt()) {
      ServiceResult<T>(
        value = value as T,
        error = error
      )
    } else {
      // The lookup uses Any for value because T is erased at run time, and the cast back to
      // ServiceResult<T> is unchecked.
      val localConstructor = this.constructorRef ?:
          ServiceResult::class.java.getDeclaredConstructor(Any::class.java, ServiceErrorDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it as Constructor<ServiceResult<T>> }
      localConstructor.newInstance(
        value,
        error,
          mask0,
        null
      ) as ServiceResult<T>
    }
  }

  /**
   * Null input is rejected. Both keys are always named, and the value is written through the T
   * delegate.
   */
  override fun toJson(writer: JsonWriter, value_: ServiceResult<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    this.nullableTNullableAnyAdapter.toJson(writer, value_.value)
    writer.name("error")
    this.nullableServiceErrorDtoAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
