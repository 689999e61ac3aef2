/*
 * Reads and writes ServiceResult<T> as a JSON object with "value" and "error" keys. The adapter
 * for T is resolved from the single Type handed in, and errors go through the ServiceErrorDto
 * adapter. fromJson records in a bit mask whether the defaulted property appeared. It calls the
 * constructor directly when it did, and otherwise calls a reflective default-arguments constructor
 * that is looked up once and then cached.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("DEPRECATION")
internal class ServiceResultJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ServiceResult<T>>() {
    init {
        // ServiceResult has exactly one type parameter, so any other count cannot be mapped onto T
        // and fails here, before types[0] is read below.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ServiceResult").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("value", "error")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0],
            emptySet(), "value")

    private val nullableServiceErrorDtoAdapter: JsonAdapter<ServiceErrorDto?> =
            moshi.adapter<ServiceErrorDto?>(ServiceErrorDto::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<ServiceResult<T>>? = null

    public override fun fromJson(reader: JsonReader): ServiceResult<T> {
        var value: T? = null
        var error: ServiceErrorDto? = null
        // A set bit marks a defaulted parameter that is still missing. Only error has a default,
        // so only bit 1 (value 2) is ever cleared; value has no bit, and a missing "value" key
        // simply leaves it null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = nullableTNullableAnyAdapter.fromJson(reader)
                }
                1 -> {
                    error = nullableServiceErrorDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with an "error" key, -1 and 0xfffffffd gives 0xfffffffd, and the direct
        // constructor runs. Without that key mask0 stays -1, which tells the default-arguments
        // constructor to supply error's default.
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ServiceResult<T>(value as T, error)
        } else {
            // Absent properties are filled in by the synthetic default-arguments constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ServiceResult<T>> = this.constructorRef ?:
                    (ServiceResult::class.java.getDeclaredConstructor(Any::class.java,
                    ServiceErrorDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ServiceResult<T>>).also {
                        // @Volatile lets a constructor cached by one thread be seen by others. Two
                        // threads racing here may both perform the same lookup.
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(value, error, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: ServiceResult<T>?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("value")
        nullableTNullableAnyAdapter.toJson(writer, value.value)
        writer.name("error")
        nullableServiceErrorDtoAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
