/*
 * Converts GetRichTextForReferenceComponentInteropRequestDto to and from a JSON object with the
 * keys "reference" and "resourceId" through Moshi. fromJson walks every name in the object and
 * records in mask0 whether "resourceId" appeared. If it did, the primary constructor is called
 * directly. If it did not, a defaults constructor is looked up by reflection, cached in
 * constructorRef, and called with the mask, so the class's own default for resourceId applies.
 * toJson always writes both keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRichTextForReferenceComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetRichTextForReferenceComponentInteropRequestDto>() {
    /**
     * selectName returns an index into this list, so 0 means "reference" and 1 means "resourceId";
     * the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "resourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reference")

    /**
     * The Kotlin nullability is the only difference from stringAdapter: a JSON null comes back as
     * null and is stored, not rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, both just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetRichTextForReferenceComponentInteropRequestDto>? = null

    override fun toString(): String = buildString(capacity = 71) {
        append("GeneratedJsonAdapter(")
        append("GetRichTextForReferenceComponentInteropRequestDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetRichTextForReferenceComponentInteropRequestDto {
        var reference: String? = null
        var resourceId: String? = null
        // All bits set means every defaulted parameter counts as absent; bit 1 (value 2) belongs
        // to resourceId, e.g. -1 and 0xfffffffd gives 0xfffffffd (-3) once the key is seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails immediately; if the key repeats, the later value
                    // overwrites the earlier one.
                    reference =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reference", "reference", reader)
                }
                1 -> {
                    // Nullable, so there is no `Util.unexpectedNull()` check.
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // Clear the bit of the defaulted parameter resourceId.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when resourceId's bit was cleared; reference may still be absent, so
        // it is checked on both paths.
        if (mask0 == 0xfffffffd.toInt()) {
            // Every defaulted parameter was present, so the primary constructor is enough.
            if (reference == null) throw Util.missingProperty("reference", "reference", reader)
            return GetRichTextForReferenceComponentInteropRequestDto(
                reference,
                resourceId,
            )
        }
        // Otherwise the synthetic defaults constructor is invoked reflectively.
        val localConstructor: Constructor<GetRichTextForReferenceComponentInteropRequestDto> =
            constructorRef ?: run {
                // These types must match the defaults constructor exactly (two Strings, the int
                // mask, the marker), or getDeclaredConstructor throws NoSuchMethodException.
                val params = arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                GetRichTextForReferenceComponentInteropRequestDto::class.java
                    .getDeclaredConstructor(*params).also { constructor ->
                        constructorRef = constructor
                    }
            }
        if (reference == null) throw Util.missingProperty("reference", "reference", reader)
        // The trailing null fills the marker slot; with bit 1 set, the passed resourceId (null) is
        // ignored and the declared default is used.
        return localConstructor.newInstance(
            reference,
            resourceId, mask0, null
        )
    }

    /**
     * A null DTO is rejected rather than written as JSON null; callers must use nullSafe() for
     * that.
     */
    override fun toJson(writer: JsonWriter, value_: GetRichTextForReferenceComponentInteropRequestDto?) { if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("resourceId")
        // A null resourceId is passed on as-is; JsonWriter omits the name and null unless
        // serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
    }
}
