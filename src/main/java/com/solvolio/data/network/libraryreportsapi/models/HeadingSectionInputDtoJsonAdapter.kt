/*
 * Reads and writes HeadingSectionInputDto as a JSON object with two optional Boolean members
 * through Moshi. fromJson records in a bitmask which members appeared. When both appeared it uses
 * the plain constructor; otherwise it finds, by reflection, the constructor that fills in the
 * class's defaults for the missing members. toJson always emits both names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HeadingSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeadingSectionInputDto>() {
  /**
   * The index of each name here is the case number in fromJson and the bit it clears:
   * includeAllBreadcrumbs is 0 and useUavDescription is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("includeAllBreadcrumbs",
      "useUavDescription")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeAllBreadcrumbs")

  /**
   * Looked up on the first partial object and reused after that; if two threads race, the lookup
   * only runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<HeadingSectionInputDto>? = null

  /**
   * Capacity 44 is the exact length of the text that results.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HeadingSectionInputDto").append(')') }

  public override fun fromJson(reader: JsonReader): HeadingSectionInputDto {
    var includeAllBreadcrumbs: Boolean? = null
    var useUavDescription: Boolean? = null
    // All bits start set, and reading a member clears its bit, so a bit still set later means "use
    // the default". An explicit JSON null also clears the bit, so null is passed through.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          includeAllBreadcrumbs = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          useUavDescription = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are clear. If only includeAllBreadcrumbs arrived, mask0 is
    // 0xfffffffe and the reflective path below runs.
    if (mask0 == 0xfffffffc.toInt()) {
      return HeadingSectionInputDto(
          includeAllBreadcrumbs = includeAllBreadcrumbs,
          useUavDescription = useUavDescription,
      )
    }
    val localConstructor: Constructor<HeadingSectionInputDto> = this.constructorRef ?:
        HeadingSectionInputDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
        includeAllBreadcrumbs,
        useUavDescription,
        mask0,
        null
    )
  }

  /**
   * A null argument throws instead of writing JSON null. Null properties go through the nullable
   * adapter, so the writer's serializeNulls setting decides whether their names appear.
   */
  public override fun toJson(writer: JsonWriter, value_: HeadingSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("includeAllBreadcrumbs")
    nullableBooleanAdapter.toJson(writer, value_.includeAllBreadcrumbs)
    writer.name("useUavDescription")
    nullableBooleanAdapter.toJson(writer, value_.useUavDescription)
    writer.endObject()
  }
}
