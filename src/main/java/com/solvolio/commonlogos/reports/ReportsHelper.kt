/*
 * Supplies the icon lookup for autocomplete suggestions and the fixed application family, platform
 * and syntax version values.
 */
package com.solvolio.commonlogos.reports

import android.content.Context
import androidx.annotation.DrawableRes
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion

object ReportsHelper {
    @DrawableRes
    fun getSuggestionKindIcon(
        iconKind: String?,
        context: Context = ApplicationUtility.getApplicationContext(),
    ): Int? {
        // Looks up the drawable by name at runtime. For example, the kind "Book" resolves
        // drawable/ic_autocomplete_book, and a null kind gives null.
        var icon =
            iconKind?.let {
                context.resources.getIdentifier("drawable/ic_autocomplete_${it.lowercase()}",
                    null,
                    context.packageName)
            }
        // getIdentifier returns 0 when no resource matches, so 0 is mapped to null to mean there
        // is no icon.
        if (icon == 0) {
            icon = null
        }
        return icon
    }

    fun getApplicationFamily(): ApplicationFamily {
        // Only the exact product name "Verbum" selects Verbum. Any other name, including a
        // different casing, falls back to Logos.
        return when (CommonLogosServices.getProductConfiguration().productName) {
            "Verbum" -> ApplicationFamily.Verbum
            else     -> ApplicationFamily.Logos
        }
    }

    fun getApplicationPlatform(): ApplicationPlatform {
        return ApplicationPlatform.android
    }

    fun getSyntaxVersion(): QuerySyntaxVersion {
        return QuerySyntaxVersion.v2
    }
}
