package com.lansavio.componenthostutility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * A Moshi [JsonAdapter] for serializing [InteropInitializationDataDto].
 *
 * This implementation allows the component initialization data type to be unknown at compile time.
 * It serializes the fields without using a reified data structure.
 */
internal class InteropInitializationDataDtoAdapter<T>(
  private val moshi: Moshi,
  private val componentDataType: Type
) : JsonAdapter<InteropInitializationDataDto<T>>() {
  private val commonInitializationDataAdapter: JsonAdapter<CommonInitializationDataDto> =
     moshi.adapter(CommonInitializationDataDto::class.java)

  /**
   * The component adapter is resolved once from the runtime type the factory supplies, so T may be
   * any type Moshi can adapt.
   */
  private val componentAdapter: JsonAdapter<T> =
    moshi.adapter<T>(componentDataType)

  private val options: JsonReader.Options = JsonReader.Options.of(
    "commonInitializationData",
    "componentInitializationData"
  )

  /**
   * This adapter only writes, and every read through it throws.
   */
  override fun fromJson(reader: JsonReader): InteropInitializationDataDto<T> {
    throw UnsupportedOperationException("Deserialization of InteropInitializationDataDto not supported")
  }

  override fun toJson(writer: JsonWriter, value: InteropInitializationDataDto<T>?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    // Common data is always written before component data, under fixed key names.
    writer.beginObject()
    writer.name("commonInitializationData")
    commonInitializationDataAdapter.toJson(writer, value.commonInitializationData)
    writer.name("componentInitializationData")
    componentAdapter.toJson(writer, value.componentInitializationData)
    writer.endObject()
  }
}
