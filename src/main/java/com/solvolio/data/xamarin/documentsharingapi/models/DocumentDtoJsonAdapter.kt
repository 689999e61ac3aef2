/*
 * Reads and writes DocumentDto as a JSON object of nine keys, handing each value to a nullable
 * Moshi adapter chosen by type; fields of the same type share one adapter. fromJson gathers values
 * into locals and clears one bit per key seen. It then builds the object directly when all nine
 * keys appeared, or otherwise through a cached reflective constructor that gives unseen fields
 * their defaults. toJson writes the keys in the same fixed order that options lists them.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentDto>() {
    /**
     * Key order fixes the indexes selectName returns, 0 for documentId through 8 for
     * downloadCount, and each index matches the bit cleared for that key; reordering one without
     * the other mixes up which fields count as present.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
            "revision", "modifiedDate", "title", "creator", "modifier", "collaborationGroup",
            "kind", "downloadCount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(), "documentId")

    /**
     * javaObjectType requests boxed Long so a JSON null can be held; the Int adapter below uses it
     * for the same reason.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "revision")

    /**
     * Shared by creator and modifier, just as the string adapter serves documentId, modifiedDate
     * and title.
     */
    private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java,
            emptySet(), "creator")

    private val nullableGroupDtoAdapter: JsonAdapter<GroupDto?> = moshi.adapter(GroupDto::class.java,
            emptySet(), "collaborationGroup")

    private val nullableDocumentKindDtoAdapter: JsonAdapter<DocumentKindDto?> =
            moshi.adapter(DocumentKindDto::class.java, emptySet(), "kind")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "downloadCount")

    @Volatile
    private var constructorRef: Constructor<DocumentDto>? = null

    /**
     * Capacity 33 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append("DocumentDto").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): DocumentDto {
        var documentId: String? = null
        var revision: Long? = null
        var modifiedDate: String? = null
        var title: String? = null
        var creator: UserDto? = null
        var modifier: UserDto? = null
        var collaborationGroup: GroupDto? = null
        var kind: DocumentKindDto? = null
        var downloadCount: Int? = null
        // Bit i stands for the key at options index i; starting from -1, every field counts as
        // missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys absent from options are skipped along with their values, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; clearing a bit that is already
                    // cleared changes nothing.
                    documentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    revision = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    modifiedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    creator = nullableUserDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    modifier = nullableUserDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    collaborationGroup = nullableGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    kind = nullableDocumentKindDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    downloadCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has its low nine bits clear, which happens only when all nine keys were read.
        // Example: a body with only title clears bit 3, giving 0xfffffff7, so the reflective path
        // runs and the other eight fields take their defaults.
        return if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DocumentDto(
                    documentId = documentId,
                    revision = revision,
                    modifiedDate = modifiedDate,
                    title = title,
                    creator = creator,
                    modifier = modifier,
                    collaborationGroup = collaborationGroup,
                    kind = kind,
                    downloadCount = downloadCount
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<DocumentDto> = this.constructorRef ?:
                DocumentDto::class.java.getDeclaredConstructor(String::class.java,
                Long::class.javaObjectType, String::class.java, String::class.java,
                UserDto::class.java, UserDto::class.java, GroupDto::class.java,
                DocumentKindDto::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored so later decodes skip the reflective lookup; the volatile field lets
                // other threads see it, and a race only repeats the same lookup.
                this.constructorRef = it
            }
            // Arguments follow the field order, then the mask saying which parameters take
            // defaults, then null for the marker parameter.
            localConstructor.newInstance(
                documentId,
                revision,
                modifiedDate,
                title,
                creator,
                modifier,
                collaborationGroup,
                kind,
                downloadCount,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DocumentDto?) {
        // A null value throws, as the message states; wrapping the adapter with nullSafe() handles
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        // Every key is written even when its field is null; whether JsonWriter then emits null or
        // drops the pair depends on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.documentId)
        writer.name("revision")
        nullableLongAdapter.toJson(writer, value_.revision)
        writer.name("modifiedDate")
        nullableStringAdapter.toJson(writer, value_.modifiedDate)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("creator")
        nullableUserDtoAdapter.toJson(writer, value_.creator)
        writer.name("modifier")
        nullableUserDtoAdapter.toJson(writer, value_.modifier)
        writer.name("collaborationGroup")
        nullableGroupDtoAdapter.toJson(writer, value_.collaborationGroup)
        writer.name("kind")
        nullableDocumentKindDtoAdapter.toJson(writer, value_.kind)
        writer.name("downloadCount")
        nullableIntAdapter.toJson(writer, value_.downloadCount)
        writer.endObject()
    }
}
