/*
 * Converts ConversationSettingsDto to and from JSON; assistant is required and six nullable fields
 * are optional. fromJson reads each known name into a local and clears one bit of mask0 for each
 * optional field it sees. Once the object ends, it calls the primary constructor when all six
 * optional fields were present. Otherwise it uses the Kotlin default-arguments constructor, found
 * by reflection and cached in constructorRef, so absent fields take their declared defaults.
 * toJson calls name and the matching adapter for all seven properties in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationSettingsDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ConversationSettingsDto>() {
    /**
     * The index of each name here is the value selectName returns, so it fixes which branch of
     * fromJson handles it (0 to 6).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assistant",
            "assistantVariant", "userLanguage", "includeUnlicensed", "includeEnglishResults", "resourceFilter", "extra")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "assistant")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "assistantVariant")

    /**
     * javaObjectType selects the boxed Boolean, so the adapter can yield null for a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeUnlicensed")

    private val nullableResourceFilterDtoAdapter: JsonAdapter<ResourceFilterDto?> =
            moshi.adapter(ResourceFilterDto::class.java, emptySet(), "resourceFilter")

    /**
     * Moshi's adapter for Any reads the value into generic structures such as maps, lists,
     * strings, numbers and booleans, so extra takes any JSON shape.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "extra")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ConversationSettingsDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ConversationSettingsDto {
        var assistant: String? = null
        var assistantVariant: String? = null
        var userLanguage: String? = null
        var includeUnlicensed: Boolean? = null
        var includeEnglishResults: Boolean? = null
        var resourceFilter: ResourceFilterDto? = null
        var extra: Any? = null
        // -1 has every bit set. Bit k still set at the end means constructor parameter k was not
        // seen and takes its default. Bit 0 (assistant) is never cleared because assistant has no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "assistant", "assistant", reader)

                1 -> {
                    assistantVariant = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // counts as present and is passed through rather than defaulted.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    includeUnlicensed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    includeEnglishResults = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    resourceFilter = nullableResourceFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    extra = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 has bits 1 to 6 cleared, which happens only when all six optional names
        // appeared. For example, a body with just assistant and userLanguage ends at 0xfffffffb
        // and takes the reflective path.
        if (mask0 == 0xffffff81.toInt()) {
            return ConversationSettingsDto(
                    assistant = assistant ?: throw Util.missingProperty("assistant", "assistant",
                            reader),
                    assistantVariant = assistantVariant,
                    userLanguage = userLanguage,
                    includeUnlicensed = includeUnlicensed,
                    includeEnglishResults = includeEnglishResults,
                    resourceFilter = resourceFilter,
                    extra = extra
            )
        } else {
            val localConstructorRef = constructorRef
            val localConstructor: Constructor<ConversationSettingsDto>
            if (localConstructorRef == null) {
                // This parameter list mirrors the synthetic default-arguments constructor: the
                // seven properties, the Int bit mask, then the marker type. Adding, removing or
                // reordering properties in the data class requires changing this list to match.
                localConstructor = ConversationSettingsDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        ResourceFilterDto::class.java,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Caching means the reflective lookup normally runs once. @Volatile makes the
                // stored reference visible to other threads; two threads arriving together may
                // each perform the lookup.
                this.constructorRef = localConstructor
            } else {
                localConstructor = localConstructorRef
            }
            // Arguments are evaluated before newInstance runs, so a missing assistant throws here.
            // The set mask bits make the constructor substitute defaults for the optional fields
            // that were not seen.
            return localConstructor.newInstance(
                    assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
                    assistantVariant,
                    userLanguage,
                    includeUnlicensed,
                    includeEnglishResults,
                    resourceFilter,
                    extra,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConversationSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assistant")
        stringAdapter.toJson(writer, value_.assistant)
        writer.name("assistantVariant")
        nullableStringAdapter.toJson(writer, value_.assistantVariant)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)
        writer.name("includeUnlicensed")
        nullableBooleanAdapter.toJson(writer, value_.includeUnlicensed)
        writer.name("includeEnglishResults")
        nullableBooleanAdapter.toJson(writer, value_.includeEnglishResults)
        writer.name("resourceFilter")
        nullableResourceFilterDtoAdapter.toJson(writer, value_.resourceFilter)
        writer.name("extra")
        nullableAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    /**
     * Starts null and is filled on the first fromJson call that lacks any optional field.
     */
    @Volatile
    private var constructorRef: Constructor<ConversationSettingsDto>? = null
}
