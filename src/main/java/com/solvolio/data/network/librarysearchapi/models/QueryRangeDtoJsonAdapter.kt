/*
 * Serialises QueryRangeDto as a JSON object with a single references array of strings, handled by
 * a List<String> adapter from Moshi. fromJson skips unknown keys and uses mask0 to record whether
 * references appeared. A missing key sends construction through Kotlin's default-argument
 * constructor, which is found by reflection once and kept in constructorRef.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier"
)
public class QueryRangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueryRangeDto>() {
    /**
     * Has a single entry, so selectName returns 0 for references and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("references")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "references")

    @Volatile
    private var constructorRef: Constructor<QueryRangeDto>? = null

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("QueryRangeDto").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    public override fun fromJson(reader: JsonReader): QueryRangeDto? {
        var references: List<String>? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // references
                    references = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"references":["a"]} sets mask0 to 0xfffffffe and uses the plain
        // constructor, while {"other":1} leaves mask0 at -1 and takes the reflective branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            QueryRangeDto(
                references = references
            )
        } else {
            val localConstructor: Constructor<QueryRangeDto> = this.constructorRef ?:
                QueryRangeDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
            localConstructor.newInstance(
                references,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the references key even when its value is null; a null QueryRangeDto throws instead.
     */
    public override fun toJson(writer: JsonWriter, value_: QueryRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("references")
        nullableListOfStringAdapter.toJson(writer, value_.references)
        writer.endObject()
    }
}
