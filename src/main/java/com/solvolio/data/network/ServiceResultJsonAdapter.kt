package com.solvolio.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ServiceResultJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ServiceResult<T>>() {
    init {
        // Moshi passes one type argument for T; any other count is a setup error.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }
    /**
     * Cached across threads; a race only repeats the lookup, which yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceResult<T>>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("value", "error")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(
            types[0],
            emptySet<Annotation>(),
            "value"
        )

    private val nullableServiceErrorDtoAdapter: JsonAdapter<ServiceErrorDto?> =
        moshi.adapter(
            ServiceErrorDto::class.java,
            emptySet<Annotation>(),
            "error"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ServiceResult)"

    override fun fromJson(reader: JsonReader): ServiceResult<T> {
        var value: T? = null
        var error: ServiceErrorDto? = null
        // Bit 1 stands for the defaulted error parameter; value has no default, so no bit is
        // checked for it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = nullableTNullableAnyAdapter.fromJson(reader)
                1 -> {
                    // A present key clears bit 1 even when its value is JSON null.
                    error = nullableServiceErrorDtoAdapter.fromJson(reader)

                    // Mark this field as found in the input.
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
        // Example: {"value":5} leaves mask0 at -1, so the reflective path substitutes the default
        // null for error.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with default values were set, so we can use the primary
            // constructor.

            return ServiceResult(value as T, error)
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will set up default values
            // for any missing properties.

            // Lazily look up the synthetic constructor. This lookup will only occur for classes
            // that have absent properties with default values, which means the synthetic constructor
            // will always be present.
            var localConstructor: Constructor<ServiceResult<T>>? = this.constructorRef
            if (localConstructor == null) {
                // T erases to Object, hence Any::class.java as the first parameter type.
                @Suppress("UNCHECKED_CAST")
                localConstructor = (ServiceResult::class.java.getDeclaredConstructor(Any::class.java,
                        ServiceErrorDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ServiceResult<T>>).also { this.constructorRef = it }
            }
            // The trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(value, error, mask0, null)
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
        nullableServiceErrorDtoAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
