/*
 * Converts FactbookDataSettingsDto to and from a JSON object with the keys groupDataLimit and
 * kinds, passing each value to a nullable adapter taken from the Moshi instance. While reading, a
 * bitmask records which keys appeared. When both appeared the plain constructor is called;
 * otherwise a constructor found by reflection and cached receives the mask, so missing properties
 * take their declared defaults. Writing emits both keys in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookDataSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookDataSettingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupDataLimit", "kinds")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(),
        "groupDataLimit"
    )
    private val nullableListOfFactbookDataGroupKindAdapter: JsonAdapter<List<FactbookDataGroupKind>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                FactbookDataGroupKind::class.java
            ),
            emptySet(),
            "kinds"
        )

    @Volatile
    private var constructorRef: Constructor<FactbookDataSettingsDto>? = null

    override fun toString(): String {
        // The capacity of 45 is the exact length: 21 characters for GeneratedJsonAdapter(, 23 for
        // the class name and 1 for the closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
                .append("FactbookDataSettingsDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FactbookDataSettingsDto {
        var groupDataLimit: Int? = null
        var kinds: List<FactbookDataGroupKind>? = null
        // All bits start set. Bit 0 is cleared when groupDataLimit is read and bit 1 when kinds is
        // read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupDataLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    kinds = nullableListOfFactbookDataGroupKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // selectName does not consume a name it cannot match, so the name and its
                    // value are skipped here to ignore unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present. For example,
        // {"kinds":[]} leaves mask0 at 0xfffffffd, so the else branch runs with bit 0 still set
        // and groupDataLimit takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            FactbookDataSettingsDto(
                groupDataLimit = groupDataLimit,
                kinds = kinds
            )
        } else {
            // The signature is both properties, then the int mask, then the marker class; set bits
            // in the mask select which parameters get defaults. The marker argument is passed as
            // null.
            val localConstructor: Constructor<FactbookDataSettingsDto> = this.constructorRef
                ?: FactbookDataSettingsDto::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                groupDataLimit,
                kinds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FactbookDataSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupDataLimit")
        nullableIntAdapter.toJson(writer, value_.groupDataLimit)
        writer.name("kinds")
        nullableListOfFactbookDataGroupKindAdapter.toJson(writer, value_.kinds)
        writer.endObject()
    }
}
