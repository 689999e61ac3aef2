/*
 * Converts ServiceResult<T> to and from a JSON object with optional "value" and "error" keys. The
 * payload goes through an adapter for the single type argument, and the error goes through a
 * ServiceError adapter. While reading, a bitmask records which keys appeared, and that mask
 * chooses between the plain constructor and a defaults constructor found by reflection, which is
 * looked up once and then cached. Writing always emits both keys.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ServiceResultJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<ServiceResult<T>>() {
    init {
        // The payload adapter below reads types[0], so exactly one type argument is required;
        // passing two, for example, fails here with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("value",
            "error")

    @Suppress("UNCHECKED_CAST")
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0],
            emptySet(), "value") as JsonAdapter<T?>

    private val nullableServiceErrorAdapter: JsonAdapter<ServiceError?> = moshi.adapter(ServiceError::class.java,
            emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<ServiceResult<T>>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ServiceResult").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceResult<T> {
        reader.beginObject()
        var value_: T? = null
        var error: ServiceError? = null
        // Every bit starts set, and a set bit means that parameter was absent and must take its
        // default. Reading "value" clears bit 0 and reading "error" clears bit 1, even when the
        // JSON value is null, so an explicit null is told apart from a missing key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value_ = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    error = nullableServiceErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are seen the mask is 0xfffffffc and the plain constructor runs. With only
        // "value" present the mask is 0xfffffffe, and the set bit 1 makes the constructor fill
        // error from its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return ServiceResult(
                value = value_,
                error = error
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ServiceResult<T>> = this.constructorRef ?:
                    (ServiceResult::class.java.getDeclaredConstructor(Object::class.java,
                        ServiceError::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ServiceResult<T>>).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(value_, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceResult<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableTNullableAnyAdapter.toJson(writer, value_.value)
        writer.name("error")
        nullableServiceErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
