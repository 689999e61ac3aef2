/*
 * Maps a group JSON object to GroupDto and back using Moshi's streaming API. fromJson dispatches
 * on each key's index in options and stores the value in a local. It clears that property's bit in
 * mask0 and skips unknown keys. A mask with all seven low bits cleared means every property was
 * present, so the primary constructor is called directly. Any other mask goes through the cached
 * synthetic defaults constructor.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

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
    "RemoveRedundantQualifierName",
    "UnusedImport"
)
internal class GroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupDto>() {
    /**
     * This order fixes the indices 0 to 6 used in fromJson and the bit each property owns in
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
        "availableActions", "groupId", "kind", "name", "city", "stateAbbrev")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "avatarUrl")

    private val nullableAvailableGroupActionsDtoAdapter: JsonAdapter<AvailableGroupActionsDto?> =
        moshi.adapter(AvailableGroupActionsDto::class.java, emptySet(), "availableActions")

    /**
     * Int::class.javaObjectType asks for boxed Integer, matching the nullable Int? property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "groupId")

    @Volatile
    private var constructorRef: Constructor<GroupDto>? = null

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("GroupDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): GroupDto {
        // Starts with every bit set, meaning every property still takes its default; bit n belongs
        // to options index n.
        var mask0 = -1
        var avatarUrl: String? = null
        var availableActions: AvailableGroupActionsDto? = null
        var groupId: Int? = null
        var kind: String? = null
        var name: String? = null
        var city: String? = null
        var stateAbbrev: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    // A key given as JSON null still clears its bit, so null is passed explicitly.
                    // A repeated key keeps its later value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    availableActions = nullableAvailableGroupActionsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    groupId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    stateAbbrev = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 through 6 cleared. Example: a body with only groupId and
        // name clears bits 2 and 4, leaving 0xffffffeb. The reflective path then runs and the
        // other five properties take their defaults.
        if (mask0 == 0xffffff80.toInt()) {
            return GroupDto(
                avatarUrl = avatarUrl,
                availableActions = availableActions,
                groupId = groupId,
                kind = kind,
                name = name,
                city = city,
                stateAbbrev = stateAbbrev
            )
        }
        // Parameter types follow the synthetic constructor: the seven properties, with groupId as
        // boxed Integer, then the int mask and the marker. A mismatch makes getDeclaredConstructor
        // throw NoSuchMethodException.
        val localConstructor: Constructor<GroupDto> = this.constructorRef ?:
                GroupDto::class.java.getDeclaredConstructor(java.lang.String::class.java,
                    AvailableGroupActionsDto::class.java, Integer::class.java,
                    java.lang.String::class.java, java.lang.String::class.java,
                    java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only distinguishes this constructor
        // from others.
        return localConstructor.newInstance(
            avatarUrl,
            availableActions,
            groupId,
            kind,
            name,
            city,
            stateAbbrev,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GroupDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even for null values; whether a null pair appears is decided by
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("availableActions")
        nullableAvailableGroupActionsDtoAdapter.toJson(writer, value_.availableActions)
        writer.name("groupId")
        nullableIntAdapter.toJson(writer, value_.groupId)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("stateAbbrev")
        nullableStringAdapter.toJson(writer, value_.stateAbbrev)
        writer.endObject()
    }
}
