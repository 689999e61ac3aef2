/*
 * Converts HelpSearchResultMediaDto to and from a JSON object with four keys, handing each value
 * to a Moshi adapter obtained once at construction. fromJson accepts keys in any order, skips
 * unknown ones and records in a bitmask which optional keys appeared, while thumbnailUrl is
 * required. If every optional key was seen it calls the constructor directly; otherwise it calls
 * the reflective default-arguments constructor cached in constructorRef, so absent properties take
 * their declared defaults. toJson writes all four keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResultMediaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HelpSearchResultMediaDto>() {
    /**
     * Option indices drive the when branches in fromJson (0 thumbnailUrl to 3 unrestrictedVideo),
     * so reordering names here without the branches misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "thumbnailUrl", "linkUrl",
        "needsPlayOverlay", "unrestrictedVideo"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "thumbnailUrl"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "linkUrl"
    )

    /**
     * javaObjectType asks for the boxed Boolean, whose adapter can yield null for a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "needsPlayOverlay"
    )

    private val nullableUnrestrictedVideoDtoAdapter: JsonAdapter<UnrestrictedVideoDto?> =
        moshi.adapter(
            UnrestrictedVideoDto::class.java,
            emptySet(), "unrestrictedVideo"
        )

    @Volatile
    private var constructorRef: Constructor<HelpSearchResultMediaDto>? = null

    /**
     * 46 is the exact length of the built text: 21 + 24 + 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("HelpSearchResultMediaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HelpSearchResultMediaDto {
        reader.beginObject()
        var thumbnailUrl: String? = null
        var linkUrl: String? = null
        var needsPlayOverlay: Boolean? = null
        var unrestrictedVideo: UnrestrictedVideoDto? = null
        // All bits start set; reading linkUrl, needsPlayOverlay or unrestrictedVideo clears bit 1,
        // 2 or 3, even for a JSON null, so a set bit means that key was absent.
        var mask = -1

        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "thumbnailUrl",
                        "thumbnailUrl",
                        reader
                    )
                }

                1 -> {
                    linkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    needsPlayOverlay = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    unrestrictedVideo = nullableUnrestrictedVideoDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1 to 3 cleared, meaning all optional keys were present; JSON with
        // only thumbnailUrl and linkUrl leaves -3, so the else branch defaults the other two.
        return if (mask == -15) {
            HelpSearchResultMediaDto(
                thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty(
                    "thumbnailUrl",
                    "thumbnailUrl",
                    reader
                ),
                linkUrl = linkUrl,
                needsPlayOverlay = needsPlayOverlay,
                unrestrictedVideo = unrestrictedVideo
            )
        } else {
            // These parameter types match the constructor Kotlin generates for default arguments:
            // the four properties, the Int bitmask, then the marker, passed as null below.
            val localConstructor: Constructor<HelpSearchResultMediaDto> =
                this.constructorRef ?: HelpSearchResultMediaDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    UnrestrictedVideoDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                thumbnailUrl ?: throw Util.missingProperty(
                    "thumbnailUrl",
                    "thumbnailUrl",
                    reader
                ),
                linkUrl,
                needsPlayOverlay,
                unrestrictedVideo,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HelpSearchResultMediaDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("linkUrl")
        nullableStringAdapter.toJson(writer, value_.linkUrl)
        writer.name("needsPlayOverlay")
        nullableBooleanAdapter.toJson(writer, value_.needsPlayOverlay)
        writer.name("unrestrictedVideo")
        nullableUnrestrictedVideoDtoAdapter.toJson(writer, value_.unrestrictedVideo)
        writer.endObject()
    }
}
