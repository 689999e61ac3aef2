package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Boilerplate for [JsonAdapter] to convert [HelpSearchResultDto] to JSON and vice versa.
 */
class HelpSearchResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HelpSearchResultDto>() {

    /**
     * Names of the JSON properties read by this adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sourceKind",
        "title",
        "linkUrl",
        "preview",
        "resource",
        "media",
        "lastUpdatedDate",
    )

    /**
     * JSON Reader and Writer for [sourceKind][HelpSearchResultDto.sourceKind].
     */
    private val sourceKindAdapter: JsonAdapter<HelpSourceKind> =
        moshi.adapter(
            HelpSourceKind::class.java,
            emptySet(),
            "sourceKind",
        )

    /**
     * JSON Reader and Writer for [title][HelpSearchResultDto.title].
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * JSON Reader and Writer for [linkUrl][HelpSearchResultDto.linkUrl]
     * and [lastUpdatedDate][HelpSearchResultDto.lastUpdatedDate].
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "linkUrl",
        )

    /**
     * JSON Reader and Writer for [preview][HelpSearchResultDto.preview].
     */
    private val previewAdapter: JsonAdapter<HelpSearchResultPreviewDto?> =
        moshi.adapter(
            HelpSearchResultPreviewDto::class.java,
            emptySet(),
            "preview",
        )

    /**
     * JSON Reader and Writer for [resource][HelpSearchResultDto.resource].
     */
    private val resourceAdapter: JsonAdapter<HelpSearchResultResourceDto?> =
        moshi.adapter(
            HelpSearchResultResourceDto::class.java,
            emptySet(),
            "resource",
        )

    /**
     * JSON Reader and Writer for [media][HelpSearchResultDto.media].
     */
    private val mediaAdapter: JsonAdapter<HelpSearchResultMediaDto?> =
        moshi.adapter(
            HelpSearchResultMediaDto::class.java,
            emptySet(),
            "media",
        )

    /**
     * Constructor used when default values are needed for any of the [HelpSearchResultDto]
     * object properties.
     */
    @Volatile
    private var constructorRef: Constructor<HelpSearchResultDto>? = null

    /**
     * 41 is the exact final length: 21 characters of prefix, 19 of class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("HelpSearchResultDto")
        append(')')
    }

    /**
     * Converts from JSON to [HelpSearchResultDto].
     *
     * @param reader The current JSON reader.
     *
     * @return A completed [HelpSearchResultDto] object.
     */
    override fun fromJson(
        reader: JsonReader
    ): HelpSearchResultDto {
        var sourceKind: HelpSourceKind? = null
        var title: String? = null
        var linkUrl: String? = null
        var preview: HelpSearchResultPreviewDto? = null
        var resource: HelpSearchResultResourceDto? = null
        var media: HelpSearchResultMediaDto? = null
        var lastUpdatedDate: String? = null
        // the bit of each optional property that was read is cleared
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped. Unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // parse "sourceKind" property
                0 -> {
                    // An explicit null throws here. A missing key is reported only after the
                    // object ends, by missingProperty.
                    sourceKind = sourceKindAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceKind", "sourceKind", reader)
                }

                // parse "title" property
                1 -> {
                    // title is required, so a JSON null fails here rather than falling back to a
                    // default.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }

                // parse "linkUrl" property
                2 -> {
                    linkUrl = optionalStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the default. Here both give null.
                    mask = mask and 0b0100.inv()
                }

                // parse "preview" property
                3 -> {
                    preview = previewAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }

                // parse "resource" property
                4 -> {
                    resource = resourceAdapter.fromJson(reader)
                    // Bit n matches the nth constructor parameter, which here is also the options
                    // index. Adding or reordering properties means shifting these bits and the
                    // check below.
                    mask = mask and 0b010000.inv()
                }

                // parse "media" property
                5 -> {
                    media = mediaAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }

                // parse "lastUpdatedDate" property
                6 -> {
                    // This reuses the linkUrl adapter because lastUpdatedDate is also a nullable
                    // String with no qualifiers.
                    lastUpdatedDate = optionalStringAdapter.fromJson(reader)
                    mask = mask and 0b1000000.inv()
                }
            }
        }
        reader.endObject()

        // check if all property values are present
        if (mask == 0b1111100.inv()) {
            // Reached only when linkUrl, preview, resource, media and lastUpdatedDate were all
            // read, clearing bits 2 to 6. Bits 0 and 1 belong to sourceKind and title, which have
            // no defaults and are never cleared.
            return HelpSearchResultDto(
                sourceKind = sourceKind ?: throw Util.missingProperty("sourceKind", "sourceKind", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                linkUrl = linkUrl,
                preview = preview,
                resource = resource,
                media = media,
                lastUpdatedDate = lastUpdatedDate,
            )
        }

        // return with constructor and default values
        val localConstructor = constructorRef
            ?: HelpSearchResultDto::class.java.getDeclaredConstructor(
                HelpSourceKind::class.java,
                String::class.java,
                String::class.java,
                HelpSearchResultPreviewDto::class.java,
                HelpSearchResultResourceDto::class.java,
                HelpSearchResultMediaDto::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // The parameter types above must follow the declaration order, then the Int mask
                // and the marker. The lookup is cached, and concurrent first calls may each store
                // an equivalent Constructor.
                constructorRef = it
            }
        // Each set bit makes the synthetic constructor use that parameter's declared default,
        // which is null for every optional here. For example, a body with sourceKind, title and
        // linkUrl leaves bits 3 to 6 set, so preview, resource, media and lastUpdatedDate are
        // defaulted. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            sourceKind ?: throw Util.missingProperty("sourceKind", "sourceKind", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            linkUrl,
            preview,
            resource,
            media,
            lastUpdatedDate,
            mask,
            null,
        )
    }

    /**
     * Converts from [HelpSearchResultDto] to JSON.
     *
     * @param writer The current JSON writer.
     * @param value_ The [HelpSearchResultDto] object.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: HelpSearchResultDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every property is written in this fixed order. A null optional is written as JSON null,
        // which the writer omits along with its name unless it serializes nulls.
        writer.name("sourceKind")
        sourceKindAdapter.toJson(writer, value_.sourceKind )

        writer.name("title")
        stringAdapter.toJson(writer, value_.title )

        writer.name("linkUrl")
        optionalStringAdapter.toJson(writer, value_.linkUrl )

        writer.name("preview")
        previewAdapter.toJson(writer, value_.preview )

        writer.name("resource")
        resourceAdapter.toJson(writer, value_.resource )

        writer.name("media")
        mediaAdapter.toJson(writer, value_.media )

        writer.name("lastUpdatedDate")
        optionalStringAdapter.toJson(writer, value_.lastUpdatedDate )

        writer.endObject()
    }
}
