/*
 * Builds ReadingFeatureArguments for a resource by turning a resource id, an optional position and
 * an optional reference into a command dictionary and then a URI. The suspend variant tries up to
 * three steps in order. First it resolves a text range string to its start position under a
 * per-resource lock. Next, only if asked to, it key-links a Bible reference into the resource on
 * the IO dispatcher. Last it falls back to arguments built from the reference alone. Any step
 * returns null when the command dictionary comes back empty.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.ResourcePositionLoadException
import com.solvolio.utility.SinaiLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun buildReadingFeatureArguments(
    resourceId: String,
    reference: String?,
    resourcePosition: String?,
    sectionId: String?
): ReadingFeatureArguments? {
    // The dictionary is built from the id, position and reference, and an empty one means no
    // command could be formed, so null is returned instead of an empty URI.
    val dictionary = ResourcePanelUtility.createLogos4AppCommand(resourceId, resourcePosition, reference)
    if (dictionary.isEmpty()) {
        return null
    }
    val uri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(dictionary)
    return ReadingFeatureArguments(uri, sectionId)
}

suspend fun buildReadingFeatureArgumentsFromTextRange(
    resourceId: String,
    textRange: String?,
    reference: String?,
    preferKeyLinkFallbackForBibleReference: Boolean = false,
    sectionId: String? = null
): ReadingFeatureArguments? {
    // A null textRange gives a null position without opening the resource, and a
    // ResourcePositionLoadException also becomes null, so a bad range string falls through to the
    // reference paths instead of failing the caller.
    val resourcePosition = try {
        textRange?.let { textRangeStr ->
            withContext(Dispatchers.Default) {
                // The lock is keyed on the resource id and is released by use even when loading
                // throws.
                SinaiLock.lock(resourceId).use {
                    // Only a LogosResourceTextRange yields a position, saved from its start; a
                    // null resource or any other range type gives null.
                    LogosServices.getOpenResourceHelper().openResource(resourceId)
                        ?.loadTextRangeFromString(textRangeStr)
                        ?.let { it as? LogosResourceTextRange }
                        ?.start
                        ?.saveToString()
                }
            }
        }
    } catch (e: ResourcePositionLoadException) {
        null
    }

    // The warning is logged only when a range was supplied but could not be resolved, because a
    // null textRange is the ordinary reference-only case.
    if (textRange != null && resourcePosition == null) {
        Log.w(
            "ReadingFeatureArgumentsExtensions",
            "buildReadingFeatureArgumentsFromTextRange: failed to resolve textRange for resourceId=$resourceId, falling back to reference=$reference"
        )
    }

    if (resourcePosition != null) {
        return buildReadingFeatureArguments(
            resourceId = resourceId,
            reference = reference,
            resourcePosition = resourcePosition,
            sectionId = sectionId
        )
    }

    // Without the flag, or with a blank reference, key-linking is skipped and the arguments carry
    // only the reference.
    if (!preferKeyLinkFallbackForBibleReference || reference.isNullOrBlank()) {
        return buildReadingFeatureArguments(
            resourceId = resourceId,
            reference = reference,
            resourcePosition = null,
            sectionId = sectionId
        )
    }

    val tabDataController = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
    val referenceData = tabDataController.tryLoadReference(reference)
    // Key-linking needs a Bible reference, so a failed parse or any other data type goes straight
    // to the reference-only result.
    if (referenceData !is IBibleReference) {
        return buildReadingFeatureArguments(
            resourceId = resourceId,
            reference = reference,
            resourcePosition = null,
            sectionId = sectionId
        )
    }

    val keyLinkResult = withContext(Dispatchers.IO) {
        val resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true)
        val manager = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
        manager.keyLink(KeyLinkRequest(referenceData, resource, true, true))
    }

    val linkedPosition = keyLinkResult.textRange?.start?.saveToString()
    // The resource id is read from the linked position, so the result can point at a different
    // resource than the requested resourceId.
    val linkedResourceId = keyLinkResult.textRange?.start?.resource?.resourceId

    if (linkedPosition != null && !linkedResourceId.isNullOrBlank()) {
        return buildReadingFeatureArguments(
            resourceId = linkedResourceId,
            reference = reference,
            resourcePosition = linkedPosition,
            sectionId = sectionId
        )
    }

    Log.w(
        "ReadingFeatureArgumentsExtensions",
        "buildReadingFeatureArgumentsFromTextRange: keylink fallback failed for reference=$reference"
    )

    // This is the same reference-only result as the earlier fallbacks, reached when the key link
    // gave no position or no resource id.
    return buildReadingFeatureArguments(
        resourceId = resourceId,
        reference = reference,
        resourcePosition = null,
        sectionId = sectionId
    )
}
