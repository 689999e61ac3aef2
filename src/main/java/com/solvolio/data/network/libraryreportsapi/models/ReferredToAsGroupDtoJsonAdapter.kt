/*
 * Reads and writes ReferredToAsGroupDto as a JSON object with the keys "title", "items" and
 * "referenceGroups". Each of these values is decoded by a delegate adapter obtained from Moshi.
 * Those delegates handle the nested list of ReferredToAsPhraseDto and the nested
 * ReferenceGroupsDto, so a single call walks the whole subtree. fromJson tracks which keys it saw
 * in a bitmask and uses that mask to pick between the direct constructor and a cached reflective
 * defaults constructor. toJson writes all three fields back in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ReferredToAsGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReferredToAsGroupDto>() {

    /**
     * The positions 0, 1 and 2 here are the branch numbers in fromJson, so this list and those
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items",
            "referenceGroups")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableListOfReferredToAsPhraseDtoAdapter:
            JsonAdapter<List<ReferredToAsPhraseDto>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ReferredToAsPhraseDto::class.java), emptySet(), "items")
    /**
     * The nested object is decoded by whatever adapter the Moshi instance supplies for
     * ReferenceGroupsDto. It is not parsed inline here.
     */
    private val nullableReferenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto?> =
            moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

    /**
     * This caches the reflective constructor. It is volatile so that a value stored by one thread
     * can be seen by the others, and a repeated lookup caused by a race does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<ReferredToAsGroupDto>? = null

    override fun toString(): String = buildString(capacity = 42) {
            // The capacity of 42 is 21 prefix characters plus the 20 characters of the class name
            // plus 1 for the bracket.
            append("GeneratedJsonAdapter(").append("ReferredToAsGroupDto").append(')') }

    override fun fromJson(reader: JsonReader): ReferredToAsGroupDto? {
        var title: String? = null
        var items: List<ReferredToAsPhraseDto>? = null
        var referenceGroups: ReferenceGroupsDto? = null
        // All 32 bits start set. Bit 0 stands for title, bit 1 for items and bit 2 for
        // referenceGroups, and each one is cleared when its key is consumed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped with its value so that the reader stays in step
                    // for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    items = nullableListOfReferredToAsPhraseDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    referenceGroups = nullableReferenceGroupsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means that all three low bits were cleared. For example, if only title and
        // items arrive, mask0 ends as 0xFFFFFFFC, bit 2 stays set, and construction falls through
        // to the else branch.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return ReferredToAsGroupDto(
                    title,
                    items,
                    referenceGroups
            )
        } else {
            // The parameter types must match the synthetic defaults constructor exactly: the three
            // fields, then the int mask, then the marker. A mismatch would make the lookup throw
            // NoSuchMethodException.
            val localConstructor: Constructor<ReferredToAsGroupDto> = this.constructorRef ?:
            ReferredToAsGroupDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    ReferenceGroupsDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor to ignore the passed null and apply the
            // declared default for that position.
            return localConstructor.newInstance(
                    title,
                    items,
                    referenceGroups,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferredToAsGroupDto?) {
        if (value_ == null) {
            // Writing a null DTO directly is refused here, so callers need the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in declaration order. Null fields are still handed to their adapters,
        // and the writer's own settings decide how a null is written.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("items")
        nullableListOfReferredToAsPhraseDtoAdapter.toJson(writer, value_.items)
        writer.name("referenceGroups")
        nullableReferenceGroupsDtoAdapter.toJson(writer, value_.referenceGroups)
        writer.endObject()
    }
}
