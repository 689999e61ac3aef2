/*
 * Reads and writes ResourceListDto as a JSON object with one optional kind property, converted by
 * the adapter Moshi supplies for ResourceListKind. fromJson records in a one-bit mask whether kind
 * appeared and picks the plain constructor or the defaults constructor to match. toJson always
 * writes the kind name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResourceListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind")

  private val nullableResourceListKindAdapter: JsonAdapter<ResourceListKind?> =
      moshi.adapter(ResourceListKind::class.java, emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<ResourceListDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResourceListDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceListDto {
    var kind: ResourceListKind? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names and their values are skipped, so extra fields in the input do not make
          // parsing fail.
          reader.skipValue()
        }
        0 -> {
          kind = nullableResourceListKindAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0x1 cleared, meaning kind was present. If kind is absent, mask0
    // stays -1 and the defaults constructor applies the declared default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      return ResourceListDto(
        kind = kind,
      )
    } else {
      // The lookup lists the kind type, a primitive int for the mask and the marker type; the
      // constructor found is kept in constructorRef for later calls.
      val localConstructor: Constructor<ResourceListDto> = this.constructorRef ?:
          ResourceListDto::class.java.getDeclaredConstructor(ResourceListKind::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
      kind,
      mask0,
      null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableResourceListKindAdapter.toJson(writer, value_.kind)
    writer.endObject()
  }
}
