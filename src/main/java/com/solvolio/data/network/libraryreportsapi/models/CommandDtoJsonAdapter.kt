/*
 * Converts CommandDto to and from JSON objects with Moshi. fromJson walks the object's keys and
 * hands each value to a delegate adapter that is obtained from the Moshi instance at construction.
 * It records in a bitmask which of the eleven keys appeared. When every key appeared, it calls the
 * primary constructor; otherwise it calls the Kotlin defaults constructor through reflection and
 * caches that constructor for later calls. toJson writes the same eleven keys in declaration order
 * through the same delegates.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommandDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommandDto>() {
    /**
     * The order of these keys fixes the indices selectName returns: 0 is kind and 10 is lensKind.
     * The when branches in fromJson must stay in step with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind", "reference", "eventId", "url", "resource", "search", "offset", "length",
        "lemma", "templateId", "lensKind"
    )

    private val nullableCommandKindAdapter: JsonAdapter<CommandKind?> =
        moshi.adapter(CommandKind::class.java, emptySet(), "kind")

    /**
     * One String adapter serves reference, eventId, url, lemma and templateId; the name passed is
     * just the first of those properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reference")

    private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
        moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

    private val nullableSearchInfoDtoAdapter: JsonAdapter<SearchInfoDto?> =
        moshi.adapter(SearchInfoDto::class.java, emptySet(), "search")

    /**
     * The boxed Integer type lets a JSON null come back as null, and offset and length share this
     * adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
        moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

    /**
     * Caches the defaults constructor after its first lookup. Volatile makes a value set by one
     * thread visible to the others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommandDto>? = null

    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("CommandDto").append(')')
        }

    public override fun fromJson(reader: JsonReader): CommandDto? {
        var kind: CommandKind? = null
        var reference: String? = null
        var eventId: String? = null
        var url: String? = null
        var resource: ResourceInfoDto? = null
        var search: SearchInfoDto? = null
        var offset: Int? = null
        var length: Int? = null
        var lemma: String? = null
        var templateId: String? = null
        var lensKind: ReportLensKind? = null
        // Starts with all bits set. Bit n is cleared when the key at options index n is read, so
        // any set bits among the low eleven mark properties that take their declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys come back as -1 and are skipped along with their values, so
                    // extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = nullableCommandKindAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so the property
                    // is given that null rather than its default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    eventId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    resource = nullableResourceInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    search = nullableSearchInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    lemma = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    lensKind = nullableReportLensKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Clearing all eleven low bits of -1 leaves 0xFFFFF800, which is -2048, so this branch
        // runs only when every key was present.
        if (mask0 == -2048) {
            return CommandDto(kind, reference, eventId, url, resource, search, offset, length,
                lemma, templateId, lensKind)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the eleven properties, then the int mask, then
                // the marker type. For JSON holding only kind and url, mask0 is -1 with bits 0x1
                // and 0x8 cleared, which is -10, and the nine missing properties take their
                // defaults.
                localConstructor = CommandDto::class.java.getDeclaredConstructor(CommandKind::class.java, String::class.java, String::class.java,
                        String::class.java, ResourceInfoDto::class.java, SearchInfoDto::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
                        ReportLensKind::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(kind, reference, eventId, url, resource, search,
                offset, length, lemma, templateId, lensKind, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: CommandDto?) {
        if (value_ == null) {
            // A null value throws instead of being written; callers that need null output wrap
            // this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written whether or not it is null; whether a null one keeps its key
        // depends on the writer's serializeNulls setting.
        writer.name("kind")
        nullableCommandKindAdapter.toJson(writer, value_.kind)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("eventId")
        nullableStringAdapter.toJson(writer, value_.eventId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("resource")
        nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
        writer.name("search")
        nullableSearchInfoDtoAdapter.toJson(writer, value_.search)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.name("lemma")
        nullableStringAdapter.toJson(writer, value_.lemma)
        writer.name("templateId")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("lensKind")
        nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
        writer.endObject()
    }
}
