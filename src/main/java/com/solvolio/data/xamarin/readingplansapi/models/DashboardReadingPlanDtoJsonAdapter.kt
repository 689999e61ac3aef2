/*
 * Converts DashboardReadingPlanDto to and from a JSON object with one key per constructor
 * parameter. fromJson matches each key against options by index and reads its value through one of
 * four shared type adapters. It also records in a bitmask which optional keys appeared. When all
 * optional keys were seen it calls the constructor directly. Otherwise it reflectively calls the
 * Kotlin defaults constructor with the mask, so absent parameters take their declared defaults.
 * toJson writes the eleven keys in declaration order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardReadingPlanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardReadingPlanDto>() {
    /**
     * The order of these names fixes the indices in fromJson's when branches. The bit each
     * optional key clears in mask equals that same index, so reordering the names breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
        "title",
        "groupName",
        "resourceId",
        "resourceCount",
        "sessionDate",
        "sessionMinutes",
        "readingTitle",
        "readingCount",
        "percentComplete",
        "sessionsBehind")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "documentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "groupName")

    /**
     * The boxed Integer type gives an adapter that reads an explicit JSON null as null. intAdapter
     * below uses primitive int and serves only the required percentComplete.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resourceCount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "percentComplete")

    @Volatile
    private var constructorRef: Constructor<DashboardReadingPlanDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DashboardReadingPlanDto)"

    override fun fromJson(reader: JsonReader): DashboardReadingPlanDto {
        var documentId: String? = null
        var title: String? = null
        var groupName: String? = null
        var resourceId: String? = null
        var resourceCount: Int? = null
        var sessionDate: String? = null
        var sessionMinutes: Int? = null
        var readingTitle: String? = null
        var readingCount: Int? = null
        var percentComplete: Int? = null
        var sessionsBehind: Int? = null
        // Every bit starts set. Each optional key that appears clears the bit at its parameter
        // index, even when its value is null, so presence rather than value decides whether a
        // default applies.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required keys throw on an explicit null right away. Whether they appeared at
                    // all is checked only after the object ends.
                    documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
                        "documentId", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                }
                2 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, matching groupName's place as third constructor parameter. The
                    // other optional keys follow the same index rule, up to sessionsBehind
                    // clearing bit 10.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    resourceCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    sessionDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    sessionMinutes = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    readingTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    readingCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    // percentComplete is required, so, like documentId and title, it clears no
                    // bit.
                    percentComplete = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "percentComplete", "percentComplete", reader)
                }
                10 -> {
                    sessionsBehind = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffa03 keeps set only bits 0, 1 and 9, the required parameters, plus bit 11 and
        // above, so equality means all eight optional keys were seen. Example: if only
        // sessionsBehind is absent, bit 10 stays set, mask is 0xfffffe03, and the reflective
        // branch runs.
        return if (mask == 0xfffffa03.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DashboardReadingPlanDto(
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                    reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                groupName = groupName,
                resourceId = resourceId,
                resourceCount = resourceCount,
                sessionDate = sessionDate,
                sessionMinutes = sessionMinutes,
                readingTitle = readingTitle,
                readingCount = readingCount,
                percentComplete = percentComplete ?: throw Util.missingProperty("percentComplete",
                    "percentComplete", reader),
                sessionsBehind = sessionsBehind
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = this.constructorRef ?:
                DashboardReadingPlanDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                        String::class.java, Int::class.javaObjectType, Int::class.java,
                        Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).
                    also { this.constructorRef = it }
            // Each set bit in the trailing int mask makes the defaults constructor use that
            // parameter's declared default, so unseen optional keys become null whatever sits in
            // their slot. Required parameters are still checked for absence while the arguments
            // are evaluated.
            localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                groupName,
                resourceId,
                resourceCount,
                sessionDate,
                sessionMinutes,
                readingTitle,
                readingCount,
                percentComplete ?: throw Util.missingProperty("percentComplete", "percentComplete", reader),
                sessionsBehind,
                mask,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: DashboardReadingPlanDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order. Whether a null optional shows up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value.groupName)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value.resourceId)
        writer.name("resourceCount")
        nullableIntAdapter.toJson(writer, value.resourceCount)
        writer.name("sessionDate")
        nullableStringAdapter.toJson(writer, value.sessionDate)
        writer.name("sessionMinutes")
        nullableIntAdapter.toJson(writer, value.sessionMinutes)
        writer.name("readingTitle")
        nullableStringAdapter.toJson(writer, value.readingTitle)
        writer.name("readingCount")
        nullableIntAdapter.toJson(writer, value.readingCount)
        writer.name("percentComplete")
        intAdapter.toJson(writer, value.percentComplete)
        writer.name("sessionsBehind")
        nullableIntAdapter.toJson(writer, value.sessionsBehind)
        writer.endObject()
    }
}
