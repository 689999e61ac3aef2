/*
 * Converts GetDefaultMediaForSermonEditorRequestDto to and from JSON with Moshi. fromJson matches
 * each key against the options table, decodes its value with one of two delegate adapters, and
 * records in a bit mask which keys appeared. That mask decides between the plain constructor and a
 * reflective defaults constructor cached in constructorRef. toJson writes the six properties in
 * the same key order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetDefaultMediaForSermonEditorRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDefaultMediaForSermonEditorRequestDto>() {

    /**
     * Order matters here: selectName returns the position in this list, which picks the when
     * branch in fromJson and the mask bit that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "language",
        "mediaId",
        "purpose",
        "rendering",
        "seriesId",
        "formatSettings",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")
    private val nullableMediaFormatSettingsDtoAdapter: JsonAdapter<MediaFormatSettingsDto?> =
        moshi.adapter(MediaFormatSettingsDto::class.java, emptySet(), "formatSettings")

    @Volatile
    private var constructorRef: Constructor<GetDefaultMediaForSermonEditorRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetDefaultMediaForSermonEditorRequestDto)"

    override fun fromJson(reader: JsonReader): GetDefaultMediaForSermonEditorRequestDto {
        reader.beginObject()
        // Starts with all bits set; reading the key at options index i clears bit i.
        var mask = -1
        var language: String? = null
        var mediaId: String? = null
        var purpose: String? = null
        var rendering: String? = null
        var seriesId: String? = null
        var formatSettings: MediaFormatSettingsDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped with its value, so parsing resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than taking its declared default.
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    purpose = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    rendering = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    seriesId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    formatSettings = nullableMediaFormatSettingsDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // -64 has only the low six bits cleared, so every key was present. With only language and
        // mediaId present, the mask is -1 & ~1 & ~2 = -4, and the else branch runs.
        if (mask == -64) {
            return GetDefaultMediaForSermonEditorRequestDto(
                language = language,
                mediaId = mediaId,
                purpose = purpose,
                rendering = rendering,
                seriesId = seriesId,
                formatSettings = formatSettings
            )
        } else {
            // This is the constructor Kotlin emits for default arguments: the six values, then the
            // mask, then a marker. Each set bit in the mask makes the matching parameter take its
            // default.
            val localConstructor: Constructor<GetDefaultMediaForSermonEditorRequestDto> =
                this.constructorRef ?: GetDefaultMediaForSermonEditorRequestDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        MediaFormatSettingsDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                language,
                mediaId,
                purpose,
                rendering,
                seriesId,
                formatSettings,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetDefaultMediaForSermonEditorRequestDto?) {
        // Null values are rejected; wrapping the adapter with nullSafe() handles them before this
        // call.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All six names are written every time; whether a null value is emitted or the pair is
        // dropped depends on the writer's serializeNulls setting.
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("mediaId")
        nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("purpose")
        nullableStringAdapter.toJson(writer, value_.purpose)
        writer.name("rendering")
        nullableStringAdapter.toJson(writer, value_.rendering)
        writer.name("seriesId")
        nullableStringAdapter.toJson(writer, value_.seriesId)
        writer.name("formatSettings")
        nullableMediaFormatSettingsDtoAdapter.toJson(writer, value_.formatSettings)
        writer.endObject()
    }
}
