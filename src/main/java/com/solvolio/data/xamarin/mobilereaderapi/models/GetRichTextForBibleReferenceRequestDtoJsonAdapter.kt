/*
 * Converts a rich-text-by-reference request to and from a JSON object with the keys reference,
 * resourceId and options. fromJson reads the keys in any order into locals and records in a bit
 * mask which optional keys appeared. It then builds the object through the primary constructor or
 * through a cached synthetic constructor that fills in defaults. toJson always writes all three
 * keys in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetRichTextForBibleReferenceRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetRichTextForBibleReferenceRequestDto>() {
    /**
     * The position of each name in this list is the index that selectName returns in fromJson, so
     * it must stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reference",
        "resourceId",
        "options",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reference",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resourceId",
    )

    private val nullablePassageOptionsDtoAdapter: JsonAdapter<PassageOptionsDto?> = moshi.adapter(
        PassageOptionsDto::class.java,
        emptySet(),
        "options",
    )

    /**
     * Filled on first use by the default-filling path. Volatile makes a stored constructor visible
     * to other threads; two threads may each look it up once, and both store an equivalent value.
     */
    @Volatile
    private var constructorRef:
        Constructor<GetRichTextForBibleReferenceRequestDto>? =
        null

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("GetRichTextForBibleReferenceRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetRichTextForBibleReferenceRequestDto {
        var reference: String? = null
        var resourceId: String? = null
        var options: PassageOptionsDto? = null
        // All bits start set; a bit is cleared when its key is read, and each bit still set at the
        // end marks a parameter to take its declared default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options get -1; the name and its whole value are discarded, so
                    // extra fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reference = stringAdapter.fromJson(reader)
                    // An explicit JSON null for reference fails at once, while a missing key fails
                    // only after the object ends, through missingProperty.
                    if (reference == null) throw
                        Util.unexpectedNull(
                            "reference",
                            "reference",
                            reader,
                        )
                }
                1 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 even when the value is JSON null, so an explicit null replaces
                    // any default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    options = nullablePassageOptionsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // -7 is -1 with bits 1 and 2 cleared, meaning both resourceId and options were present, so
        // no default is needed.
        if (mask0 == -7) {
            return GetRichTextForBibleReferenceRequestDto(
                reference = reference ?: throw
                    Util.missingProperty(
                        "reference",
                        "reference",
                        reader,
                    ),
                resourceId = resourceId,
                options = options,
            )
        } else {
            // For example, JSON with only reference and resourceId leaves mask0 at -3, so options
            // must come from its default through this constructor.
            val localConstructor = this.constructorRef
                ?: GetRichTextForBibleReferenceRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    PassageOptionsDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; mask0 tells the constructor which
            // arguments to ignore and default.
            return localConstructor.newInstance(
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                resourceId,
                options,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws instead of writing a JSON null; the message points to nullSafe for that
     * case.
     */
    override fun toJson(writer: JsonWriter, value_: GetRichTextForBibleReferenceRequestDto?): Unit =
        (value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )).let { value_ ->
            writer.beginObject()
            writer.name("reference")
            stringAdapter.toJson(writer, value_.reference)
            writer.name("resourceId")
            nullableStringAdapter.toJson(writer, value_.resourceId)
            writer.name("options")
            nullablePassageOptionsDtoAdapter.toJson(writer, value_.options)
            writer.endObject()
        }
}
