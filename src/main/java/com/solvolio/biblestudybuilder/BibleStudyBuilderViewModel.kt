/*
 * Connects a web-based Bible study editor to native data sources. The web component calls the
 * suspend interop methods. Each one queries the repository, the autocomplete client or the library
 * catalog, maps the answer into a response DTO, and passes failures through as `Result.failure`.
 * Loading a document waits for two signals: a document id from `updateDocumentInfo` and readiness
 * from `onInteropReady`. They may arrive in either order, and the loaded document is published
 * through `bibleStudy` and `isLoading`. `saveDocument` opens a three-second window in which
 * reloads are skipped, and `onPause` asks the repository to save any pending document.
 */
package com.solvolio.biblestudybuilder

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.biblestudybuilder.mappers.toDocument
import com.solvolio.biblestudybuilder.mappers.toWebModel
import com.solvolio.core.android.network.Network
import com.solvolio.data.biblestudybuilder.BibleStudyBuilderRepository
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteQueryDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.webcomponent.biblestudybuilder.models.AIQuestionDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.ArticleDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.AutocompleteResultsDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.BibleResourceDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.DataTypeReferenceDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAIQuestionsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAIQuestionsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAutocompleteResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAutocompleteResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetBibleResourcesWithReferenceComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetResourceQuestionsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetResourceQuestionsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetRichTextForReferenceComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropBibleStudyDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.ResourceDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.ResourceQuestionDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.ScanForReferencesComponentInteropResponseDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.PreferredBibleComparator
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.digitallibrary.web.License
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Serves as the interop listener, the interop handler and a lifecycle observer. `onPause` only
 * runs if an owner registers this instance as an observer.
 */
class BibleStudyBuilderViewModel(
    private val repository: BibleStudyBuilderRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val autoCompleteClient: LibraryAutoCompleteApiClient,
    private val dataTypeManager: IDataTypeManager,
    private val keyLinkManager: IKeyLinkManager,
    private val network: Network,
    private val newDocumentTracker: NewDocumentTracker,
) : ViewModel(), BibleStudyInteropListener, BibleStudyInteropHandler, DefaultLifecycleObserver {

    /**
     * Stays null until `updateDocumentInfo` is called, and `updateBibleStudy` loads nothing while
     * it is null.
     */
    private var documentId: String? = null

    /**
     * Set only by `onInteropReady` and never reset, so once interop is ready every later
     * `updateDocumentInfo` can load.
     */
    private var isInteropReady = false

    /**
     * These are the fields read for each Bible in `getBibleResourcesWithReference`: titles for the
     * query filter, license for ownership, download state for the offline filter, and reference
     * supersets for the reference match.
     */
    private val resourceFields: ResourceFieldSet = ResourceFieldSet.ALL_TITLES.union(
        ResourceField.RESOURCE_ID,
        ResourceField.VERSION,
        ResourceField.DOWNLOAD_STATE,
        ResourceField.LICENSE,
        ResourceField.REFERENCE_SUPERSETS,
    )

    /**
     * Null until a load finishes, and it stays null if the repository returns no document for the
     * id.
     */
    private val _bibleStudy = MutableStateFlow<InteropBibleStudyDto?>(null)
    val bibleStudy: StateFlow<InteropBibleStudyDto?> = _bibleStudy

    /**
     * Starts true and becomes false after the first load attempt, even when that attempt yields no
     * document.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Has no replay and no buffer, so an emission made while nothing is collecting is lost rather
     * than delivered later.
     */
    private val _showKebabMenuSignal = MutableSharedFlow<Unit>()
    val showKebabMenuSignal: SharedFlow<Unit> = _showKebabMenuSignal

    /**
     * Holds an epoch time in milliseconds. The initial 0 means no window is active.
     */
    private var ignoreDocumentChangesUntilMillis: Long = 0

    fun updateDocumentInfo(id: String) {
        this.documentId = id
        updateBibleStudy()
    }

    override fun onInteropReady() {
        isInteropReady = true
        updateBibleStudy()
    }

    /**
     * The repository returns a pair of questions and a next token. For example, `([("q1", 3)],
     * "tok")` becomes one `AIQuestionDto("q1", 3)` with `next = "tok"`, and a null question list
     * becomes an empty list.
     */
    override suspend fun getAiQuestions(request: GetAIQuestionsComponentInteropRequestDto): Result<GetAIQuestionsComponentInteropResponseDto> {
        val repoResult = repository.generateBibleStudyAIQuestions(
            reference = request.reference,
            next = request.next,
        )

        return if (repoResult.isSuccess) {
            val (questions, next) = repoResult.getOrThrow()
            val responseDto = GetAIQuestionsComponentInteropResponseDto(
                questions = questions?.map { (questionId, questionNumber) ->
                    AIQuestionDto(questionId, questionNumber)
                } ?: listOf(),
                next = next,
            )

            Result.success(responseDto)
        } else {
            // A failed `Result` always carries an exception, so `!!` cannot throw here.
            Result.failure(repoResult.exceptionOrNull()!!)
        }
    }

    override suspend fun getAutocompleteResults(request: GetAutocompleteResultsComponentInteropRequestDto): Result<GetAutocompleteResultsComponentInteropResponseDto> {
        // `valueOf` throws `IllegalArgumentException` for a kind name that is not an
        // `AutoCompleteKind` constant. That exception leaves this method directly instead of
        // becoming a `Result.failure`.
        val bibleRequestKinds = request.kinds?.map { AutoCompleteKind.valueOf(it) }

        val requestDto = GetSuggestionsRequestDto(
            query = AutoCompleteQueryDto(
                input = request.query,
                kinds = bibleRequestKinds,
            ),
        )

        val repoResult = autoCompleteClient.getSuggestions(requestDto)

        return if (repoResult.isSuccess) {
            val (suggestions) = repoResult.getOrThrow()
            val resultList = suggestions?.mapNotNull {
                // Positions one to four are kind, icon, title and subtitle, and position nine is
                // the reference. Positions five to eight are ignored.
                val (kind, icon, title, subtitle, _, _, _, _, reference) = it
                if (reference != null && title != null && icon != null && kind != null) {
                    // Subtitle may be null, but the other four fields are required. A suggestion
                    // missing any of them is logged and dropped below.
                    val data = dataTypeManager.tryLoadReference(reference)
                    if (data == null) {
                        val err =
                            "BibleStudyBuilderViewModel.getAutocompleteResults can't parse reference $reference"
                        Log.e(TAG, err)
                        // This is a non-local return out of `getAutocompleteResults`. A single
                        // unparseable reference fails the whole call and discards every other
                        // suggestion, unlike a missing field, which skips only that one entry.
                        return Result.failure(Throwable(err))
                    }
                    // The raw value is the reference as re-serialized by the data type manager,
                    // not the original string. The text is rendered for the current locale, and
                    // icon and kind are sent as enum constant names.
                    AutocompleteResultsDto(
                        reference = DataTypeReferenceDto(
                            raw = data.saveToString(),
                            text = data.renderCurrentLocalePlainText(),
                        ),
                        title = title,
                        subtitle = subtitle,
                        icon = icon.name,
                        kind = kind.name,
                    )
                } else {
                    Log.e(
                        TAG,
                        "getSuggestions returned invalid suggestion. reference: $reference -- title: $title -- icon: $icon -- kind: $kind",
                    )
                    null
                }
            } ?: listOf()

            val responseDto = GetAutocompleteResultsComponentInteropResponseDto(
                results = resultList,
            )

            Result.success(responseDto)
        } else {
            Result.failure(repoResult.exceptionOrNull()!!)
        }
    }

    override suspend fun getResourceQuestions(request: GetResourceQuestionsComponentInteropRequestDto): Result<GetResourceQuestionsComponentInteropResponseDto> {
        val repoResult = repository.searchBibleStudyQuestions(
            reference = request.reference,
            limit = request.limit,
            next = request.next,
        )

        return if (repoResult.isSuccess) {
            val (resources, nextToken) = repoResult.getOrThrow()
            // Copies the resource, article and question tree one-to-one, keeping order and the
            // next token for paging.
            val responseDto = GetResourceQuestionsComponentInteropResponseDto(
                resources = resources.map {
                    ResourceDto(
                        id = it.id,
                        version = it.version,
                        title = it.title,
                        articles = it.articles.map { article ->
                            ArticleDto(
                                id = article.id,
                                offset = article.offset,
                                title = article.title,
                                questions = article.questions.map { question ->
                                    ResourceQuestionDto(
                                        id = question.id,
                                        text = question.text,
                                        blocksJson = question.blocksJson,
                                    )
                                },
                            )
                        },
                    )
                },
                next = nextToken,
            )

            Result.success(responseDto)
        } else {
            Result.failure(repoResult.exceptionOrNull()!!)
        }
    }

    override suspend fun saveDocument(bibleStudy: InteropBibleStudyDto) {
        // ignore document changes for the next three seconds
        ignoreDocumentChangesUntilMillis = System.currentTimeMillis() + 3000
        val document = bibleStudy.toDocument()
        repository.saveBibleStudyDocumentSoon(document)
        // Only documents that already have an id are reported to the new-document tracker.
        document.id?.let {
            newDocumentTracker.registerNewContentIfNecessary(it, document)
        }
    }

    override suspend fun openKebabMenu() {
        // Suspends until every current collector has received the signal.
        _showKebabMenuSignal.emit(Unit)
    }

    override suspend fun scanForReferences(text: String): Result<ScanForReferencesComponentInteropResponseDto> {
        val repositoryResult = repository.scanForReferences(text)

        return if (repositoryResult.isSuccess) {
            val references = repositoryResult.getOrThrow()

            // Each detected reference is converted with `toWebModel` in the repository's order,
            // and an empty scan yields an empty list.
            val detectedReferences = references.map { entry ->
                entry.toWebModel()
            }

            Result.success(ScanForReferencesComponentInteropResponseDto(references = detectedReferences))
        } else {
            Result.failure(repositoryResult.exceptionOrNull()!!)
        }
    }

    override suspend fun getRichTextForReference(
        reference: String,
        resourceId: String,
    ): Result<GetRichTextForReferenceComponentInteropResponseDto> {
        val repositoryResult = repository.getRichTextForReference(reference, resourceId)

        return if (repositoryResult.isSuccess) {
            val richTextEntry = repositoryResult.getOrThrow()

            // This local set shadows the class field and asks only for the id and title fields
            // this response needs.
            val resourceFields: ResourceFieldSet = ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.VERSION,
                ResourceField.TITLE,
                ResourceField.CUSTOM_TITLE,
                ResourceField.ABBREVIATED_TITLE,
                ResourceField.CUSTOM_ABBREVIATED_TITLE,
            )

            // The catalog is queried with the entry's resource id. The response id further down
            // uses the `resourceId` argument.
            val resourceInfo = libraryCatalog.getResourceInfo(richTextEntry.resourceId, resourceFields)

            // A custom title wins over the catalog title, and an empty string is used when neither
            // exists or the resource is unknown. Version and cover URL are always empty here.
            Result.success(
                GetRichTextForReferenceComponentInteropResponseDto(
                    richText = richTextEntry.richText ?: "",
                    resource = BibleResourceDto(
                        id = resourceId,
                        version = "",
                        title = resourceInfo?.customTitle ?: resourceInfo?.title ?: "",
                        abbreviatedTitle = resourceInfo?.customAbbreviatedTitle
                            ?: resourceInfo?.abbreviatedTitle ?: "",
                        coverUrl = "",
                    ),
                ),
            )
        } else {
            Result.failure(repositoryResult.exceptionOrNull()!!)
        }
    }

    override suspend fun getBibleResourcesWithReference(
        query: String,
        reference: String,
    ): Result<GetBibleResourcesWithReferenceComponentInteropResponseDto> {
        val dataTypeReference = dataTypeManager.tryLoadReference(reference)
            ?: run {
                val err =
                    "BibleStudyBuilderViewModel.getBibleResourcesWithReference can't parse reference $reference"
                Log.e(TAG, err)
                // Logs the parse error and returns it as a failure without reading the catalog.
                return Result.failure(Throwable(err))
            }

        // we want all of the bibles that have at least one reference superset that intersects with
        // the reference and are owned

        val bibles = buildList {
            // `use` closes the cursor once every Bible record has been read into a list, before
            // any filtering starts.
            libraryCatalog.getBibles(resourceFields).use { cursor ->
                while (cursor.moveToNext()) {
                    val resourceInfo =
                        LibraryCatalog.createResourceInfoFromRecord(cursor, resourceFields)
                    add(resourceInfo)
                }
            }
        }.asSequence()
            .filter { resourceInfo ->
                resourceInfo.getReferenceSupersets(dataTypeManager).any {
                    // A Bible is kept if it is owned and any of its reference supersets intersects
                    // the requested reference with versification conversion. The query filter then
                    // keeps everything for a blank query. Otherwise it matches a case-insensitive
                    // substring of any of the four titles, so "esv" matches an abbreviated title
                    // "ESV". When offline, only Bibles whose download state is LOCAL are kept.
                    dataTypeReference.intersectsWithConversion(it)
                } &&
                    License.fromInt(resourceInfo.license()) == License.OWNED
            }
            .filter { resourceInfo ->
                query.isBlank() ||
                    resourceInfo.title?.contains(query, ignoreCase = true) == true ||
                    resourceInfo.abbreviatedTitle?.contains(query, ignoreCase = true) == true ||
                    resourceInfo.customTitle?.contains(query, ignoreCase = true) == true ||
                    resourceInfo.customAbbreviatedTitle?.contains(query, ignoreCase = true) == true
            }
            .filter { resourceInfo ->
                network.isConnected() || resourceInfo.downloadState == DownloadState.LOCAL
            }
            .sortedWith(PreferredBibleComparator(keyLinkManager))
            .map { resourceInfo ->
                BibleResourceDto(
                    id = resourceInfo.resourceId,
                    version = resourceInfo.version,
                    title = resourceInfo.title ?: "",
                    abbreviatedTitle = resourceInfo.abbreviatedTitle ?: "",
                    coverUrl = ResourceUrlUtility.getCoverImageUrl(resourceInfo.resourceId),
                )
            }
            .toList()

        // Results are ordered by `PreferredBibleComparator` and report the catalog title, not the
        // custom title. No match produces a successful empty list.
        val responseDto = GetBibleResourcesWithReferenceComponentInteropResponseDto(
            resources = bibles,
        )

        return Result.success(responseDto)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Saves through the repository when the screen pauses, without waiting for the
        // three-second reload window.
        repository.saveBibleStudyDocumentNowIfNeeded()
    }

    private fun updateBibleStudy() {
        // The check order means a call during the save window is dropped, not deferred. A later
        // trigger is needed to reload.
        if (System.currentTimeMillis() < ignoreDocumentChangesUntilMillis) {
            return
        }
        if (!isInteropReady) {
            return
        }
        this.documentId?.let { documentId ->
            viewModelScope.launch {
                val document = repository.getBibleStudyDocument(documentId)
                // `isLoading` turns false before the document is published, so a collector can
                // briefly see not-loading alongside the previous document value.
                _isLoading.value = false
                _bibleStudy.value = document?.toWebModel()
            }
        }
    }

    companion object {
        /**
         * Uses the simple class name as the log tag for both reference-parsing errors and invalid
         * suggestions.
         */
        private val TAG = BibleStudyBuilderViewModel::class.java.simpleName
    }
}
