/*
 * Converts CollectionPickerOptionDto to and from a JSON object with a required "collection" member
 * and an optional "resource" member, delegating each value to an adapter obtained from Moshi.
 * fromJson records in a bit mask whether "resource" appeared. It then builds the result with the
 * plain constructor if it did, or else with a cached reflective constructor that applies the
 * class's own default. toJson writes both members in that order.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CollectionPickerOptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CollectionPickerOptionDto>() {
  /**
   * selectName returns the index in this list, so this order fixes the when branches below;
   * unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("collection", "resource")

  private val resourceCollectionDtoAdapter: JsonAdapter<ResourceCollectionDto> =
      moshi.adapter(ResourceCollectionDto::class.java, emptySet(), "collection")

  private val nullableCollectionPickerResourceDtoAdapter:
      JsonAdapter<CollectionPickerResourceDto?> =
      moshi.adapter(CollectionPickerResourceDto::class.java, emptySet(), "resource")

  /**
   * Caches the reflective lookup; a race between threads only repeats it and stores an equal
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CollectionPickerOptionDto>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CollectionPickerOptionDto").append(')') }

  public override fun fromJson(reader: JsonReader): CollectionPickerOptionDto {
    var collection: ResourceCollectionDto? = null

    var resource: CollectionPickerResourceDto? = null

    // Bit mask of parameters that should use their default values; a cleared bit means the value was read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for collection throws at once; an absent collection throws only after the
        // whole object has been read.
        0 ->
            collection = resourceCollectionDtoAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("collection", "collection", reader)
        1 -> {
          resource = nullableCollectionPickerResourceDtoAdapter.fromJson(reader)
          // -3 clears bit 1 (resource) of the all-set -1; an explicit JSON null also clears it, so
          // it overrides the default.
          mask0 = -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -3) {
      return CollectionPickerOptionDto(
          collection = collection ?: throw Util.missingProperty("collection", "collection", reader),
          resource = resource,
          )
    }
    // Use the synthetic constructor so omitted properties get their declared defaults.
    val localConstructor: Constructor<CollectionPickerOptionDto> = this.constructorRef
        ?: CollectionPickerOptionDto::class.java.getDeclaredConstructor(
            ResourceCollectionDto::class.java, CollectionPickerResourceDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Here mask0 is still -1, telling the synthetic constructor to use resource's default; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        collection ?: throw Util.missingProperty("collection", "collection", reader),
        resource,
        mask0,
        null,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: CollectionPickerOptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collection")
    resourceCollectionDtoAdapter.toJson(writer, value_.collection)
    writer.name("resource")
    nullableCollectionPickerResourceDtoAdapter.toJson(writer, value_.resource)
    writer.endObject()
  }
}
