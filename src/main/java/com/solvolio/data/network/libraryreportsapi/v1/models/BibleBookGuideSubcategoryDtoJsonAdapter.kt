/*
 * Converts BibleBookGuideSubcategoryDto to and from a JSON object with the keys title, items and
 * next. One nullable String adapter serves both text fields, and a Moshi-provided adapter handles
 * the LinkDto list. fromJson records which keys appeared in mask0 and calls the primary
 * constructor directly when all three did. Otherwise it uses the Kotlin default-argument
 * constructor, found by reflection once and kept in constructorRef. toJson writes the three names
 * in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

public class BibleBookGuideSubcategoryDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BibleBookGuideSubcategoryDto>() {
    // The order fixes the indices selectName returns (title 0, items 1, next 2), and the when
    // branches in fromJson must stay in step with it.
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items", "next")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
            moshi.adapter<List<LinkDto>?>(Types.newParameterizedType(List::class.java, LinkDto::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<BibleBookGuideSubcategoryDto>? = null

    // Capacity 50 equals the length of the finished text: 21 plus 28 plus 1 characters.
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BibleBookGuideSubcategoryDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BibleBookGuideSubcategoryDto {
        reader.beginObject()
        var title: String? = null
        var items: List<LinkDto>? = null
        var next: String? = null

        // Bits 0 to 2 stand for title, items and next. For example, JSON holding only title and
        // next clears bits 0 and 2, which leaves -6, so the reflective path fills items with its
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    items = nullableListOfLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their values. A repeated known key
                    // overwrites the earlier value and clears the same bit again.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit in mask0 marks a property read from JSON; missing ones use the constructor defaults.
        return if (mask0 == -8) {
            BibleBookGuideSubcategoryDto(
                    title = title,
                    items = items,
                    next = next
            )
        } else {
            // The lookup needs the exact synthetic signature: the three property types, the Int
            // mask and the marker class. The trailing null passed to newInstance fills the marker
            // slot.
            val localConstructorRef = this.constructorRef ?:
                    BibleBookGuideSubcategoryDto::class.java.getDeclaredConstructor(
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructorRef.newInstance(
                    title,
                    items,
                    next,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BibleBookGuideSubcategoryDto?) {
        // A null DTO is rejected, and callers wanting JSON null must wrap the adapter in nullSafe.
        // Null properties are handed to the adapters, and whether their names appear depends on
        // the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("items")
        nullableListOfLinkDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
