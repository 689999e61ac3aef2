/*
 * Converts ParserSettingsDto to and from JSON through Moshi, passing each of its three properties
 * to the adapter Moshi resolves for that property's type. fromJson reads the keys in any order and
 * skips unknown ones. It clears bit 0, 1 or 2 of mask0 for textMatch, referenceExpansion and
 * caseSensitivity respectively. Once the object ends, the mask decides whether the plain
 * constructor can be used or whether the reflective defaults constructor must fill the gaps.
 * toJson writes all three keys in declaration order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParserSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParserSettingsDto>() {
  /**
   * The index order here (0, 1, 2) must line up with the when branches and with the bit that each
   * branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("textMatch",
      "referenceExpansion", "caseSensitivity")

  private val nullableTextMatchAdapter: JsonAdapter<TextMatch?> = moshi.adapter(TextMatch::class.java,
      emptySet(), "textMatch")

  private val nullableReferenceExpansionAdapter: JsonAdapter<ReferenceExpansion?> =
      moshi.adapter(ReferenceExpansion::class.java, emptySet(), "referenceExpansion")

  private val nullableCaseSensitivityAdapter: JsonAdapter<CaseSensitivity?> =
      moshi.adapter(CaseSensitivity::class.java, emptySet(), "caseSensitivity")

  @Volatile
  private var constructorRef: Constructor<ParserSettingsDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ParserSettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): ParserSettingsDto {
    var textMatch: TextMatch? = null
    var referenceExpansion: ReferenceExpansion? = null
    var caseSensitivity: CaseSensitivity? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          textMatch = nullableTextMatchAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          referenceExpansion =
              nullableReferenceExpansionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          caseSensitivity =
              nullableCaseSensitivityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, which means all three keys appeared.
    if (mask0 == 0xfffffff8.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return ParserSettingsDto(
          textMatch = textMatch,
          referenceExpansion = referenceExpansion,
          caseSensitivity = caseSensitivity
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ParserSettingsDto> = this.constructorRef ?:
        ParserSettingsDto::class.java.getDeclaredConstructor(TextMatch::class.java,
        ReferenceExpansion::class.java, CaseSensitivity::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, JSON with only caseSensitivity leaves mask0 at 0xfffffffb, whose set bits 0 and
    // 1 make textMatch and referenceExpansion take their defaults; the trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        textMatch,
        referenceExpansion,
        caseSensitivity,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParserSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textMatch")
    nullableTextMatchAdapter.toJson(writer, value_.textMatch)
    writer.name("referenceExpansion")
    nullableReferenceExpansionAdapter.toJson(writer, value_.referenceExpansion)
    writer.name("caseSensitivity")
    nullableCaseSensitivityAdapter.toJson(writer, value_.caseSensitivity)
    writer.endObject()
  }
}
