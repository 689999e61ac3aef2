/*
 * Reads and writes a ServiceResultOfT as a JSON object with one "value" key, handing the payload
 * to an adapter that Moshi resolves for the single type argument passed in types. fromJson skips
 * unknown keys and rejects a null or absent value. toJson rejects a null wrapper and writes only
 * the value key.
 */
package com.solvolio.data.xamarin.facility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ServiceResultOfTJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<ServiceResultOfT<T>>() {
    init {
        // Moshi passes the type arguments of the parameterized type here. ServiceResultOfT has
        // exactly one, so any other count is refused when the adapter is built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("value")
    private val tNullableAnyAdapter: JsonAdapter<T> =
        moshi.adapter<T>(types[0], emptySet(), "value")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceResultOfT)"

    override fun fromJson(reader: JsonReader): ServiceResultOfT<T> {
        reader.beginObject()
        var value_: T? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value_ = tNullableAnyAdapter.fromJson(reader)
                    if (value_ == null) {
                        // An explicit JSON null for value fails here, before the missing-key check
                        // below. If the key appears twice, the later value wins.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (value_ == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return ServiceResultOfT(value_ as T,)
    }

    override fun toJson(writer: JsonWriter, value_: ServiceResultOfT<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        tNullableAnyAdapter.toJson(writer, value_.value)

        writer.endObject()
    }
}
