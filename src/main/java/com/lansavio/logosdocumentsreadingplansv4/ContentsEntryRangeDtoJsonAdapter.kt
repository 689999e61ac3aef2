/*
 * Moshi adapter turning JSON objects into ContentsEntryRangeDto and back. fromJson reads fields in
 * any order and requires title, offset, length and minutes. It records in a bit mask whether main
 * and items appeared, then picks either the primary constructor or a cached reflective
 * default-argument constructor. toJson writes all six names in declaration order. items goes
 * through an adapter for this same type, so ranges can nest to any depth.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Generated Moshi JsonAdapter for [ContentsEntryRangeDto] (internal, auto-generated). */
@Suppress("unused")
internal class ContentsEntryRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentsEntryRangeDto>() {
    @Volatile
    private var constructorRef: Constructor<ContentsEntryRangeDto>? = null

    /**
     * selectName returns the position of a matched name in this list, so these positions are the
     * indices 0 to 5 in fromJson's when branches, and reordering them means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "offset",
        "length",
        "minutes",
        "main",
        "items",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "minutes")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "main")
    private val nullableListOfContentsEntryRangeDtoAdapter: JsonAdapter<List<ContentsEntryRangeDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ContentsEntryRangeDto::class.java), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(ContentsEntryRangeDto)"

    @Suppress("UNCHECKED_CAST", "ArrayReturn")
    override fun fromJson(reader: JsonReader): ContentsEntryRangeDto {
        // Starts with all bits set; seeing main clears bit 4 and seeing items clears bit 5,
        // matching their parameter positions.
        var mask0 = -1
        var title: String? = null
        var offset: Int? = null
        var length: Int? = null
        var minutes: Double? = null
        var main: Boolean? = null
        var items: List<ContentsEntryRangeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null on a required field throws unexpectedNull here, while an absent
                // field is caught after the loop as missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                2 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
                3 -> minutes = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes", "minutes", reader)
                4 -> {
                    main = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so main counts as
                    // supplied.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    items = nullableListOfContentsEntryRangeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFCF is all ones minus bits 4 and 5, so this branch runs only when both defaulted
        // fields appeared; for example, JSON with main but no items leaves 0xFFFFFFEF and takes
        // the else branch.
        if (mask0 == 0xFFFFFFCF.toInt()) {
            // Every defaulted property was present, so the primary constructor can be called directly
            @Suppress("UNCHECKED_CAST")
            return ContentsEntryRangeDto(title ?: throw Util.missingProperty("title", "title", reader),
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                length ?: throw Util.missingProperty("length", "length", reader),
                minutes ?: throw Util.missingProperty("minutes", "minutes", reader),
                main,
                items)
        } else {
            // Kotlin's synthetic constructor takes the six values, then the mask, then a marker;
            // each set mask bit makes it use that parameter's declared default, here null.
            val localConstructor: Constructor<ContentsEntryRangeDto> = this.constructorRef ?:
                    ContentsEntryRangeDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required fields are still checked before the reflective call; the trailing null
            // fills the marker parameter.
            val result = localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                length ?: throw Util.missingProperty("length", "length", reader),
                minutes ?: throw Util.missingProperty("minutes", "minutes", reader),
                main,
                items,
                mask0,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: ContentsEntryRangeDto?) {
        // Null is rejected; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("length")
        intAdapter.toJson(writer, value.length)
        writer.name("minutes")
        doubleAdapter.toJson(writer, value.minutes)
        // Nullable adapters write a null main or items as JSON null instead of throwing.
        writer.name("main")
        nullableBooleanAdapter.toJson(writer, value.main)
        writer.name("items")
        nullableListOfContentsEntryRangeDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
