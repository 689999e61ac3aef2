/*
 * Converts BooksSearchResultsViewSettingsDto to and from JSON with Moshi, handing each field to a
 * nested adapter obtained from the Moshi instance at construction. fromJson walks the object's
 * keys and keeps each recognized value in a local variable. It also records in a bit mask which
 * fields that have defaults were present. It then builds the DTO through the primary constructor
 * or, when a default is needed, through Kotlin's synthetic defaults constructor, found by
 * reflection and cached in constructorRef. toJson writes the four fields in declaration order and
 * rejects a null DTO.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsViewSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSearchResultsViewSettingsDto>() {
    /**
     * Key order fixes the indexes selectName returns: 0 groupKinds, 1 selectedGroupKind, 2
     * groupSettings, 3 synopsisIsExpanded, matching the branches in fromJson; names not listed
     * give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "groupKinds",
        "selectedGroupKind",
        "groupSettings",
        "synopsisIsExpanded",
    )

    private val groupKindsAdapter: JsonAdapter<List<BooksSearchResultsGroupKind>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BooksSearchResultsGroupKind::class.java),
        emptySet(), "groupKinds")

    private val selectedGroupKindAdapter: JsonAdapter<BooksSearchResultsGroupKind> =
        moshi.adapter(BooksSearchResultsGroupKind::class.java, emptySet(), "selectedGroupKind")

    private val groupSettingsAdapter: JsonAdapter<BooksSearchResultsGroupSettingsDto?> =
        moshi.adapter(BooksSearchResultsGroupSettingsDto::class.java, emptySet(), "groupSettings")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "synopsisIsExpanded")

    /**
     * Holds the synthetic defaults constructor, looked up on the first parse that needs it and
     * reused afterwards; volatile so a reference written by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSearchResultsViewSettingsDto>? = null

    override fun toString() = buildString(55) {
        append("GeneratedJsonAdapter(").append("BooksSearchResultsViewSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BooksSearchResultsViewSettingsDto {
        var groupKinds: List<BooksSearchResultsGroupKind>? = null
        var selectedGroupKind: BooksSearchResultsGroupKind? = null
        var groupSettings: BooksSearchResultsGroupSettingsDto? = null
        var synopsisIsExpanded: Boolean? = null
        // All bits set means every defaulted parameter still takes its default. Reading a key
        // clears its bit, bit 0 for groupKinds and bit 2 for groupSettings, even when the JSON
        // value is null.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the input do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    groupKinds = groupKindsAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                // The two fields without defaults reject an explicit JSON null here, while a key
                // that is absent is reported later by missingProperty.
                1 -> selectedGroupKind = selectedGroupKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "selectedGroupKind",
                    "selectedGroupKind",
                    reader,
            )
                2 -> {
                    groupSettings = groupSettingsAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> synopsisIsExpanded = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "synopsisIsExpanded",
                        "synopsisIsExpanded",
                        reader
                    )
            }
        }
        reader.endObject()
        // -1 with bits 0 and 2 cleared is -6, so this branch runs only when both groupKinds and
        // groupSettings were present. For example, JSON holding just selectedGroupKind and
        // synopsisIsExpanded leaves mask at -1 and takes the reflective path.
        if (mask == -6) {
            return BooksSearchResultsViewSettingsDto(
                groupKinds,
                selectedGroupKind ?: throw Util.missingProperty(
                    "selectedGroupKind",
                    "selectedGroupKind",
                    reader,
                ),
                groupSettings,
                synopsisIsExpanded ?: throw Util.missingProperty(
                    "synopsisIsExpanded",
                    "synopsisIsExpanded",
                    reader,
                ),
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: BooksSearchResultsViewSettingsDto::class.java.getDeclaredConstructor(
                    *arrayOf(
                        List::class.java,
                        BooksSearchResultsGroupKind::class.java,
                        BooksSearchResultsGroupSettingsDto::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                ).also {
                    this.constructorRef = it
                }
            // Arguments follow the synthetic constructor's layout: the four properties, then the
            // mask whose set bits select default values, then null for the marker parameter.
            return localConstructor.newInstance(
                groupKinds,
                selectedGroupKind ?: throw Util.missingProperty(
                    "selectedGroupKind",
                    "selectedGroupKind",
                    reader,
                ),
                groupSettings,
                synopsisIsExpanded ?: throw Util.missingProperty(
                    "synopsisIsExpanded",
                    "synopsisIsExpanded",
                    reader,
                ),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BooksSearchResultsViewSettingsDto?,
    ) {
        // A null DTO is refused rather than written as JSON null; callers that need that must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupKinds")
        this.groupKindsAdapter.toJson(writer, value_.groupKinds)
        writer.name("selectedGroupKind")
        this.selectedGroupKindAdapter.toJson(writer, value_.selectedGroupKind)
        writer.name("groupSettings")
        this.groupSettingsAdapter.toJson(writer, value_.groupSettings)
        writer.name("synopsisIsExpanded")
        this.booleanAdapter.toJson(writer, value_.synopsisIsExpanded)
        writer.endObject()
    }
}
