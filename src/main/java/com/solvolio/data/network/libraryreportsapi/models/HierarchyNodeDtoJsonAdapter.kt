/*
 * Converts HierarchyNodeDto to and from JSON objects using Moshi, taking an adapter for each
 * field's value from the Moshi instance passed in. fromJson reads the fields in any order into
 * local variables and uses a bit mask to record which defaulted fields appeared. If every
 * defaulted field appeared, it builds the object with the ordinary constructor. Otherwise it uses
 * a default-aware constructor found by reflection and cached in constructorRef. toJson always
 * writes all four names in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for HierarchyNodeDto.
 */
internal class HierarchyNodeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HierarchyNodeDto>() {
    /**
     * Names are matched by position, so selectName returns 0 for "id" through 3 for "childrenIds",
     * and -1 for any other name; reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reportId", "title", "childrenIds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reportId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Built with the boxed Integer element type because a parameterized List needs an object type.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ),
            emptySet(),
            "childrenIds"
        )

    @Volatile
    private var constructorRef: Constructor<HierarchyNodeDto>? = null

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): HierarchyNodeDto {
        var id: Int? = null
        var reportId: String? = null
        var title: String? = null
        var childrenIds: List<Int>? = null
        // All 32 bits start set. Reading reportId clears bit 1 and reading childrenIds clears bit
        // 3, which matches their parameter positions. A bit still set tells the default-aware
        // constructor to use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values, including nested objects or arrays, are
                    // skipped instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. If the adapter yields null, the
                    // error built by unexpectedNull is thrown, naming the field and the reader's
                    // path.
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    reportId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is an explicit JSON null, because the
                    // key was still present.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    childrenIds = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        if (mask0 == 0xFFFFFFF5.toInt()) {
            // Reached only when both reportId and childrenIds appeared: -1 with bits 1 and 3
            // cleared is 0xFFFFFFF5. The required id and title are still checked here, and a
            // missing one throws via missingProperty.
            return HierarchyNodeDto(
                id = id
                    ?: throw Util.missingProperty("id", "id", reader),
                reportId = reportId,
                title = title
                    ?: throw Util.missingProperty("title", "title", reader),
                childrenIds = childrenIds
            )
        } else {
            // The parameters are the four properties, the int mask and the marker type. This
            // signature must match the class's default-arguments constructor, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<HierarchyNodeDto> = this.constructorRef ?: HierarchyNodeDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Example: {"id":1,"title":"A","reportId":"r"} leaves the mask at 0xFFFFFFFD. Bit 3 is
            // still set, so childrenIds takes its default, while reportId keeps "r". The trailing
            // null fills the marker argument.
            return localConstructor.newInstance(
                id
                    ?: throw Util.missingProperty("id", "id", reader),
                reportId,
                title
                    ?: throw Util.missingProperty("title", "title", reader),
                childrenIds,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected with an exception; callers that need to write null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: HierarchyNodeDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("reportId")
        nullableStringAdapter.toJson(writer, value.reportId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("childrenIds")
        nullableListOfIntAdapter.toJson(writer, value.childrenIds)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "HierarchyNodeDto" + ")"
}
