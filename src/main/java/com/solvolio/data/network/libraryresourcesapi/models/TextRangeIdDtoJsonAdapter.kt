/*
 * Converts TextRangeIdDto to and from JSON with Moshi. The options table maps each JSON name to an
 * index that fromJson switches on, and each value is handed to one of the nested adapters built
 * once from the Moshi instance given to the constructor. fromJson records which names it saw in a
 * bit mask. If all fourteen arrived, it calls the constructor directly; otherwise it calls the
 * Kotlin defaults constructor by reflection and caches that lookup in constructorRef. toJson
 * writes every property in declaration order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED")
public class TextRangeIdDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TextRangeIdDto>() {
    /**
     * Positions in this list are the indices selectName returns, so they must stay in step with
     * the when branches in fromJson and with the bit each branch clears; inserting a name shifts
     * every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resource",
        "indexedOffset",
        "indexedLength",
        "saved",
        "article",
        "milestone",
        "operations",
        "indexedArticleName",
        "indexedVersion",
        "pastEndIndexedOffset",
        "pastEndIndexedArticleName",
        "preserveIndexedVersion",
        "position",
        "inputId",
    )

    /**
     * Each nested adapter is resolved once here and reused for every read and write.
     */
    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
            moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

    /**
     * The boxed Integer type lets a JSON null become a Kotlin null; this one instance also serves
     * indexedLength and pastEndIndexedOffset.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "indexedOffset")

    /**
     * This adapter is shared by saved, indexedArticleName, indexedVersion,
     * pastEndIndexedArticleName and inputId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "saved")

    private val nullableArticleIdDtoAdapter: JsonAdapter<ArticleIdDto?> =
            moshi.adapter(ArticleIdDto::class.java, emptySet(), "article")

    private val nullableMilestoneIdDtoAdapter: JsonAdapter<MilestoneIdDto?> =
            moshi.adapter(MilestoneIdDto::class.java, emptySet(), "milestone")

    /**
     * The parameterized List<TextRangeOperationDto> type makes each element go through that
     * class's own adapter.
     */
    private val nullableListOfTextRangeOperationDtoAdapter: JsonAdapter<List<TextRangeOperationDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TextRangeOperationDto::class.java), emptySet(), "operations")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "preserveIndexedVersion")

    private val nullablePositionIdDtoAdapter: JsonAdapter<PositionIdDto?> =
            moshi.adapter(PositionIdDto::class.java, emptySet(), "position")

    @Volatile
    private var constructorRef: Constructor<TextRangeIdDto>? = null

    /**
     * Missing and unknown keys are both accepted; if a name appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): TextRangeIdDto {
        var resource: ResourceIdDto? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        var saved: String? = null
        var article: ArticleIdDto? = null
        var milestone: MilestoneIdDto? = null
        var operations: List<TextRangeOperationDto>? = null
        var indexedArticleName: String? = null
        var indexedVersion: String? = null
        var pastEndIndexedOffset: Int? = null
        var pastEndIndexedArticleName: String? = null
        var preserveIndexedVersion: Boolean? = null
        var position: PositionIdDto? = null
        var inputId: String? = null
        // Bit i stands for constructor parameter i; starting from -1, with all bits set, marks
        // every parameter as defaulted until its name is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    // Clearing the bit marks resource as supplied; a JSON null still clears it, so
                    // the property is passed as null rather than defaulted.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    indexedOffset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    indexedLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    saved = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    article = nullableArticleIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    milestone = nullableMilestoneIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    operations = nullableListOfTextRangeOperationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    indexedArticleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    indexedVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    pastEndIndexedOffset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    pastEndIndexedArticleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    preserveIndexedVersion = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    position = nullablePositionIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    inputId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, including any nested object or array, are
                    // consumed, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 has its low 14 bits clear, which happens only when all fourteen names were
        // read. Example: a body with only resource and indexedOffset leaves mask0 = 0xfffffffc, so
        // bits 2 to 13 stay set and the reflective branch runs.
        if (mask0 == 0xffffc000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TextRangeIdDto(
                resource = resource,
                indexedOffset = indexedOffset,
                indexedLength = indexedLength,
                saved = saved,
                article = article,
                milestone = milestone,
                operations = operations,
                indexedArticleName = indexedArticleName,
                indexedVersion = indexedVersion,
                pastEndIndexedOffset = pastEndIndexedOffset,
                pastEndIndexedArticleName = pastEndIndexedArticleName,
                preserveIndexedVersion = preserveIndexedVersion,
                position = position,
                inputId = inputId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TextRangeIdDto> = this.constructorRef ?:
                    TextRangeIdDto::class.java.getDeclaredConstructor(ResourceIdDto::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    ArticleIdDto::class.java, MilestoneIdDto::class.java, List::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                    Boolean::class.javaObjectType, PositionIdDto::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Storing the lookup lets later calls skip getDeclaredConstructor. The raw
                        // List class reflects erasure, and the trailing primitive int and marker
                        // parameters match the extra mask and marker slots of Kotlin's synthetic
                        // defaults constructor.
                        this.constructorRef = it
                    }
            // mask0 tells that constructor which arguments to replace with their declared
            // defaults. With the example mask above, the twelve set bits give those properties
            // null, the default for each. The final null fills the marker slot.
            return localConstructor.newInstance(resource,
                indexedOffset,
                indexedLength,
                saved,
                article,
                milestone,
                operations,
                indexedArticleName,
                indexedVersion,
                pastEndIndexedOffset,
                pastEndIndexedArticleName,
                preserveIndexedVersion,
                position,
                inputId,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TextRangeIdDto?) {
        // Only non-null values are written here; callers that must write a null reference wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is named even when its value is null; whether such a pair reaches the
        // output depends on the writer's serializeNulls setting, because Moshi otherwise drops the
        // pending name.
        writer.beginObject()
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
        writer.name("indexedOffset")
        nullableIntAdapter.toJson(writer, value_.indexedOffset)
        writer.name("indexedLength")
        nullableIntAdapter.toJson(writer, value_.indexedLength)
        writer.name("saved")
        nullableStringAdapter.toJson(writer, value_.saved)
        writer.name("article")
        nullableArticleIdDtoAdapter.toJson(writer, value_.article)
        writer.name("milestone")
        nullableMilestoneIdDtoAdapter.toJson(writer, value_.milestone)
        writer.name("operations")
        nullableListOfTextRangeOperationDtoAdapter.toJson(writer, value_.operations)
        writer.name("indexedArticleName")
        nullableStringAdapter.toJson(writer, value_.indexedArticleName)
        writer.name("indexedVersion")
        nullableStringAdapter.toJson(writer, value_.indexedVersion)
        writer.name("pastEndIndexedOffset")
        nullableIntAdapter.toJson(writer, value_.pastEndIndexedOffset)
        writer.name("pastEndIndexedArticleName")
        nullableStringAdapter.toJson(writer, value_.pastEndIndexedArticleName)
        writer.name("preserveIndexedVersion")
        nullableBooleanAdapter.toJson(writer, value_.preserveIndexedVersion)
        writer.name("position")
        nullablePositionIdDtoAdapter.toJson(writer, value_.position)
        writer.name("inputId")
        nullableStringAdapter.toJson(writer, value_.inputId)
        writer.endObject()
    }

    /**
     * The capacity of 36 equals the result's length: 21 for the prefix, 14 for the class name and
     * 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TextRangeIdDto").append(')') }
}
