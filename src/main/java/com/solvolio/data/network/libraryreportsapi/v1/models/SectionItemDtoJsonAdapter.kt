/*
 * Converts SectionItemDto to and from JSON with Moshi, one property at a time. fromJson matches
 * each JSON name against options by index, reads the value with the adapter for that property's
 * type, and clears one bit of mask0 for each name it sees. If every name was present, the primary
 * constructor is called directly; otherwise a reflected defaults-aware constructor receives mask0,
 * so each missing property takes its declared default. toJson writes all sixteen names back in the
 * same order, and the nested items list goes through Moshi's list adapter for SectionItemDto
 * elements.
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

class SectionItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SectionItemDto>() {
    // The position of each name here is the value selectName returns, the when branch in fromJson
    // that handles it, and the mask0 bit it clears (index n clears 1 shl n, so titleBold at 4
    // clears 0x10). Adding, removing or reordering a name means changing all three, plus the
    // -65536 check.
    private val options: JsonReader.Options = JsonReader.Options.of("kind",
        "nonCollapsible", "icon", "title", "titleBold", "titleRichText", "subtitle",
        "subtitleRichText", "description", "wrapTitle", "command", "hitCount",
        "contentRichText", "isRtl", "items", "next")

    private val nullableSectionItemKindAdapter: JsonAdapter<SectionItemKind?> =
            moshi.adapter(SectionItemKind::class.java, emptySet(), "kind")

    // Uses the boxed Boolean type so that JSON null can become Kotlin null; this one adapter
    // serves nonCollapsible, titleBold, wrapTitle and isRtl.
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "nonCollapsible")

    private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
            moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

    // Shared by all seven String properties, not only title.
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
            moshi.adapter(CommandDto::class.java, emptySet(), "command")

    // Uses the boxed Integer type so that hitCount can be null.
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "hitCount")

    // Builds the List<SectionItemDto> type at runtime so that Moshi supplies an element adapter
    // for SectionItemDto, which lets nested items parse recursively to any depth.
    private val nullableListOfSectionItemDtoAdapter:
            JsonAdapter<List<SectionItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SectionItemDto::class.java), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(SectionItemDto)"

    // Caches the reflective constructor lookup on the first fromJson call that finds a name
    // missing. The field is volatile so a stored value is seen by other threads, and a race only
    // repeats the lookup.
    @Volatile
    private var constructorRef: Constructor<SectionItemDto>? = null

    override fun fromJson(reader: JsonReader): SectionItemDto? {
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
        var items: List<SectionItemDto>? = null
        var next: String? = null
        // Starts with all 32 bits set; a bit still set among the low 16 after the loop marks a
        // property absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for names not in options; a repeated known name is read again and the
            // later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    kind = nullableSectionItemKindAdapter.fromJson(reader)
                    // The bit is cleared whatever value was read, so an explicit JSON null counts
                    // as present and passes null instead of the default.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    nonCollapsible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    icon = nullableReportIconKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    titleBold = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    titleRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    subtitleRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    wrapTitle = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    command = nullableCommandDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    hitCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    contentRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    items = nullableListOfSectionItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes both the unknown name and its whole value, nested or not, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -65536 is 0xFFFF0000, with all sixteen low bits cleared, so every name appeared and no
        // defaults are needed. For example, a payload with only kind and title leaves mask0 as -1
        // and ~0x1 and ~0x8 = -10, which takes the else branch.
        if (mask0 == -65536) {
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
                items = items,
                next = next
            )
        } else {
            // Reads the volatile field once, so the null check and the use see the same value.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The first sixteen parameter types must match the primary constructor's order,
                // followed by the Int mask and the marker type; any mismatch throws
                // NoSuchMethodException here.
                localConstructor = SectionItemDto::class.java.getDeclaredConstructor(SectionItemKind::class.java,
                    Boolean::class.javaObjectType, ReportIconKind::class.java, String::class.java,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    CommandDto::class.java, Int::class.javaObjectType, String::class.java,
                    Boolean::class.javaObjectType, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments 0 to 15 follow the constructor order. Argument 16 passes mask0, so each
            // parameter whose bit is still set gets its default instead of the null passed in.
            // Argument 17 fills the marker parameter with null.
            return localConstructor.newInstance(
                kind, // 0
                nonCollapsible, // 1
                icon, // 2
                title, // 3
                titleBold, // 4
                titleRichText, // 5
                subtitle, // 6
                subtitleRichText, // 7
                description, // 8
                wrapTitle, // 9
                command, // 10
                hitCount, // 11
                contentRichText, // 12
                isRtl, // 13
                items, // 14
                next, // 15
                mask0, // 16
                null // 17
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SectionItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property with its name, null or not; whether a name with a null value
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kind")
        nullableSectionItemKindAdapter.toJson(writer, value_.kind)
        writer.name("nonCollapsible")
        nullableBooleanAdapter.toJson(writer, value_.nonCollapsible)
        writer.name("icon")
        nullableReportIconKindAdapter.toJson(writer, value_.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("titleBold")
        nullableBooleanAdapter.toJson(writer, value_.titleBold)
        writer.name("titleRichText")
        nullableStringAdapter.toJson(writer, value_.titleRichText)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("subtitleRichText")
        nullableStringAdapter.toJson(writer, value_.subtitleRichText)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("wrapTitle")
        nullableBooleanAdapter.toJson(writer, value_.wrapTitle)
        writer.name("command")
        nullableCommandDtoAdapter.toJson(writer, value_.command)
        writer.name("hitCount")
        nullableIntAdapter.toJson(writer, value_.hitCount)
        writer.name("contentRichText")
        nullableStringAdapter.toJson(writer, value_.contentRichText)
        writer.name("isRtl")
        nullableBooleanAdapter.toJson(writer, value_.isRtl)
        writer.name("items")
        nullableListOfSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
