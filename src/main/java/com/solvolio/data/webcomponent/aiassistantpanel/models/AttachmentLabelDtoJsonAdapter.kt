/*
 * Converts AttachmentLabelDto to and from a JSON object with Moshi. fromJson reads fields in any
 * order into nullable locals and skips unknown names. A bit mask records which of the three
 * defaulted properties appeared. Required properties fail on an explicit null, and again at
 * construction if they are absent. When all defaulted properties appeared it calls the primary
 * constructor; otherwise it passes the mask to Kotlin's defaults constructor, found by reflection
 * once and cached in constructorRef. toJson writes all seven properties in a fixed order.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AttachmentLabelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentLabelDto>() {
  /**
   * Positions in this list are the indices selectName returns, which the when branches in fromJson
   * match on, so reordering it means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("previewRichTextXml",
      "previewRichTextFlowDirection", "attachmentTitle", "contextSourceLabel",
      "contextSourceSecondaryLabel", "isBible", "isLicensed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "previewRichTextXml")

  private val nullableRichTextFlowDirectionAdapter: JsonAdapter<RichTextFlowDirection?> =
      moshi.adapter(RichTextFlowDirection::class.java, emptySet(), "previewRichTextFlowDirection")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "attachmentTitle")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBible")

  /**
   * Cached defaults constructor; volatile so a stored value is seen by other threads, and
   * concurrent first lookups each just store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AttachmentLabelDto>? = null

  /**
   * Capacity 40 is the exact result length: 21 characters of prefix, 18 for the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AttachmentLabelDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttachmentLabelDto {
    reader.beginObject()
    var previewRichTextXml: String? = null
    var previewRichTextFlowDirection: RichTextFlowDirection? = null
    var attachmentTitle: String? = null
    var contextSourceLabel: String? = null
    var contextSourceSecondaryLabel: String? = null
    var isBible: Boolean? = null
    var isLicensed: Boolean? = null
    // Starts with every bit set; bits 0, 1 and 4 are cleared as previewRichTextXml,
    // previewRichTextFlowDirection and contextSourceSecondaryLabel are read, and a bit left set
    // tells the defaults constructor to use that parameter's default.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name: its value, nested content included, is discarded.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          previewRichTextXml = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property counts as present with
          // value null.
          mask = mask and (1).inv()
        }
        1 -> {
          previewRichTextFlowDirection = nullableRichTextFlowDirectionAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          attachmentTitle = stringAdapter.fromJson(reader)
          // A present but null required value fails here; an absent one fails later through
          // missingProperty.
          if (attachmentTitle == null) {
              throw Util.unexpectedNull("attachmentTitle", "attachmentTitle", reader)
          }
        }
        3 -> {
          contextSourceLabel = stringAdapter.fromJson(reader)
          if (contextSourceLabel == null) {
              throw Util.unexpectedNull("contextSourceLabel", "contextSourceLabel", reader)
          }
        }
        4 -> {
          contextSourceSecondaryLabel = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          isBible = booleanAdapter.fromJson(reader)
          if (isBible == null) {
              throw Util.unexpectedNull("isBible", "isBible", reader)
          }
        }
        6 -> {
          isLicensed = booleanAdapter.fromJson(reader)
          if (isLicensed == null) {
              throw Util.unexpectedNull("isLicensed", "isLicensed", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xffffffec is -1 with bits 0, 1 and 4 (0x13) cleared, so it matches only when all three
    // defaulted properties were seen; omitting contextSourceSecondaryLabel, for example, leaves
    // mask 0xfffffffc and takes the reflective path.
    if (mask == 0xffffffec.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return AttachmentLabelDto(
          previewRichTextXml = previewRichTextXml,
          previewRichTextFlowDirection = previewRichTextFlowDirection,
          attachmentTitle = attachmentTitle ?: throw Util.missingProperty("attachmentTitle",
              "attachmentTitle", reader),
          contextSourceLabel = contextSourceLabel ?: throw Util.missingProperty("contextSourceLabel",
              "contextSourceLabel", reader),
          contextSourceSecondaryLabel = contextSourceSecondaryLabel,
          isBible = isBible ?: throw Util.missingProperty("isBible", "isBible", reader),
          isLicensed = isLicensed ?: throw Util.missingProperty("isLicensed", "isLicensed",
              reader)
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AttachmentLabelDto> = this.constructorRef ?:
            AttachmentLabelDto::class.java.getDeclaredConstructor(String::class.java,
            RichTextFlowDirection::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // Arguments follow the declared parameter order, then the mask and a null marker; the
        // elvis checks run while arguments are evaluated, so a missing required property throws
        // before newInstance.
        return localConstructor.newInstance(
          previewRichTextXml,
          previewRichTextFlowDirection,
          attachmentTitle ?: throw Util.missingProperty("attachmentTitle", "attachmentTitle",
              reader),
          contextSourceLabel ?: throw Util.missingProperty("contextSourceLabel",
              "contextSourceLabel", reader),
          contextSourceSecondaryLabel,
          isBible ?: throw Util.missingProperty("isBible", "isBible", reader),
          isLicensed ?: throw Util.missingProperty("isLicensed", "isLicensed", reader),
          mask,
          /* DefaultConstructorMarker */ null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentLabelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previewRichTextXml")
    // Null optional values go through the nullable adapters, so whether the name is emitted with
    // null depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.previewRichTextXml)
    writer.name("previewRichTextFlowDirection")
    nullableRichTextFlowDirectionAdapter.toJson(writer, value_.previewRichTextFlowDirection)
    writer.name("attachmentTitle")
    stringAdapter.toJson(writer, value_.attachmentTitle)
    writer.name("contextSourceLabel")
    stringAdapter.toJson(writer, value_.contextSourceLabel)
    writer.name("contextSourceSecondaryLabel")
    nullableStringAdapter.toJson(writer, value_.contextSourceSecondaryLabel)
    writer.name("isBible")
    booleanAdapter.toJson(writer, value_.isBible)
    writer.name("isLicensed")
    booleanAdapter.toJson(writer, value_.isLicensed)
    writer.endObject()
  }
}
