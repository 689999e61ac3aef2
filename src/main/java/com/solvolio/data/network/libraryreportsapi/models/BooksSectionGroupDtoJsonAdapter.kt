/*
 * Reads and writes BooksSectionGroupDto as a JSON object with kind, title and isSelected. fromJson
 * walks the object's names, sends each matched one to a delegate adapter taken from the Moshi
 * instance at construction, and records in a bit mask whether isSelected appeared. After the
 * object closes, the mask decides between the plain constructor and a Kotlin default-argument
 * constructor found by reflection and cached for later calls. toJson writes the three names in a
 * fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSectionGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSectionGroupDto>() {
    /**
     * Filled on the first call that needs the default-argument constructor; volatile so other
     * threads see the stored lookup, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSectionGroupDto>? = null

    /**
     * selectName returns the index of a matched name in this table, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "isSelected")

    private val booksSectionGroupKindAdapter: JsonAdapter<BooksSectionGroupKind> =
        moshi.adapter(BooksSectionGroupKind::class.java, emptySet(), "kind")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

    override fun toString(): String = "GeneratedJsonAdapter(${"BooksSectionGroupDto"})"

    override fun fromJson(reader: JsonReader): BooksSectionGroupDto {
        var kind: BooksSectionGroupKind? = null
        var title: String? = null
        var isSelected: Boolean? = null
        // Starts with every bit set; clearing bit 4 (the third parameter) marks isSelected as
        // read, so an explicit JSON null is kept rather than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The delegate yields null for a JSON null, and the elvis turns that into an
                    // error naming the field because kind is required; title is handled the same
                    // way.
                    kind = booksSectionGroupKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    isSelected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 4 cleared is -5, meaning isSelected was present;
        // {"kind":"author","title":"A"} leaves mask0 at -1 and so takes the reflective branch.
        if (mask0 == -5) {
            return BooksSectionGroupDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                isSelected = isSelected
            )
        } else {
            // The trailing Int and marker parameters select the synthetic constructor Kotlin
            // generates for default arguments; each set bit in mask0 tells it to use the default
            // for that parameter.
            val localConstructor: Constructor<BooksSectionGroupDto> = this.constructorRef ?:
                    BooksSectionGroupDto::class.java.getDeclaredConstructor(BooksSectionGroupKind::class.java,
                    String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                isSelected,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BooksSectionGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        booksSectionGroupKindAdapter.toJson(writer, value_.kind)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("isSelected")
        // Whether a null isSelected reaches the output as JSON null depends on the writer's
        // serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }
}
