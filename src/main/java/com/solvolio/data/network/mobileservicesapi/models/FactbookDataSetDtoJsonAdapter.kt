/*
 * Converts FactbookDataSetDto, a JSON object with a single groups key, with Moshi. A list adapter
 * handles the groups, reaching FactbookDataGroupDto and, through it, each entry. Keys other than
 * groups are skipped. fromJson calls the primary constructor when groups was present and the
 * cached default-argument constructor otherwise.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FactbookDataSetDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FactbookDataSetDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups")

    private val nullableListOfFactbookDataGroupDtoAdapter: JsonAdapter<List<FactbookDataGroupDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    FactbookDataGroupDto::class.java), emptySet(), "groups")

    @Volatile
    private var constructorRef: Constructor<FactbookDataSetDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FactbookDataSetDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FactbookDataSetDto {
        var result: List<FactbookDataGroupDto>? = null
        // Only bit 0 is used, and reading groups clears it even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result = nullableListOfFactbookDataGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared. An empty object {} leaves mask0 at -1 and takes the
        // reflective path.
        if (mask0 == -2) {
            return FactbookDataSetDto(
                groups = result
            )
        } else {
            val localConstructor: Constructor<FactbookDataSetDto> = constructorRef ?:
                FactbookDataSetDto::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(result, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FactbookDataSetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        // A null groups list goes to the list adapter as null; the writer's serializeNulls setting
        // decides whether the key appears in the output.
        nullableListOfFactbookDataGroupDtoAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
