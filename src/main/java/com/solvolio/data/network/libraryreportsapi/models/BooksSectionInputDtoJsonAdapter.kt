/*
 * Converts BooksSectionInputDto to and from a JSON object with four optional fields. Each field
 * has its own nullable delegate adapter from the Moshi instance. fromJson clears one mask bit for
 * each known name it finds and skips unknown names. When all four were present, the data class
 * constructor is called directly. Otherwise the cached default-argument constructor receives the
 * mask, so absent fields take their declared null defaults. toJson writes the four names in a
 * fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSectionInputDto>() {
    /**
     * Holds the reflective constructor after its first lookup; volatile so the cached reference is
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSectionInputDto>? = null

    /**
     * Positions in this table are the branch numbers in fromJson, so adding a name means adding a
     * matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next", "viewKind",
            "groupKind")

    private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
        moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
        moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

    private val nullableBooksSectionGroupKindAdapter: JsonAdapter<BooksSectionGroupKind?> =
        moshi.adapter(BooksSectionGroupKind::class.java, emptySet(), "groupKind")

    override fun toString(): String = "GeneratedJsonAdapter(${"BooksSectionInputDto"})"

    override fun fromJson(reader: JsonReader): BooksSectionInputDto {
        var lensKind: ReportLensKind? = null
        var next: String? = null
        var viewKind: SectionViewKind? = null
        var groupKind: BooksSectionGroupKind? = null
        // Bits 1, 2, 4 and 8 stand for lensKind, next, viewKind and groupKind; each bit is cleared
        // when its name appears, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lensKind = nullableReportLensKindAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    viewKind = nullableSectionViewKindAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    groupKind = nullableBooksSectionGroupKindAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all four bits from -1 leaves -16. A body with only "next" gives -1 and not 2 =
        // -3, so the reflective path runs and the other three fields fall back to null.
        if (mask0 == -16) {
            return BooksSectionInputDto(
                lensKind = lensKind,
                next = next,
                viewKind = viewKind,
                groupKind = groupKind
            )
        } else {
            // Looked up once with the Kotlin default-argument signature, the four field types
            // followed by Int and the marker class, then stored for reuse.
            val localConstructor: Constructor<BooksSectionInputDto> = this.constructorRef ?:
                    BooksSectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
                    String::class.java, SectionViewKind::class.java, BooksSectionGroupKind::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(
                lensKind,
                next,
                viewKind,
                groupKind,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BooksSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lensKind")
        // A null field still gets its name written; the writer's serializeNulls setting decides
        // whether it appears as JSON null or is dropped.
        nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("viewKind")
        nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
        writer.name("groupKind")
        nullableBooksSectionGroupKindAdapter.toJson(writer, value_.groupKind)
        writer.endObject()
    }
}
