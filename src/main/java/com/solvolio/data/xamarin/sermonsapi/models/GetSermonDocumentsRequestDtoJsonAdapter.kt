/*
 * Converts GetSermonDocumentsRequestDto to and from JSON with Moshi. fromJson matches each object
 * key against options by index, decodes the value with the delegate adapter for that property's
 * type, and clears that index's bit in a mask. The mask then chooses between the plain constructor
 * and a Kotlin defaults constructor found by reflection and cached in constructorRef. toJson
 * writes all sixteen properties in declaration order through the same delegates. The order in
 * options, the when branches, the mask bits and the constructor parameters must all agree.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSermonDocumentsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSermonDocumentsRequestDto>() {
    /**
     * The position of a name here is what selectName returns, and it also picks the when branch
     * and mask bit for that key. Names must match JSON keys exactly, and reordering or adding one
     * needs matching changes in fromJson and the constructor lookup.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preferredBible",
        "query", "language", "sort", "startDate", "endDate", "bibleReferenceRange", "filters",
        "facetRequests", "documentIds", "facetFindText", "excludeTemplates",
        "excludeNonTemplates", "includeBlockContent", "limit", "nextToken")

    /**
     * One adapter serves every String property; the property name passed is only used by Moshi
     * when reporting lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "preferredBible")

    private val nullableSermonDocumentSortDtoAdapter: JsonAdapter<SermonDocumentSortDto?> =
        moshi.adapter(SermonDocumentSortDto::class.java, emptySet(), "sort")

    /**
     * Types.newParameterizedType keeps the element type so Moshi can find the element adapter; the
     * constructor lookup later uses the erased List class.
     */
    private val nullableListOfSermonDocumentFacetFilterDtoAdapter:
            JsonAdapter<List<SermonDocumentFacetFilterDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SermonDocumentFacetFilterDto::class.java), emptySet(), "filters")

    private val nullableListOfSermonDocumentFacetRequestDtoAdapter:
            JsonAdapter<List<SermonDocumentFacetRequestDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SermonDocumentFacetRequestDto::class.java), emptySet(), "facetRequests")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "documentIds")

    /**
     * javaObjectType requests the boxed Boolean, whose adapter accepts JSON null where the
     * primitive boolean adapter would not. All three flag properties share it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "excludeTemplates")

    /**
     * Boxed Integer for the same reason, so a JSON null limit stays null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "limit")

    /**
     * Filled on first use of the defaults constructor. Volatile makes the stored reference visible
     * to other threads; concurrent first calls each look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GetSermonDocumentsRequestDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetSermonDocumentsRequestDto").append(')')
    }

    /**
     * A missing key leaves its local null and its mask bit set, while a key present with JSON null
     * stores null and clears its bit. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): GetSermonDocumentsRequestDto {
        var preferredBible: String? = null
        var query: String? = null
        var language: String? = null
        var sort: SermonDocumentSortDto? = null
        var startDate: String? = null
        var endDate: String? = null
        var bibleReferenceRange: String? = null
        var filters: List<SermonDocumentFacetFilterDto>? = null
        var facetRequests: List<SermonDocumentFacetRequestDto>? = null
        var documentIds: List<String>? = null
        var facetFindText: String? = null
        var excludeTemplates: Boolean? = null
        var excludeNonTemplates: Boolean? = null
        var includeBlockContent: Boolean? = null
        var limit: Int? = null
        var nextToken: String? = null
        // -1 sets all 32 bits; bit i stays set until the property at options index i is read, and
        // a set bit tells the defaults constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a known name and returns its index, or returns -1 and leaves the
            // name unread.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key must be consumed too, so the reader lands on the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    preferredBible = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0; each branch clears bit n for index n, e.g. index 14
                    // uses 0xffffbfff, clearing 0x4000.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sort = nullableSermonDocumentSortDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    bibleReferenceRange = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    filters = nullableListOfSermonDocumentFacetFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    facetRequests = nullableListOfSermonDocumentFacetRequestDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    documentIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    facetFindText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    excludeTemplates = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    excludeNonTemplates = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    includeBlockContent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    nextToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
            }
        }
        reader.endObject()
        // Only the low 16 bits are ever cleared, so exactly 0xffff0000 means all sixteen keys were
        // seen. With only query and limit, -1 loses 0x2 and 0x4000, giving 0xffffbffd, and the
        // reflective path runs.
        if (mask0 == 0xffff0000.toInt()) {
            // Every field was present, so the primary constructor can be used directly.
            return GetSermonDocumentsRequestDto(preferredBible, query, language, sort, startDate,
                endDate, bibleReferenceRange, filters, facetRequests, documentIds, facetFindText,
                excludeTemplates, excludeNonTemplates, includeBlockContent, limit, nextToken)
        } else {
            // Reflectively invoke the synthetic defaults constructor so that missing fields
            // take their default values according to the mask.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Parameters must be the sixteen properties in declaration order, with erased List
                // and boxed Boolean and Integer, followed by the int mask and the marker.
                // Reordering properties in the data class makes this lookup fail, or silently
                // swaps values between neighbours of the same type.
                localConstructor = GetSermonDocumentsRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    SermonDocumentSortDto::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Every property whose bit is still set in mask0 takes its declared default, which is
            // null for all of them; the trailing marker argument is null.
            return localConstructor.newInstance(
                preferredBible,
                query,
                language,
                sort,
                startDate,
                endDate,
                bibleReferenceRange,
                filters,
                facetRequests,
                documentIds,
                facetFindText,
                excludeTemplates,
                excludeNonTemplates,
                includeBlockContent,
                limit,
                nextToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSermonDocumentsRequestDto?) {
        // A null DTO is rejected instead of being written as JSON null; callers who need that wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, null or not; whether null ones appear depends on the writer's
        // serializeNulls setting, which Moshi leaves off by default.
        writer.beginObject()
        writer.name("preferredBible")
        nullableStringAdapter.toJson(writer, value_.preferredBible)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("sort")
        nullableSermonDocumentSortDtoAdapter.toJson(writer, value_.sort)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("bibleReferenceRange")
        nullableStringAdapter.toJson(writer, value_.bibleReferenceRange)
        writer.name("filters")
        nullableListOfSermonDocumentFacetFilterDtoAdapter.toJson(writer, value_.filters)
        writer.name("facetRequests")
        nullableListOfSermonDocumentFacetRequestDtoAdapter.toJson(writer, value_.facetRequests)
        writer.name("documentIds")
        nullableListOfStringAdapter.toJson(writer, value_.documentIds)
        writer.name("facetFindText")
        nullableStringAdapter.toJson(writer, value_.facetFindText)
        writer.name("excludeTemplates")
        nullableBooleanAdapter.toJson(writer, value_.excludeTemplates)
        writer.name("excludeNonTemplates")
        nullableBooleanAdapter.toJson(writer, value_.excludeNonTemplates)
        writer.name("includeBlockContent")
        nullableBooleanAdapter.toJson(writer, value_.includeBlockContent)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("nextToken")
        nullableStringAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }
}
