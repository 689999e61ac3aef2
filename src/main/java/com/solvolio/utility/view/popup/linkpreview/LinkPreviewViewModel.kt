/*
 * Loads and shows a preview for a tapped link in a popup, publishing the result as flows that the
 * popup observes. Each request enters through loadLinkPreview, which branches on its kind on the
 * IO dispatcher. URI and rich-text requests become rich-text data, and then either load a key-link
 * preview, load a preview from a resource position, or route away. Failures set the Error state,
 * while an unopenable resource or a finished route closes the popup through closeSignal. The last
 * request and resource id are kept so that navigateToLink can later open the full target of the
 * same link.
 */
package com.solvolio.utility.view.popup.linkpreview

import android.net.Uri
import android.util.Log

import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.datatypes.RichTextReference
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.RichTextResourceLink
import com.solvolio.digitallibrary.getOverrideResource
import com.solvolio.digitallibrary.keyLinkSuspend
import com.solvolio.notestool.NotesScreen
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextDataUtility
import com.solvolio.richtext.RichTextPreviewProcessor
import com.solvolio.richtext.RichTextUriLink
import com.solvolio.richtext.filterRichText
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Exposes three outputs: the preview state, a one-shot close signal, and a route for URIs that
 * cannot be previewed. Loaders write these from the IO dispatcher.
 */
class LinkPreviewViewModel(
    private val openResourceHelper: IOpenResourceHelper,
    private val libraryCatalog: ILibraryCatalog,
    private val keyLinkManager: IKeyLinkManager,
    private val workspaceManager: IWorkspaceManager,
    private val screenNavigator: ScreenNavigator,
    private val richTextSerializer: ResourceRichTextSerializer,
    private val richTextPreviewProcessor: RichTextPreviewProcessor,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    companion object {
        private val TAG = LinkPreviewViewModel::class.java.simpleName
    }

    /**
     * Coroutines launched here run on the main thread unless given another dispatcher;
     * loadLinkPreview moves the loading work to ioDispatcher itself.
     */
    private val coroutineScope = MainScope()

    /**
     * Starts as null and stays null until a loader sets a result or the 200 ms loading delay
     * passes.
     */
    private val _linkPreview = MutableStateFlow<LinkPreview?>(null)
    val linkPreview: StateFlow<LinkPreview?> = _linkPreview

    /**
     * Has no replay, so a close emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val _closeSignal = MutableSharedFlow<Unit>()
    val closeSignal: Flow<Unit> = _closeSignal

    /**
     * Set only by navigateToUri and never cleared here, so the last route stays readable after the
     * popup closes.
     */
    private val _routeUri = MutableStateFlow<LinkPreviewRoute?>(null)
    internal val routeUri: StateFlow<LinkPreviewRoute?> = _routeUri

    /**
     * Replaced by every loadLinkPreview call and read later by navigateToLink, so navigation
     * always targets the most recent request.
     */
    private var request: LinkPreviewRequest? = null
    /**
     * Overwritten only by a non-null argument, so a later load without an id keeps the earlier
     * one. loadRichTextReference uses it to choose an override resource.
     */
    private var resourceId: String? = null

    /**
     * Starts a delayed loading indicator and the actual load at the same time. Later calls do not
     * cancel earlier loads, so whichever load finishes last sets the final state.
     */
    fun loadLinkPreview(
        resourceId: String?,
        request: LinkPreviewRequest,
    ) {
        CrashUtility.logMessage(
            TAG,
            "LinkPreviewViewModel.loadLinkPreview: $request, resourceId: $resourceId"
        )
        this.request = request
        // A null argument leaves the earlier id in place instead of clearing it.
        resourceId?.let { this.resourceId = it }
        val progressJob = coroutineScope.launch {
            // Only show the loading state if loading takes longer than 200 ms.
            delay(200)
            _linkPreview.value = LinkPreview.Loading
        }
        // Each branch either sets _linkPreview, emits a close, or routes. Feature requests never
        // produce a preview.
        coroutineScope.launch(ioDispatcher) {
            when (request) {
                is LinkPreviewRequest.Footnote -> {
                    loadFootnote(request)
                }

                is LinkPreviewRequest.Note -> {
                    loadNote(request)
                }

                is LinkPreviewRequest.Uri -> {
                    loadUri(request)
                }

                is LinkPreviewRequest.Feature -> {
                    // Feature requests are routed at once, and the popup is closed because there
                    // is nothing to preview.
                    workspaceManager.route(request.args)
                    _closeSignal.emit(Unit)
                }

                is LinkPreviewRequest.RichText -> {
                    loadRichText(
                        richTextData = request.richTextData,
                        allowTitle = request.allowTitle,
                        sourceLocation = request.sourceLocation,
                        productDetailSource = request.productDetailSource,
                    )
                }
            }
            // If loading took more than 200 ms, Loading was already shown and the loader's result
            // has replaced it. Otherwise cancelling here keeps Loading from ever appearing.
            progressJob.cancel() // Loading finished; the pending loading state is no longer needed
        }
    }

    /**
     * Navigates to the target of the current request; returns true if navigation happened.
     */
    fun navigateToLink(): Boolean {
        // The local copy lets the `when` smart-cast the mutable property. Feature and Footnote
        // requests, and a call made before any load, all return false.
        val request = request
        return when (request) {
            is LinkPreviewRequest.Note -> {
                screenNavigator.navigate(NotesScreen(request.id))
                true
            }

            is LinkPreviewRequest.RichText -> {
                navigateRichTextData(
                    richTextData = request.richTextData,
                    sourceLocation = request.sourceLocation,
                    productDetailSource = request.productDetailSource,
                )
            }

            is LinkPreviewRequest.Uri -> {
                // Follows the same conversion as loadUri, but routes to the target instead of
                // previewing it. A URI that cannot be converted returns false.
                val uri = CommonUrlUtility.convertToLogosUri(request.uri) ?: return false
                val urlString = uri.toString()
                val richTextData =
                    RichTextDataUtility.convertHyperlinkToRichTextData(urlString)
                if (richTextData != null) {
                    navigateRichTextData(
                        richTextData = richTextData,
                        sourceLocation = request.sourceLocation,
                        productDetailSource = request.productDetailSource,
                    )
                } else if (uri.scheme?.lowercase() == "logosres" ||
                    uri.scheme?.lowercase() == "logosref"
                ) {
                    // Only reached when the URI is not rich-text data. Only the logosres and
                    // logosref schemes, compared after lowercasing, are routed whole to the
                    // reading feature. For example, "LOGOSRES:…" matches; any other scheme returns
                    // false.
                    val readinFeatureArgs = ReadingFeatureArguments(
                        requestUri = uri,
                        sourceLocation = request.sourceLocation,
                    )
                    workspaceManager.route(
                        request = readinFeatureArgs.withProductDetailSource(
                            productDetailSource = request.productDetailSource
                        )
                    )
                    true
                } else {
                    false
                }
            }

            is LinkPreviewRequest.Feature,
            is LinkPreviewRequest.Footnote,
            null -> false
        }
    }

    /**
     * Returns false without routing when no URI can be built from the data. Otherwise it routes to
     * the reading feature with the analytics source attached and returns true.
     */
    private fun navigateRichTextData(
        richTextData: RichTextData,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?,
    ): Boolean {
        val linkUri = RichTextDataUtility.tryCreateLogosUri(richTextData) ?: return false
        val readingFeatureArgs = ReadingFeatureArguments(
            requestUri = linkUri,
            sourceLocation = sourceLocation,
        )
        workspaceManager.route(
            request = readingFeatureArgs.withProductDetailSource(
                productDetailSource = productDetailSource
            ),
        )
        return true
    }

    /**
     * Resolves a reference link. A missing reference shows Error, and factbook references hand off
     * to another command and close the popup. Every other reference loads its text through a key
     * link.
     */
    private suspend fun loadRichTextReference(
        richTextReference: RichTextReference,
        allowTitle: Boolean,
    ) {
        val reference = richTextReference.reference
        if (reference == null) {
            _linkPreview.value = LinkPreview.Error
            return
        }
        // Factbook references are never previewed. The report id is built from the saved reference
        // string, the command runs, and the popup closes.
        if (with(RichTextDataUtility) { richTextReference.isFactbookReference() }) {
            val referenceString = reference.saveToString()
            FactbookAppCommand().apply {
                this.reportId = ReportIdUtility.buildReportIdFromLegacyReference(referenceString)
                this.reference = referenceString
            }.execute()
            _closeSignal.emit(Unit)
            return
        }
        // The resource id stored by loadLinkPreview lets the key link prefer the resource the user
        // is reading, if the manager selects it.
        val overrideResource = keyLinkManager.getOverrideResource(
            resourceId = resourceId,
            reference = reference,
            openResourceHelper = openResourceHelper,
            libraryCatalog = libraryCatalog,
        )
        // With allowTitle false, the preview has no heading. With it true, the heading is the
        // reference rendered as plain text in the current locale.
        val title = if (allowTitle) {
            reference.renderCurrentLocalePlainText()
        } else {
            null
        }
        loadKeyLink(
            title = title,
            keyLinkRequest = KeyLinkRequest(
                reference = reference,
                overrideResource = overrideResource,
                allowFallback = true,
                allowResourceFallback = true,
            )
        )
    }

    /**
     * Normalizes the id before opening the resource. On failure it reports unopenable ids to the
     * workspace and closes the popup, then returns null. Callers therefore just return and set no
     * Error.
     */
    private suspend fun loadResource(
        resourceId: String?,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?,
    ): Resource? {
        val normalizedResourceId = if (resourceId == null) {
            null
        } else {
            libraryCatalog.normalizeResourceId(resourceId)
        }
        val resource = normalizedResourceId?.let(openResourceHelper::openResource)
        if (resource == null) {
            if (normalizedResourceId != null) {
                workspaceManager.resourceUnableToOpen(normalizedResourceId,
                    sourceLocation, productDetailSource)
            }
            // Also runs when the id is null; the popup still closes, but no unable-to-open report
            // is made.
            _closeSignal.emit(Unit)
        }
        return resource
    }

    /**
     * Tries the link's fields in a fixed order: headword, override reference, reference, position,
     * then offset. The first non-null field wins, because each taken branch yields Unit, which is
     * non-null and stops the Elvis chain.
     */
    private suspend fun loadRichTextResourceLink(
        link: RichTextResourceLink,
        allowTitle: Boolean,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?,
    ) {
        val resource = loadResource(
            resourceId = link.resourceId,
            sourceLocation = sourceLocation,
            productDetailSource = productDetailSource,
        ) ?: return
        // Headword lookups search within the opened resource, using the resource's language as the
        // headword language, and never show a title.
        link.headword?.let { headword ->
            loadKeyLink(
                title = null,
                keyLinkRequest = KeyLinkRequest(
                    resource = resource,
                    headword = headword,
                    headwordLanguageId = resource.language,
                )
            )
        } ?: link.overrideReference?.let { overrideReference ->
            loadKeyLink(
                title = if (allowTitle) {
                    overrideReference.renderCurrentLocalePlainText()
                } else {
                    null
                },
                keyLinkRequest = KeyLinkRequest(
                    reference = link.overrideReference,
                    overrideResource = resource,
                    allowFallback = true,
                    allowResourceFallback = true,
                )
            )
        } ?: link.reference?.let { reference ->
            loadKeyLink(
                title = if (allowTitle) {
                    reference.renderCurrentLocalePlainText()
                } else {
                    null
                },
                keyLinkRequest = KeyLinkRequest(
                    reference = link.reference,
                    overrideResource = resource,
                    allowFallback = true,
                    allowResourceFallback = true,
                )
            )
        } ?: link.position?.let { position ->
            val resourcePosition = resource.loadPositionFromString(position)
            // An unparsable position or an empty range shows Error, replacing any earlier preview.
            if (resourcePosition == null || !loadResourcePositionPreview(
                    position = resourcePosition,
                    textRangeLength = link.length,
                )
            ) {
                _linkPreview.value = LinkPreview.Error
            }
        } ?: link.offset?.let { offset ->
            val resourcePosition = resource.createPositionFromIndexedOffset(
                offset.toInt(),
                WorkState.NONE,
            )
            // Offset links follow the position branch's rules: an offset that cannot be turned
            // into a position, or an empty range, shows Error.
            if (resourcePosition == null || !loadResourcePositionPreview(
                    position = resourcePosition,
                    textRangeLength = link.length,
                )
            ) {
                _linkPreview.value = LinkPreview.Error
            }
        } ?: run {
            // No usable field. When loadResource failed, this is not reached; the popup was
            // closed instead.
            _linkPreview.value = LinkPreview.Error
        }
    }

    /**
     * Looks up the key link's text range and reads its rich text. Either one being missing shows
     * Error. Otherwise the text is filtered with reduced formatting and no length limit, and
     * published as a Preview.
     */
    private suspend fun loadKeyLink(
        title: String?,
        keyLinkRequest: KeyLinkRequest,
    ) {
        val linkResult = keyLinkManager.keyLinkSuspend(
            request = keyLinkRequest,
        )
        val textRange = linkResult.textRange
        if (textRange == null) {
            _linkPreview.value = LinkPreview.Error
            return
        }
        val richText = textRange.getRichTextContent(
            WorkState.NONE,
        )
        if (richText == null) {
            _linkPreview.value = LinkPreview.Error
            return
        }
        // Resource info comes from the resource the found range belongs to, not from the requested
        // override resource.
        val resourceInfo = libraryCatalog.getResource(
            resourceId = textRange.resource.resourceId,
            fields = ResourceFieldSet.ALL_FIELDS,
        )
        // Headword requests carry no reference, so null is passed to the processor in that case.
        val processingSettings = richTextPreviewProcessor.processingSettings(
            resourceInfo = resourceInfo,
            reference = keyLinkRequest.reference?.saveToString(),
            truncateToCharacterCount = null,
            reduceFormatting = true,
        )
        _linkPreview.value = LinkPreview.RichTextPreview.Preview(
            title = title,
            richText = richTextPreviewProcessor.filterRichText(
                richText = richText,
                settings = processingSettings,
            ),
            resourceInfo = resourceInfo,
        )
    }

    /**
     * Builds a preview from a position and a length. If the given length is null or zero or less,
     * the length runs to the end of the position's display article. Example: article end at offset
     * 500 and position at 420 gives 80; a given length of 30 uses 30.
     */
    private suspend fun loadResourcePositionPreview(
        position: ResourcePosition,
        textRangeLength: Int?,
    ): Boolean {
        val resource = position.resource
        // The lock on the resource is held only while the display article is read, and `use`
        // releases it even on failure.
        val textRangeAtPosition = SinaiLock.lock(resource.resourceId).use {
            resource.getDisplayArticle(position.articleNumber).textRange
        }
        // A position past the article end would give a negative length, so it is clamped to 0 and
        // rejected below.
        val derivedTextRangeLength = (textRangeAtPosition.end.indexedOffset - position.indexedOffset).coerceAtLeast(0)
        val rangeLength = if (textRangeLength == null || textRangeLength <= 0) {
            derivedTextRangeLength
        } else {
            textRangeLength
        }
        // An empty range sets no state and returns false; loadRichTextResourceLink then shows
        // Error.
        if (rangeLength == 0) {
            return false
        }
        val textRange = resource.createTextRangeFromIndexedOffset(
            position.indexedOffset,
            rangeLength,
            WorkState.NONE,
        )
        // A missing or blank range returns false without setting state, so the caller decides the
        // error.
        val richText = textRange?.getRichTextContent(
            WorkState.NONE,
        ) ?: return false
        if (richText.isBlank()) {
            return false
        }
        // On success this sets the Preview itself and returns true, so the caller only handles the
        // false case.
        val resourceInfo = libraryCatalog.getResource(
            resourceId = resource.resourceId,
            fields = ResourceFieldSet.ALL_FIELDS,
        )
        val processingSettings = richTextPreviewProcessor.processingSettings(
            resourceInfo = resourceInfo,
            reference = null,
            truncateToCharacterCount = null,
            reduceFormatting = true,
        )
        _linkPreview.value = LinkPreview.RichTextPreview.Preview(
            title = null,
            richText = richTextPreviewProcessor.filterRichText(
                richText = richText,
                settings = processingSettings,
            ),
            resourceInfo = resourceInfo,
        )
        return true
    }

    /**
     * Sets the route before emitting close, so the route is already available when the observer
     * reacts to the close.
     */
    private suspend fun navigateToUri(
        uri: Uri,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?,
    ) {
        _routeUri.emit(
            LinkPreviewRoute(
                uri = uri,
                sourceLocation = sourceLocation,
                productDetailSource = productDetailSource,
            )
        )
        _closeSignal.emit(Unit)
    }

    /**
     * Runs without any lookup. A null or blank note is shown as an empty paragraph, so an empty
     * note still opens as a note preview rather than as an error.
     */
    private fun loadNote(note: LinkPreviewRequest.Note) {
        val noteRichText = note.richText
        val richText = if (noteRichText.isNullOrBlank()) {
            "<Paragraph/>"
        } else {
            noteRichText
        }
        _linkPreview.value = LinkPreview.RichTextPreview.Note(
            id = note.id,
            richText = richText,
        )
    }

    /**
     * Opens the footnote's resource and reads the given article's rich text under the resource
     * lock. A resource that cannot open closes the popup, and blank text shows Error.
     */
    private suspend fun loadFootnote(footnote: LinkPreviewRequest.Footnote) {
        val resource = loadResource(
            resourceId = footnote.resourceId,
            sourceLocation = footnote.sourceLocation,
            productDetailSource = footnote.productDetailSource,
        )
        if (resource == null) {
            return
        }
        val richText = SinaiLock.lock(resource.resourceId).use {
            resource.loadArticleRichText(
                footnote.article,
                WorkState.NONE,
            )
        }
        if (richText.isNullOrBlank()) {
            _linkPreview.value = LinkPreview.Error
            return
        }
        // An empty filter list passes the article's rich text through the serializer without
        // removing anything.
        val footnoteRichText = richTextSerializer.filterRichText(
            richText = richText,
            filters = listOf(),
        )
        _linkPreview.value = LinkPreview.RichTextPreview.Footnote(
            richText = footnoteRichText,
        )
    }

    /**
     * A URI that cannot be converted is logged, reported as a caught exception and shown as Error.
     * A converted URI that is not rich-text data is routed instead of previewed.
     */
    private suspend fun loadUri(uri: LinkPreviewRequest.Uri) {
        val linkUri = CommonUrlUtility.convertToLogosUri(uri.uri)
        if (linkUri == null) {
            val errorMessage = "Failed to convert URI to Logos URI: ${uri.uri}"
            Log.e(TAG, errorMessage)
            CrashUtility.logMessage(TAG, errorMessage)
            CrashUtility.reportCaughtException(
                IllegalStateException("Unable to convert URI to Logos URI: ${uri.uri}")
            )
            _linkPreview.value = LinkPreview.Error
            return
        }
        val urlString = linkUri.toString()
        val richTextData = RichTextDataUtility.convertHyperlinkToRichTextData(urlString)
        if (richTextData == null) {
            // The original URI is routed, not the converted one used for parsing.
            navigateToUri(
                uri = uri.uri,
                sourceLocation = uri.sourceLocation,
                productDetailSource = uri.productDetailSource,
            )
        } else {
            loadRichText(
                richTextData = richTextData,
                sourceLocation = uri.sourceLocation,
                productDetailSource = uri.productDetailSource,
            )
        }
    }

    /**
     * Dispatches on the kind of rich-text data. The defaults apply when loadUri calls this: titles
     * are allowed and no tracking source is given. Other data kinds set no state here.
     */
    private suspend fun loadRichText(
        richTextData: RichTextData,
        allowTitle: Boolean = true,
        sourceLocation: UILocation? = null,
        productDetailSource: StorefrontOpenPdp.Source? = null,
    ) {
        when (richTextData) {
            is RichTextReference -> {
                loadRichTextReference(
                    richTextReference = richTextData,
                    allowTitle = allowTitle,
                )
            }

            is RichTextResourceLink -> {
                loadRichTextResourceLink(
                    link = richTextData,
                    allowTitle = allowTitle,
                    sourceLocation = sourceLocation,
                    productDetailSource = productDetailSource,
                )
            }

            is RichTextUriLink -> {
                loadRichTextUriLink(
                    link = richTextData,
                    allowTitle = allowTitle,
                    sourceLocation = sourceLocation,
                    productDetailSource = productDetailSource,
                )
            }

            else -> Unit
        }
    }

    /**
     * Parses the link's URI again as rich-text data. When that yields nothing, or just another URI
     * link, the URI is routed instead of parsed again, so a URI link never recurses into itself.
     */
    private suspend fun loadRichTextUriLink(
        link: RichTextUriLink,
        allowTitle: Boolean,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?,
    ) {
        val linkUri = CommonUrlUtility.convertToLogosUri(link.uri)
        val urlData = linkUri?.let { logosUri ->
            val urlString = logosUri.toString()
            RichTextDataUtility.convertHyperlinkToRichTextData(urlString)
        }
        if (urlData == null || urlData is RichTextUriLink) {
            navigateToUri(
                uri = link.uri,
                sourceLocation = sourceLocation,
                productDetailSource = productDetailSource,
            )
        } else {
            // Any other data kind, such as a reference or a resource link, is previewed in place
            // with the same title and tracking settings.
            loadRichText(
                richTextData = urlData,
                allowTitle = allowTitle,
                sourceLocation = sourceLocation,
                productDetailSource = productDetailSource,
            )
        }
    }
}
