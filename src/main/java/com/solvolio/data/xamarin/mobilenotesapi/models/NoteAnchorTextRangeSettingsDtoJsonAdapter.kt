/*
 * Converts NoteAnchorTextRangeSettingsDto to and from a JSON object with the keys "targetFields"
 * and "referenceField". Both keys use one nullable Boolean adapter taken from the given Moshi.
 * fromJson walks the object and clears one mask bit for each known key it sees. If both keys
 * appeared, it calls the primary constructor directly. Otherwise it calls the defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes both keys in fixed
 * order and passes each value, null or not, to the Boolean adapter.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class NoteAnchorTextRangeSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoteAnchorTextRangeSettingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("targetFields", "referenceField")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "targetFields")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; a race between
     * threads costs at most a second reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NoteAnchorTextRangeSettingsDto>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NoteAnchorTextRangeSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NoteAnchorTextRangeSettingsDto {
        var targetFields: Boolean? = null
        var referenceField: Boolean? = null
        // Bits still set mark parameters that fall back to their defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its value are both skipped so the reader stays aligned on the
                    // next entry.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    targetFields = nullableBooleanAdapter.fromJson(reader)
                    // A key counts as present even when its value is JSON null, so that null is
                    // kept rather than defaulted.
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    referenceField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were seen. If only
        // targetFields came, the mask is 0xFFFFFFFE and the reflective path below runs.
        if (mask == 0xFFFFFFFC.toInt()) {
            return NoteAnchorTextRangeSettingsDto(targetFields, referenceField)
        }

        val localConstructor = constructorRef
            ?: NoteAnchorTextRangeSettingsDto::class.java.getDeclaredConstructor(
                java.lang.Boolean::class.java,
                java.lang.Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The mask tells the constructor which parameters take defaults, and the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            targetFields,
            referenceField,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoteAnchorTextRangeSettingsDto?) {
        // Null values are rejected here; nullSafe() handles them in front of this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("targetFields")
        nullableBooleanAdapter.toJson(writer, value_.targetFields)
        writer.name("referenceField")
        nullableBooleanAdapter.toJson(writer, value_.referenceField)
        writer.endObject()
    }
}
