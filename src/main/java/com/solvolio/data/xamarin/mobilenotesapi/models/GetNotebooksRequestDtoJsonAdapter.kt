/*
 * Converts GetNotebooksRequestDto to and from a JSON object with the keys "ids", "documentIds" and
 * "notebookFields". Both string lists share one List<String> adapter, and a second adapter handles
 * List<NotebookField>. fromJson clears one mask bit for each key it reads and calls the data class
 * constructor directly only when all three arrived. Otherwise it passes the mask to the cached
 * default-argument constructor. toJson writes all three keys in declaration order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotebooksRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNotebooksRequestDto>() {
    /**
     * Indexes 0, 1 and 2 follow this order and must stay aligned with the when branches and with
     * mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ids", "documentIds",
            "notebookFields")

    /**
     * Serves both ids and documentIds, since both are List<String>.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "ids")

    private val nullableListOfNotebookFieldAdapter:
            JsonAdapter<List<NotebookField>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotebookField::class.java),
            emptySet(), "notebookFields")

    @Volatile
    private var constructorRef: Constructor<GetNotebooksRequestDto>? = null

    override fun fromJson(reader: JsonReader): GetNotebooksRequestDto {
        var ids: List<String>? = null
        var documentIds: List<String>? = null
        var notebookFields: List<NotebookField>? = null
        // Bit 1 stands for ids, 2 for documentIds and 4 for notebookFields; -1 starts with every
        // bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ids = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    documentIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    notebookFields = nullableListOfNotebookFieldAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, meaning every key was read. With only "ids"
        // present the mask is -2, so bits 2 and 4 stay set and the default-argument constructor
        // fills documentIds and notebookFields with null.
        return if (mask0 == -8) {
            GetNotebooksRequestDto(
                ids = ids,
                documentIds = documentIds,
                notebookFields = notebookFields
            )
        } else {
            // Looked up once and cached; if two threads race, the only effect is that the
            // reflection runs twice.
            val localConstructor: Constructor<GetNotebooksRequestDto> =
                this.constructorRef ?:
                GetNotebooksRequestDto::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, List::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                ids,
                documentIds,
                notebookFields,
                /* mask1 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetNotebooksRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        nullableListOfStringAdapter.toJson(writer, value_.ids)
        writer.name("documentIds")
        nullableListOfStringAdapter.toJson(writer, value_.documentIds)
        writer.name("notebookFields")
        nullableListOfNotebookFieldAdapter.toJson(writer, value_.notebookFields)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetNotebooksRequestDto)"
}
