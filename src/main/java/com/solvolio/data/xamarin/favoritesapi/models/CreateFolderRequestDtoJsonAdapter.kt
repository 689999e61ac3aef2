/*
 * Reads and writes CreateFolderRequestDto as a JSON object with a required title and an optional
 * parentId. fromJson walks the object once, matching names against options, and records in mask0
 * whether parentId was present. That mask then picks between the plain constructor and a cached
 * reflective call to Kotlin's defaults constructor. toJson writes both names in a fixed order.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateFolderRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateFolderRequestDto>() {
    /**
     * selectName returns the index into this list, so the branches in fromJson must follow the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "parentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(),
            "parentId")

    /**
     * Cached after the first lookup; concurrent first calls may each look it up and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CreateFolderRequestDto>? = null


    override fun fromJson(reader: JsonReader): CreateFolderRequestDto {
        var title: String? = null
        var parentId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 to record that parentId was given, even as JSON null: -1
                    // becomes -3, which equals 0xfffffffd.toInt().
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"a"} leaves mask0 at -1, so the else branch passes -1 and parentId
        // takes its default; adding "parentId":null makes mask0 -3 and takes this branch.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CreateFolderRequestDto(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                parentId = parentId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CreateFolderRequestDto> = this.constructorRef ?:
                CreateFolderRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                parentId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateFolderRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)

        writer.endObject()
    }

    /**
     * Capacity 44 is 21 for the prefix, 22 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CreateFolderRequestDto").append(')')
    }
}
