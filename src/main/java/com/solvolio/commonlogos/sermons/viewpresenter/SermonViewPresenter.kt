/*
 * Fetches sermon presenter content for a document and hands it to a view. loadSermonContents shows
 * the progress bar, builds a request with a theme and the current user id, and calls the client on
 * the IO dispatcher. It then hides the bar and passes the text on.
 */
package com.solvolio.commonlogos.sermons.viewpresenter

import com.solvolio.commonlogos.sermons.viewinterface.ISermonPresenter
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.GetPresenterContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonPresenterThemeKind

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SermonViewPresenter(
    val view: ISermonPresenter,
    private val sermonsClient: SermonsApi,
) {
    suspend fun loadSermonContents(documentId: String, lowLight: Boolean) {
        view.progressBarVisible(true)
        // A true lowLight selects the dark presenter theme, and false selects the light one.
        val themeKind = if (lowLight) {
            SermonPresenterThemeKind.dark
        } else {
            SermonPresenterThemeKind.light
        }
        val userId = AccountUtility.userId.toString()
        val request = GetPresenterContentRequestDto(
            documentId,
            themeKind,
            userId
        )
        val contents = withContext(Dispatchers.IO) {
            // A null result or null content becomes an empty string, so the view gets text either
            // way.
            sermonsClient.getPresenterContent(request).getOrNull()?.content.orEmpty()
        }
        view.progressBarVisible(false)
        view.sermonContent(contents)
    }
}
