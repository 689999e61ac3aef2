/*
 * Maps a JSON object to SummarizationTextRangeDto and back with Moshi. Reading stores each known
 * key in a local variable. It requires non-null resourceId, resourceVersion, articleOffset and
 * articleLength, and it records in a bit mask which of the three optional fields appeared. If all
 * three appeared, it calls the normal constructor. Otherwise it looks up the Kotlin synthetic
 * default-argument constructor once, caches it, and passes the mask so that absent fields take
 * their declared defaults. Writing emits all seven fields in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummarizationTextRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SummarizationTextRangeDto>() {

    @Volatile
    private var constructorRef: Constructor<SummarizationTextRangeDto>? = null

    /**
     * The order of keys here sets the indices that selectName returns, and the when branches in
     * fromJson rely on those indices, so reordering this list means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceId",
        "resourceVersion",
        "articleOffset",
        "articleLength",
        "previewOffset",
        "previewLength",
        "references"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "articleOffset"
    )

    /**
     * Uses the boxed Integer type so that a JSON null reads as null for the optional preview
     * fields instead of being rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "previewOffset")

    /**
     * Built from a parameterized List<ReferenceDto> type because the element type is erased at
     * runtime; each element goes through the adapter Moshi supplies for ReferenceDto.
     */
    private val nullableListOfReferenceDtoAdapter: JsonAdapter<List<ReferenceDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ReferenceDto::class.java
            ),
            emptySet(),
            "references"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SummarizationTextRangeDto"})"
    }

    override fun fromJson(reader: JsonReader): SummarizationTextRangeDto {
        // All locals start as null so that a key that never appeared can be told apart from one
        // that did.
        var resourceId: String?
        var resourceVersion: String?
        var articleOffset: Int?
        var articleLength: Int?
        @Suppress("JoinDeclarationAndAssignment")
        var previewOffset: Int?
        @Suppress("JoinDeclarationAndAssignment")
        var previewLength: Int?
        @Suppress("JoinDeclarationAndAssignment")
        var references: List<ReferenceDto>?

        reader.beginObject()
        // Bits 4, 5 and 6 match the positions of previewOffset, previewLength and references among
        // the constructor parameters, and a set bit tells the synthetic constructor to use that
        // parameter's default. Starting from -1 sets every bit.
        var mask = -1
        resourceId = null
        resourceVersion = null
        articleOffset = null
        articleLength = null
        previewOffset = null
        previewLength = null
        references = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue@loop
                }
                0 -> {
                    // For a required string, an explicit JSON null throws here, while an absent
                    // key is reported later as a missing property.
                    resourceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                }
                1 -> {
                    resourceVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resourceVersion",
                            "resourceVersion",
                            reader
                        )
                }
                2 -> {
                    articleOffset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleOffset", "articleOffset", reader)
                }
                3 -> {
                    articleLength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleLength", "articleLength", reader)
                }
                4 -> {
                    previewOffset = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 4 records that previewOffset was present even when its value
                    // was JSON null, so the value read is passed through instead of the default.
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    previewLength = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    references = nullableListOfReferenceDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 4, 5 and 6 of -1 gives -1 & ~0x70 = -113, which means every optional field
        // appeared and no defaults are needed. For example, JSON without references leaves bit 6
        // set, so the mask is -49 and the reflective path runs.
        return if (mask == -113) {
            SummarizationTextRangeDto(
                resourceId = resourceId ?: throw Util.missingProperty(
                    "resourceId",
                    "resourceId",
                    reader
                ),
                resourceVersion = resourceVersion ?: throw Util.missingProperty(
                    "resourceVersion",
                    "resourceVersion",
                    reader
                ),
                articleOffset = articleOffset ?: throw Util.missingProperty(
                    "articleOffset", "articleOffset", reader
                ),
                articleLength = articleLength ?: throw Util.missingProperty(
                    "articleLength", "articleLength", reader
                ),
                previewOffset = previewOffset,
                previewLength = previewLength,
                references = references
            )
        } else {
            // Defaulted parameters were left unset, so use the synthetic constructor with the bit mask
            val localConstructor: Constructor<SummarizationTextRangeDto> = this.constructorRef
                ?: SummarizationTextRangeDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask follows the seven values and null fills the marker parameter; a required
            // field that is still null throws missingProperty before the constructor runs.
            localConstructor.newInstance(
                resourceId ?: throw Util.missingProperty(
                    "resourceId",
                    "resourceId",
                    reader
                ),
                resourceVersion ?: throw Util.missingProperty(
                    "resourceVersion",
                    "resourceVersion",
                    reader
                ),
                articleOffset ?: throw Util.missingProperty(
                    "articleOffset",
                    "articleOffset",
                    reader
                ),
                articleLength ?: throw Util.missingProperty(
                    "articleLength",
                    "articleLength",
                    reader
                ),
                previewOffset,
                previewLength,
                references,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SummarizationTextRangeDto?) {
        // A null DTO is refused, so callers must wrap this adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)

        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)

        writer.name("articleOffset")
        intAdapter.toJson(writer, value_.articleOffset)

        writer.name("articleLength")
        intAdapter.toJson(writer, value_.articleLength)

        // The optional fields are always named, and whether a null value is actually written
        // depends on the JsonWriter's serializeNulls setting.
        writer.name("previewOffset")
        nullableIntAdapter.toJson(writer, value_.previewOffset)

        writer.name("previewLength")
        nullableIntAdapter.toJson(writer, value_.previewLength)

        writer.name("references")
        nullableListOfReferenceDtoAdapter.toJson(writer, value_.references)

        writer.endObject()
    }

}
