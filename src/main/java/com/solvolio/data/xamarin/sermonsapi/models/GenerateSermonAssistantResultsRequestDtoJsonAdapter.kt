/*
 * Converts GenerateSermonAssistantResultsRequestDto to and from a JSON object whose kind and
 * details are required and whose other three fields are optional. fromJson reads fields in any
 * order and clears a mask bit for each optional field it sees. After the object ends, it uses the
 * plain constructor when all three optional fields were present. Otherwise it uses a cached
 * reflective constructor that fills the rest from the class's null defaults. toJson always writes
 * all five names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UNUSED_ANONYMOUS_PARAMETER",
    "MemberVisibilityCanBePrivate",
    "REDUNDANT_PROJECTION"
)
class GenerateSermonAssistantResultsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateSermonAssistantResultsRequestDto>() {

    /**
     * Each name's position is the index selectName returns, which the when branches and mask bits
     * 2 to 4 rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "details",
        "context",
        "language",
        "applicationFamily"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "kind")

    private val anyAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java, emptySet(), "details")

    /**
     * Same Any type as anyAdapter but typed nullable, so an explicit JSON null for context is kept
     * rather than rejected.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "context")

    /**
     * Shared by language and applicationFamily.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    /**
     * Looked up on the first read that lacks an optional field and reused afterwards; volatile so
     * the stored reference is seen across threads.
     */
    @Volatile
    private var constructorRef: Constructor<GenerateSermonAssistantResultsRequestDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "GenerateSermonAssistantResultsRequestDto" + ")"

    override fun fromJson(
        reader: JsonReader
    ): GenerateSermonAssistantResultsRequestDto {
        var kind: String? = null
        var details: Any? = null
        var context: Any? = null
        var language: String? = null
        var applicationFamily: String? = null
        // All bits start set; reading context, language or applicationFamily clears bit 2, 3 or 4
        // even when the value is JSON null, so a set bit means the field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // kind and details reject an explicit null at once; if they are absent, the error
                // comes only at construction.
                0 -> kind =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "kind",
                        "kind",
                        reader
                    )

                1 -> details =
                    anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "details",
                        "details",
                        reader
                    )

                2 -> {
                    context = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    applicationFamily = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE3 is all ones with bits 2, 3 and 4 cleared, which happens only when context,
        // language and applicationFamily all appeared.
        if (mask0 == 0xFFFFFFE3.toInt()) {
            return GenerateSermonAssistantResultsRequestDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                details = details ?: throw Util.missingProperty(
                    "details",
                    "details",
                    reader
                ),
                context = context,
                language = language,
                applicationFamily = applicationFamily
            )
        } else {
            // Example: JSON with only kind and details leaves mask at -1, so this branch runs and
            // the synthetic constructor applies the null default to all three optional fields; the
            // trailing null fills its marker parameter.
            val localConstructor: Constructor<GenerateSermonAssistantResultsRequestDto> =
                this.constructorRef ?: GenerateSermonAssistantResultsRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Any::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                details ?: throw Util.missingProperty("details", "details", reader),
                context,
                language,
                applicationFamily,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every name, including null optional fields; whether nulls appear in the output
     * depends on the writer's null setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: GenerateSermonAssistantResultsRequestDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("details")
        // details goes through the untyped adapter, so its JSON shape follows the value's runtime
        // class.
        anyAdapter.toJson(writer, value_.details)
        writer.name("context")
        nullableAnyAdapter.toJson(writer, value_.context)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("applicationFamily")
        nullableStringAdapter.toJson(writer, value_.applicationFamily)
        writer.endObject()
    }
}
