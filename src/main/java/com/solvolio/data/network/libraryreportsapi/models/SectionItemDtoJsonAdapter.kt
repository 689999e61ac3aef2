/*
 * Reads and writes SectionItemDto as a JSON object with sixteen named fields, handing each field
 * to a per-type Moshi adapter built once in the constructor. fromJson gathers fields into locals
 * and records in a bitmask which ones appeared. When every field appeared, it calls the
 * constructor directly. Otherwise it calls the Kotlin default-argument constructor by reflection,
 * cached in constructorRef, so absent fields take their declared defaults. toJson writes all
 * sixteen names in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SectionItemDto>() {
    /**
     * The order here gives selectName its indices, 0 for kind up to 15 for next; the when branches
     * and the mask bits depend on this order, so a new field must go at the same position in all
     * three places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "nonCollapsible",
        "icon", "title", "titleBold", "titleRichText", "subtitle", "subtitleRichText",
        "description", "wrapTitle", "command", "hitCount", "contentRichText", "isRtl",
        "items", "next")

    private val sectionItemKindAdapter: JsonAdapter<SectionItemKind?> =
        moshi.adapter(SectionItemKind::class.java, emptySet(), "kind")

    /**
     * One adapter serves all four Boolean fields; javaObjectType requests java.lang.Boolean,
     * matching the nullable property type rather than the primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "nonCollapsible")

    private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
        moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
        moshi.adapter(CommandDto::class.java, emptySet(), "command")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "hitCount")

    /**
     * The element type is nullable, so the list read here may hold nulls; each element is parsed
     * by the adapter Moshi returns for SectionItemDto, which is how nested items recurse.
     */
    private val nullableListOfNullableSectionItemDtoAdapter:
            JsonAdapter<List<SectionItemDto?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SectionItemDto::class.java),
        emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<SectionItemDto>? = null

    /**
     * Capacity 36 is exactly the length of GeneratedJsonAdapter(SectionItemDto): 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SectionItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SectionItemDto {
        reader.beginObject()
        // Starts with all 32 bits set; each field that appears clears its own bit (bit 3 for
        // title), so a low bit still set at the end means that parameter takes its default.
        var mask0 = -1
        var kind: SectionItemKind? = null
        var nonCollapsible: Boolean? = null
        var icon: ReportIconKind? = null
        var title: String? = null
        var titleBold: Boolean? = null
        var titleRichText: String? = null
        var subtitle: String? = null
        var subtitleRichText: String? = null
        var description: String? = null
        var wrapTitle: Boolean? = null
        var command: CommandDto? = null
        var hitCount: Int? = null
        var contentRichText: String? = null
        var isRtl: Boolean? = null
        var items: List<SectionItemDto?>? = null
        var next: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names give -1; both the name and its value must be consumed so the
                    // reader stays on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = sectionItemKindAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, and clearing an already cleared
                    // bit changes nothing, so the last occurrence wins.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nonCollapsible = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    icon = nullableReportIconKindAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    titleBold = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    titleRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    subtitleRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    wrapTitle = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    command = nullableCommandDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    hitCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    contentRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    isRtl = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    items = nullableListOfNullableSectionItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
            }
        }
        reader.endObject()
        // 0xffff0000 means all sixteen low bits were cleared while the unused high bits stay set,
        // that is, every field was present. Example: JSON holding only title leaves mask0 =
        // 0xfffffff7, which differs, so the default-constructor path runs.
        if (mask0 == 0xffff0000.toInt()) {
            // The cast only changes the static type of items; because of erasure, no element is
            // checked at runtime.
            @Suppress("UNCHECKED_CAST")
            return SectionItemDto(
                kind = kind,
                nonCollapsible = nonCollapsible,
                icon = icon,
                title = title,
                titleBold = titleBold,
                titleRichText = titleRichText,
                subtitle = subtitle,
                subtitleRichText = subtitleRichText,
                description = description,
                wrapTitle = wrapTitle,
                command = command,
                hitCount = hitCount,
                contentRichText = contentRichText,
                isRtl = isRtl,
                items = items as List<SectionItemDto>?,
                next = next
            )
        } else {
            // The parameters are the sixteen property types, then the Int mask, then
            // DefaultConstructorMarker, which is the shape Kotlin gives the synthetic constructor
            // behind default arguments. getDeclaredConstructor throws NoSuchMethodException if the
            // data class's properties change without this list.
            val localConstructor: Constructor<SectionItemDto> = this.constructorRef ?:
            SectionItemDto::class.java.getDeclaredConstructor(SectionItemKind::class.java,
                Boolean::class.javaObjectType, ReportIconKind::class.java,
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, CommandDto::class.java, Int::class.javaObjectType,
                String::class.java, Boolean::class.javaObjectType,
                List::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the lookup order. Set bits in mask0 tell the constructor to ignore
            // the passed value and use the declared default, which is null for every property
            // here. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                kind,
                nonCollapsible,
                icon,
                title,
                titleBold,
                titleRichText,
                subtitle,
                subtitleRichText,
                description,
                wrapTitle,
                command,
                hitCount,
                contentRichText,
                isRtl,
                items,
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SectionItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen names are written in declaration order even when the value is null; Moshi's
        // JsonWriter drops a name with a null value unless serializeNulls is on, so the output
        // shape depends on that writer setting.
        writer.beginObject()
        writer.name("kind")
        sectionItemKindAdapter.toJson(writer, value_.kind)
        writer.name("nonCollapsible")
        booleanAdapter.toJson(writer, value_.nonCollapsible)
        writer.name("icon")
        nullableReportIconKindAdapter.toJson(writer, value_.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("titleBold")
        booleanAdapter.toJson(writer, value_.titleBold)
        writer.name("titleRichText")
        nullableStringAdapter.toJson(writer, value_.titleRichText)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("subtitleRichText")
        nullableStringAdapter.toJson(writer, value_.subtitleRichText)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("wrapTitle")
        booleanAdapter.toJson(writer, value_.wrapTitle)
        writer.name("command")
        nullableCommandDtoAdapter.toJson(writer, value_.command)
        writer.name("hitCount")
        nullableIntAdapter.toJson(writer, value_.hitCount)
        writer.name("contentRichText")
        nullableStringAdapter.toJson(writer, value_.contentRichText)
        writer.name("isRtl")
        booleanAdapter.toJson(writer, value_.isRtl)
        writer.name("items")
        nullableListOfNullableSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
