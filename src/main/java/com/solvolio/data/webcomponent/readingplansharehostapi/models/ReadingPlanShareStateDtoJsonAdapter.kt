/*
 * Converts ReadingPlanShareStateDto to and from JSON objects keyed by its property names. Reading
 * walks the object once and sends each recognized name through a per-type adapter taken from the
 * Moshi instance. It also records in a bit mask which optional properties appeared. If all of them
 * appeared, it calls the primary constructor. Otherwise it calls the defaults-aware constructor by
 * reflection, cached in constructorRef. Writing passes all seven properties in declaration order.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Created together with a JsonAdapter implementation for type
 * <code>com.solvolio.data.webcomponent.readingplansharehostapi.models.ReadingPlanShareStateDto</code>
 */
@Suppress(
  names = ["RedundantVisibilityModifier", "LocalVariableName", "RedundantUnitReturnType",
      "ArrayInDataClass"],
)
public class ReadingPlanShareStateDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadingPlanShareStateDto>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the when
   * branches in fromJson; an unmatched name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readingPlanId", "userId",
      "documentTitle", "userName", "lansavioBaseUrl", "viewKind", "scrimStyle")

  /**
   * Used only for the required readingPlanId; fromJson turns a null result from it into an error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "readingPlanId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "userId")

  /**
   * Shared by documentTitle, userName and lansavioBaseUrl, the three nullable String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "documentTitle")

  private val nullableViewKindAdapter: JsonAdapter<ViewKind?> =
      moshi.adapter<ViewKind?>(ViewKind::class.java, emptySet(), "viewKind")

  private val nullableScrimStyleAdapter: JsonAdapter<ScrimStyle?> =
      moshi.adapter<ScrimStyle?>(ScrimStyle::class.java, emptySet(), "scrimStyle")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanShareStateDto>? = null

  /**
   * The capacity 46 only presizes the builder; the result is
   * GeneratedJsonAdapter(ReadingPlanShareStateDto).
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ReadingPlanShareStateDto").append(')')
    }

  @OptIn(ExperimentalStdlibApi::class)
  public override
      fun fromJson(reader: JsonReader): com.solvolio.data.webcomponent.readingplansharehostapi.models.ReadingPlanShareStateDto
      {
    // All bits start set. Each optional property found clears its own bit, from bit 1 for userId
    // up to bit 6 for scrimStyle, and a bit still set later tells the constructor to use that
    // parameter's default.
    var mask0 = -1
    var readingPlanId: String? = null
    var userId: Int? = null
    var documentTitle: String? = null
    var userName: String? = null
    var lansavioBaseUrl: String? = null
    var viewKind: ViewKind? = null
    var scrimStyle: ScrimStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name is read again, and its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, while a missing readingPlanId is caught only
          // after the object ends.
          readingPlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readingPlanId",
              "readingPlanId", reader)
        }
        1 -> {
          // A JSON null still clears the bit, so null is passed rather than the default; with
          // these defaults the result is the same.
          userId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          documentTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          lansavioBaseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          viewKind = nullableViewKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          scrimStyle = nullableScrimStyleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff81 is the mask with bits 1 through 6 cleared, which is reached only when all six
    // optional names appeared, so every argument is known. Example: if only readingPlanId and
    // userId appear, mask0 is 0xfffffffd, which differs, so the else branch runs.
    if (mask0 == 0xffffff81.toInt()) {
      return ReadingPlanShareStateDto(
        readingPlanId = readingPlanId ?: throw Util.missingProperty("readingPlanId", "readingPlanId",
            reader),
        userId = userId,
        documentTitle = documentTitle,
        userName = userName,
        lansavioBaseUrl = lansavioBaseUrl,
        viewKind = viewKind,
        scrimStyle = scrimStyle,
      )
    } else {
      // The parameter list is the seven properties followed by an Int mask and the marker type,
      // matching the extra constructor Kotlin provides for default arguments.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ReadingPlanShareStateDto> = this.constructorRef
          ?: ReadingPlanShareStateDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          ViewKind::class.java, ScrimStyle::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }

      // mask0 tells that constructor which parameters to replace with defaults; bit 0 stays set,
      // but readingPlanId has no default, so the value passed is used.
      return localConstructor.newInstance(
        readingPlanId ?: throw Util.missingProperty("readingPlanId", "readingPlanId", reader),
        userId,
        documentTitle,
        userName,
        lansavioBaseUrl,
        viewKind,
        scrimStyle,
        mask0,
        null, // DefaultConstructorMarker
      )
    }
  }

  @OptIn(ExperimentalStdlibApi::class)
  public override
      fun toJson(writer: JsonWriter, value_: com.solvolio.data.webcomponent.readingplansharehostapi.models.ReadingPlanShareStateDto?)
      {
    // Null input fails before anything is written, so the writer is left untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written in declaration order whatever its value; null values go through the
    // nullable adapters.
    writer.beginObject()
    writer.name("readingPlanId")
    stringAdapter.toJson(writer, value_.readingPlanId)
    writer.name("userId")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("documentTitle")
    nullableStringAdapter.toJson(writer, value_.documentTitle)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("lansavioBaseUrl")
    nullableStringAdapter.toJson(writer, value_.lansavioBaseUrl)
    writer.name("viewKind")
    nullableViewKindAdapter.toJson(writer, value_.viewKind)
    writer.name("scrimStyle")
    nullableScrimStyleAdapter.toJson(writer, value_.scrimStyle)
    writer.endObject()
  }
}
