/*
 * Reads and writes Sermons2SectionOutlinesInputDto as a JSON object whose only known key is
 * "groupKind", handing its value to an ArticleListGroupKind adapter from Moshi. fromJson notes in
 * mask0 whether the key appeared; if it did not, the object is built through the reflective
 * defaults constructor cached in constructorRef, so the class default applies. toJson always
 * writes the key.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Sermons2SectionOutlinesInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sermons2SectionOutlinesInputDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupKind")

    private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
            moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "groupKind")

    @Volatile
    private var constructorRef: Constructor<Sermons2SectionOutlinesInputDto>? = null

    /**
     * 53 is the exact length of the result, 21 + 31 + 1 characters.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("Sermons2SectionOutlinesInputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): Sermons2SectionOutlinesInputDto {
        // Bit 0 stands for groupKind; starting at -1 marks it unseen.
        var mask0 = -1
        var groupKind: ArticleListGroupKind? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is consumed before its value so the reader stays aligned on the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, so that null is kept rather than
                    // replaced by the default.
                    mask0 = mask0 and 0x1.inv()
                }

            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -1 with bit 0 cleared, so the key was present; an empty object {} leaves
        // mask0 at -1 and takes the reflective path.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Sermons2SectionOutlinesInputDto(
                    groupKind = groupKind
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Sermons2SectionOutlinesInputDto> =
                    this.constructorRef ?:
                    Sermons2SectionOutlinesInputDto::class.java.getDeclaredConstructor(
                            ArticleListGroupKind::class.java,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // A mask of -1 tells the constructor to default groupKind, and null fills the marker
            // parameter.
            return localConstructor.newInstance(
                    groupKind,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sermons2SectionOutlinesInputDto?) {
        // Null cannot be written here; a nullSafe wrapper has to handle it before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("groupKind")
        nullableArticleListGroupKindAdapter.toJson(writer, value_.groupKind)
        writer.endObject()
    }
}
