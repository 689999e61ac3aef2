/*
 * Finds a key link passage for a looked-up word and packages it as KeyLinkResultData.
 * getKeyLinkResultData checks for a word study key and hands the search to getKeyLinkData, which
 * runs on the IO dispatcher. The search tries an override resource first, then each prioritized
 * local resource for the word's language, then a remote request, and it stops at the first
 * SUCCESS. On success, the start position, rich text and indexed span are copied out of the
 * result's text range while a lock on the resource id is held.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import android.util.Log
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.KeyLinkError
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.KeyLinkResult
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.keyLinkSuspend
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceListManager
import com.solvolio.richtext.RichTextUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.StandardWorkState
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyLinkDataFactory : KeyLinkFactory {

    /**
     * Both services are fetched once, at construction. keyLinkManager serves only the local loop;
     * the override and remote steps fetch their own manager.
     */
    private val libraryCatalog: LibraryCatalog = CommonLogosServices.getLibraryCatalog()
    private val keyLinkManager: IKeyLinkManager =
        LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())

    companion object {
        // Returned when the word has no study key; its fields are empty strings rather than the
        // nulls of NO_KEY_LINK_RESULT_DATA.
        val EMPTY_KEY_LINK_RESULT_DATA = KeyLinkResultData("", "", "", "")
        // Returned when the search gave no result or a non-SUCCESS error.
        val NO_KEY_LINK_RESULT_DATA = KeyLinkResultData(null, null, null, null)
    }

    override suspend fun getKeyLinkResultData(
        overrideResource: Resource?,
        wordData: WordData,
        resourceTypes: List<CommonResourceType>?
    ): KeyLinkResultData {
        // Nothing to look up without a word study key.
        wordData.wordStudyKey ?: return EMPTY_KEY_LINK_RESULT_DATA
        val keyLinkResult = getKeyLinkData(overrideResource, wordData, resourceTypes)
        // The safe call sends a null result, meaning an empty lemma, to the
        // NO_KEY_LINK_RESULT_DATA branch.
        return if (keyLinkResult?.error == KeyLinkError.SUCCESS) {
            val resourceId = keyLinkResult.textRange.start.resource.resourceId
            val version = keyLinkResult.textRange.start.resource.version
            // The lock is keyed by the resource id and is released by use once the result data is
            // built, so the text range is read under it.
            SinaiLock.lock(resourceId ?: "").use {
                KeyLinkResultData(
                    resourceId,
                    version,
                    keyLinkResult.textRange.start.saveToString(),
                    RichTextUtility.removeRichTextMargin(
                        keyLinkResult.textRange.getRichTextContent(StandardWorkState())!!
                    ),
                    keyLinkResult.textRange.indexedOffset,
                    keyLinkResult.textRange.indexedLength
                )
            }
        } else NO_KEY_LINK_RESULT_DATA
    }

    /**
     * KeyLinks will search in the following order:
     * * first: within the resource provided by the caller, if not null
     * * second: locally in the prioritized resources for the word's language
     * * last: remotely
     */
    private suspend fun getKeyLinkData(
        overrideResource: Resource?,
        wordData: WordData,
        resourceTypes: List<CommonResourceType>?
    ): KeyLinkResult? {
        // Loading references and opening resources happen on Dispatchers.IO, off the caller's
        // thread.
        return withContext(Dispatchers.IO) {
            // Fall back to the surface text when there is no lemma.
            var lemma = wordData.wordStudyKey?.lemma ?: wordData.wordStudyKey?.surfaceText
            // Starts from the word's "language" property, or "en" if there is none; a loaded lemma
            // reference may replace both values.
            var wordLanguage = wordData.getLanguageProperty()
            val dataTypeManager: IDataTypeManager =
                LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
            // For example, a key with a null lemma and surface text "logos" yields no lemma
            // reference, so the search uses "logos" and the property language.
            val lemmaReference =
                dataTypeManager.tryLoadReference(wordData.wordStudyKey?.lemma) as ILemmaReference?
            val wordNumberReference: IDataTypeReference? =
                dataTypeManager.tryLoadReference(wordData.wordStudyKey?.wordNumber)
            // If lemma reference ok, then use its text and language.
            if (lemmaReference != null) {
                lemma = lemmaReference.text
                wordLanguage = lemmaReference.language
            }
            // Do not perform a keylink on an empty string.
            if (lemma.isNullOrEmpty()) {
                // A null result ends the search before any request is made.
                return@withContext null
            }

            // Remote fallback and reference filtering are off, so only the given resource is
            // searched; any failure falls through to the local resources.
            if (overrideResource != null) {
                val keyLinkRequest = KeyLinkRequest(
                    overrideResource,
                    lemma,
                    wordLanguage,
                    wordNumberReference,
                    allowRemoteFallback = false,
                    filterToReferenceResources = false,
                    resourceTypes = resourceTypes
                )
                val overrideKeyLinkManager: IKeyLinkManager =
                    LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
                val keyLinkResult = overrideKeyLinkManager.keyLinkSuspend(keyLinkRequest)
                if (keyLinkResult.error == KeyLinkError.SUCCESS) {
                    return@withContext keyLinkResult
                }
            }

            // Gives the local resource ids for the language and types, in priority order; an empty
            // list leads straight to the remote request.
            val prioritizedResources = PreferredResourceListManager.getPrioritizedLocalResourceIdsForHeadwordLanguage(
                wordLanguage, resourceTypes, libraryCatalog
            )

            var keyLinkResult: KeyLinkResult? = null

            for (resourceId in prioritizedResources) {
                Log.i("KeyLinkDataFactory", "Trying local keylink for $lemma in resource $resourceId")
                // Resources that fail to open give null and are skipped; these local requests pass
                // no resourceTypes.
                LogosServices.getOpenResourceHelper().openResource(resourceId, false)
                    ?.let { resource ->
                        val keyLinkRequest = KeyLinkRequest(
                            resource,
                            lemma,
                            wordLanguage,
                            wordNumberReference,
                            false,
                            false
                        )
                        keyLinkResult = keyLinkManager.keyLinkSuspend(keyLinkRequest)
                        if (keyLinkResult?.error == KeyLinkError.SUCCESS) {
                            return@withContext keyLinkResult
                        }
                    }
            }
            // Reached when no local resource gave a SUCCESS result.
            Log.i("KeyLinkDataFactory", "No local keylink results for $lemma so trying a remote keylink")
            // A null resource with remote fallback allowed; the result is returned whatever its
            // error, so the caller checks it.
            val keyLinkRequest = KeyLinkRequest(
                null,
                lemma,
                wordLanguage,
                wordNumberReference,
                allowRemoteFallback = true,
                filterToReferenceResources = true,
                resourceTypes = resourceTypes
            )
            val remoteKeyLinkManager: IKeyLinkManager =
                LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
            return@withContext remoteKeyLinkManager.keyLinkSuspend(keyLinkRequest)
        }
    }

    /**
     * Uses the value of the first property named "language"; a null property list, no match or a
     * null value gives "en".
     */
    private fun WordData.getLanguageProperty(): String {
        return this.wordProperties?.firstOrNull { wordPropertyData ->
            wordPropertyData.property == "language"
        }?.value ?: "en"
    }
}
