/*
 * Converts between JSON objects and Sermons2SectionOutlinesInputDto, whose only mapped key is
 * "groupKind". fromJson passes the groupKind value to the ArticleListGroupKind adapter obtained
 * from Moshi and records in a bit mask whether the key appeared. toJson writes the key back with
 * that same adapter. The mask decides between the primary constructor and the defaults
 * constructor, which is found once by reflection and cached in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.ArticleListGroupKind
import com.solvolio.data.network.libraryreportsapi.models.*

public class Sermons2SectionOutlinesInputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Sermons2SectionOutlinesInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupKind")

  private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
    moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "groupKind")

  @Volatile
  private var constructorRef: Constructor<Sermons2SectionOutlinesInputDto>? = null

  // The capacity 53 is the exact length of the result: 21 characters of prefix, 31 of class name
  // and one closing parenthesis.
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Sermons2SectionOutlinesInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): Sermons2SectionOutlinesInputDto {
    var groupKind: ArticleListGroupKind? = null
    // Every bit starts set, and reading groupKind clears bit 0. A present key leaves -2, even when
    // its value is a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // selectName returns -1 for a key not in options. That key and its value are skipped, so
          // extra fields do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: call the primary constructor; otherwise use the defaults constructor
    return if (mask0 == -2) {
      Sermons2SectionOutlinesInputDto(
        groupKind = groupKind
      )
    } else {
      val localConstructor: Constructor<Sermons2SectionOutlinesInputDto> =
          this.constructorRef ?:
          Sermons2SectionOutlinesInputDto::class.java.getDeclaredConstructor(ArticleListGroupKind::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Bit 0 is still set here, so the defaults constructor uses the declared default for
      // groupKind instead of the passed null. The trailing null fills the marker parameter.
      localConstructor.newInstance(
        groupKind,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Sermons2SectionOutlinesInputDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupKind")
    nullableArticleListGroupKindAdapter.toJson(writer, value_.groupKind)
    writer.endObject()
  }
}
