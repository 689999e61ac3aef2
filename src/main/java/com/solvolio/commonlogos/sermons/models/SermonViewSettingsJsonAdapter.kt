/*
 * Converts SermonViewSettings to and from JSON objects with Moshi, passing each property to a
 * Moshi adapter created once per adapter instance. fromJson matches keys against a fixed name
 * table and records each key it reads as a cleared bit in an int mask. If all eleven keys
 * appeared, it builds the object through the primary constructor. If any key was missing, it uses
 * Kotlin's synthetic defaults constructor, which it finds by reflection and caches. toJson writes
 * the same eleven names in the same order, and only mode rejects a null value when read.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.AutoPublishSettingsDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentPassageOptionsDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentSavedStyleDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonViewSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SermonViewSettings>() {
    /**
     * Holds the cached defaults constructor. It is volatile so a lookup made on one thread is seen
     * by others, and a race only means two lookups that find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SermonViewSettings>? = null

    /**
     * Each name's index is what selectName returns and sets the bit that key clears in mask0:
     * autoPublish is bit 0 (value 1) and slideThemeMediaId is bit 10 (value 1024). Reordering this
     * table requires matching changes to the when branches and the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "autoPublish",
        "checkSpelling",
        "mode",
        "passageOptions",
        "savedStyles",
        "showHighlighting",
        "showLeftSidebar",
        "showRightSidebar",
        "showInlineFind",
        "showSlides",
        "slideThemeMediaId",
    )

    private val nullableAutoPublishSettingsDtoAdapter = moshi.adapter<AutoPublishSettingsDto?>(
        AutoPublishSettingsDto::class.java,
        emptySet(),
        "autoPublish",
    )

    /**
     * One adapter serves checkSpelling and the five show flags.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "checkSpelling",
    )

    /**
     * Although typed non-null, fromJson can still return null for an explicit JSON null, which is
     * why the mode branch checks for it.
     */
    private val sermonViewModeAdapter = moshi.adapter<SermonViewMode>(
        SermonViewMode::class.java,
        emptySet(),
        "mode",
    )

    private val nullableSermonDocumentPassageOptionsDtoAdapter =
        moshi.adapter<SermonDocumentPassageOptionsDto?>(
            SermonDocumentPassageOptionsDto::class.java,
            emptySet(),
            "passageOptions",
        )

    /**
     * Built from List and SermonDocumentSavedStyleDto so Moshi resolves an adapter for the element
     * type; both the list and its elements may be null.
     */
    private val nullableListOfNullableSermonDocumentSavedStyleDtoAdapter =
        moshi.adapter<List<SermonDocumentSavedStyleDto?>?>(
            Types.newParameterizedType(
                List::class.java,
                SermonDocumentSavedStyleDto::class.java,
            ),
            emptySet(),
            "savedStyles",
        )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "slideThemeMediaId",
    )

    /**
     * The capacity of 40 is exactly the length of GeneratedJsonAdapter(SermonViewSettings).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SermonViewSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): SermonViewSettings {
        // -1 has every bit set, so a bit still set after the loop means that key was absent and
        // the defaults constructor should use that parameter's default.
        var mask0 = -1
        var autoPublish: AutoPublishSettingsDto? = null
        var checkSpelling: Boolean? = null
        var mode: SermonViewMode? = null
        var passageOptions: SermonDocumentPassageOptionsDto? = null
        var savedStyles: List<SermonDocumentSavedStyleDto?>? = null
        var showHighlighting: Boolean? = null
        var showLeftSidebar: Boolean? = null
        var showRightSidebar: Boolean? = null
        var showInlineFind: Boolean? = null
        var showSlides: Boolean? = null
        var slideThemeMediaId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options give -1, and both the name and its whole value are
                    // skipped, so unknown keys never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // instead of the declared default. A repeated key overwrites the earlier
                    // value.
                    autoPublish = nullableAutoPublishSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    checkSpelling = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    mode = sermonViewModeAdapter.fromJson(reader)
                    if (mode == null) {
                        // A present key with a null value fails with an error naming the field and
                        // the reader path; an absent mode key is left to the constructor's
                        // defaults.
                        throw Util.unexpectedNull("mode", "mode", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    passageOptions = nullableSermonDocumentPassageOptionsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    savedStyles = nullableListOfNullableSermonDocumentSavedStyleDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    showHighlighting = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    showLeftSidebar = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    showRightSidebar = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    showInlineFind = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    showSlides = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    slideThemeMediaId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present: call the primary constructor; otherwise fall back to the defaults constructor.
        if (mask0 == 0xFFFFF800.toInt()) {
            // mode!! cannot fail here, because reaching this branch means key 2 was read and that
            // branch throws on null.
            return SermonViewSettings(
                autoPublish,
                checkSpelling,
                mode!!,
                passageOptions,
                savedStyles,
                showHighlighting,
                showLeftSidebar,
                showRightSidebar,
                showInlineFind,
                showSlides,
                slideThemeMediaId,
            )
        }

        // The signature is the eleven property types followed by the int mask and
        // DefaultConstructorMarker, the shape Kotlin gives the constructor that fills in defaults.
        val constructor = constructorRef ?: SermonViewSettings::class.java.getDeclaredConstructor(
            AutoPublishSettingsDto::class.java,
            Boolean::class.javaObjectType,
            SermonViewMode::class.java,
            SermonDocumentPassageOptionsDto::class.java,
            List::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Example: a body with only mode and showSlides leaves mask0 = -1 & ~4 & ~512 =
        // 0xFFFFFDFB, so the other nine bits stay set and those properties get their defaults; the
        // trailing null fills the marker parameter.
        return constructor.newInstance(
            autoPublish,
            checkSpelling,
            mode,
            passageOptions,
            savedStyles,
            showHighlighting,
            showLeftSidebar,
            showRightSidebar,
            showInlineFind,
            showSlides,
            slideThemeMediaId,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: SermonViewSettings?) {
        if (value == null) {
            // A null root is refused; wrapping the adapter with nullSafe() is the way to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names follow the options order and every property is written even when null; whether
        // null entries reach the output depends on the writer's serializeNulls setting.
        writer.name("autoPublish")
        nullableAutoPublishSettingsDtoAdapter.toJson(writer, value.autoPublish)
        writer.name("checkSpelling")
        nullableBooleanAdapter.toJson(writer, value.checkSpelling)
        writer.name("mode")
        sermonViewModeAdapter.toJson(writer, value.mode)
        writer.name("passageOptions")
        nullableSermonDocumentPassageOptionsDtoAdapter.toJson(writer, value.passageOptions)
        writer.name("savedStyles")
        nullableListOfNullableSermonDocumentSavedStyleDtoAdapter.toJson(writer, value.savedStyles)
        writer.name("showHighlighting")
        nullableBooleanAdapter.toJson(writer, value.showHighlighting)
        writer.name("showLeftSidebar")
        nullableBooleanAdapter.toJson(writer, value.showLeftSidebar)
        writer.name("showRightSidebar")
        nullableBooleanAdapter.toJson(writer, value.showRightSidebar)
        writer.name("showInlineFind")
        nullableBooleanAdapter.toJson(writer, value.showInlineFind)
        writer.name("showSlides")
        nullableBooleanAdapter.toJson(writer, value.showSlides)
        writer.name("slideThemeMediaId")
        nullableStringAdapter.toJson(writer, value.slideThemeMediaId)
        writer.endObject()
    }
}
