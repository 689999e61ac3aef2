/*
 * Converts LectionaryResourceDto to and from JSON, where resourceId, title and coverUrl must be
 * present and non-null, and abbreviatedTitle may be null or absent. fromJson fails at once on an
 * explicit null for a required field, and after endObject on a missing one. Only abbreviatedTitle
 * is tracked in mask0, and whether it appeared decides between the plain constructor and a cached
 * reflective one that applies the class default. toJson writes all four names in declaration
 * order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LectionaryResourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LectionaryResourceDto>() {
    /**
     * Indexes 0 to 3 map to the when branches below; index 2 is also the mask bit for
     * abbreviatedTitle.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("resourceId", "title", "abbreviatedTitle", "coverUrl")
    /**
     * Non-null adapter for the three required strings; nullableStringAdapter is kept separate so
     * that abbreviatedTitle may hold null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "abbreviatedTitle")

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("LectionaryResourceDto").append(')') }

    /**
     * Filled on the first fromJson call that lacks abbreviatedTitle and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<LectionaryResourceDto>? = null

    override fun fromJson(reader: JsonReader): LectionaryResourceDto {
        var resourceId: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        var coverUrl: String? = null
        // Bit 2 is cleared once abbreviatedTitle has been read; otherwise its default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    resourceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "resourceId",
                                "resourceId",
                                reader,
                            )
                }
                1 -> {
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    // An explicit null still clears the bit, so it reaches the plain constructor
                    // as null.
                    abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    coverUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with only bit 2 cleared; no other bit is ever cleared, so this holds
        // exactly when abbreviatedTitle appeared.
        if (mask0 == 0xfffffffb.toInt()) {
            return LectionaryResourceDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                abbreviatedTitle = abbreviatedTitle,
                coverUrl = coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader),
            )
        } else {
            // For {"resourceId":"r","title":"t","coverUrl":"c"}, mask0 stays -1, so this branch
            // runs and the constructor, seeing bit 2 set, uses the declared default null for
            // abbreviatedTitle.
            val localConstructor: Constructor<LectionaryResourceDto>? =
                this.constructorRef
            val constructor =
                localConstructor
                    ?: LectionaryResourceDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { this.constructorRef = it }
            // Required fields are checked in argument order, so when several are missing,
            // resourceId is reported first; the final null fills the marker parameter.
            val result =
                constructor.newInstance(
                    resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    abbreviatedTitle,
                    coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader),
                    mask0,
                    null,
                )
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LectionaryResourceDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.endObject()
    }
}
