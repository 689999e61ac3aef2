/*
 * Connects the sermon manager panel to the sermons service, the library autocomplete service, the
 * account groups service and local preferences, turning panel requests into service calls and
 * reshaping the replies. Most methods forward a request after filling in user, Bible or locale
 * data taken from the injected managers. Two counters are shared state: a global suppress count
 * changed only by the increment and decrement methods, and a per-document map that
 * updateSermonDocuments seeds with 0 and documentSyncProcessed advances and then clears. Document
 * ids and sermon GUIDs are converted with the helpers near the end of the class.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.lifecycle.ViewModel
import com.lansavio.componenthostutility.CommonInitializationDataDto
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.sermonmanager.models.GetInitializationDataRequest
import com.solvolio.commonlogos.sermonmanager.models.GetInitializationDataResponse
import com.solvolio.commonlogos.sermons.models.AutoCompleteRequest
import com.solvolio.commonlogos.sermons.models.AutoCompleteResponse
import com.solvolio.commonlogos.sermons.models.TagSuggestion
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsRequest
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsResponse
import com.solvolio.commonlogos.sermons.models.TemplateBlocksResponse
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteQueryDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.AutoPublishSettingsDto
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetChurchGroupsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCurrentUserResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonFieldAutoSuggestionsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetUserPreferencesRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetUserPreferencesResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonFieldAutoCompleteKind
import com.solvolio.data.xamarin.sermonsapi.models.SermonSchedulerPreferenceDto
import com.solvolio.data.xamarin.sermonsapi.models.SetUserPreferencesRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.UserOrGroupDto
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.web.AccountService
import com.solvolio.digitallibrary.web.SearchableRelationship
import com.solvolio.documents.contracts.accounts.Group
import com.solvolio.documents.contracts.accounts.GroupKind
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.EnumSet
import java.util.Locale

class SermonManagerPanelViewModel(
    private val sermonsClient: SermonsApi,
    private val keyLinkManager: IKeyLinkManager,
    private val libraryAutoCompleteClient: LibraryAutoCompleteApiClient,
    private val settingsModel: SettingsModel,
    private val accountsRepository: AccountsRepository,
    private val preferencesManager: IPreferencesManager,
    private val newDocumentTracker: NewDocumentTracker,
    private val userManager: IUserManager,
) : ViewModel() {

    /**
     * Only incrementSuppressDocumentsChanged and decrementSuppressDocumentsChanged change this
     * count, so each increment should be matched by a decrement for the count to return to 0.
     */
    var suppressDocumentsChanged: Int = 0
        private set

    private val sermonManagerPreferencesPrefix = "Panel/SermonScheduler/"

    // documentId, counter
    var suppressDocumentIdsChanged: MutableMap<String, Int> = mutableMapOf()
        private set

    /**
     * Raises the global suppress count by one; nothing here limits how high it goes.
     */
    fun incrementSuppressDocumentsChanged() {
        suppressDocumentsChanged++
    }

    /**
     * Lowers the count by one without a floor, so an unmatched call leaves it negative.
     */
    fun decrementSuppressDocumentsChanged() {
        suppressDocumentsChanged--
    }

    /**
     * Lets each updated document survive two sync notifications before leaving the map:
     * updateSermonDocuments stores 0, the first call here raises it to 1 and the second removes
     * the entry. Ids that are not in the map are ignored.
     */
    fun documentSyncProcessed(documentIds: List<String>) {
        documentIds.forEach { id ->
            if (!suppressDocumentIdsChanged.containsKey(id)) {
                return@forEach
            }
            // increment the counter for this document or remove it
            val count = suppressDocumentIdsChanged[id]!!

            // A count of 1 or more means the second sync for this id has arrived.
            if (count >= 1) {
                suppressDocumentIdsChanged.remove(id)
            } else {
                suppressDocumentIdsChanged[id] = count + 1
            }
        }
    }

    /**
     * Wraps the shared initialization data together with panel-specific settings; if the shared
     * data fails to build, that same exception is returned as the failure.
     */
    fun getInitializationData(request: GetInitializationDataRequest): Result<InteropInitializationDataDto<GetInitializationDataResponse>> {
        val commonData = CommonLogosInterop.getCommonInitializationDataDto(request.availableLocales, settingsModel.getColorScheme())
        commonData.getOrElse { exception ->
            return Result.failure(exception)
        }.let { commonData ->
            return Result.success(
                InteropInitializationDataDto(
                    commonInitializationData = commonData,
                    componentInitializationData = GetInitializationDataResponse(
                        documentsBaseUrl = "https://documents.example",
                        disallowOpeningMultipleSermons = true
                    )
                )
            )
        }
    }

    /**
     * Returns the sermon documents matching the request, with its dates normalized to ISO 8601.
     */
    suspend fun getSermonDocuments(request: GetSermonDocumentsRequestDto): Result<GetSermonDocumentsResponseDto> {
        // Rebuilds the request rather than passing it through, so the preferred Bible always comes
        // from the key link manager, not the caller. Both dates go through
        // convertDateStringToISO8601, so a null or unparseable date is sent as an empty string.
        val sermonDocumentsRequest = GetSermonDocumentsRequestDto(
            preferredBible = keyLinkManager.getPreferredBibleResourceId(),
            query = request.query,
            language = request.language,
            sort = request.sort,
            startDate = convertDateStringToISO8601(request.startDate),
            endDate = convertDateStringToISO8601(request.endDate),
            bibleReferenceRange = request.bibleReferenceRange,
            filters = request.filters,
            facetRequests = request.facetRequests,
            documentIds = request.documentIds,
            facetFindText = request.facetFindText,
            excludeTemplates = request.excludeTemplates,
            excludeNonTemplates = request.excludeNonTemplates,
            includeBlockContent = request.includeBlockContent,
            limit = request.limit,
            nextToken = request.nextToken,
        )
        return sermonsClient.getSermonDocuments(sermonDocumentsRequest)
    }

    /**
     * Derives a GUID from the sermon id, loads that sermon document and returns its content
     * blocks.
     */
    suspend fun getTemplateBlocks(sermonId: String): TemplateBlocksResponse {
        // Traced on "{abc}": the character at index 1 is 'a', its first index is 1, and
        // substring(1, 4) yields "abc", leaving out the last character. An id shorter than two
        // characters throws here.
        val firstCharacter = sermonId[1]
        val startGUID = sermonId.indexOf(firstCharacter)
        val guid = sermonId.substring(startGUID, sermonId.lastIndex)

        val documentId = guidToDocumentId(guid)
        // A failed fetch, or any missing sermon, content or blocks, gives an empty block list
        // instead of an error.
        val templateBlocks=getSermonDocument(documentId).getOrNull()?.sermon?.content?.blocks ?: listOf()
        return TemplateBlocksResponse(templateBlocks)
    }

    /**
     * Returns null when no user is signed in or when the create call fails; a failure's exception
     * is dropped by getOrNull.
     */
    suspend fun createSermonDocuments(request: CreateSermonDocumentsRequestDto): CreateSermonDocumentsResponseDto? {
        val currentUser = userManager.userDto.value ?: return null
        // The positional arguments are the user id, the user name and false.
        val autoPublishSettings = AutoPublishSettingsDto(
            currentUser.id,
            currentUser.name?.value,
            false
        )
        // Shadows the parameter: only its documents are kept, and the user name and publish
        // settings are always those of the current user.
        val request = CreateSermonDocumentsRequestDto(
            documents = request.documents,
            userName = currentUser.name?.value,
            autoPublishSettings = autoPublishSettings
        )
        // Each returned document's externalId is registered with the new document tracker before
        // the response is returned.
        val response = sermonsClient.createSermonDocuments(request).getOrNull()
        response?.documents?.forEach { document ->
            // track each newly created document
            newDocumentTracker.createNewDocument(document.externalId)
        }
        return response
    }

    /**
     * Seeds the suppress map with 0 for every updated id before the request is sent, so the
     * entries exist even if the update fails; an id already in the map starts again at 0.
     */
    suspend fun updateSermonDocuments(request: UpdateSermonDocumentsRequestDto): Result<UpdateSermonDocumentsResponseDto> {
        // update the suppressionMap
        request.updates.forEach { document ->
            suppressDocumentIdsChanged[document.id] = 0
        }
        return sermonsClient.updateSermonDocuments(request)
    }

    /**
     * Stores each preference under sermonManagerPreferencesPrefix plus its key, so key "X" becomes
     * "Panel/SermonScheduler/X".
     */
    fun setUserPreferences(request: SetUserPreferencesRequestDto) {
        request.preferences.forEach { preference ->
            preferencesManager.setPreference("${sermonManagerPreferencesPrefix}${preference.key}", preference.`val`)
        }
    }

    /**
     * Reads only stored keys that begin with "Panel/SermonScheduler/SermonScheduler".
     */
    fun getUserPreferences(request: GetUserPreferencesRequestDto): GetUserPreferencesResponseDto {
        val preferences = preferencesManager.getPreferencesByPrefix("${sermonManagerPreferencesPrefix}${"SermonScheduler"}", Any::class.java)

        // remove the portion of the string already sent to this function
        var resultPreferences: List<SermonSchedulerPreferenceDto> = preferences.map { preference ->
            SermonSchedulerPreferenceDto(
                key = preference.key.drop(sermonManagerPreferencesPrefix.length),
                `val` = preference.value
            )
        }

        // filter what's returned based on the request, unless it's empty
        if (request.keys.isNotEmpty()) {
            // Matching is exact against the stripped keys; an empty key list returns every
            // scheduler preference.
            resultPreferences = resultPreferences.filter { preference ->
                request.keys.contains(preference.key) // only return requested preferences
            }
        }

        return GetUserPreferencesResponseDto(
            preferences = resultPreferences
        )
    }

    /**
     * Get a list of TagSuggestions based on specific kinds passed in autocomplete API
     */
    suspend fun getSuggestions(request: TagsSuggestionsRequest): TagsSuggestionsResponse? {
        // Kind names are matched against enum names exactly and case-sensitively; unknown names
        // are dropped silently, and a null list stays null.
        val kinds = request.autoCompleteKinds?.mapNotNull { kind ->
            AutoCompleteKind.entries.firstOrNull { it.name == kind }
        }?.toMutableList()

        val suggestions = GetSuggestionsRequestDto(
            query = AutoCompleteQueryDto(
                input = request.text,
                kinds = kinds,
                limit = request.limit
            )
        )

        // A failed call becomes null here and then leads to a null response.
        val response = libraryAutoCompleteClient.getSuggestions(suggestions).getOrNull()

        val items = response?.items
        // Null comes back both for a failure and for an empty result, but if items exist and none
        // has a reference, the result is a response with an empty list.
        if (items.isNullOrEmpty()) return null
        // keep only suggestions that reference a resource
        val referencedItems = items.filter { it.reference != null }
        return TagsSuggestionsResponse(referencedItems.map { suggestion ->
            TagSuggestion(
                title = suggestion.title,
                subtitle = suggestion.subtitle,
                kind = suggestion.kind?.name,
                reference = suggestion.reference,
            )
        })
    }

    /**
     * Returns null when the field name matches no SermonFieldAutoCompleteKind entry exactly.
     */
    suspend fun getSermonFieldsAutoCompleteSuggestions(request: AutoCompleteRequest): AutoCompleteResponse? {
        val kind = SermonFieldAutoCompleteKind.entries.firstOrNull { entry ->
            entry.name == request.field
        } ?: return null

        // getting the language code, region code and script code of this device as a language tag
        val languageCode = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag()

        // The language sent is the FORMAT-category locale tag, not the request's own language.
        val requestContent = GetSermonFieldAutoSuggestionsRequestDto(
            field = kind,
            userInput = request.text,
            language = languageCode
        )

        // get suggestions from api
        val response = sermonsClient.getSermonFieldAutoSuggestions(requestContent).getOrNull()

        // A failed API call still produces a response, with null suggestions, so callers cannot
        // distinguish a failure from no results.
        return AutoCompleteResponse(
            suggestions = response?.suggestions
        )
    }

    suspend fun getCalendars(request: GetCalendarsRequestDto): Result<GetCalendarsResponseDto> = sermonsClient.getCalendars(request)

    suspend fun getCalendarEvents(request: GetCalendarEventsRequestDto): Result<GetCalendarEventsResponseDto> = sermonsClient.getCalendarEvents(request)

    /**
     * With no signed-in user, both name and id are null; this method does not fail.
     */
    fun getCurrentUser(): GetCurrentUserResponseDto {
        val currentUser = userManager.userDto.value
        val currentUserId = currentUser?.id
        val currentUserName = currentUser?.name?.value
        return GetCurrentUserResponseDto(
            name = currentUserName,
            id = currentUserId
        )
    }

    /**
     * Builds the group list from two account queries: the user's Proclaim groups are replaced by
     * their active "Church" affiliations, and the user's admin and moderator groups of other kinds
     * are added. Only the first 100 results from index 0 are requested at each step.
     */
    fun getChurchGroups(): Result<GetChurchGroupsResponseDto> {
        val numberOfGroups: Int = 100
        val startIndex: Int = 0

        // Checked before the account service is created, so the unauthenticated path needs no
        // close.
        if (!accountsRepository.isAuthenticated) {
            return Result.failure(Throwable("Not authenticated"))
        }

        // get groups
        val accountService = AccountService()
        accountService.let {
            // This first query looks only for Proclaim-kind groups where the user is an admin,
            // moderator or member.
            val myAccounts = it.getGroups(
                AccountUtility.userId, null, null,
                EnumSet.of(
                    SearchableRelationship.ADMIN,
                    SearchableRelationship.MODERATOR,
                    SearchableRelationship.MEMBER
                ), startIndex, numberOfGroups, null, null, EnumSet.of(GroupKind.PROCLAIM)
            )
            // A null result becomes a failure in the run block below; an empty list becomes a
            // failure too, so neither case gets as far as the second query.
            myAccounts?.groups?.let { groups ->
                if (groups.isEmpty()) {
                    it.close()
                    return Result.failure(Throwable("Did not find any groups"))
                }

                // filter for churches if group is for proclaim
                val churchGroupsFromClaim = mutableListOf<Group>()
                // One affiliation lookup is made per Proclaim group, and only affiliations whose
                // kind string is "Church" are collected.
                groups.forEach { group ->
                    it.groupAffiliations(
                        group.groupId.toString(),
                        startIndex,
                        numberOfGroups,
                        "",
                        "Active",
                        ""
                    )?.groups?.let {
                        // Inside this lambda, "it" is the affiliation list, not the account
                        // service.
                        churchGroupsFromClaim.addAll(it.filter { group ->  group.kind == "Church" })
                    }
                }

                // get first 100 account groups and get rid of proclaim groups which will be replaced by churchgroups
                val myAccountGroups: MutableList<Group> = it.getGroups(
                    AccountUtility.userId, null, null,
                    EnumSet.of(SearchableRelationship.ADMIN, SearchableRelationship.MODERATOR), startIndex, numberOfGroups, null, null, null
                )?.groups?.filter { group ->
                    group.kind != "Proclaim"
                }?.toMutableList() ?: mutableListOf()

                // Church groups are appended after the admin and moderator groups, so when an id
                // appears in both lists, distinctBy keeps the earlier account group entry.
                myAccountGroups.addAll(churchGroupsFromClaim)

                val churchGroupsCollection = myAccountGroups.distinctBy {
                    it.groupId
                }.map { group ->
                    UserOrGroupDto(
                        name = group.name,
                        id = group.groupId
                    )
                }
                // The service is closed on each return path in this block, before the result is
                // returned.
                it.close()
                return Result.success(
                    GetChurchGroupsResponseDto(
                        groups = churchGroupsCollection
                    )
                )
            } ?: run {
                it.close()
                return Result.failure(Throwable("Error getting groups from account services"))
            }
        }
    }

    suspend fun duplicateSermons(request: DuplicateSermonsRequestDto): Result<DuplicateSermonsResponseDto> = sermonsClient.duplicateSermons(request)

    ///////// Higher-Abstraction Methods /////////

    fun guidToDocumentId(sermonId: String): String {
        // Turns "abc" into "Document:Sermon:abc"; convertSermonDocumentIdToGuid reverses it.
        return "Document:Sermon:${sermonId}"
    }

    /**
     * Returns the text after the last colon, so "Document:Sermon:abc" gives "abc" and
     * "Document:Sermon:a:b" gives "b". Ids without the prefix give null.
     */
    fun convertSermonDocumentIdToGuid(documentId: String): String? {
        return if (documentId.startsWith("Document:Sermon:")) {
            documentId.lastIndexOf(":").takeIf { it != -1 }
                ?.let { documentId.substring(it + 1) }
        }
        else {
            null
        }
    }

    /**
     * Adds the current user's id and name, which are null when no one is signed in.
     */
    private suspend fun getSermonDocument(documentId: String): Result<GetSermonDocumentResponseDto> {
        val currentUser = userManager.userDto.value
        val currentUserId = currentUser?.id
        val currentUserName = currentUser?.name?.value

        val getSermonDocumentRequestDto = GetSermonDocumentRequestDto(
            id = documentId,
            userId = currentUserId,
            userName = currentUserName,
        )
        return sermonsClient.getSermonDocument(getSermonDocumentRequestDto)
    }

    /**
     * Normalizes a UTC timestamp to second precision: a value ending in ".123Z" after the seconds
     * comes back ending in "Z" with the milliseconds removed, a value already without milliseconds
     * is returned in the same form, and null or anything neither pattern parses becomes an empty
     * string.
     */
    private fun convertDateStringToISO8601(date: String?): String {
        if (date == null) return ""

        val dateFormatWithMilliseconds = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US
        )

        val dateFormatWithoutMilliseconds = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.US
        )

        // The millisecond pattern is tried first; the fallback only runs on a parse exception.
        return try {
            val microsoftDate = dateFormatWithMilliseconds.parse(date)
            dateFormatWithoutMilliseconds.format(microsoftDate)
        }
        catch (ex: DateTimeParseException) {
            return try {
                val date = dateFormatWithoutMilliseconds.parse(date)
                dateFormatWithoutMilliseconds.format(date)
            }
            catch (ex: DateTimeParseException) {
                ""
            }
        }
    }
}
