/*
 * Converts CollectionPickerConfigurationDto to and from JSON with Moshi, building its list, enum
 * and nullable Int adapters once, from the given Moshi instance, when the adapter is constructed.
 * fromJson reads each known name into a local and marks in mask0 which of the three defaultable
 * properties appeared. After the object closes, it requires collectionPickerKind. When all
 * defaultable properties appeared it calls the primary constructor; otherwise it calls the
 * reflected default-argument constructor with the mask, so absent ones take their defaults. toJson
 * writes all four properties in the same order as the options list.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectionPickerConfigurationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CollectionPickerConfigurationDto>() {
    /**
     * Positions 0 to 3 are the selectName results handled in fromJson; they also equal each
     * property's constructor parameter index, which fixes its mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "supportedCollectionKinds",
        "collectionPickerKind",
        "supportedSystemCollectionKinds",
        "maxQuickCollectionResources"
    )
    /**
     * A parameterized List type makes Moshi resolve an adapter for the whole list, with each
     * element decoded as ResourceCollectionKind.
     */
    private val nullableListOfResourceCollectionKindAdapter:
            JsonAdapter<List<ResourceCollectionKind>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ResourceCollectionKind::class.java),
            emptySet(),
            "supportedCollectionKinds"
        )
    private val collectionPickerKindAdapter: JsonAdapter<CollectionPickerKind> =
        moshi.adapter(CollectionPickerKind::class.java, emptySet(), "collectionPickerKind")
    private val nullableListOfSystemCollectionKindAdapter:
            JsonAdapter<List<SystemCollectionKind>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SystemCollectionKind::class.java),
            emptySet(),
            "supportedSystemCollectionKinds"
        )
    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null decodes to null instead of
     * failing as the primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxQuickCollectionResources")

    /**
     * Cached after the first lookup; volatile makes a constructor stored by one thread visible to
     * the others.
     */
    @Volatile
    private var constructorRef: Constructor<CollectionPickerConfigurationDto>? = null

    /**
     * 21 + 32 + 1 characters give the exact length of the built string.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("CollectionPickerConfigurationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CollectionPickerConfigurationDto {
        var collectionPickerKind: CollectionPickerKind? = null
        var supportedCollectionKinds: List<ResourceCollectionKind>? = null
        var supportedSystemCollectionKinds: List<SystemCollectionKind>? = null
        var maxQuickCollectionResources: Int? = null
        // Bits 0, 2 and 3 belong to the optional properties; collectionPickerKind has no bit
        // because it has no default and must be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    supportedCollectionKinds =
                        nullableListOfResourceCollectionKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // A JSON null for the kind throws at once, even though the local is nullable.
                1 -> collectionPickerKind = collectionPickerKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("collectionPickerKind", "collectionPickerKind",
                        reader)
                2 -> {
                    supportedSystemCollectionKinds =
                        nullableListOfSystemCollectionKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    maxQuickCollectionResources = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff2 is -1 with bits 0, 2 and 3 cleared, meaning all three optional names
        // appeared. A body holding only collectionPickerKind and maxQuickCollectionResources gives
        // 0xfffffff7: bits 0 and 2 stay set, so the default-argument constructor gives both lists
        // null.
        if (mask0 == 0xfffffff2.toInt()) {
            return CollectionPickerConfigurationDto(
                collectionPickerKind = collectionPickerKind ?: throw
                Util.missingProperty("collectionPickerKind", "collectionPickerKind", reader),
                supportedCollectionKinds = supportedCollectionKinds,
                supportedSystemCollectionKinds = supportedSystemCollectionKinds,
                maxQuickCollectionResources = maxQuickCollectionResources
            )
        }
        // The parameter types mirror the default-argument constructor: the four properties with
        // maxQuickCollectionResources boxed, then the int mask and the marker, which is passed as
        // null.
        return (this.constructorRef ?: CollectionPickerConfigurationDto::class.java.getDeclaredConstructor(
            List::class.java,
            CollectionPickerKind::class.java,
            List::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it}).newInstance(
                supportedCollectionKinds,
                collectionPickerKind ?: throw Util.missingProperty("collectionPickerKind",
                    "collectionPickerKind", reader),
                supportedSystemCollectionKinds,
                maxQuickCollectionResources,
                mask0,
                null
            )
    }

    override fun toJson(writer: JsonWriter, value_: CollectionPickerConfigurationDto?) {
        // Throws rather than writing a JSON null; wrapping the adapter with nullSafe() is how
        // nullable values get written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each value is preceded by its name, so the output keys are the same names fromJson
        // selects.
        writer.beginObject()
        writer.name("supportedCollectionKinds")
        nullableListOfResourceCollectionKindAdapter.toJson(writer,
            value_.supportedCollectionKinds)
        writer.name("collectionPickerKind")
        collectionPickerKindAdapter.toJson(writer, value_.collectionPickerKind)
        writer.name("supportedSystemCollectionKinds")
        nullableListOfSystemCollectionKindAdapter.toJson(writer,
            value_.supportedSystemCollectionKinds)
        writer.name("maxQuickCollectionResources")
        nullableIntAdapter.toJson(writer, value_.maxQuickCollectionResources)
        writer.endObject()
    }
}
