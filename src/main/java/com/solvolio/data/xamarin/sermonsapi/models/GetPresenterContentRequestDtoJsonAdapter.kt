/*
 * Converts GetPresenterContentRequestDto to and from a JSON object with the optional keys "id",
 * "theme" and "userId", and skips any other key. fromJson keeps one mask bit per key. The mask
 * starts with all bits set, and bit 0, 1 or 2 is cleared as id, theme or userId is read. With all
 * three seen, fromJson calls the constructor directly. Otherwise it uses the Kotlin defaults
 * constructor, which is looked up by reflection once and cached in constructorRef, and passes the
 * mask so missing keys take their declared null defaults. toJson rejects a null value and writes
 * all three names in that fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPresenterContentRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPresenterContentRequestDto>() {
    /**
     * The index order here must match the when branches: id is 0, theme is 1 and userId is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "theme", "userId")

    /**
     * Used for both id and userId, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Nullable, so a JSON null theme is read as null rather than rejected.
     */
    private val nullableSermonPresenterThemeKindAdapter: JsonAdapter<SermonPresenterThemeKind?> =
            moshi.adapter(SermonPresenterThemeKind::class.java,
            emptySet(), "theme")

    @Volatile
    private var constructorRef: Constructor<GetPresenterContentRequestDto>? = null

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("GetPresenterContentRequestDto").append(')') }

    override
            fun fromJson(reader: JsonReader): GetPresenterContentRequestDto {
        var id: String? = null
        var theme: SermonPresenterThemeKind? = null
        var userId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 even when the value read is null, so an explicit null counts as
                    // supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    theme = nullableSermonPresenterThemeKindAdapter.fromJson(reader)
                    // Clears bit 1. For example, reading only id and userId clears bits 0 and 2
                    // and leaves 0xfffffffa.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, which is reached only when all three
        // keys were read, in any order.
        if (mask0 == 0xfffffff8.toInt()) {
            return GetPresenterContentRequestDto(
                id = id,
                theme = theme,
                userId = userId
            )
        } else {
            // The parameter list follows the three properties in declaration order, then the int
            // mask, then the marker.
            val localConstructor = this.constructorRef ?:
                    GetPresenterContentRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    SermonPresenterThemeKind::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bits still set in mask0 tell the constructor which arguments to replace with
            // defaults, so the null locals for absent keys are not used as values.
            return localConstructor.newInstance(
                id,
                theme,
                userId,
                mask0,
                null
            )
        }
    }

    override
            fun toJson(writer: JsonWriter, value: GetPresenterContentRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even when the value is null, and the nullable adapters decide how each
        // null is emitted.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("theme")
        nullableSermonPresenterThemeKindAdapter.toJson(writer, value.theme)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
