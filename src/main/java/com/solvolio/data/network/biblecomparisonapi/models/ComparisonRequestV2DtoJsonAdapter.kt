/*
 * Converts ComparisonRequestV2Dto to and from JSON objects with eight named fields, using one
 * child adapter per value type obtained from the Moshi instance at construction. While reading, a
 * bitmask records which of the eight names actually appeared. When all of them did, the ordinary
 * constructor is called; otherwise a default-argument constructor, found by reflection, receives
 * the mask so that absent fields take the class's own defaults. That constructor is looked up once
 * and cached in a field shared by later calls. Writing emits the eight names in a fixed order and
 * rejects a null value.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComparisonRequestV2DtoJsonAdapter(moshi: Moshi) : JsonAdapter<ComparisonRequestV2Dto>() {

  /**
   * Filled on the first read that misses a field; volatile so other threads see the cached
   * constructor, and a race at worst repeats the lookup, which resolves the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ComparisonRequestV2Dto>? = null

  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches and the bit given to each field in fromJson.
   */
  private val options = JsonReader.Options.of(
    "baseResource",
    "resources",
    "reference",
    "limit",
    "ignoreCase",
    "ignorePunctuation",
    "ignoreMarks",
    "comparisonKind"
  )

  /**
   * One string adapter serves baseResource, resources and reference; the field name passed is
   * simply the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseResource")
  /**
   * Boxed Int and Boolean types are requested so JSON null can be read and written as Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ignoreCase")
  private val nullableRequestComparisonKindV2Adapter: JsonAdapter<RequestComparisonKindV2?> = moshi.adapter(RequestComparisonKindV2::class.java, emptySet(), "comparisonKind")


    override fun fromJson(reader: JsonReader): ComparisonRequestV2Dto {
        // Each cleared bit marks a field that was present in the JSON
        var mask0 = -1
        var baseResource: String? = null
        var resources: String? = null
        var reference: String? = null
        var limit: Int? = null
        var ignoreCase: Boolean? = null
        var ignorePunctuation: Boolean? = null
        var ignoreMarks: Boolean? = null
        var comparisonKind: RequestComparisonKindV2? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    baseResource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resources = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    ignoreCase = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    ignorePunctuation = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    ignoreMarks = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    comparisonKind = nullableRequestComparisonKindV2Adapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown field
                    reader.skipName()
                    // selectName gives -1 for a name not in options; the name and its whole value,
                    // including any nested object or array, are skipped so reading resumes at the
                    // next field.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All eight fields present: no defaults needed
        if (mask0 == -256) {
            // -256 is -1 with the low eight bits cleared, which happens only when every field name
            // was seen; a field sent as explicit null still clears its bit, so it stays null
            // rather than taking a default.
            return ComparisonRequestV2Dto(
                baseResource = baseResource,
                resources = resources,
                reference = reference,
                limit = limit,
                ignoreCase = ignoreCase,
                ignorePunctuation = ignorePunctuation,
                ignoreMarks = ignoreMarks,
                comparisonKind = comparisonKind
            )
        }

        // Missing fields fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<ComparisonRequestV2Dto> = this.constructorRef
            ?: ComparisonRequestV2Dto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                RequestComparisonKindV2::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Example: with only reference and limit present, mask0 is -1 and ~4 and ~8 = -13, so bits
        // 0, 1 and 4 to 7 stay set and the constructor uses defaults for those six parameters; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            baseResource,
            resources,
            reference,
            limit,
            ignoreCase,
            ignorePunctuation,
            ignoreMarks,
            comparisonKind,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ComparisonRequestV2Dto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // All eight names are written on every call; whether a null value is emitted or its name
        // dropped depends on the writer's serializeNulls setting.
        writer.name("baseResource")
        nullableStringAdapter.toJson(writer, value.baseResource)

        writer.name("resources")
        nullableStringAdapter.toJson(writer, value.resources)

        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)

        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)

        writer.name("ignoreCase")
        nullableBooleanAdapter.toJson(writer, value.ignoreCase)

        writer.name("ignorePunctuation")
        nullableBooleanAdapter.toJson(writer, value.ignorePunctuation)

        writer.name("ignoreMarks")
        nullableBooleanAdapter.toJson(writer, value.ignoreMarks)

        writer.name("comparisonKind")
        nullableRequestComparisonKindV2Adapter.toJson(writer, value.comparisonKind)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComparisonRequestV2Dto)"
}
