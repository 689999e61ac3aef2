/*
 * Converts ArchivedReadingPlanDto to and from JSON with Moshi, fetching each per-type adapter from
 * the Moshi instance once, when the adapter is built. fromJson walks the object once. It matches
 * each key against the options table, keeps values in locals, and clears a bit in mask0 for every
 * optional key it sees. When the object ends, it calls the constructor directly if all five
 * optional keys were present; otherwise it reaches the mask-taking constructor by reflection, so
 * absent fields get their declared defaults. toJson writes all nine fields in declaration order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArchivedReadingPlanDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArchivedReadingPlanDto>() {
    /**
     * Key order sets the index selectName returns, so it must stay in step with the when branches
     * in fromJson (documentId is 0, percentComplete is 8); names not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "documentId",
        "isCreator",
        "resourceId",
        "resourceCount",
        "groupId",
        "isLinkCollaboration",
        "lastRead",
        "title",
        "percentComplete"
    )

    /**
     * One non-null String adapter serves documentId, lastRead and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "documentId")

    /**
     * Uses the boxed Boolean type so a JSON null can be read; isCreator and isLinkCollaboration
     * share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCreator")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resourceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resourceCount")

    /**
     * Primitive int adapter, used only for percentComplete.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "percentComplete")

    /**
     * Caches the reflected mask-taking constructor, and is volatile so other threads see the
     * stored reference; if two threads race, each only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArchivedReadingPlanDto>? = null

    /**
     * Capacity 44 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ArchivedReadingPlanDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ArchivedReadingPlanDto {
        var documentId: String? = null
        var isCreator: Boolean? = null
        var resourceId: String? = null
        var resourceCount: Int? = null
        var groupId: String? = null
        var isLinkCollaboration: Boolean? = null
        var lastRead: String? = null
        var title: String? = null
        var percentComplete: Int? = null
        // Starts with every bit set; branches 1 to 5 clear bits 1 to 5 (0x2 to 0x20) when that
        // optional key appears, even with a JSON null, so a present null is kept as null instead
        // of being replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value; skipValue drops a nested object
                    // or array whole.
                    reader.skipValue()
                }
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                    // A key present with a JSON null is rejected here; an absent key is caught
                    // only after endObject by missingProperty. A repeated key overwrites the
                    // earlier value.
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                    }
                }
                1 -> {
                    isCreator = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    resourceCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isLinkCollaboration = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lastRead = stringAdapter.fromJson(reader)
                    if (lastRead == null) {
                        throw Util.unexpectedNull("lastRead", "lastRead", reader)
                    }
                }
                7 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                8 -> {
                    percentComplete = intAdapter.fromJson(reader)
                    if (percentComplete == null) {
                        throw Util.unexpectedNull("percentComplete", "percentComplete", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 1 to 5 cleared, so it means all five optional keys were
        // present. Example: JSON with only isCreator and groupId among the optional keys leaves
        // 0xffffffed, with bits 2, 3 and 5 still set, and the reflective path below runs.
        if (mask0 == 0xffffffc1.toInt()) {
            // All parameters with defaults were read, so call the constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ArchivedReadingPlanDto(
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                isCreator = isCreator,
                resourceId = resourceId,
                resourceCount = resourceCount,
                groupId = groupId,
                isLinkCollaboration = isLinkCollaboration,
                lastRead = lastRead ?: throw Util.missingProperty("lastRead", "lastRead", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                percentComplete = percentComplete ?: throw Util.missingProperty("percentComplete", "percentComplete", reader),
            )
        }
        // Reflection invocation needed.
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The types follow the nine constructor parameters in order, with percentComplete as
            // primitive int, then the int mask and the marker class; any change to the data
            // class's parameters must be matched here, or the lookup fails with
            // NoSuchMethodException.
            localConstructorRef = ArchivedReadingPlanDto::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructorRef
        }
        // The constructor applies the declared default to each parameter whose mask bit is still
        // set. The bits for the four required parameters also stay set, but those parameters have
        // no default; the trailing null fills the marker slot.
        return localConstructorRef.newInstance(
            documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
            isCreator,
            resourceId,
            resourceCount,
            groupId,
            isLinkCollaboration,
            lastRead ?: throw Util.missingProperty("lastRead", "lastRead", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            percentComplete ?: throw Util.missingProperty("percentComplete", "percentComplete", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArchivedReadingPlanDto?) {
        // A null value is refused; wrapping the adapter with nullSafe() deals with nulls before
        // this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are always written; the optional ones go through the nullable adapters, so
        // a null field is handed to the writer as null.
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("isCreator")
        nullableBooleanAdapter.toJson(writer, value_.isCreator)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceCount")
        nullableIntAdapter.toJson(writer, value_.resourceCount)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("isLinkCollaboration")
        nullableBooleanAdapter.toJson(writer, value_.isLinkCollaboration)
        writer.name("lastRead")
        stringAdapter.toJson(writer, value_.lastRead)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("percentComplete")
        intAdapter.toJson(writer, value_.percentComplete)
        writer.endObject()
    }
}
