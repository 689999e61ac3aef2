/*
 * Packs media-viewing parameters into a Bundle and sends it to a ViewMediaScreen. Callers build
 * the Bundle with createArguments, where CanExportMedia can come from canExportMedia, and then
 * hand it to open.
 */
package com.solvolio.commonlogos

import android.content.Intent
import android.os.Bundle
import com.solvolio.core.utility.LogosUri
import com.solvolio.digitallibrary.DrmRestrictions
import com.solvolio.utility.navigation.ScreenNavigator

object ViewMediaNavigation {
    @JvmStatic
    fun createArguments(
        resourceId: String,
        logosUri: LogosUri?,
        mediaName: String?,
        mediaArticleId: String?,
        position: String?,
        callerId: String?,
        canExportMedia: Boolean,
    ): Bundle {
        return Bundle().apply {
            putString("ResourceId", resourceId)
            // Each nullable value is written only when present, so a missing key means null; the
            // LogosUri is stored in its string form.
            logosUri?.let { putString("LogosUri", it.toString()) }
            mediaName?.let { putString("MediaName", it) }
            mediaArticleId?.let { putString("MediaArticleId", it) }
            position?.let { putString("ResourcePosition", it) }
            callerId?.let { putString("CallerId", it) }
            putBoolean("CanExportMedia", canExportMedia)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun open(
        screenNavigator: ScreenNavigator?,
        args: Bundle,
        onResult: ((Intent) -> Unit)? = null,
    ) {
        // A null navigator turns the call into a silent no-op.
        screenNavigator ?: return
        when {
            // A callback selects result navigation, so the caller receives the screen's returned
            // Intent.
            onResult != null -> screenNavigator.navigateForResult(
                ViewMediaScreen(args),
                onResult
            )

            else -> screenNavigator.navigate(ViewMediaScreen(args))
        }
    }

    @JvmStatic
    fun canExportMedia(restrictions: DrmRestrictions?): Boolean {
        // With no restrictions, export is allowed. Because && binds tighter than ||, this reads as
        // null || (text && images && print), so every one of the three permissions is required.
        return restrictions == null ||
                restrictions.canCopyAllText() &&
                restrictions.canCopyAllImages() &&
                restrictions.canPrintAll()
    }
}
