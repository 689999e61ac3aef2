/*
 * Converts AgentDto to and from JSON objects with a required "name" and five optional keys.
 * fromJson collects values into locals, clearing one _mask bit for each optional key it sees, and
 * throws if name is null or absent. If all five optional keys appeared, it calls the plain
 * constructor. Otherwise it calls Kotlin's synthetic defaults constructor, cached in
 * constructorRef, and the bits left set pick which parameters get defaults. toJson always writes
 * all six keys in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class AgentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentDto>() {
    /**
     * The indices returned by selectName follow this order, so the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "created",
            "createdBy",
            "modified",
            "modifiedBy",
            "isArchived",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The same adapter serves both created and modified, and nullableIntAdapter likewise serves
     * createdBy and modifiedBy.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "created")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "createdBy")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isArchived")

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("AgentDto").append(')') }

    override fun fromJson(reader: JsonReader): AgentDto {
        var name: String? = null
        var created: Date? = null
        var createdBy: Int? = null
        var modified: Date? = null
        var modifiedBy: Int? = null
        var isArchived: Boolean? = null
        // Each optional key clears its own bit: created 0x2, createdBy 0x4, modified 0x8,
        // modifiedBy 0x10 and isArchived 0x20. Bit 0, which belongs to name, is never cleared.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name throws unexpectedNull at once, while a missing name is
                // caught after the loop.
                0 -> {
                    // name
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                }

                1 -> {
                    // created
                    created = nullableDateAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // counts as supplied.
                    _mask = _mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // createdBy
                    createdBy = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }

                3 -> {
                    // modified
                    modified = nullableDateAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }

                4 -> {
                    // modifiedBy
                    modifiedBy = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0xffffffef.toInt()
                }

                5 -> {
                    // isArchived
                    isArchived = nullableBooleanAdapter.fromJson(reader)
                    _mask = _mask and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so the reader stays
                    // aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 1 to 5 (0x3e) cleared, which means every optional key was
        // present. For example, JSON holding only "name" and "createdBy" leaves 0xfffffffb, so the
        // else branch runs.
        if (_mask == 0xffffffc1.toInt()) {
            return AgentDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                created = created,
                createdBy = createdBy,
                modified = modified,
                modifiedBy = modifiedBy,
                isArchived = isArchived,
            )
        } else {
            // The parameter types mirror the six properties, followed by the int mask and the
            // marker type. Boxed Int and Boolean classes match the nullable property types.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AgentDto> =
                this.constructorRef ?: AgentDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Date::class.java,
                    Int::class.javaObjectType,
                    Date::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With mask 0xfffffffb, bits 1, 3, 4 and 5 are still set, so created, modified,
            // modifiedBy and isArchived take their null defaults, and createdBy keeps the value
            // read.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                created,
                createdBy,
                modified,
                modifiedBy,
                isArchived,
                _mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AgentDto?,
    ) {
        // Only non-null values are accepted; callers with nullable values must use the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("created")
        nullableDateAdapter.toJson(writer, value_.created)
        writer.name("createdBy")
        nullableIntAdapter.toJson(writer, value_.createdBy)
        writer.name("modified")
        nullableDateAdapter.toJson(writer, value_.modified)
        writer.name("modifiedBy")
        nullableIntAdapter.toJson(writer, value_.modifiedBy)
        writer.name("isArchived")
        nullableBooleanAdapter.toJson(writer, value_.isArchived)
        writer.endObject()
    }

    /**
     * Volatile makes a cached constructor visible to other threads. Racing first calls may each
     * look it up, which repeats the work but gives the same result.
     */
    @Volatile
    private var constructorRef: Constructor<AgentDto>? = null
}
