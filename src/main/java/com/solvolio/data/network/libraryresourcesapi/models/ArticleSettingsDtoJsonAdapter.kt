/*
 * Converts ArticleSettingsDto to and from a JSON object with seven keys. Four of them are nullable
 * booleans and three are nested settings objects, each handled by its own Moshi adapter. While
 * reading, each recognised key clears one bit of an int mask. A complete object goes straight to
 * the constructor. An incomplete one goes through the cached default-arguments constructor, so
 * absent keys get their declared defaults. Writing always emits all seven keys in list order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleSettingsDto>() {
    /**
     * The index returned by selectName is the position in this list, which drives both the when
     * branch and the bit cleared (1 shl index).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "titleField",
            "richTitleField",
            "isPopupField",
            "savedField",
            "positionSettings",
            "textRangeSettings",
            "baggageSettings",
        )

    /**
     * One boxed-Boolean adapter serves all four flag fields; the field name passed only labels it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "titleField")
    private val nullablePositionSettingsDtoAdapter: JsonAdapter<PositionSettingsDto?> =
        moshi.adapter(PositionSettingsDto::class.java, emptySet(), "positionSettings")

    private val nullableTextRangeSettingsDtoAdapter: JsonAdapter<TextRangeSettingsDto?> =
        moshi.adapter(TextRangeSettingsDto::class.java, emptySet(), "textRangeSettings")

    private val nullableBaggageSettingsDtoAdapter: JsonAdapter<BaggageSettingsDto?> =
        moshi.adapter(BaggageSettingsDto::class.java, emptySet(), "baggageSettings")

    /**
     * The reflective lookup happens once and is then reused; Volatile lets other threads see the
     * stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleSettingsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ArticleSettingsDto)"

    override fun fromJson(reader: JsonReader): ArticleSettingsDto {
        reader.beginObject()
        var titleField: Boolean? = null
        var richTitleField: Boolean? = null
        var isPopupField: Boolean? = null
        var savedField: Boolean? = null
        var positionSettings: PositionSettingsDto? = null
        var textRangeSettings: TextRangeSettingsDto? = null
        var baggageSettings: BaggageSettingsDto? = null
        // Bits 0 to 6 start set and are cleared as keys arrive, so afterwards a set bit means its
        // key never appeared. An explicit JSON null still counts as present.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the option list are ignored, including any nested content.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    titleField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    richTitleField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    isPopupField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    savedField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    positionSettings = nullablePositionSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    textRangeSettings = nullableTextRangeSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    baggageSettings = nullableBaggageSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed
        if (mask == 0x7f.inv()) {
            return ArticleSettingsDto(
                titleField,
                richTitleField,
                isPopupField,
                savedField,
                positionSettings,
                textRangeSettings,
                baggageSettings,
            )
        }
        // For input holding only titleField and baggageSettings, mask ends as ~0x41, which leaves
        // bits 1 to 5 set. Those five fields then take their defaults.
        val localConstructor: Constructor<ArticleSettingsDto> =
            constructorRef
                ?: ArticleSettingsDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    PositionSettingsDto::class.java,
                    TextRangeSettingsDto::class.java,
                    BaggageSettingsDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The mask goes in unchanged, including its set high bits, and null fills the marker
        // parameter.
        return localConstructor.newInstance(
            titleField,
            richTitleField,
            isPopupField,
            savedField,
            positionSettings,
            textRangeSettings,
            baggageSettings,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ArticleSettingsDto?,
    ) {
        // Nullable values are rejected here; callers wrap the adapter with nullSafe to write them.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("titleField")
        nullableBooleanAdapter.toJson(writer, value_.titleField)
        writer.name("richTitleField")
        nullableBooleanAdapter.toJson(writer, value_.richTitleField)
        writer.name("isPopupField")
        nullableBooleanAdapter.toJson(writer, value_.isPopupField)
        writer.name("savedField")
        nullableBooleanAdapter.toJson(writer, value_.savedField)
        writer.name("positionSettings")
        nullablePositionSettingsDtoAdapter.toJson(writer, value_.positionSettings)
        writer.name("textRangeSettings")
        nullableTextRangeSettingsDtoAdapter.toJson(writer, value_.textRangeSettings)
        writer.name("baggageSettings")
        nullableBaggageSettingsDtoAdapter.toJson(writer, value_.baggageSettings)
        writer.endObject()
    }
}
