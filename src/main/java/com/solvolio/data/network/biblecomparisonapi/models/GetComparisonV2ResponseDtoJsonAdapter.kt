/*
 * Converts GetComparisonV2ResponseDto to and from a JSON object with four keys. One String adapter
 * serves both neighbour references, and separate adapters handle the nested reference and the
 * comparisons list. fromJson clears one mask bit for each key it reads. When all four keys were
 * present, it calls the constructor directly; otherwise it passes the mask to the Kotlin
 * default-arguments constructor, so absent fields take their null defaults. toJson emits every
 * property in declaration order.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetComparisonV2ResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetComparisonV2ResponseDto>() {
    /**
     * Positions 0 to 3 are the selectName results handled in fromJson, so reordering these names
     * requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nextReference",
            "previousReference", "reference", "comparisons")

    /**
     * Shared by nextReference and previousReference.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "nextReference")

    private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
        moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

    private val nullableListOfComparisonDataV2DtoAdapter: JsonAdapter<List<ComparisonDataV2Dto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ComparisonDataV2Dto::class.java), emptySet(), "comparisons")

    @Volatile
    private var constructorRef: Constructor<GetComparisonV2ResponseDto>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GetComparisonV2ResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetComparisonV2ResponseDto {
        var nextReference: String? = null
        var previousReference: String? = null
        var reference: BibleReferenceDto? = null
        var comparisons: List<ComparisonDataV2Dto>? = null
        // One bit per property; a cleared bit means the property was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unrecognised key is skipped with its value. A repeated known key simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so an explicit null and a missing key both
                    // leave this field null.
                    nextReference = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    previousReference = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    reference = this.nullableBibleReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    comparisons = this.nullableListOfComparisonDataV2DtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are cleared. For example, a body with only reference
        // and comparisons clears bits 2 and 3, giving 0xfffffff3, so the reflective branch runs
        // and both neighbour references default to null.
        if (mask0 == 0xfffffff0.toInt()) {
            return GetComparisonV2ResponseDto(nextReference, previousReference, reference,
                    comparisons)
        } else {
            val localConstructor: Constructor<GetComparisonV2ResponseDto> = this.constructorRef ?:
                GetComparisonV2ResponseDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, BibleReferenceDto::class.java, List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            return localConstructor.newInstance(nextReference, previousReference, reference,
                    comparisons, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetComparisonV2ResponseDto?) {
        // A null object can only be written through the nullSafe wrapper, which handles null
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null property's name appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("nextReference")
        this.nullableStringAdapter.toJson(writer, value_.nextReference)
        writer.name("previousReference")
        this.nullableStringAdapter.toJson(writer, value_.previousReference)
        writer.name("reference")
        this.nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("comparisons")
        this.nullableListOfComparisonDataV2DtoAdapter.toJson(writer, value_.comparisons)
        writer.endObject()
    }
}
