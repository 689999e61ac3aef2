/*
 * Converts GroupReadingPlanDto to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed options table and reads the value with the adapter for its type. For each
 * optional key it sees, it clears one bit of a mask. The mask then decides between calling the
 * primary constructor directly and calling the reflective defaults constructor, which is looked up
 * on first need and cached in constructorRef. toJson names all ten keys in declaration order, and
 * unknown keys are skipped on read.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GroupReadingPlanDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupReadingPlanDto>() {
    /**
     * The order of these keys fixes the index that selectName returns, so the when branches 0 to 9
     * in fromJson depend on it; inserting a key here shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
        "title",
        "groupId",
        "groupName",
        "participantCount",
        "sessionCount",
        "startDate",
        "resourceId",
        "resourceCount",
        "isTemplate")

    /**
     * This adapter is used for the three required properties; when it yields null, fromJson turns
     * that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "documentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "groupName")

    /**
     * javaObjectType requests the boxed Integer so the three count properties can carry null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "participantCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTemplate")

    // Cached defaults constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<GroupReadingPlanDto>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GroupReadingPlanDto").append(')')
    }

    /**
     * Each local stays null until its key is seen. A duplicate key overwrites the earlier value,
     * so the last one wins.
     */
    override fun fromJson(reader: JsonReader): GroupReadingPlanDto = reader.run {
        var documentId: String? = null
        var title: String? = null
        var groupId: String? = null
        var groupName: String? = null
        var participantCount: Int? = null
        var sessionCount: Int? = null
        var startDate: String? = null
        var resourceId: String? = null
        var resourceCount: Int? = null
        var isTemplate: Boolean? = null
        // mask0 starts with every bit set. Bits 3 to 9 stand for the seven optional properties in
        // declaration order, from groupName at 0x8 to isTemplate at 0x200. A bit is cleared
        // whenever its key is read, even if the value is JSON null.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // Keys missing from options are dropped together with their values, whatever
                    // shape those values have.
                    skipName()
                    skipValue()
                }
                0 -> {
                    // A required key that is present with a null value fails here; a required key
                    // that never appears fails later with missingProperty.
                    documentId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("documentId",
                        "documentId", this
                    )
                }
                1 -> {
                    title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title",
                        this
                    )
                }
                2 -> {
                    groupId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("groupId",
                        "groupId", this
                    )
                }
                3 -> {
                    groupName = nullableStringAdapter.fromJson(this)
                    // The cleared bit tells the defaults constructor that groupName was supplied,
                    // so the value read is kept instead of the declared default.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    participantCount = nullableIntAdapter.fromJson(this)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    sessionCount = nullableIntAdapter.fromJson(this)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    startDate = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    resourceId = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    resourceCount = nullableIntAdapter.fromJson(this)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isTemplate = nullableBooleanAdapter.fromJson(this)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        endObject()
        // All optional properties were present, so no defaults are needed
        if (mask0 == 0xfffffc07.toInt()) {
            // The mask 0xfffffc07 has every bit set except bits 3 through 9. If groupName is
            // absent, bit 3 stays set, mask0 becomes 0xfffffc0f, and the else branch runs instead.
            GroupReadingPlanDto(
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                    this
                ),
                title = title ?: throw Util.missingProperty("title", "title", this),
                groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", this),
                groupName = groupName,
                participantCount = participantCount,
                sessionCount = sessionCount,
                startDate = startDate,
                resourceId = resourceId,
                resourceCount = resourceCount,
                isTemplate = isTemplate
            )
        } else {
            // The cached constructor is reused if present; otherwise the constructor is found
            // whose parameters are the ten properties plus an int mask and a marker. With
            // @Volatile, a reference stored by one thread is visible to the others, though
            // concurrent first calls may each perform the lookup.
            val localConstructor: Constructor<GroupReadingPlanDto> = this@GroupReadingPlanDtoJsonAdapter.constructorRef
                    ?: GroupReadingPlanDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                        String::class.java, Int::class.javaObjectType,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this@GroupReadingPlanDtoJsonAdapter.constructorRef = it
                    }
            // For each optional parameter whose bit is still set in mask0, the constructor
            // substitutes the declared default. The trailing null fills the marker parameter.
            // Required properties are checked here too and throw missingProperty if absent.
            localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId", this),
                title ?: throw Util.missingProperty("title", "title", this),
                groupId ?: throw Util.missingProperty("groupId", "groupId", this),
                groupName,
                participantCount,
                sessionCount,
                startDate,
                resourceId,
                resourceCount,
                isTemplate,
                mask0,
                null
            )
        }
    }

    /**
     * A name is written for every property in a fixed order. Under Moshi's JsonWriter rules, null
     * values are emitted only when serializeNulls is enabled; otherwise the name and value pair is
     * dropped.
     */
    override fun toJson(writer: JsonWriter, value_: GroupReadingPlanDto?) {
        // A null DTO is rejected, so callers who need null output must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("participantCount")
        nullableIntAdapter.toJson(writer, value_.participantCount)
        writer.name("sessionCount")
        nullableIntAdapter.toJson(writer, value_.sessionCount)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceCount")
        nullableIntAdapter.toJson(writer, value_.resourceCount)
        writer.name("isTemplate")
        nullableBooleanAdapter.toJson(writer, value_.isTemplate)
        writer.endObject()
    }
}
