/*
 * Maps NotebookDto to and from a flat JSON object with thirteen keys. The constructor asks Moshi
 * once for four value adapters, and each is shared by every property of its type: String serves
 * nine fields, Boolean two, and Int and Role one each. fromJson keeps one local per property and
 * fills them as matching names arrive in any order. It builds the DTO only after endObject, while
 * toJson writes all thirteen names in declaration order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotebookDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NotebookDto>() {
    /**
     * The position in this table is the index that selectName returns, and the when branches below
     * depend on it; for example, "noteCount" is 10. Inserting or reordering a name shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "revision", "created",
            "modified", "createdBy", "modifiedBy", "isTrashed", "isDeleted", "title", "importId",
            "noteCount", "documentId", "role")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * javaObjectType requests the boxed Boolean adapter, which accepts JSON null; Int below is
     * boxed the same way, so a null noteCount decodes to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isTrashed")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "noteCount")

    private val nullableRoleAdapter: JsonAdapter<Role?> = moshi.adapter(Role::class.java,
            emptySet(), "role")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("NotebookDto").append(')') }

    override fun fromJson(reader: JsonReader): NotebookDto? {
        // beginObject fails unless the next token opens an object, so a JSON null here throws
        // instead of returning null unless the adapter is wrapped with nullSafe().
        reader.beginObject()
        var id: String? = null
        var revision: String? = null
        var created: String? = null
        var modified: String? = null
        var createdBy: String? = null
        var modifiedBy: String? = null
        var isTrashed: Boolean? = null
        var isDeleted: Boolean? = null
        var title: String? = null
        var importId: String? = null
        var noteCount: Int? = null
        var documentId: String? = null
        var role: Role? = null
        while (reader.hasNext()) {
            // For {"title":"Work","noteCount":3,"extra":[1]}, the loop takes index 8 and then 10.
            // It skips "extra" along with its whole array and leaves the other eleven locals null.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> revision = nullableStringAdapter.fromJson(reader)
                2 -> created = nullableStringAdapter.fromJson(reader)
                3 -> modified = nullableStringAdapter.fromJson(reader)
                4 -> createdBy = nullableStringAdapter.fromJson(reader)
                5 -> modifiedBy = nullableStringAdapter.fromJson(reader)
                6 -> isTrashed = nullableBooleanAdapter.fromJson(reader)
                7 -> isDeleted = nullableBooleanAdapter.fromJson(reader)
                8 -> title = nullableStringAdapter.fromJson(reader)
                9 -> importId = nullableStringAdapter.fromJson(reader)
                10 -> noteCount = nullableIntAdapter.fromJson(reader)
                11 -> documentId = nullableStringAdapter.fromJson(reader)
                12 -> role = nullableRoleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys and explicit JSON nulls both reach the constructor as null, and a key
        // repeated in the input keeps its last value.
        return NotebookDto(
                id = id,
                revision = revision,
                created = created,
                modified = modified,
                createdBy = createdBy,
                modifiedBy = modifiedBy,
                isTrashed = isTrashed,
                isDeleted = isDeleted,
                title = title,
                importId = importId,
                noteCount = noteCount,
                documentId = documentId,
                role = role
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotebookDto?) {
        if (value_ == null) {
            // A null NotebookDto must go through nullSafe(), which writes a JSON null before this
            // method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, and the writer's serializeNulls
        // setting decides whether those pairs appear in the output.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("revision")
        nullableStringAdapter.toJson(writer, value_.revision)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value_.created)
        writer.name("modified")
        nullableStringAdapter.toJson(writer, value_.modified)
        writer.name("createdBy")
        nullableStringAdapter.toJson(writer, value_.createdBy)
        writer.name("modifiedBy")
        nullableStringAdapter.toJson(writer, value_.modifiedBy)
        writer.name("isTrashed")
        nullableBooleanAdapter.toJson(writer, value_.isTrashed)
        writer.name("isDeleted")
        nullableBooleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("importId")
        nullableStringAdapter.toJson(writer, value_.importId)
        writer.name("noteCount")
        nullableIntAdapter.toJson(writer, value_.noteCount)
        writer.name("documentId")
        nullableStringAdapter.toJson(writer, value_.documentId)
        writer.name("role")
        nullableRoleAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
