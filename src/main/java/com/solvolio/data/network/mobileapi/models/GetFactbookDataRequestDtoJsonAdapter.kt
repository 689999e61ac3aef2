/*
 * Converts GetFactbookDataRequestDto to and from JSON with Moshi, using the property names as JSON
 * names. fromJson reads each field into a local and throws when one of the four required fields is
 * null or absent. It also keeps a bit mask of which of the three defaulted fields appeared. When
 * all three appeared it calls the primary constructor. Otherwise it calls the Kotlin
 * default-argument constructor, which is found by reflection once and cached, so absent fields get
 * their declared defaults. toJson writes every field in declaration order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFactbookDataRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFactbookDataRequestDto>() {
    /**
     * Order matters: selectName returns the index of the matched name in this list, and the when
     * branches in fromJson rely on indices 0 to 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
            "resourceVersion", "indexedOffset", "indexedLength", "groupDataLimit", "kinds",
            "isFreeTrialEligible")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    /**
     * Built for primitive Int and shared by both required Int fields, whereas nullableIntAdapter
     * uses the boxed type so groupDataLimit can hold null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "indexedOffset")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "groupDataLimit")

    private val nullableListOfFactbookDataGroupKindAdapter:
            JsonAdapter<List<FactbookDataGroupKind>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FactbookDataGroupKind::class.java), emptySet(), "kinds")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFreeTrialEligible")

    @Volatile
    private var constructorRef: Constructor<GetFactbookDataRequestDto>? = null

    /**
     * The capacity 47 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetFactbookDataRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetFactbookDataRequestDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        var groupDataLimit: Int? = null
        var kinds: List<FactbookDataGroupKind>? = null
        var isFreeTrialEligible: Boolean? = null
        // Starts with every bit set. Bits 0x10, 0x20 and 0x40 match parameters 4, 5 and 6, and
        // each is cleared when its field appears in the JSON, even with a null value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value must be skipped to move past an unknown field.
                    reader.skipName()
                    reader.skipValue()
                }
                 // A required field that reads as null fails here at once. A required field that
                 // is absent fails only after the whole object is read, through missingProperty.
                 0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceId", "resourceId", reader)
                 1 -> resourceVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
                 2 -> indexedOffset = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("indexedOffset", "indexedOffset", reader)
                 3 -> indexedLength = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("indexedLength", "indexedLength", reader)
                 4 -> {
                    groupDataLimit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                 5 -> {
                    kinds = nullableListOfFactbookDataGroupKindAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                 6 -> {
                    isFreeTrialEligible = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -113 is -1 with 0x70 cleared, so this holds only when groupDataLimit, kinds and
        // isFreeTrialEligible all appeared and no default is needed.
        if (mask == -113) {
            return GetFactbookDataRequestDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                        reader), resourceVersion = resourceVersion ?: throw
                        Util.missingProperty("resourceVersion", "resourceVersion", reader),
                indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset",
                        "indexedOffset", reader), indexedLength = indexedLength ?: throw
                        Util.missingProperty("indexedLength", "indexedLength", reader),
                groupDataLimit = groupDataLimit, kinds = kinds, isFreeTrialEligible =
                        isFreeTrialEligible)
        } else {
            // Reached when an optional field is missing. For example, JSON with only
            // groupDataLimit among them leaves mask at -17, so bits 0x20 and 0x40 stay set and the
            // constructor gives kinds and isFreeTrialEligible their null defaults. The trailing
            // marker argument is passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetFactbookDataRequestDto> = this.constructorRef ?:
                    GetFactbookDataRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.java, Int::class.java,
                    Int::class.javaObjectType, List::class.java, Boolean::class.javaObjectType,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(resourceId ?: throw
                    Util.missingProperty("resourceId", "resourceId", reader), resourceVersion ?:
                    throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
                    indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset",
                    reader), indexedLength ?: throw Util.missingProperty("indexedLength",
                    "indexedLength", reader),
                    groupDataLimit, kinds, isFreeTrialEligible, mask,
                    null)
        }
    }

    /**
     * Every property is named, nulls included. A null optional field is either written as JSON
     * null or has its name dropped, depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetFactbookDataRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)
        writer.name("indexedLength")
        intAdapter.toJson(writer, value_.indexedLength)
        writer.name("groupDataLimit")
        nullableIntAdapter.toJson(writer, value_.groupDataLimit)
        writer.name("kinds")
        nullableListOfFactbookDataGroupKindAdapter.toJson(writer, value_.kinds)
        writer.name("isFreeTrialEligible")
        nullableBooleanAdapter.toJson(writer, value_.isFreeTrialEligible)
        writer.endObject()
    }
}
