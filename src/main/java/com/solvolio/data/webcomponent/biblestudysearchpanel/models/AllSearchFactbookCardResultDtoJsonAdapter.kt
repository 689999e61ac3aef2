/*
 * Converts AllSearchFactbookCardResultDto to and from JSON, treating icon, title and url as
 * required and the other three fields as optional. fromJson collects each recognized field into a
 * local and clears one bit of a mask for each optional field it sees. After the object closes, the
 * mask decides which constructor builds the result. If every optional field was present, the
 * primary constructor is called directly; otherwise the Kotlin default-argument constructor is
 * found by reflection and cached in constructorRef. toJson writes all six names in declaration
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchFactbookCardResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllSearchFactbookCardResultDto>() {
    /**
     * Indexes line up with the when branches in fromJson and with constructor parameter positions
     * used as mask bits: mediaThumbnail is 0, subtitles 3 and descriptionRichText 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mediaThumbnail", "icon", "title", "subtitles",
            "descriptionRichText", "url")

    private val nullableMediaThumbnailDtoAdapter: JsonAdapter<MediaThumbnailDto?> =
        moshi.adapter(MediaThumbnailDto::class.java, emptySet(), "mediaThumbnail")

    private val reportIconKindAdapter: JsonAdapter<ReportIconKind> =
        moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

    /**
     * Serves both title and url, since both are non-null strings that must reject a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val nullableListOfFactbookHeadingSubtitleDtoAdapter: JsonAdapter<List<FactbookHeadingSubtitleDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FactbookHeadingSubtitleDto::class.java
            ),
            emptySet(),
            "subtitles"
        )

    /**
     * Same element type as stringAdapter but typed nullable, so a JSON null is accepted instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "descriptionRichText"
    )

    /**
     * Filled by the first fromJson call that takes the default-argument path and reused after
     * that; Volatile makes a stored reference visible across threads.
     */
    @Volatile
    private var constructorRef:
            Constructor<AllSearchFactbookCardResultDto>? = null

    /**
     * 52 is the exact output length: 21 characters for the prefix, 30 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("AllSearchFactbookCardResultDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AllSearchFactbookCardResultDto {
        reader.beginObject()
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var localMask = -1
        var mediaThumbnail: MediaThumbnailDto? = null
        var icon: ReportIconKind? = null
        var title: String? = null
        var subtitles: List<FactbookHeadingSubtitleDto>? = null
        var descriptionRichText: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mediaThumbnail = nullableMediaThumbnailDtoAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value read is null, because presence of the
                    // key, not its value, decides whether the default applies.
                    localMask = localMask and 0x00000001.inv()
                }
                1 -> {
                    // A required field: an explicit null throws at once, and absence is caught
                    // after the loop.
                    icon = reportIconKindAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    subtitles = nullableListOfFactbookHeadingSubtitleDtoAdapter.fromJson(reader)
                    // Bit 3 corresponds to the fourth constructor parameter, subtitles.
                    localMask = localMask and 0x00000008.inv()
                }
                4 -> {
                    descriptionRichText = nullableStringAdapter.fromJson(reader)
                    // Bit 4 corresponds to the fifth constructor parameter, descriptionRichText.
                    localMask = localMask and 0x00000010.inv()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -26 is -1 with bits 0, 3 and 4 cleared (1 + 8 + 16 = 25), so this holds only when all
        // three optional keys appeared. For example, JSON lacking subtitles clears only bits 0 and
        // 4, giving -18. The else branch then runs, and the constructor applies the subtitles
        // default.
        if (localMask == -26) {
            return AllSearchFactbookCardResultDto(
                mediaThumbnail = mediaThumbnail,
                icon = icon
                    ?: throw Util.missingProperty("icon", "icon", reader),
                title = title
                    ?: throw Util.missingProperty("title", "title", reader),
                subtitles = subtitles,
                descriptionRichText = descriptionRichText,
                url = url
                    ?: throw Util.missingProperty("url", "url", reader)
            )
        } else {
            // The lookup lists the six property types in order, then an int for the mask and
            // Util.DEFAULT_CONSTRUCTOR_MARKER, matching the signature of the default-argument
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: AllSearchFactbookCardResultDto::class.java.getDeclaredConstructor(
                    MediaThumbnailDto::class.java,
                    ReportIconKind::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Each set bit in localMask tells the constructor to replace that parameter with its
            // default, and the trailing null fills the marker slot. Required fields are still
            // checked for null before the call.
            return localConstructor.newInstance(
                mediaThumbnail,
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                subtitles,
                descriptionRichText,
                url ?: throw Util.missingProperty("url", "url", reader),
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AllSearchFactbookCardResultDto?) {
        if (value_ == null) {
            // Null top-level values are refused; wrapping the adapter with nullSafe is required to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaThumbnail")
        nullableMediaThumbnailDtoAdapter.toJson(writer, value_.mediaThumbnail)
        writer.name("icon")
        reportIconKindAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitles")
        nullableListOfFactbookHeadingSubtitleDtoAdapter.toJson(writer, value_.subtitles)
        writer.name("descriptionRichText")
        nullableStringAdapter.toJson(writer, value_.descriptionRichText)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
