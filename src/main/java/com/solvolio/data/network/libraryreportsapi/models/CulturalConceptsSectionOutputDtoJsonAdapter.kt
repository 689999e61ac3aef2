/*
 * Reads and writes CulturalConceptsSectionOutputDto as a JSON object for Moshi. The link, text and
 * two list properties are handed to adapters resolved once from the Moshi instance when this
 * adapter is built. fromJson gathers values into locals and constructs the DTO only after the
 * object closes. toJson emits all five keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CulturalConceptsSectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CulturalConceptsSectionOutputDto>() {
    /**
     * Indices 0 to 4 here drive the when in fromJson, so inserting a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("headingLink",
            "headingDescription", "breadcrumbs", "items", "next")

    private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
        emptySet(), "headingLink")

    /**
     * This adapter is shared by headingDescription and next, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "headingDescription")

    /**
     * Types.newParameterizedType builds the List<BreadcrumbGroupDto> type, so Moshi resolves a
     * collection adapter whose elements use the BreadcrumbGroupDto adapter.
     */
    private val nullableListOfBreadcrumbGroupDtoAdapter:
            JsonAdapter<List<BreadcrumbGroupDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        BreadcrumbGroupDto::class.java), emptySet(), "breadcrumbs")

    private val nullableListOfLinkGroupDtoAdapter: JsonAdapter<List<LinkGroupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LinkGroupDto::class.java), emptySet(), "items")

    /**
     * 54 is the exact length: 21 prefix characters, 32 for the class name and 1 closing bracket.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("CulturalConceptsSectionOutputDto")
            .append(')') }

    override fun fromJson(reader: JsonReader): CulturalConceptsSectionOutputDto {
        var headingLink: LinkDto? = null
        var headingDescription: String? = null
        var breadcrumbs: List<BreadcrumbGroupDto>? = null
        var items: List<LinkGroupDto>? = null
        var next: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and both its name and its value are skipped, so extra
            // fields in the input do not stop parsing.
            when (reader.selectName(options)) {
                0 -> headingLink = nullableLinkDtoAdapter.fromJson(reader)
                1 -> headingDescription = nullableStringAdapter.fromJson(reader)
                2 -> breadcrumbs = nullableListOfBreadcrumbGroupDtoAdapter.fromJson(reader)
                3 -> items = nullableListOfLinkGroupDtoAdapter.fromJson(reader)
                4 -> next = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        // endObject consumes the closing brace and can only run once hasNext has returned false.
        reader.endObject()
        return CulturalConceptsSectionOutputDto(
            headingLink = headingLink,
            headingDescription = headingDescription,
            breadcrumbs = breadcrumbs,
            items = items,
            next = next
        )
    }

    override fun toJson(writer: JsonWriter, value_: CulturalConceptsSectionOutputDto?) {
        // Only a non-null value can be written; callers that need null output must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("headingLink")
        nullableLinkDtoAdapter.toJson(writer, value_.headingLink)
        writer.name("headingDescription")
        nullableStringAdapter.toJson(writer, value_.headingDescription)
        writer.name("breadcrumbs")
        nullableListOfBreadcrumbGroupDtoAdapter.toJson(writer, value_.breadcrumbs)
        writer.name("items")
        nullableListOfLinkGroupDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
