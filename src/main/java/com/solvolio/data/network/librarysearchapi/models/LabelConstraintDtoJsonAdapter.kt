/*
 * Converts LabelConstraintDto to and from a JSON object with four optional keys: className,
 * propertyName, references and match. fromJson reads them in any order and skips unknown keys. It
 * clears one mask bit per key seen, so a key present with JSON null still counts as given. When
 * all four appear, the plain constructor runs; otherwise a reflected Kotlin defaults constructor
 * receives the mask and applies the class's defaults. toJson writes all four keys.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelConstraintDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabelConstraintDto>() {
    /**
     * Positions 0 to 3 match the when branches and the bit each branch clears: 0x1, 0x2, 0x4 and
     * 0x8.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("className", "propertyName", "references", "match")

    /**
     * Shared by className and propertyName, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "className")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "references")

    /**
     * Resolved through the Moshi instance, so how match strings map to LabelConstraintMatch
     * constants depends on the adapter Moshi provides for that enum.
     */
    private val nullableLabelConstraintMatchAdapter: JsonAdapter<LabelConstraintMatch?> =
            moshi.adapter(LabelConstraintMatch::class.java, emptySet(), "match")

    @Volatile
    private var constructorRef: Constructor<LabelConstraintDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LabelConstraintDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LabelConstraintDto {
        var className: String? = null
        var propertyName: String? = null
        var references: List<String>? = null
        var match: LabelConstraintMatch? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    className = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    propertyName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    references = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    match = nullableLabelConstraintMatchAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 are all cleared, that is, every key appeared.
        if (mask == 0xFFFFFFF0.toInt()) {
            return LabelConstraintDto(
                    className = className,
                    propertyName = propertyName,
                    references = references,
                    match = match
            )
        }
        // Example: {"match":"equal"} leaves mask 0xFFFFFFF7, so the first three parameters take
        // their defaults. The arguments passed below must follow the parameter types listed in
        // getDeclaredConstructor.
        val localConstructor: Constructor<LabelConstraintDto> = this.constructorRef ?:
                LabelConstraintDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java, LabelConstraintMatch::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
                className,
                propertyName,
                references,
                match,
                mask,
                null
        )
    }

    /**
     * Every key name is written even when its value is null; the writer's serializeNulls setting
     * decides whether such a name and null appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: LabelConstraintDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("className")
        nullableStringAdapter.toJson(writer, value_.className)
        writer.name("propertyName")
        nullableStringAdapter.toJson(writer, value_.propertyName)
        writer.name("references")
        nullableListOfStringAdapter.toJson(writer, value_.references)
        writer.name("match")
        nullableLabelConstraintMatchAdapter.toJson(writer, value_.match)
        writer.endObject()
    }
}
