/*
 * Converts SlideGroupMediaDto to and from a JSON object with the keys id, kind and data. fromJson
 * reads the keys in any order and clears one bit of a mask for each key it sees. When all three
 * keys were seen, it calls the plain constructor. Otherwise it passes the mask to the
 * defaults-aware constructor, so absent properties take their declared defaults. toJson writes all
 * three names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlideGroupMediaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SlideGroupMediaDto>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "kind", "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "data")

    /**
     * Capacity 40 is the exact length of the text: 21 for the prefix, 18 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SlideGroupMediaDto").append(')') }

    override fun fromJson(reader: JsonReader): SlideGroupMediaDto {

        var id: String? = null
        var kind: String? = null
        var data: Any? = null

        // Starts with all bits set, and bits 0, 1 and 2 are cleared when id, kind and data are
        // read. A key given with an explicit null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        id = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        kind = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        data = nullableAnyAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // Equal only when the three low bits are all clear. For example, reading only id and kind
        // leaves the mask at 0xfffffffc, so this branch is skipped.
        if (mask0 == 0xfffffff8.toInt()) {
            return SlideGroupMediaDto(id, kind, data)
        } else {
            // The extra Int parameter receives the mask, and each set bit makes the constructor
            // use that parameter's default. The marker slot receives null, and the constructor is
            // looked up once and then reused.
            val localConstructor: Constructor<SlideGroupMediaDto> =
                    this.constructorRef ?:
                    SlideGroupMediaDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Any::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    id,
                    kind,
                    data,
                    mask0,
                    null
            )
            }
            }

    override fun toJson(writer: JsonWriter, value_: SlideGroupMediaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)

        writer.name("data")
        nullableAnyAdapter.toJson(writer, value_.data)

        writer.endObject()
        }

    /**
     * Volatile so a constructor cached by one thread is seen by the others; two first calls at
     * once only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SlideGroupMediaDto>? = null
}
