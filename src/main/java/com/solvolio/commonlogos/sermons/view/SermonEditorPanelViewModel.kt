/*
 * Connects the sermon editor to the sermons, media services, library catalog, autocomplete,
 * popular quotes, presentation sync, mobile reader and account services. Each method turns an
 * editor request model into a DTO for one of the injected clients and maps the reply back, as a
 * Result, a nullable value or a thrown error. The only field held is the fixed resource field set
 * used to read Bible records; everything else, including the current user, is read per call, so
 * methods can be called in any order. The three export methods reload the sermon through
 * getSermonDocument and then call exportSermon with a different export kind. Local library
 * ownership, download state and network connectivity decide which Bibles, quotes and passage texts
 * are offered.
 */
package com.solvolio.commonlogos.sermons.view

import androidx.lifecycle.ViewModel

import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.sermons.models.AppendToPresentationRequest
import com.solvolio.commonlogos.sermons.models.AutoCompleteRequest
import com.solvolio.commonlogos.sermons.models.AutoCompleteResponse
import com.solvolio.commonlogos.sermons.models.BestMediaRequest
import com.solvolio.commonlogos.sermons.models.GetBibleResourcesRequest
import com.solvolio.commonlogos.sermons.models.GetBibleResourcesResponse
import com.solvolio.commonlogos.sermons.models.GetInitializationDataRequest
import com.solvolio.commonlogos.sermons.models.GetInitializationDataResponse
import com.solvolio.commonlogos.sermons.models.GetPassageReferenceSuggestionsRequest
import com.solvolio.commonlogos.sermons.models.GetPassageReferenceSuggestionsResponse
import com.solvolio.commonlogos.sermons.models.NewPresentationRequest
import com.solvolio.commonlogos.sermons.models.PassageReferenceSuggestion
import com.solvolio.commonlogos.sermons.models.PopularQuotesRequest
import com.solvolio.commonlogos.sermons.models.PopularQuotesSearchResults
import com.solvolio.commonlogos.sermons.models.PostToSoundFaithRequest
import com.solvolio.commonlogos.sermons.models.QuoteResourceOwnership
import com.solvolio.commonlogos.sermons.models.SmartMediaStyle
import com.solvolio.commonlogos.sermons.models.TagSuggestion
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsRequest
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsResponse
import com.solvolio.commonlogos.sermons.models.TemplateBlocksResponse
import com.solvolio.commonlogos.sermons.models.TextForReferencesRequest
import com.solvolio.commonlogos.sermons.models.toModel
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteQueryDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.models.RecordField
import com.solvolio.data.network.librarycatalogapi.models.RecordRequestDto
import com.solvolio.data.network.librarycatalogapi.models.RecordSettingsDto
import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient
import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorResponseDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.MediaFormatSettingsDto
import com.solvolio.data.network.mediaservices.v1.models.RenderImageRequestDto
import com.solvolio.data.network.mediaservices.v1.models.RenderSettingsDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldBoundsDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldFontDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldValueDto
import com.solvolio.data.network.popularquotes.client.PopularQuotesApi
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApi
import com.solvolio.data.network.proclaimsync.models.PresentationListItems
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesResponseDto
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetChurchGroupsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCurrentUserResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonFieldAutoSuggestionsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetTextForReferenceRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.ResourceReferenceTextDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonContentDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonFieldAutoCompleteKind
import com.solvolio.data.xamarin.sermonsapi.models.SermonPassageOptionsDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonResourceDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonWriterExportKind
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonTitleRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonTitleResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.UserOrGroupDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.digitallibrary.web.AccountService
import com.solvolio.digitallibrary.web.License
import com.solvolio.digitallibrary.web.SearchableRelationship
import com.solvolio.documents.contracts.accounts.Group
import com.solvolio.documents.contracts.accounts.GroupKind
import android.util.Base64

import java.util.EnumSet
import java.util.Locale

/**
 * Constructor-injected clients and managers are the only collaborators, and no per-sermon state is
 * kept between calls, so callers pass the sermon or document ID every time. Failure reporting
 * differs by method: some return Result, some return null, and scanForReferences,
 * createNewPresentation and postToSoundFaith can throw.
 */
class SermonEditorPanelViewModel(
    private val sermonsClient: SermonsApi,
    private val mediaServicesClient: MediaServicesApiClient,
    private val libraryCatalog: ILibraryCatalog,
    private val keyLinkManager: IKeyLinkManager,
    private val popularQuotes: PopularQuotesApi,
    private val libraryCatalogApiClient: LibraryCatalogApiClient,
    private val libraryAutoCompleteClient: LibraryAutoCompleteApiClient,
    private val productConfiguration: ISharedProductConfiguration,
    private val settingsModel: SettingsModel,
    private val accountsRepository: AccountsRepository,
    private val proclaimSyncClient: ProclaimSyncApi,
    private val dataTypeManager: IDataTypeManager,
    private val network: Network,
    private val mobileReaderApi: MobileReaderApi,
    private val newDocumentTracker: NewDocumentTracker,
    private val userManager: IUserManager
) : ViewModel() {

    /**
     * The same set is passed both to the getBibles query and to createResourceInfoFromRecord in
     * getBibleResources, so the query and the record decoding agree on which fields exist.
     */
    private val resourceFields =
        ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.SORT_TITLE,
            ResourceField.DOWNLOAD_STATE,
            ResourceField.SUPPORTED_PLATFORMS,
            ResourceField.LICENSE,
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.AUTHORS,
            ResourceField.CUSTOM_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE,
            ResourceField.REFERENCE_SUPERSETS,
            ResourceField.SERIES,
            ResourceField.RESOURCE_FILE_URL,
            ResourceField.IN_PRINT_LIBRARY
        )

    /**
     * Gets the sermon document with the specified ID. The ID is a document URI.
     * @param sermonId The ID of the sermon to get.
     * @return The UI description, error information, and document context of the specified sermon.
     */
    suspend fun getSermonDocument(sermonId: String): Result<GetSermonDocumentResponseDto> {
        // The current user is read at call time; when there is no user, both the ID and the name
        // go into the request as null.
        val currentUser = userManager.userDto.value
        val request = GetSermonDocumentRequestDto(
            sermonId,
            currentUser?.id,
            currentUser?.name?.value
        )
        return sermonsClient.getSermonDocument(request)
    }

    /**
     * Sets the specified sermon document's content.
     * @param sermonId The ID of the sermon document to update.
     * @param content The sermon content to apply to the specified document.
     * @return The UI description and error information resulting from the update.
     */
    suspend fun setSermonContent(sermonId: String, content: SermonContentDto?): SetSermonContentResponseDto? {
        // The content is registered with the tracker before the save request is sent, so
        // registration happens even if the save then fails; null content skips registration but is
        // still sent.
        val request = SetSermonContentRequestDto(sermonId, content)

        // Register the content with the new document tracker
        content?.let { newDocumentTracker.registerNewContentIfNecessary(sermonId, it) }

        // getOrNull drops the failure's exception and returns null in its place.
        return sermonsClient.setSermonContent(request).getOrNull()
    }

    /**
     * Sets the specified sermon's title.
     * @param sermonId The ID of the sermon to update.
     * @param title The title to use for the specified sermon.
     * @return The UI description and error information resulting from the update.
     */
    suspend fun setSermonTitle(sermonId: String, title: String): SetSermonTitleResponseDto? {
        val request = SetSermonTitleRequestDto(sermonId, title)
        // As in setSermonContent, a failed Result becomes null.
        return sermonsClient.setSermonTitle(request).getOrNull()
    }

    /**
     * Scans the specified text for passage references.
     * @param text The text to scan.
     * @return The list of identified references and passage options.
     */
    suspend fun scanForReferences(text: String): ScanForReferencesResponseDto {
        val request = ScanForReferencesRequestDto(text = text)
        // getOrThrow rethrows the client's failure, so this method raises an error where most
        // methods here return null.
        return mobileReaderApi.scanForReferences(request).getOrThrow()
    }

    /**
     * Gets the render details for a given media item.
     * @param mediaId The unique identifier for the smart media item.
     * @param fields The list of field values that define the current state of the smart media item.
     * @param renderSettings The requested render settings for the render (quality, size, etc.).
     * @return A data transfer object containing render details.
     */
    suspend fun getRenderDetails(
        mediaId: String,
        fields: List<SmartMediaFieldValueDto>,
        renderSettings: RenderSettingsDto
    ): GetRenderDetailsResponseDto? {
        // The first request field is sent as null; only the field values and the render settings
        // come from the caller.
        val request = GetRenderDetailsRequestDto(null, fields, renderSettings)
        return mediaServicesClient.getRenderDetails(mediaId, request)
    }

    /**
     * Generates the smart media render for various field values passed through.
     * @param mediaId The unique identifier of the smart media item.
     * @param desiredWidth The width of the render in pixels.
     * @param desiredHeight The height of the render in pixels.
     * @param items The list of field values that define the current state of the smart media item.
     * @return A smart media render encoded as a base 64 data url.
     */
    suspend fun renderImage(
        mediaId: String,
        desiredWidth: Int?,
        desiredHeight: Int?,
        items: List<SmartMediaFieldValueDto>
    ): String? {
        val request = RenderImageRequestDto(desiredWidth, desiredHeight, items)
        // A null response or a null byte array ends the call with null before any encoding.
        val response = mediaServicesClient.renderImage(mediaId, request)
        val bytes = response?.bytes ?: return null
        // Base64 flag 0 is Android's DEFAULT mode, which wraps the output with line breaks;
        // lines() with joinToString("") removes them and trim drops the trailing newline. For
        // example, 100 bytes encode to 136 characters, written as a 76-character line and a
        // 60-character line, and come out here as one 136-character string.
        val base64EncodedBytes = Base64.encode(bytes, 0).decodeToString().lines().joinToString("").trim()
        val contentType = response.contentType
        // For example, content type image/png gives data:image/png;base64, followed by the encoded
        // text.
        return "data:${contentType};base64,${base64EncodedBytes}"
    }

    /**
     * Converts an editor style into the media-services render DTO and returns null when no style
     * is given. Font properties and both alignments fall back to fixed defaults when unset.
     * Opacity, rotation, line heights and the effect fields pass through unchanged, nulls
     * included. For example, a style with only fontSize 48 gets size 48.0 with family Droid Sans,
     * weight Bold, style Normal, spacing 0.0, capitals normal, center horizontal and top vertical
     * alignment.
     */
    fun mapStyle(style: SmartMediaStyle?): SmartMediaFieldRenderDto? {
        if (style == null) {
            return null
        }
        // Bounds take the margins through toInt; a missing margin stays null instead of getting a
        // default the way the font fields do.
        return SmartMediaFieldRenderDto(
            font = SmartMediaFieldFontDto(
                family = style.fontFamily ?: "Droid Sans",
                color = style.fontColor ?: "FF20222F",
                size = style.fontSize ?: 90.0,
                weight = style.fontWeight ?: "Bold",
                style = style.fontStyle ?: "Normal",
                spacing = style.fontSpacing ?: 0.0,
                capitals = style.fontCapitals ?: "normal"
            ),
            opacity = style.opacity,
            rotation = style.rotation,
            lineHeight = style.lineHeight,
            lineHeight2 = style.lineHeight2,
            horizontalAlignment = style.horizontalAlignment ?: "center",
            verticalAlignment = style.verticalAlignment?: "top",
            bounds = SmartMediaFieldBoundsDto(
                left = style.leftMargin?.toInt(),
                top = style.topMargin?.toInt(),
                rightMargin = style.rightMargin?.toInt(),
                bottomMargin = style.bottomMargin?.toInt()
            ),
            outerGlow = style.outerGlow,
            innerGlow = style.innerGlow,
            dropShadow = style.dropShadow,
            patternFill = style.patternFill,
            gradientOverlay = style.gradientOverlay,
            innerStroke = style.innerStroke,
            outerStroke = style.outerStroke
        )
    }

    /**
     * Gets information about presentations for the current user.
     * @return A list of presentations and groups.
     */
    suspend fun getPresentations(): Result<PresentationListItems> {
        // Presentations are requested only for an authenticated account; otherwise a failure with
        // the message Not authenticated is returned without a network call.
        if (!accountsRepository.isAuthenticated) {
            return Result.failure(Throwable("Not authenticated"))
        }
        return proclaimSyncClient.getRecentPresentationsForUser()
    }

    /**
     * Looks up Proclaim-kind groups where the user is admin, moderator or member, and returns
     * their names and IDs. A new AccountService is opened for each call and closed on every exit
     * path. A null group list and an empty one are reported as different failures.
     */
    fun getPresentationGroups(): Result<GetChurchGroupsResponseDto> {
        if (!accountsRepository.isAuthenticated) {
            return Result.failure(Throwable("Not authenticated"))
        }
        val accountService = AccountService()
        val userId = AccountUtility.userId
        val groups = accountService.getGroups(
            userId,
            null,
            null,
            EnumSet.of(
                SearchableRelationship.ADMIN,
                SearchableRelationship.MODERATOR,
                SearchableRelationship.MEMBER
            ),
            0,
            100,
            null,
            null,
            EnumSet.of(GroupKind.PROCLAIM)
        )
        // takeIf passes a non-null list through. When the reply or its groups are null, the
        // service is closed and the return inside run exits the whole method with a failure.
        val groupResults = groups?.groups.takeIf { it != null } ?: run {
            accountService.close()
            return Result.failure(Throwable("Error getting groups from account services"))
        }
        if (groupResults.isEmpty()) {
            accountService.close()
            return Result.failure(Throwable("Did not find any groups"))
        }
        // The service can be closed here because the rest of the method only maps groups that were
        // already fetched.
        accountService.close()
        val tempGroups = groupResults.map {
            UserOrGroupDto(
                name = it.name,
                id = it.groupId
            )
        }
        return Result.success(GetChurchGroupsResponseDto(tempGroups))
    }

    /**
     * Builds a group list from two sources. The first is the groups affiliated with the user's
     * Proclaim-kind groups whose kind is Church. The second is the admin or moderator groups whose
     * kind is not Proclaim. The second source goes first, then the churches, and distinctBy on
     * groupId keeps the first copy. For example, admin groups [P1, C2] plus churches [C2, C3] give
     * P1, C2, C3.
     */
    fun getChurchGroups(): Result<GetChurchGroupsResponseDto> {
        if (!accountsRepository.isAuthenticated) {
            return Result.failure(Throwable("Not authenticated"))
        }
        val accountService = AccountService()
        val userId = AccountUtility.userId
        val groups = accountService.getGroups(
            userId,
            null,
            null,
            EnumSet.of(
                SearchableRelationship.ADMIN,
                SearchableRelationship.MODERATOR,
                SearchableRelationship.MEMBER
            ),
            0,
            100,
            null,
            null,
            EnumSet.of(GroupKind.PROCLAIM)
        )
        // Null and empty handling matches getPresentationGroups, but on success the service stays
        // open because affiliations and admin groups are fetched next.
        val groupResults = groups?.groups.takeIf { it != null } ?: run {
            accountService.close()
            return Result.failure(Throwable("Error getting groups from account services"))
        }
        if (groupResults.isEmpty()) {
            accountService.close()
            return Result.failure(Throwable("Did not find any groups"))
        }
        val churches : MutableList<Group> = mutableListOf()
        // There is one affiliation request per Proclaim group, and only entries whose kind is
        // exactly the string Church are kept. A null reply or null group list for one group is
        // skipped instead of failing the whole call.
        groupResults.forEach { group ->
            val affiliations = accountService.groupAffiliations(group.groupId.toString(), 0, 100, "", "Active", "")
            if (affiliations != null && affiliations.groups != null) {
                val affiliationChurches = affiliations.groups.filter { it.kind == "Church" }
                churches.addAll(affiliationChurches)
            }
        }
        val orderedGroups : MutableList<Group> = mutableListOf()
        // This second query covers only admin and moderator relationships and passes no group-kind
        // set, so the user's member-only groups are not fetched here.
        val adminGroups = accountService.getGroups(
            userId,
            null,
            null,
            EnumSet.of(SearchableRelationship.ADMIN, SearchableRelationship.MODERATOR),
            0,
            100,
            null,
            null,
            null
        )
        // A null reply leaves pages null, and the final list then starts with the churches.
        val pages = adminGroups?.groups?.filter { it.kind != "Proclaim" }
        if (pages != null) {
            orderedGroups.addAll(pages)
        }
        orderedGroups.addAll(churches)
        val tempGroups = orderedGroups.distinctBy { it.groupId }.map {
            UserOrGroupDto(
                name = it.name,
                id = it.groupId
            )
        }
        // The service is closed only after the last lookup, because the affiliation and admin
        // queries reuse it.
        accountService.close()
        return Result.success(GetChurchGroupsResponseDto(tempGroups))
    }

    /**
     * The field string must equal a SermonFieldAutoCompleteKind entry name exactly, case included;
     * an unknown field returns null without a request. A failed request still yields a response
     * object, with null suggestions.
     */
    suspend fun getSermonFieldsAutoCompleteSuggestions(request: AutoCompleteRequest): AutoCompleteResponse? {
        val kind = SermonFieldAutoCompleteKind.entries.find { it.name == request.field } ?: return null
        // The device's formatting locale is sent as a BCP 47 tag such as en-US; getBestMedia and
        // generateSermonAssistantResults take the language from the same source.
        val language = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag()
        val actualRequest = GetSermonFieldAutoSuggestionsRequestDto(kind, request.text, language)
        val response = sermonsClient.getSermonFieldAutoSuggestions(actualRequest).getOrNull()
        return AutoCompleteResponse(response?.suggestions)
    }

    /**
     * Kinds arrive as strings and are matched to AutoCompleteKind names. Unmatched names are
     * dropped silently, and a null kind list stays null. A failed or empty reply returns null,
     * while a reply whose items all lack a reference returns a response with an empty list.
     */
    suspend fun getSuggestions(request: TagsSuggestionsRequest): TagsSuggestionsResponse? {
        // Convert Strings back to enum AutoCompleteKind
        val autoCompleteKinds = request.autoCompleteKinds?.mapNotNull { requestKind ->
            AutoCompleteKind.entries.find { it.name == requestKind }
        }
        val actualRequest = GetSuggestionsRequestDto(
            query = AutoCompleteQueryDto(
                input = request.text,
                kinds = autoCompleteKinds,
                limit = request.limit
            )
        )
        val dtos = libraryAutoCompleteClient.getSuggestions(actualRequest).getOrNull()?.items
        if (!dtos.isNullOrEmpty()) {
            // Filter the results
            val filteredResult = dtos.filter { it.reference != null }

            // kind goes back as the enum name string, or null when the item has none.
            val suggestions = filteredResult.map {
                TagSuggestion(
                    title = it.title,
                    subtitle = it.subtitle,
                    reference = it.reference,
                    kind = it.kind?.name // This needs to be a string
                )
            }

            return TagsSuggestionsResponse(suggestions)
        } else {
            return null
        }
    }

    /**
     * The user is read at call time; without a user, both name and ID are null.
     */
    fun getCurrentUser(): GetCurrentUserResponseDto {
        val currentUser = userManager.userDto.value
        return GetCurrentUserResponseDto(currentUser?.name?.value, currentUser?.id)
    }

    /**
     * Reloads the sermon and exports it with the Proclaim kind into the presentation named by the
     * request. The document fetch uses getOrNull, so if it fails the export is still sent, with a
     * null document and an empty language. createNewPresentation and postToSoundFaith throw in
     * that case instead.
     */
    suspend fun appendToPresentation(
        documentId: String,
        request: AppendToPresentationRequest
    ): Result<ExportSermonResponseDto> {
        val sermonDocument = getSermonDocument(documentId).getOrNull()
        val sermon = sermonDocument?.sermon
        val presentationId = request.presentationId
        // orEmpty turns a null anywhere along the content, info and language chain into the empty
        // string.
        val language = sermon?.content?.info?.language.orEmpty()
        val kinds = listOf(SermonWriterExportKind.Proclaim)
        val actualRequest = ExportSermonRequestDto(
            proclaimPresentationId = presentationId,
            groupId = null,
            published = null,
            document = sermon,
            language = language,
            externalId = documentId,
            exportKinds = kinds
        )
        return sermonsClient.exportSermon(actualRequest)
    }

    /**
     * This is the same Proclaim export as appendToPresentation, but it leaves the presentation ID
     * null and passes the request's group ID instead; a failed document fetch throws from
     * getOrThrow.
     */
    suspend fun createNewPresentation(
        documentId: String,
        request: NewPresentationRequest
    ): Result<ExportSermonResponseDto> {
        val sermonDocument = getSermonDocument(documentId).getOrThrow()
        val sermon = sermonDocument.sermon
        val groupId = request.groupId
        val language = sermon?.content?.info?.language.orEmpty()
        val kinds = listOf(SermonWriterExportKind.Proclaim)
        val actualRequest = ExportSermonRequestDto(
            proclaimPresentationId = null,
            groupId = groupId,
            published = null,
            document = sermon,
            language = language,
            externalId = documentId,
            exportKinds = kinds
        )
        return sermonsClient.exportSermon(actualRequest)
    }

    /**
     * Exports the reloaded sermon with the SoundFaith kind to the given group. published is the
     * inverse of postAsDraft, so a draft request sends false and a non-draft request sends true.
     */
    suspend fun postToSoundFaith(
        documentId: String,
        request: PostToSoundFaithRequest
    ): Result<ExportSermonResponseDto> {
        val sermonDocument = getSermonDocument(documentId).getOrThrow()
        val sermon = sermonDocument?.sermon
        val groupId = request.groupId
        val publishPresentation = !request.postAsDraft
        val language = sermon?.content?.info?.language.orEmpty()
        val kinds = listOf(SermonWriterExportKind.SoundFaith)
        val actualRequest = ExportSermonRequestDto(
            proclaimPresentationId = null,
            groupId = groupId,
            published = publishPresentation,
            document = sermon,
            language = language,
            externalId = documentId,
            exportKinds = kinds
        )
        return sermonsClient.exportSermon(actualRequest)
    }

    /**
     * Builds the Bible list in four passes. The first reads all catalog Bibles. The second keeps
     * those whose reference supersets intersect the given reference with conversion and whose
     * license is OWNED. The third keeps those whose title or abbreviated title contains the query,
     * ignoring case. The fourth keeps only locally downloaded ones when the network is down. A
     * blank or null query matches every Bible, and the shown code returns a list, possibly empty,
     * rather than null.
     */
    suspend fun getBibleResources(
        request: GetBibleResourcesRequest,
        dataTypeReference: IDataTypeReference
    ): List<GetBibleResourcesResponse>? {
        val resources: MutableList<ResourceInfo> = mutableListOf()
        val cursor = libraryCatalog.getBibles(resourceFields)
        // use closes the cursor after the loop, including when reading a record throws.
        cursor.use { cursor ->
            while (cursor.moveToNext()) {
                val resourceInfo = LibraryCatalog.createResourceInfoFromRecord(cursor, resourceFields)
                resources.add(resourceInfo)
            }
        }

        val filteredReferenceSupersets = mutableListOf<ResourceInfo>()
        resources.forEach { resource ->
            val referenceSuperset = resource.getReferenceSupersets(dataTypeManager)
            // Bibles without reference supersets are skipped, since no superset can intersect the
            // reference.
            if (referenceSuperset == null || referenceSuperset.isEmpty()) {
                return@forEach
            }
            var referenceSupersetIsValid = false
            // The loop stops at the first intersecting superset, so one match is enough.
            for (superSet in referenceSuperset!!) {
                if (dataTypeReference.intersectsWithConversion(superSet)) {
                    referenceSupersetIsValid = true
                    break
                }
            }
            if (referenceSupersetIsValid) {
                // The license is checked only after a reference match, and a matching Bible that
                // is not OWNED is dropped.
                val license = License.fromInt(resource.license())
                if (license == License.OWNED) {
                    filteredReferenceSupersets.add(resource)
                }
            }
        }

        val queriedResources = mutableListOf<ResourceInfo>()
        filteredReferenceSupersets.forEach { result ->
            val query = request.query
            // For example, query esv keeps a Bible whose abbreviated title is ESV even when its
            // full title lacks those letters, because either title may match and case is ignored.
            if (query.isNullOrBlank() || result.title?.contains(query, true) == true || result.abbreviatedTitle?.contains(query, true) == true) {
                queriedResources.add(result)
            }
        }
        val filteredResources = mutableListOf<ResourceInfo>()
        queriedResources.forEach { result ->
            if (network.isConnected() || result.downloadState == DownloadState.LOCAL) {
                filteredResources.add(result)
            }
        }
        val packagedResources = filteredResources.map { result ->
            GetBibleResourcesResponse(
                id = result.resourceId,
                title = result.title,
                abbreviatedTitle = result.abbreviatedTitle,
                series = result.series,
                coverUrl = result.resourceFileUrl
            )
        }
        return packagedResources
    }

    /**
     * This follows the same flow as getSuggestions with the kind fixed to Bible references: a
     * failed or empty reply returns null, and items without a reference are removed before
     * mapping.
     */
    suspend fun getPassageReferenceSuggestions(request: GetPassageReferenceSuggestionsRequest): GetPassageReferenceSuggestionsResponse? {
        val actualRequest = GetSuggestionsRequestDto(
            query = AutoCompleteQueryDto(
                input = request.text,
                kinds = listOf(AutoCompleteKind.bibleReferences),
                limit = request.limit
            )
        )
        val dtos = libraryAutoCompleteClient.getSuggestions(actualRequest).getOrNull()?.items
        if (!dtos.isNullOrEmpty()) {
            // Filter the results
            val filteredResult = dtos.filter { it.reference != null }
            val passageReferenceSuggestions = filteredResult.map {
                PassageReferenceSuggestion(
                    title = it.title,
                    subtitle = it.subtitle,
                    reference = it.reference,
                    kind = it.kind?.name
                )
            }
            return GetPassageReferenceSuggestionsResponse(passageReferenceSuggestions)
        } else {
            return null
        }
    }

    /**
     * Defaults are filled in before the text is fetched. Without options, the style is fully
     * formatted with no verse numbers or section headings. Without a resource, the user's
     * preferred Bible is used.
     */
    suspend fun getTextForReference(request: TextForReferencesRequest): ResourceReferenceTextDto? {
        val reference = request.reference
        val options = request.options ?: SermonPassageOptionsDto(
            styleName = "fullyFormatted",
            verseNumbers = false,
            sectionHeadings = false
        )
        val resourceId = request.resource ?: keyLinkManager.getPreferredBibleResourceId()

        val fields = ResourceFieldSet.ALL_TITLES.union(ResourceField.VERSION, ResourceField.DOWNLOAD_STATE)
        // A resource not found in the local catalog yields null, and the request is then sent with
        // a null version and null titles.
        val resource = libraryCatalog.getResourceInfo(resourceId, fields)
        val resourceInfo = SermonResourceDto(
            id = resourceId,
            version = resource?.version,
            title = resource?.bestTitle,
            abbreviatedTitle = resource?.bestAbbreviatedTitle
        )
        // When offline, a resource known to be REMOTE returns null without a request; a LOCAL
        // resource or one missing from the catalog still goes to the client.
        if (!network.isConnected() && resource?.downloadState == DownloadState.REMOTE) {
            return null
        }
        val actualRequest = GetTextForReferenceRequestDto(reference, resourceInfo, options)
        val dto = sermonsClient.getTextForReference(actualRequest)
        // Both a failed call and a reply without text give null.
        return dto.getOrNull()?.text
    }

    /**
     * Maps the editor block type to a media purpose string. For example, heading3 becomes header
     * subheader, passage becomes reference, clipping becomes quote, and any unlisted type becomes
     * content.
     */
    suspend fun getBestMedia(request: BestMediaRequest): GetDefaultMediaForSermonEditorResponseDto? {
        val theme = when (request.blockType) {
            "sermonTitle" -> "title"
            "heading1", "heading2", "heading3", "heading4", "heading5" -> "header subheader"
            "passage" -> "reference"
            "blockquote", "clipping" -> "quote"
            else -> "content"
        }
        val language = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag()
        // Every request asks for smart rendering in image/png, along with the caller's preferred
        // media ID and the chosen purpose.
        val actualRequest = GetDefaultMediaForSermonEditorRequestDto(
            language = language,
            mediaId = request.preferredMediaId,
            purpose = theme,
            rendering = "smart",
            formatSettings = MediaFormatSettingsDto(
                preferredMediaType = "image/png"
            )
        )
        return mediaServicesClient.getDefaultMediaForSermonEditor(actualRequest)
    }

    suspend fun generateSermonAssistantResults(
        request: GenerateSermonAssistantResultsRequestDto
    ): Result<GenerateSermonAssistantResultsResponseDto> {
        val language = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag()
        // The request is rebuilt with each field copied except language, which is replaced by the
        // device formatting locale whatever the caller sent.
        val actualRequest = GenerateSermonAssistantResultsRequestDto(
            kind = request.kind,
            details = request.details,
            context = request.context,
            language = language,
            applicationFamily = request.applicationFamily
        )
        return sermonsClient.generateSermonAssistantResults(actualRequest)
    }

    /**
     * Combines the shared initialization data with the sermon editor's own flags. If the common
     * data fails, the return inside the inline getOrElse lambda exits this method with that
     * failure. Working offline is the inverse of networkConnected, and the dismissed help card
     * list is passed through unchanged.
     */
    fun getInitializationData(
        request: GetInitializationDataRequest,
        networkConnected: Boolean,
        helpCardsDismissed: List<String>
    ): Result<InteropInitializationDataDto<GetInitializationDataResponse>> {
        val commonDataResult = CommonLogosInterop.getCommonInitializationDataDto(
            request.availableLocales, settingsModel.getColorScheme()
        )
        val dto = commonDataResult.getOrElse { exception ->
            return Result.failure(exception)
        }
        val interopData = InteropInitializationDataDto(
            commonInitializationData = dto,
            componentInitializationData = GetInitializationDataResponse(
                shouldShowSermonNotebook = false, // Hard-coded value
                defaultFontFamily = settingsModel.getDefaultFont(),
                isWorkingOffline = !networkConnected,
                disableEditSlides = false, // Hard-coded value
                disableRevisionHistory = false, // Hard-coded value
                mobileOptionsOnly = true, // Hard-coded value
                areHelpCardsEnabled = true, // Hard-coded value
                helpCardsDismissed = helpCardsDismissed
            )
        )
        return Result.success(interopData)
    }

    /**
     * Searches quotes and then labels each cited resource as owned or not owned. IDs found in the
     * local catalog are marked owned. The rest are fetched from the catalog API with unlicensed
     * records included and marked not owned. For example, quotes citing A, B and A give the
     * distinct IDs [A, B]; if only A is local, A maps to owned and B, once fetched with a title,
     * maps to not owned. A failed search returns null.
     */
    suspend fun searchPopularQuotes(request: PopularQuotesRequest): PopularQuotesSearchResults? {
        val dto = popularQuotes.searchPopularQuotes(request.searchText, request.filtersList).getOrNull()
        if (dto == null) {
            return null
        }
        // Want to search for resource ids to check ownership of quotes.
        val ownership = mutableMapOf<String, QuoteResourceOwnership>()
        // Each quote's text ranges supply resource IDs, duplicates are removed, and null quotes
        // give an empty list.
        val resourceIds = dto.quotes?.flatMap { it.resourceTextRanges.map { it.resourceId } }?.distinct() ?: emptyList()
        val fields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TITLE, ResourceField.DOWNLOAD_STATE)
        val results = libraryCatalog.getResourceInfosForResourceIds(resourceIds, fields)
        // Add all the owned resources to the ownership map.
        val uuids = results.map { it.resourceId }
        // The IDs the local catalog didn't return form the missing list.
        val missingResourceIds = resourceIds.minus(uuids)
        ownership.putAll(results.map {
            val key = it.resourceId
            val value = QuoteResourceOwnership(it.resourceId, it.title, true)
            key to value
        })

        // When every ID was found locally, no remote lookup is made.
        if (missingResourceIds.isEmpty()) {
            return dto.toModel(ownership)
        }

        // Then add all the unowned resources to the ownership map.
        val resources = getResourceInformation(missingResourceIds)?.results?.filter {
            // Records without an ID or a title are dropped, so those resources get no map entry;
            // the !! operators below rely on this filter.
            it.value?.resourceId != null && it.value?.title != null
        }
        // A failed batch lookup leaves only the owned entries in the map.
        if (resources != null) {
            resources.forEach {
                val key = it.value?.resourceId
                val value = QuoteResourceOwnership(it.value?.resourceId!!, it.value?.title!!, false)
                ownership[key!!] = value
            }
        }

        return dto.toModel(ownership)
    }

    /**
     * Asks the sermon documents API for templates only, excluding non-templates, with up to 10000
     * results and the preferred Bible passed along.
     */
    suspend fun getTemplates(): Result<GetSermonDocumentsResponseDto> {
        // Templates are requested through the sermon documents API
        val templateRequest = GetSermonDocumentsRequestDto(
            preferredBible = keyLinkManager.getPreferredBibleResourceId(),
            excludeTemplates = false,
            excludeNonTemplates = true,
            limit = 10000
        )
        return sermonsClient.getSermonDocuments(templateRequest)
    }

    /**
     * Returns the content blocks of the template identified by sermonId.
     */
    suspend fun getTemplateBlocks(sermonId: String): TemplateBlocksResponse {
        // substring starts at the first occurrence of the ID's second character and ends before
        // its last character. For {abc} the start is index 1 and the end is index 4, which gives
        // abc; that becomes Document:Sermon:abc and is loaded. A failed load, or a sermon without
        // content or blocks, gives an empty block list.
        val uri = sermonId.substring(sermonId.indexOf(sermonId[1]), sermonId.lastIndex)
        val id = guidToDocumentId(uri)
        val dto = getSermonDocument(id).getOrNull()?.sermon?.content?.blocks ?: emptyList()
        return TemplateBlocksResponse(dto)
    }

    /**
     * This is an exact, case-sensitive match on the configured product name.
     */
    fun isCurrentApplicationFamilyVerbum(): Boolean {
        return productConfiguration.productName == "Verbum"
    }

    // Utility
    private fun guidToDocumentId(uri: String) : String {
        // Adds the document prefix; for example, abc becomes Document:Sermon:abc.
        return "Document:Sermon:$uri"
    }

    /**
     * Builds one record request per ID, and a null ID list gives an empty batch. It asks for ID,
     * title, authors, publishers, publication date and metadata version with unlicensed records
     * included, and a failed call returns null.
     */
    private suspend fun getResourceInformation(resourceIds: List<String>?) : GetRecordBatchResponseDto?  {
        val requests = resourceIds?.map { RecordRequestDto(it) } ?: emptyList()
        val request = GetRecordBatchRequestDto(
            requests = requests,
            settings = RecordSettingsDto(listOf(
                RecordField.resourceId,
                RecordField.title,
                RecordField.authors,
                RecordField.publishers,
                RecordField.publicationDate,
                RecordField.metadataVersion
            )),
            includeUnlicensed = true
        )
        return libraryCatalogApiClient.getRecordBatch(request).getOrNull()
    }

}
