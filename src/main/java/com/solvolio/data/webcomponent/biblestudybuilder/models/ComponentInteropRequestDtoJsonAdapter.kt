/*
 * Converts ComponentInteropRequestDto to and from JSON with Moshi, using one delegate adapter per
 * property, all fetched from the Moshi instance when the adapter is built. fromJson streams the
 * object's keys and sends each one through the options table to its delegate. It also records in a
 * bitmask which of the nine defaulted properties appeared. That mask picks how the object is
 * built: the plain constructor when all nine appeared, or otherwise a synthetic defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the properties back
 * in a fixed order, as one name/value pair each.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction and is not kept, because every delegate
 * adapter is fetched up front into the fields below.
 */
class ComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ComponentInteropRequestDto>() {
  /**
   * The position of each name here is the value selectName returns, so this order must match the
   * branches of the when in fromJson. Adding a property means adding a name, a branch and a mask
   * bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("interopVersion",
      "getAutoCompleteResults", "getAIQuestions", "getResourceQuestions", "saveDocument",
      "scanForReferences", "getRichTextForReference", "getBibleResourcesWithReference",
      "setSidebarProps", "toolbarButtonTap")

  /**
   * Passing an empty annotation set asks for the plain adapter of the type, and the property name
   * lets Moshi name the property in its lookup errors.
   */
  private val interopVersionAdapter: JsonAdapter<InteropVersion> =
      moshi.adapter(InteropVersion::class.java, emptySet(), "interopVersion")

  private val nullableGetAutocompleteResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetAutocompleteResultsComponentInteropRequestDto?> =
      moshi.adapter(GetAutocompleteResultsComponentInteropRequestDto::class.java, emptySet(),
      "getAutoCompleteResults")

  private val nullableGetAIQuestionsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetAIQuestionsComponentInteropRequestDto?> =
      moshi.adapter(GetAIQuestionsComponentInteropRequestDto::class.java, emptySet(),
      "getAIQuestions")

  private val nullableGetResourceQuestionsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetResourceQuestionsComponentInteropRequestDto?> =
      moshi.adapter(GetResourceQuestionsComponentInteropRequestDto::class.java, emptySet(),
      "getResourceQuestions")

  private val nullableSaveDocumentRequestDtoAdapter: JsonAdapter<SaveDocumentRequestDto?> =
      moshi.adapter(SaveDocumentRequestDto::class.java, emptySet(), "saveDocument")

  private val nullableScanForReferencesComponentInteropRequestDtoAdapter:
      JsonAdapter<ScanForReferencesComponentInteropRequestDto?> =
      moshi.adapter(ScanForReferencesComponentInteropRequestDto::class.java, emptySet(),
      "scanForReferences")

  private val nullableGetRichTextForReferenceComponentInteropRequestDtoAdapter:
      JsonAdapter<GetRichTextForReferenceComponentInteropRequestDto?> =
      moshi.adapter(GetRichTextForReferenceComponentInteropRequestDto::class.java, emptySet(),
      "getRichTextForReference")

  private val nullableGetBibleResourcesWithReferenceComponentInteropRequestDtoAdapter:
      JsonAdapter<GetBibleResourcesWithReferenceComponentInteropRequestDto?> =
      moshi.adapter(GetBibleResourcesWithReferenceComponentInteropRequestDto::class.java, emptySet(),
      "getBibleResourcesWithReference")

  private val nullableSetSidebarPropsComponentInteropRequestDtoAdapter:
      JsonAdapter<SetSidebarPropsComponentInteropRequestDto?> =
      moshi.adapter(SetSidebarPropsComponentInteropRequestDto::class.java, emptySet(),
      "setSidebarProps")

  private val nullableToolbarButtonTapRequestDtoAdapter:
      JsonAdapter<ToolbarButtonTapRequestDto?> =
      moshi.adapter(ToolbarButtonTapRequestDto::class.java, emptySet(), "toolbarButtonTap")

  @Volatile
  private var constructorRef: Constructor<ComponentInteropRequestDto>? = null

  /**
   * Names the adapter by its target type, and 48 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ComponentInteropRequestDto").append(')')
  }

  /**
   * If a key appears twice, the last value read wins. Keys that are not in options are skipped
   * together with their values, so they do not stop parsing.
   */
  override fun fromJson(reader: JsonReader): ComponentInteropRequestDto {
    var interopVersion: InteropVersion? = null
    var getAutoCompleteResults: GetAutocompleteResultsComponentInteropRequestDto? = null
    var getAIQuestions: GetAIQuestionsComponentInteropRequestDto? = null
    var getResourceQuestions: GetResourceQuestionsComponentInteropRequestDto? = null
    var saveDocument: SaveDocumentRequestDto? = null
    var scanForReferences: ScanForReferencesComponentInteropRequestDto? = null
    var getRichTextForReference: GetRichTextForReferenceComponentInteropRequestDto? = null
    var getBibleResourcesWithReference:
        GetBibleResourcesWithReferenceComponentInteropRequestDto? = null
    var setSidebarProps: SetSidebarPropsComponentInteropRequestDto? = null
    var toolbarButtonTap: ToolbarButtonTapRequestDto? = null
    // Starts with all 32 bits set. Each optional property that is found clears its own bit, 1 shl
    // its parameter index. Bit 0, for interopVersion, is never cleared because that parameter has
    // no default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the key against the prepared options and returns -1 for any name that
      // is not listed.
      when (reader.selectName(options)) {
        // An explicit JSON null for this key fails at once with unexpectedNull, while a missing
        // key fails only after the object ends, with missingProperty.
        0 -> interopVersion = interopVersionAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("interopVersion", "interopVersion", reader)

        1 -> {
          getAutoCompleteResults =
              nullableGetAutocompleteResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // The bit is cleared whenever the key appears, whatever value the delegate returns, so
          // the property counts as supplied and its default is not applied.
          mask = mask and (2.inv())
        }

        2 -> {
          getAIQuestions = nullableGetAIQuestionsComponentInteropRequestDtoAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }

        3 -> {
          getResourceQuestions =
              nullableGetResourceQuestionsComponentInteropRequestDtoAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }

        4 -> {
          saveDocument = nullableSaveDocumentRequestDtoAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }

        5 -> {
          scanForReferences =
              nullableScanForReferencesComponentInteropRequestDtoAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }

        6 -> {
          getRichTextForReference =
              nullableGetRichTextForReferenceComponentInteropRequestDtoAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }

        7 -> {
          getBibleResourcesWithReference =
              nullableGetBibleResourcesWithReferenceComponentInteropRequestDtoAdapter.fromJson(reader)
          mask = mask and (128.inv())
        }

        8 -> {
          setSidebarProps =
              nullableSetSidebarPropsComponentInteropRequestDtoAdapter.fromJson(reader)
          mask = mask and (256.inv())
        }

        9 -> {
          toolbarButtonTap = nullableToolbarButtonTapRequestDtoAdapter.fromJson(reader)
          mask = mask and (512.inv())
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its whole value, nested content included, must be consumed
          // before hasNext can move on to the next key.
          reader.skipValue()
        }
      }
    }
    // The closing brace must be consumed before the object is built, so the reader is left
    // positioned after this object.
    reader.endObject()
    // 0xfffffc01 is -1 with bits 1 through 9 cleared (2+4+…+512 = 0x3fe), so it matches only when
    // all nine optional keys appeared. For example, JSON holding just interopVersion and
    // saveDocument leaves mask at 0xffffffef, which takes the reflective path.
    if (mask == 0xfffffc01.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ComponentInteropRequestDto(
          interopVersion = interopVersion ?: throw Util.missingProperty("interopVersion",
              "interopVersion", reader),
          getAutoCompleteResults = getAutoCompleteResults,
          getAIQuestions = getAIQuestions,
          getResourceQuestions = getResourceQuestions,
          saveDocument = saveDocument,
          scanForReferences = scanForReferences,
          getRichTextForReference = getRichTextForReference,
          getBibleResourcesWithReference = getBibleResourcesWithReference,
          setSidebarProps = setSidebarProps,
          toolbarButtonTap = toolbarButtonTap
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ComponentInteropRequestDto> =
          this.constructorRef ?:
              ComponentInteropRequestDto::class.java.getDeclaredConstructor(InteropVersion::class.java,
              GetAutocompleteResultsComponentInteropRequestDto::class.java,
              GetAIQuestionsComponentInteropRequestDto::class.java,
              GetResourceQuestionsComponentInteropRequestDto::class.java,
              SaveDocumentRequestDto::class.java,
              ScanForReferencesComponentInteropRequestDto::class.java,
              GetRichTextForReferenceComponentInteropRequestDto::class.java,
              GetBibleResourcesWithReferenceComponentInteropRequestDto::class.java,
              SetSidebarPropsComponentInteropRequestDto::class.java,
              ToolbarButtonTapRequestDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is cached so the reflective lookup runs once per adapter instance and
          // not on every parse.
          this.constructorRef = it
        }
      // The synthetic constructor takes the ten values, then mask, then a marker argument passed
      // as null. Each bit still set tells it to replace that argument with the declared default,
      // which is null for every optional property here, so a missing key ends up null on either
      // path.
      return localConstructor.newInstance(
          interopVersion ?: throw Util.missingProperty("interopVersion", "interopVersion", reader),
          getAutoCompleteResults,
          getAIQuestions,
          getResourceQuestions,
          saveDocument,
          scanForReferences,
          getRichTextForReference,
          getBibleResourcesWithReference,
          setSidebarProps,
          toolbarButtonTap,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every property name is written in declaration order, each followed by its delegate's output,
   * so the key order matches the constructor and not the JSON that was read.
   */
  override fun toJson(writer: JsonWriter, value_: ComponentInteropRequestDto?) {
    // A null root value is rejected before beginObject, so nothing is written for it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interopVersion")
    interopVersionAdapter.toJson(writer, value_.interopVersion)
    writer.name("getAutoCompleteResults")
    nullableGetAutocompleteResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getAutoCompleteResults)
    writer.name("getAIQuestions")
    nullableGetAIQuestionsComponentInteropRequestDtoAdapter.toJson(writer, value_.getAIQuestions)
    writer.name("getResourceQuestions")
    nullableGetResourceQuestionsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getResourceQuestions)
    writer.name("saveDocument")
    nullableSaveDocumentRequestDtoAdapter.toJson(writer, value_.saveDocument)
    writer.name("scanForReferences")
    nullableScanForReferencesComponentInteropRequestDtoAdapter.toJson(writer,
        value_.scanForReferences)
    writer.name("getRichTextForReference")
    nullableGetRichTextForReferenceComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getRichTextForReference)
    writer.name("getBibleResourcesWithReference")
    nullableGetBibleResourcesWithReferenceComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getBibleResourcesWithReference)
    writer.name("setSidebarProps")
    nullableSetSidebarPropsComponentInteropRequestDtoAdapter.toJson(writer, value_.setSidebarProps)
    writer.name("toolbarButtonTap")
    nullableToolbarButtonTapRequestDtoAdapter.toJson(writer, value_.toolbarButtonTap)
    writer.endObject()
  }
}
