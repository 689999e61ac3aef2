/*
 * Converts GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto to and from JSON
 * with Moshi. The constructor resolves one delegate adapter per field type from the given Moshi
 * instance. fromJson streams an object, matches each name through options and hands the value to
 * the matching delegate. It then builds the DTO either directly or through Kotlin's defaults
 * constructor, which is looked up once and cached. toJson writes the four fields in declaration
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResourceResultsVersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto>() {
    /**
     * The indices here are the selectName results that fromJson switches on, so reordering these
     * names changes which branch reads which field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("searchId", "resourceId", "viewKind", "next")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "searchId")

    private val versifiedSearchResultsViewKindAdapter:
        JsonAdapter<VersifiedSearchResultsViewKind> =
        moshi.adapter(VersifiedSearchResultsViewKind::class.java, emptySet(), "viewKind")

    /**
     * Uses the same String type as stringAdapter but is typed nullable, so an explicit JSON null
     * for next is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    /**
     * Filled on the first read that lacks next. It is volatile so other threads see it, and a race
     * only repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto>? =
        null

    override fun toString(): String = buildString(88) {
        append("GeneratedJsonAdapter(").append("GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto {
        // Bitmask over constructor parameters that starts with all bits set, where a set bit tells
        // the defaults constructor to use that parameter's default; only bit 3, for next, is ever
        // cleared.
        var mask0 = -1
        var searchId: String? = null
        var resourceId: String? = null
        var viewKind: VersifiedSearchResultsViewKind? = null
        var next: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    searchId = stringAdapter.fromJson(reader)
                    // An explicit null for a non-null field fails at once, before the rest of the
                    // object is read.
                    if (searchId == null) throw
                        Util.unexpectedNull("searchId", "searchId", reader)
                }
                1 -> {
                    resourceId = stringAdapter.fromJson(reader)
                    if (resourceId == null) throw
                        Util.unexpectedNull("resourceId", "resourceId", reader)
                }
                2 -> {
                    viewKind = versifiedSearchResultsViewKindAdapter.fromJson(reader)
                    if (viewKind == null) throw
                        Util.unexpectedNull("viewKind", "viewKind", reader)
                }
                3 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // For example, if next was read, even as null, mask0 becomes -1 and 0xfffffff7, which
        // equals 0xfffffff7, so the primary constructor is called directly.
        if (mask0 == 0xfffffff7.toInt()) {
            if (searchId == null) {
                throw Util.missingProperty("searchId", "searchId", reader)
            }
            if (resourceId == null) {
                throw Util.missingProperty("resourceId", "resourceId", reader)
            }
            if (viewKind == null) {
                throw Util.missingProperty("viewKind", "viewKind", reader)
            }
            return GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto(searchId,
                resourceId, viewKind, next)
        }
        // This is reached when next was absent and mask0 is still -1; the defaults constructor
        // takes the four values plus the mask and a marker, and fills next with its declared null.
        val localConstructor: Constructor<GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto> =
            this.constructorRef ?:
                GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, VersifiedSearchResultsViewKind::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required fields that never appeared are reported as missing rather than as null.
        if (searchId == null) {
            throw Util.missingProperty("searchId", "searchId", reader)
        }
        if (resourceId == null) {
            throw Util.missingProperty("resourceId", "resourceId", reader)
        }
        if (viewKind == null) {
            throw Util.missingProperty("viewKind", "viewKind", reader)
        }
        return localConstructor.newInstance(searchId, resourceId, viewKind, next, mask0, null)
    }

    override fun toJson(writer: JsonWriter,
            value_: GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto?) {
        // Null values are refused here, so callers that need null support must wrap the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("viewKind")
        versifiedSearchResultsViewKindAdapter.toJson(writer, value_.viewKind)
        // next is always named; whether a null value actually appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
