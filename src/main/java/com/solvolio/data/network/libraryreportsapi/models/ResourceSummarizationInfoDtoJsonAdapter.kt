/*
 * Reads and writes ResourceSummarizationInfoDto as a JSON object with the keys notAvailable,
 * subscriptionUpsell, token and result. The nested result object is delegated to the adapter Moshi
 * supplies for ResourceSummarizationResultDto, which in turn handles the error and value parts.
 * Parsing tracks the keys it has seen in a bit mask. With every key present it builds the object
 * directly; otherwise it goes through the reflective default-argument constructor. Serialization
 * always emits the four names in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceSummarizationInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceSummarizationInfoDto>() {

    /**
     * Index positions 0 to 3 in this list match the when branches in fromJson and the mask bits 1,
     * 2, 4 and 8.
     */
    private val options:  JsonReader.Options = JsonReader.Options.of("notAvailable", "subscriptionUpsell",
            "token", "result")

    /**
     * One Boolean adapter serves both notAvailable and subscriptionUpsell, because both properties
     * share the type Boolean?.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "notAvailable")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "token")

    private val nullableResourceSummarizationResultDtoAdapter:
            JsonAdapter<ResourceSummarizationResultDto?> = moshi.adapter(ResourceSummarizationResultDto::class.java,
            emptySet(), "result")

    /**
     * This field is filled lazily on the first parse that misses a key. It is volatile so the
     * cached constructor is visible across threads, and a race only repeats the reflection lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceSummarizationInfoDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ResourceSummarizationInfoDto" + ")"

    override fun fromJson(reader: JsonReader): ResourceSummarizationInfoDto {
        var notAvailable: Boolean? = null
        var subscriptionUpsell: Boolean? = null
        var token: String? = null
        var result: ResourceSummarizationResultDto? = null
        // Starts with all bits set; reading a key clears its bit whether the value is a Boolean, a
        // string, an object or null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unrecognized key must be consumed so the
                    // reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    notAvailable = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subscriptionUpsell = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    result = nullableResourceSummarizationResultDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. Example: a body holding only token and result
        // clears bits 4 and 8, leaving -4 with bits 1 and 2 set, so notAvailable and
        // subscriptionUpsell come from their null defaults via the reflective constructor.
        if (mask == -16) {
            return ResourceSummarizationInfoDto(
                    notAvailable = notAvailable,
                    subscriptionUpsell = subscriptionUpsell,
                    token = token,
                    result = result
            )
        }
        var localConstructorRef = this.constructorRef
        if (localConstructorRef == null) {
            localConstructorRef = ResourceSummarizationInfoDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                    ResourceSummarizationResultDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // The trailing null is the DefaultConstructorMarker argument that the synthetic
        // constructor requires.
        return localConstructorRef.newInstance(notAvailable, subscriptionUpsell, token, result, mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: ResourceSummarizationInfoDto?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // result is written through the nested adapter, so its error and value are serialized
        // inside this object.
        writer.beginObject()
        writer.name("notAvailable")
        nullableBooleanAdapter.toJson(writer, value_.notAvailable)
        writer.name("subscriptionUpsell")
        nullableBooleanAdapter.toJson(writer, value_.subscriptionUpsell)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("result")
        nullableResourceSummarizationResultDtoAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
