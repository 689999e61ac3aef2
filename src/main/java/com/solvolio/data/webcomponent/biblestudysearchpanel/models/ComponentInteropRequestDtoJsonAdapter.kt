/*
 * Converts ComponentInteropRequestDto to and from a JSON object that holds one required
 * interopVersion and eighteen optional nested request objects, each keyed by the matching property
 * name. The constructor asks the given Moshi for one delegate adapter per property, and both
 * directions hand each nested value to its delegate. fromJson walks the object's keys through a
 * fixed name table and records which optional keys it saw in a bitmask. It then either calls the
 * primary constructor directly or calls a reflected default-arguments constructor, cached in
 * constructorRef, so that absent keys take their Kotlin defaults. toJson writes all nineteen names
 * in the table's order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the lazily cached constructor, so one instance can serve
 * repeated reads and writes.
 */
class ComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ComponentInteropRequestDto>() {
  /**
   * The position of each name is the index that selectName returns in fromJson, and for indices 1
   * to 18 it is also the bit cleared in mask0, so a name must not be inserted or reordered here
   * unless the matching when-branch, the mask constants and the constructor argument order change
   * with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("interopVersion",
      "getInitialSearchResults", "changeSearchKind", "changeSearchEngineKind",
      "updateQueryAndExecuteNewSearch", "onCookbookSuggestionSelected", "onAdditionalVersionsChange",
      "onErrorAlertBarClosed", "onSearchHitsChange", "onCitedContentChange",
      "onViewSettingsChange", "onMobileScroll", "openResource", "openSubscriptionPage",
      "openAuthPage", "openSearchTemplatesSidebar", "copySynopsisV2", "openInAiAssistant",
      "searchResultsRequest")

  /**
   * Typed as non-null, and fromJson rejects a JSON null for this key, because interopVersion is
   * the one property the DTO requires.
   */
  private val interopVersionAdapter: JsonAdapter<InteropVersion> =
      moshi.adapter(InteropVersion::class.java, emptySet(), "interopVersion")

  /**
   * These optional adapters are built from the same Moshi instance with no qualifier annotations;
   * a JSON null read through them is kept as a Kotlin null rather than rejected.
   */
  private val nullableGetInitialSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetInitialSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetInitialSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "getInitialSearchResults")

  private val nullableChangeSearchKindInteropRequestDtoAdapter:
      JsonAdapter<ChangeSearchKindInteropRequestDto?> = moshi.adapter(ChangeSearchKindInteropRequestDto::class.java,
      emptySet(), "changeSearchKind")

  private val nullableChangeSearchEngineKindInteropRequestDtoAdapter:
      JsonAdapter<ChangeSearchEngineKindInteropRequestDto?> =
      moshi.adapter(ChangeSearchEngineKindInteropRequestDto::class.java, emptySet(),
      "changeSearchEngineKind")

  private val nullableUpdateQueryAndExecuteNewSearchComponentInteropRequestDtoAdapter:
      JsonAdapter<UpdateQueryAndExecuteNewSearchComponentInteropRequestDto?> =
      moshi.adapter(UpdateQueryAndExecuteNewSearchComponentInteropRequestDto::class.java,
      emptySet(), "updateQueryAndExecuteNewSearch")

  private val nullableOnCookbookSuggestionSelectedComponentInteropRequestDtoAdapter:
      JsonAdapter<OnCookbookSuggestionSelectedComponentInteropRequestDto?> =
      moshi.adapter(OnCookbookSuggestionSelectedComponentInteropRequestDto::class.java,
      emptySet(), "onCookbookSuggestionSelected")

  private val nullableOnAdditionalVersionsChangeComponentInteropRequestDtoAdapter:
      JsonAdapter<OnAdditionalVersionsChangeComponentInteropRequestDto?> =
      moshi.adapter(OnAdditionalVersionsChangeComponentInteropRequestDto::class.java, emptySet(),
      "onAdditionalVersionsChange")

  private val nullableOnErrorAlertBarClosedComponentInteropRequestDtoAdapter:
      JsonAdapter<OnErrorAlertBarClosedComponentInteropRequestDto?> =
      moshi.adapter(OnErrorAlertBarClosedComponentInteropRequestDto::class.java, emptySet(),
      "onErrorAlertBarClosed")

  private val nullableOnSearchHitsChangeComponentInteropRequestDtoAdapter:
      JsonAdapter<OnSearchHitsChangeComponentInteropRequestDto?> =
      moshi.adapter(OnSearchHitsChangeComponentInteropRequestDto::class.java, emptySet(),
      "onSearchHitsChange")

  private val nullableOnCitedContentChangeComponentInteropRequestDtoAdapter:
      JsonAdapter<OnCitedContentChangeComponentInteropRequestDto?> =
      moshi.adapter(OnCitedContentChangeComponentInteropRequestDto::class.java, emptySet(),
      "onCitedContentChange")

  private val nullableOnViewSettingsChangeComponentInteropRequestDtoAdapter:
      JsonAdapter<OnViewSettingsChangeComponentInteropRequestDto?> =
      moshi.adapter(OnViewSettingsChangeComponentInteropRequestDto::class.java, emptySet(),
      "onViewSettingsChange")

  private val nullableOnMobileScrollComponentInteropRequestDtoAdapter:
      JsonAdapter<OnMobileScrollComponentInteropRequestDto?> =
      moshi.adapter(OnMobileScrollComponentInteropRequestDto::class.java, emptySet(),
      "onMobileScroll")

  private val nullableOpenResourceComponentInteropRequestDtoAdapter:
      JsonAdapter<OpenResourceComponentInteropRequestDto?> =
      moshi.adapter(OpenResourceComponentInteropRequestDto::class.java, emptySet(),
      "openResource")

  private val nullableOpenSubscriptionPageComponentInteropRequestDtoAdapter:
      JsonAdapter<OpenSubscriptionPageComponentInteropRequestDto?> =
      moshi.adapter(OpenSubscriptionPageComponentInteropRequestDto::class.java, emptySet(),
      "openSubscriptionPage")

  private val nullableOpenAuthPageComponentInteropRequestDtoAdapter:
      JsonAdapter<OpenAuthPageComponentInteropRequestDto?> =
      moshi.adapter(OpenAuthPageComponentInteropRequestDto::class.java, emptySet(), "openAuthPage")

  private val nullableOpenSearchTemplatesSidebarComponentInteropRequestDtoAdapter:
      JsonAdapter<OpenSearchTemplatesSidebarComponentInteropRequestDto?> =
      moshi.adapter(OpenSearchTemplatesSidebarComponentInteropRequestDto::class.java,
      emptySet(), "openSearchTemplatesSidebar")

  private val nullableCopySynopsisV2ComponentInteropRequestDtoAdapter:
      JsonAdapter<CopySynopsisV2ComponentInteropRequestDto?> =
      moshi.adapter(CopySynopsisV2ComponentInteropRequestDto::class.java, emptySet(),
      "copySynopsisV2")

  private val nullableOpenInAiAssistantInteropRequestDtoAdapter:
      JsonAdapter<OpenInAiAssistantInteropRequestDto?> =
      moshi.adapter(OpenInAiAssistantInteropRequestDto::class.java, emptySet(), "openInAiAssistant")

  private val nullableSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<SearchResultsComponentInteropRequestDto?> =
      moshi.adapter(SearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "searchResultsRequest")

  /**
   * Filled on the first read that lacks at least one optional key and reused after that. The
   * volatile write lets other threads see the stored reference; two threads racing here each look
   * up the same constructor and each store it.
   */
  @Volatile
  private var constructorRef: Constructor<ComponentInteropRequestDto>? = null

  /**
   * Returns a fixed label naming the adapted type, for logs and debugging; the 48 is only the
   * builder's starting capacity.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ComponentInteropRequestDto").append(')')
  }

  /**
   * Each local starts as null and is overwritten whenever its key is read, so a repeated key keeps
   * its last value. The required interopVersion is checked only after the whole object has been
   * consumed.
   */
  override fun fromJson(reader: JsonReader): ComponentInteropRequestDto {
    var interopVersion: InteropVersion? = null
    var getInitialSearchResults: GetInitialSearchResultsComponentInteropRequestDto? = null
    var changeSearchKind: ChangeSearchKindInteropRequestDto? = null
    var changeSearchEngineKind: ChangeSearchEngineKindInteropRequestDto? = null
    var updateQueryAndExecuteNewSearch:
        UpdateQueryAndExecuteNewSearchComponentInteropRequestDto? = null
    var onCookbookSuggestionSelected:
        OnCookbookSuggestionSelectedComponentInteropRequestDto? = null
    var onAdditionalVersionsChange: OnAdditionalVersionsChangeComponentInteropRequestDto? = null
    var onErrorAlertBarClosed: OnErrorAlertBarClosedComponentInteropRequestDto? = null
    var onSearchHitsChange: OnSearchHitsChangeComponentInteropRequestDto? = null
    var onCitedContentChange: OnCitedContentChangeComponentInteropRequestDto? = null
    var onViewSettingsChange: OnViewSettingsChangeComponentInteropRequestDto? = null
    var onMobileScroll: OnMobileScrollComponentInteropRequestDto? = null
    var openResource: OpenResourceComponentInteropRequestDto? = null
    var openSubscriptionPage: OpenSubscriptionPageComponentInteropRequestDto? = null
    var openAuthPage: OpenAuthPageComponentInteropRequestDto? = null
    var openSearchTemplatesSidebar: OpenSearchTemplatesSidebarComponentInteropRequestDto? = null
    var copySynopsisV2: CopySynopsisV2ComponentInteropRequestDto? = null
    var openInAiAssistant: OpenInAiAssistantInteropRequestDto? = null
    var searchResultsRequest: SearchResultsComponentInteropRequestDto? = null
    // Starts with every bit set. Reading the optional key at table index i clears bit i, so after
    // the loop a set bit among bits 1 to 18 marks a key that never appeared, and bit 0 together
    // with bits 19 to 31 is never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Matches the next key against the name table and yields its index, or -1 for any key that
      // is not in the table.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for this key fails at once with the property name and the reader's
          // path, while a missing key fails later through missingProperty.
          interopVersion = interopVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "interopVersion", "interopVersion", reader)
        }
        1 -> {
          getInitialSearchResults = nullableGetInitialSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // Clears bit 1 (value 2); the bit is cleared even when the value read is null, so an
          // explicit null is kept as null instead of being replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          changeSearchKind = nullableChangeSearchKindInteropRequestDtoAdapter.fromJson(reader)
          // Worked case: for an object holding only interopVersion and changeSearchKind, only this
          // branch touches the mask, giving -1 and 0xfffffffb, that is 0xfffffffb, with bit 2 now
          // clear.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          changeSearchEngineKind = nullableChangeSearchEngineKindInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          updateQueryAndExecuteNewSearch = nullableUpdateQueryAndExecuteNewSearchComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          onCookbookSuggestionSelected = nullableOnCookbookSuggestionSelectedComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          onAdditionalVersionsChange = nullableOnAdditionalVersionsChangeComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          onErrorAlertBarClosed = nullableOnErrorAlertBarClosedComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          onSearchHitsChange = nullableOnSearchHitsChangeComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          onCitedContentChange = nullableOnCitedContentChangeComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          onViewSettingsChange = nullableOnViewSettingsChangeComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          onMobileScroll = nullableOnMobileScrollComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          openResource = nullableOpenResourceComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          openSubscriptionPage = nullableOpenSubscriptionPageComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          openAuthPage = nullableOpenAuthPageComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          openSearchTemplatesSidebar = nullableOpenSearchTemplatesSidebarComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          copySynopsisV2 = nullableCopySynopsisV2ComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          openInAiAssistant = nullableOpenInAiAssistantInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          searchResultsRequest = nullableSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // Clears bit 18 (value 0x40000), the highest bit that any key clears; no branch touches
          // the bits above it.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown keys are consumed and discarded, both name and value, so extra fields sent by
          // the other side do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when bits 1 to 18 are all clear, that is when all eighteen
    // optional keys appeared, in which case every constructor argument is known and no default is
    // needed. In the worked case above, 0xfffffffb still has bits 1 and 3 to 18 set, so that read
    // takes the reflective branch.
    if (mask0 == 0xfff80001.toInt()) {
      // The fast path passes every property explicitly and needs no reflection.
      return ComponentInteropRequestDto(
        interopVersion = interopVersion ?: throw Util.missingProperty("interopVersion",
            "interopVersion", reader),
        getInitialSearchResults = getInitialSearchResults,
        changeSearchKind = changeSearchKind,
        changeSearchEngineKind = changeSearchEngineKind,
        updateQueryAndExecuteNewSearch = updateQueryAndExecuteNewSearch,
        onCookbookSuggestionSelected = onCookbookSuggestionSelected,
        onAdditionalVersionsChange = onAdditionalVersionsChange,
        onErrorAlertBarClosed = onErrorAlertBarClosed,
        onSearchHitsChange = onSearchHitsChange,
        onCitedContentChange = onCitedContentChange,
        onViewSettingsChange = onViewSettingsChange,
        onMobileScroll = onMobileScroll,
        openResource = openResource,
        openSubscriptionPage = openSubscriptionPage,
        openAuthPage = openAuthPage,
        openSearchTemplatesSidebar = openSearchTemplatesSidebar,
        copySynopsisV2 = copySynopsisV2,
        openInAiAssistant = openInAiAssistant,
        searchResultsRequest = searchResultsRequest
      )
    } else {
      // Looks up the constructor taking the nineteen property types plus an Int mask and a marker
      // parameter, the form Kotlin uses for calls that omit arguments with defaults. The parameter
      // list must stay in the same order as the DTO's constructor parameters, or the lookup throws
      // NoSuchMethodException.
      val constructorRef = this.constructorRef ?:
          ComponentInteropRequestDto::class.java.getDeclaredConstructor(InteropVersion::class.java,
          GetInitialSearchResultsComponentInteropRequestDto::class.java,
          ChangeSearchKindInteropRequestDto::class.java,
          ChangeSearchEngineKindInteropRequestDto::class.java,
          UpdateQueryAndExecuteNewSearchComponentInteropRequestDto::class.java,
          OnCookbookSuggestionSelectedComponentInteropRequestDto::class.java,
          OnAdditionalVersionsChangeComponentInteropRequestDto::class.java,
          OnErrorAlertBarClosedComponentInteropRequestDto::class.java,
          OnSearchHitsChangeComponentInteropRequestDto::class.java,
          OnCitedContentChangeComponentInteropRequestDto::class.java,
          OnViewSettingsChangeComponentInteropRequestDto::class.java,
          OnMobileScrollComponentInteropRequestDto::class.java,
          OpenResourceComponentInteropRequestDto::class.java,
          OpenSubscriptionPageComponentInteropRequestDto::class.java,
          OpenAuthPageComponentInteropRequestDto::class.java,
          OpenSearchTemplatesSidebarComponentInteropRequestDto::class.java,
          CopySynopsisV2ComponentInteropRequestDto::class.java,
          OpenInAiAssistantInteropRequestDto::class.java,
          SearchResultsComponentInteropRequestDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits in mask0 tell the constructor which parameters to replace with their declared
      // defaults, and the null values passed for those positions are ignored. The trailing null
      // fills the marker parameter. A missing interopVersion is still rejected here before the
      // call is made.
      return constructorRef.newInstance(
          interopVersion ?: throw Util.missingProperty("interopVersion", "interopVersion", reader),
          getInitialSearchResults,
          changeSearchKind,
          changeSearchEngineKind,
          updateQueryAndExecuteNewSearch,
          onCookbookSuggestionSelected,
          onAdditionalVersionsChange,
          onErrorAlertBarClosed,
          onSearchHitsChange,
          onCitedContentChange,
          onViewSettingsChange,
          onMobileScroll,
          openResource,
          openSubscriptionPage,
          openAuthPage,
          openSearchTemplatesSidebar,
          copySynopsisV2,
          openInAiAssistant,
          searchResultsRequest,
          mask0,
          null

      )
    }
  }


  /**
   * Always writes one object holding all nineteen names in the name table's order. Null members
   * are handed to their delegate adapters unchanged, so whether they appear in the output depends
   * on those adapters and the writer's null settings.
   */
  override fun toJson(writer: JsonWriter, value_: ComponentInteropRequestDto?) {
    // A null DTO is rejected instead of being written as JSON null; callers that need null output
    // have to wrap this adapter as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // interopVersion goes through its non-null adapter, matching the read side, which treats it as
    // required.
    writer.name("interopVersion")
    interopVersionAdapter.toJson(writer, value_.interopVersion)
    writer.name("getInitialSearchResults")
    nullableGetInitialSearchResultsComponentInteropRequestDtoAdapter.toJson(writer, value_.getInitialSearchResults)
    writer.name("changeSearchKind")
    nullableChangeSearchKindInteropRequestDtoAdapter.toJson(writer, value_.changeSearchKind)
    writer.name("changeSearchEngineKind")
    nullableChangeSearchEngineKindInteropRequestDtoAdapter.toJson(writer,
        value_.changeSearchEngineKind)
    writer.name("updateQueryAndExecuteNewSearch")
    nullableUpdateQueryAndExecuteNewSearchComponentInteropRequestDtoAdapter.toJson(writer,
        value_.updateQueryAndExecuteNewSearch)
    writer.name("onCookbookSuggestionSelected")
    nullableOnCookbookSuggestionSelectedComponentInteropRequestDtoAdapter.toJson(writer,
        value_.onCookbookSuggestionSelected)
    writer.name("onAdditionalVersionsChange")
    nullableOnAdditionalVersionsChangeComponentInteropRequestDtoAdapter.toJson(writer,
        value_.onAdditionalVersionsChange)
    writer.name("onErrorAlertBarClosed")
    nullableOnErrorAlertBarClosedComponentInteropRequestDtoAdapter.toJson(writer,
        value_.onErrorAlertBarClosed)
    writer.name("onSearchHitsChange")
    nullableOnSearchHitsChangeComponentInteropRequestDtoAdapter.toJson(writer,
        value_.onSearchHitsChange)
    writer.name("onCitedContentChange")
    nullableOnCitedContentChangeComponentInteropRequestDtoAdapter.toJson(writer,
        value_.onCitedContentChange)
    writer.name("onViewSettingsChange")
    nullableOnViewSettingsChangeComponentInteropRequestDtoAdapter.toJson(writer,
        value_.onViewSettingsChange)
    writer.name("onMobileScroll")
    nullableOnMobileScrollComponentInteropRequestDtoAdapter.toJson(writer, value_.onMobileScroll)
    writer.name("openResource")
    nullableOpenResourceComponentInteropRequestDtoAdapter.toJson(writer, value_.openResource)
    writer.name("openSubscriptionPage")
    nullableOpenSubscriptionPageComponentInteropRequestDtoAdapter.toJson(writer,
        value_.openSubscriptionPage)
    writer.name("openAuthPage")
    nullableOpenAuthPageComponentInteropRequestDtoAdapter.toJson(writer, value_.openAuthPage)
    writer.name("openSearchTemplatesSidebar")
    nullableOpenSearchTemplatesSidebarComponentInteropRequestDtoAdapter.toJson(writer,
        value_.openSearchTemplatesSidebar)
    writer.name("copySynopsisV2")
    nullableCopySynopsisV2ComponentInteropRequestDtoAdapter.toJson(writer, value_.copySynopsisV2)
    writer.name("openInAiAssistant")
    nullableOpenInAiAssistantInteropRequestDtoAdapter.toJson(writer, value_.openInAiAssistant)
    writer.name("searchResultsRequest")
    nullableSearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.searchResultsRequest)
    // Closes the object only after every property has been written, so an exception from any
    // delegate adapter leaves the writer partway through the object.
    writer.endObject()
  }
}
