/*
 * Converts ReadingPlanManagerPlanDto to and from a JSON object with three optional keys, each
 * handed to a nested adapter taken from the given Moshi instance. fromJson records in a bitmask
 * which keys it saw. It calls the plain constructor when all three appeared, and otherwise a
 * reflected defaults constructor, looked up once and cached, so absent keys take their declared
 * defaults. toJson writes all three keys in a fixed order and rejects a null root value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanManagerPlanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanManagerPlanDto>() {
    /**
     * The key order here sets the indexes that selectName returns and that the when branches
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "archived", "group")

    private val nullableActiveReadingPlanDtoAdapter: JsonAdapter<ActiveReadingPlanDto?> =
            moshi.adapter(ActiveReadingPlanDto::class.java, emptySet(), "active")

    private val nullableArchivedReadingPlanDtoAdapter: JsonAdapter<ArchivedReadingPlanDto?> =
            moshi.adapter(ArchivedReadingPlanDto::class.java, emptySet(), "archived")

    private val nullableGroupReadingPlanDtoAdapter: JsonAdapter<GroupReadingPlanDto?> =
            moshi.adapter(GroupReadingPlanDto::class.java, emptySet(), "group")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanManagerPlanDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ReadingPlanManagerPlanDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanManagerPlanDto {
        var active: ActiveReadingPlanDto? = null
        var archived: ArchivedReadingPlanDto? = null
        var group: GroupReadingPlanDto? = null
        // Every bit starts set, and bits 0, 1 and 2 are cleared when active, archived and group
        // are read, so a set bit marks an absent key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    active = nullableActiveReadingPlanDtoAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    archived = nullableArchivedReadingPlanDtoAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    group = nullableGroupReadingPlanDtoAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were present;
        // for example, {"active":{}} alone leaves the mask at 0xfffffffe and takes the else
        // branch.
        if (mask == 0xfffffff8.toInt()) {
            return ReadingPlanManagerPlanDto(
                    active,
                    archived,
                    group
            )
        } else {
            // The extra Int carries the mask so the constructor applies defaults for set bits, and
            // the trailing marker argument is passed as null; the lookup is stored in
            // constructorRef for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanManagerPlanDto> =
                this.constructorRef ?:
                    ReadingPlanManagerPlanDto::class.java.getDeclaredConstructor(
                            ActiveReadingPlanDto::class.java, ArchivedReadingPlanDto::class.java, GroupReadingPlanDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
            return localConstructor.newInstance(
                    active,
                    archived,
                    group,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerPlanDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableActiveReadingPlanDtoAdapter.toJson(writer, value_.active)
        writer.name("archived")
        nullableArchivedReadingPlanDtoAdapter.toJson(writer, value_.archived)
        writer.name("group")
        nullableGroupReadingPlanDtoAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
