/*
 * Maps QueryNodeDto to and from a JSON object whose only recognised key is labelConstraints,
 * handled by a List<LabelConstraintDto> adapter from Moshi. fromJson skips unknown keys and notes
 * in mask0 whether labelConstraints appeared. If it did, the constructor is called directly;
 * otherwise a cached reflected default-argument constructor supplies the default. toJson always
 * writes the key.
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
public class QueryNodeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueryNodeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("labelConstraints")

    private val nullableListOfLabelConstraintDtoAdapter: JsonAdapter<List<LabelConstraintDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LabelConstraintDto::class.java),
        emptySet(), "labelConstraints")

    @Volatile
    private var constructorRef: Constructor<QueryNodeDto>? = null

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("QueryNodeDto").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    public override fun fromJson(reader: JsonReader): QueryNodeDto? {
        var labelConstraints: List<LabelConstraintDto>? = null
        reader.beginObject()
        // Stays -1 when labelConstraints is absent, including for an empty object {}. Reading the
        // key, even with a null value, sets it to 0xfffffffe.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // labelConstraints
                    labelConstraints = nullableListOfLabelConstraintDtoAdapter.fromJson(reader)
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
        return if (mask0 == 0xfffffffe.toInt()) {
            QueryNodeDto(
                labelConstraints = labelConstraints
            )
        } else {
            // With mask0 still -1, bit 0 tells the defaults constructor to ignore the passed
            // labelConstraints and use the declared default; the trailing null fills its marker
            // parameter.
            val localConstructor: Constructor<QueryNodeDto> = this.constructorRef ?:
                QueryNodeDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
            localConstructor.newInstance(
                labelConstraints,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null QueryNodeDto. A null labelConstraints is handed to the list adapter, and
     * whether it is written depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: QueryNodeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("labelConstraints")
        nullableListOfLabelConstraintDtoAdapter.toJson(writer, value_.labelConstraints)
        writer.endObject()
    }
}
