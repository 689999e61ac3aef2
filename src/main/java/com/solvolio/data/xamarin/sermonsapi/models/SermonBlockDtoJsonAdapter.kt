/*
 * Converts SermonBlockDto to and from JSON with Moshi. Construction builds one delegate adapter
 * per distinct property type. fromJson matches each key against options and records the keys it
 * sees in a bit mask. It then uses the primary constructor when all 13 keys appeared, or the
 * reflective defaults constructor otherwise. toJson writes the 13 properties back in declaration
 * order through the same delegates.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonBlockDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonBlockDto>() {

    /**
     * Defaults constructor, looked up by reflection on the first read that lacks a key and reused
     * afterwards; two concurrent first reads may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SermonBlockDto>? = null

    /**
     * Positions here are the indices selectName returns and the bit numbers in fromJson: id is 0
     * with bit 0x1 and slideGroups is 12 with bit 0x1000, so reordering means changing both.
     */
    private val options = JsonReader.Options.of(
        "id", "kind", "question", "handout", "needsSlides", "indent", "content",
        "editablePassage", "editableClipping", "passage", "clipping", "style", "slideGroups"
    )

    /**
     * Shared by id, kind and style, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType gives the boxed Boolean, so a JSON null can be held as null rather than as a
     * primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "question")
    /**
     * Boxed Integer for the same reason as the Boolean adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "indent")
    /**
     * Parameterized List type, so each element goes through the adapter for
     * SermonBlockContentItemDto.
     */
    private val nullableListContentAdapter: JsonAdapter<List<SermonBlockContentItemDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SermonBlockContentItemDto::class.java),
        emptySet(),
        "content"
    )
    private val nullableEditablePassageAdapter: JsonAdapter<SermonEditablePassageDto?> = moshi.adapter(
        SermonEditablePassageDto::class.java,
        emptySet(),
        "editablePassage"
    )
    private val nullableEditableClippingAdapter: JsonAdapter<SermonEditableClippingDto?> = moshi.adapter(
        SermonEditableClippingDto::class.java,
        emptySet(),
        "editableClipping"
    )
    private val nullablePassageAdapter: JsonAdapter<SermonPassageDto?> = moshi.adapter(
        SermonPassageDto::class.java,
        emptySet(),
        "passage"
    )
    private val nullableClippingAdapter: JsonAdapter<SermonClippingDto?> = moshi.adapter(
        SermonClippingDto::class.java,
        emptySet(),
        "clipping"
    )
    private val nullableListSlideGroupsAdapter: JsonAdapter<List<SlideGroupDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SlideGroupDto::class.java),
        emptySet(),
        "slideGroups"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SermonBlockDto)"

    override fun fromJson(reader: JsonReader): SermonBlockDto {
        // Throws if the next token is not an object start, so a JSON null for the whole block
        // fails here.
        reader.beginObject()
        // Bits still set mark fields missing from the JSON, left to the constructor defaults
        var mask0 = -1
        var id: String? = null
        var kind: String? = null
        var question: Boolean? = null
        var handout: Boolean? = null
        var needsSlides: Boolean? = null
        var indent: Int? = null
        var content: List<SermonBlockContentItemDto>? = null
        var editablePassage: SermonEditablePassageDto? = null
        var editableClipping: SermonEditableClippingDto? = null
        var passage: SermonPassageDto? = null
        var clipping: SermonClippingDto? = null
        var style: String? = null
        var slideGroups: List<SlideGroupDto>? = null
        // A repeated key is read again and its last value kept; its bit is already clear, so the
        // mask is unchanged.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null clears the bit as well, but since every default is null
                // the result equals that of a missing key.
                0 -> { id = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000001.inv() }
                1 -> { kind = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000002.inv() }
                2 -> { question = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000004.inv() }
                3 -> { handout = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000008.inv() }
                4 -> { needsSlides = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x00000010.inv() }
                5 -> { indent = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x00000020.inv() }
                6 -> { content = nullableListContentAdapter.fromJson(reader); mask0 = mask0 and 0x00000040.inv() }
                7 -> { editablePassage = nullableEditablePassageAdapter.fromJson(reader); mask0 = mask0 and 0x00000080.inv() }
                8 -> { editableClipping = nullableEditableClippingAdapter.fromJson(reader); mask0 = mask0 and 0x00000100.inv() }
                9 -> { passage = nullablePassageAdapter.fromJson(reader); mask0 = mask0 and 0x00000200.inv() }
                10 -> { clipping = nullableClippingAdapter.fromJson(reader); mask0 = mask0 and 0x00000400.inv() }
                11 -> { style = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000800.inv() }
                12 -> { slideGroups = nullableListSlideGroupsAdapter.fromJson(reader); mask0 = mask0 and 0x00001000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Clearing the 13 low bits of -1 leaves 0xFFFFE000, which is -8192, so every key was
        // present and the plain constructor needs no defaults.
        return if (mask0 == -8192) {
            SermonBlockDto(
                id, kind, question, handout, needsSlides, indent, content,
                editablePassage, editableClipping, passage, clipping, style, slideGroups
            )
        } else {
            // Parameter list of the Kotlin defaults constructor: the 13 property types with both
            // Lists erased to List, then the int mask and the marker type; any change to the data
            // class parameters must be mirrored here.
            val ctor = this.constructorRef ?: SermonBlockDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaObjectType, List::class.java,
                SermonEditablePassageDto::class.java, SermonEditableClippingDto::class.java,
                SermonPassageDto::class.java, SermonClippingDto::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passes the mask so that each set bit, for example 0x1 when id was absent, takes its
            // default, with null for the marker argument.
            ctor.newInstance(
                id, kind, question, handout, needsSlides, indent, content,
                editablePassage, editableClipping, passage, clipping, style, slideGroups, mask0, null
            )
        }
    }

    /**
     * Writes all 13 names, including those with null values; by default Moshi's writer drops a
     * name whose value is null unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: SermonBlockDto?) {
        // Only a non-null DTO can be written; a null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.id)
        writer.name("kind"); nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("question"); nullableBooleanAdapter.toJson(writer, value_.question)
        writer.name("handout"); nullableBooleanAdapter.toJson(writer, value_.handout)
        writer.name("needsSlides"); nullableBooleanAdapter.toJson(writer, value_.needsSlides)
        writer.name("indent"); nullableIntAdapter.toJson(writer, value_.indent)
        writer.name("content"); nullableListContentAdapter.toJson(writer, value_.content)
        writer.name("editablePassage"); nullableEditablePassageAdapter.toJson(writer, value_.editablePassage)
        writer.name("editableClipping"); nullableEditableClippingAdapter.toJson(writer, value_.editableClipping)
        writer.name("passage"); nullablePassageAdapter.toJson(writer, value_.passage)
        writer.name("clipping"); nullableClippingAdapter.toJson(writer, value_.clipping)
        writer.name("style"); nullableStringAdapter.toJson(writer, value_.style)
        writer.name("slideGroups"); nullableListSlideGroupsAdapter.toJson(writer, value_.slideGroups)
        writer.endObject()
    }
}
