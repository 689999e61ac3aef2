/*
 * Converts MorphFieldDto to and from a JSON object with four optional keys. fromJson matches each
 * key against options and decodes its value with the shared String, List<String> or Boolean
 * adapter. It also clears that key's bit in a mask. Once the object ends, the mask chooses between
 * the plain constructor and the cached default-argument constructor. toJson writes all four keys
 * in a fixed order.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MorphFieldDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MorphFieldDto>() {
    /**
     * The index that selectName returns is the position in this list. The when branches and the
     * mask bits (1 shl index) follow the same order, so reordering this list means changing all
     * three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fieldName", "valueCode", "valueCodes",
        "exclude")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fieldName")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "valueCodes")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null rather than
     * being rejected as it would be for primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "exclude")

    @Volatile
    private var constructorRef: Constructor<MorphFieldDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MorphFieldDto" + ")"

    override fun fromJson(reader: JsonReader): MorphFieldDto {
        var fieldName: String? = null
        var valueCode: String? = null
        var valueCodes: List<String>? = null
        var exclude: Boolean? = null
        // Example: input with only fieldName and exclude clears bits 1 and 8, leaving ~9. That is
        // not ~15, so valueCode and valueCodes take their declared defaults through the synthetic
        // constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. Keys not listed in options give -1 and
            // are skipped along with their value.
            when (reader.selectName(options)) {
                0 -> { fieldName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { valueCode = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> { valueCodes = nullableListOfStringAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { exclude = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask0 == 15.inv()) {
            return MorphFieldDto(fieldName, valueCode, valueCodes, exclude)
        } else {
            // The constructor is looked up on first need. Concurrent first calls may each resolve
            // it, and the volatile field then keeps one of the equal results.
            val localConstructor: Constructor<MorphFieldDto> = this.constructorRef ?: MorphFieldDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                fieldName,
                valueCode,
                valueCodes,
                exclude,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MorphFieldDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fieldName")
        nullableStringAdapter.toJson(writer, value_.fieldName)
        writer.name("valueCode")
        nullableStringAdapter.toJson(writer, value_.valueCode)
        writer.name("valueCodes")
        nullableListOfStringAdapter.toJson(writer, value_.valueCodes)
        writer.name("exclude")
        // Null properties are passed on as JSON null. Whether the name is then written depends on
        // the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.exclude)
        writer.endObject()
    }
}
