/*
 * Runs FavoritesViewModel over the repository taken from the app's Hilt entry point, while the
 * app's core returns scripted JSON for the favorites API and records every request it gets. The
 * getChildren answer looks the requested parentId up in the children map, so that map is the whole
 * favorites tree the view model sees. One test walks into a folder and back out to the top level.
 * The other deletes the open folder and reads the recorded requests to see which entries were
 * deleted, which were moved, and in what order.
 */
package com.solvolio.commonlogos.favorites

import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory.FavoritesFactory
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.favorites.models.FavoriteFolder
import dagger.hilt.EntryPoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The favorites browser over the program's favorites repository, with the .NET core answering the favorites API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class FavoritesViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    /**
     * Keyed by parent id, with null for the top level. The top holds only the Favorites folder
     * (DEFAULT). That folder holds the Study folder, the ESV item and a web item, and Study holds
     * a notes item and a map item.
     */
    private val children = mapOf(
        null to children(listOf(folder(DEFAULT, null, "Favorites"))),
        DEFAULT to children(listOf(folder(STUDY, DEFAULT, "Study")),
            listOf(item(ESV, DEFAULT, "ESV", "Resource|Id=LLS:ESV"), item(WEB, DEFAULT, "A web page", "Web|Url=x"))),
        STUDY to children(items = listOf(item(NOTES, STUDY, "My notes", "Notes|Id=n1"), item(MAP, STUDY, "A map", "Atlas|Id=m1"))),
    )

    @Before
    fun setUp() {
        app.core.answers["FavoritesApi.getDefaultFolder"] = { """{"value":{"folder":${folder(DEFAULT, null, "Favorites")}}}""" }
        // The parentId is read from the request text by regex. A request without one maps to null,
        // and so to the top level. An id that is not in the map gets an empty listing.
        app.core.answers["FavoritesApi.getChildren"] = { request ->
            val parent = Regex("\"parentId\":\"([^\"]+)\"").find(request!!)?.groupValues?.get(1)
            """{"value":${children[parent] ?: """{"folders":[],"items":[]}"""}}"""
        }
        // Delete and move answer an empty object, so those calls succeed and can be read back
        // through requestsTo.
        app.core.answer("FavoritesApi.deleteFavorite", "{}")
        app.core.answer("FavoritesApi.moveFavorite", "{}")
    }

    @After
    fun tearDown() = app.restore()

    private fun newViewModel() = FavoritesViewModel(
        EntryPoints.get(app, FavoritesFactory.FavoritesEntryPoint::class.java).favoritesRepository())

    @Test
    fun opensInTheOnlyRootFolderAndHidesEntriesItCannotOpen() {
        val viewModel = newViewModel()

        untilOnMain { viewModel.uiState.value.children.isNotEmpty() }

        val state = viewModel.uiState.value
        assertEquals(DEFAULT, state.currentFolder!!.id.toString())
        // The web item is left out. The map item inside Study is left out too at the next step,
        // which is why Study then lists only My notes.
        assertEquals(listOf("Study", "ESV"), state.children.map { it.title })
        viewModel.onItemClick(state.children[0])
        untilOnMain { viewModel.uiState.value.children.map { it.title } == listOf("My notes") }
        assertTrue(viewModel.navigateBack())
        untilOnMain { viewModel.uiState.value.children.size == 2 }
        assertTrue(viewModel.navigateBack())
        untilOnMain { viewModel.uiState.value.children.map { it.title } == listOf("Favorites") }
        // At the top level there is nowhere further back, so navigateBack returns false.
        assertEquals(false, viewModel.navigateBack())
    }

    @Test
    fun deletingAFolderKeepsTheEntriesThisAppCannotShowByMovingThemToTheTop() {
        val viewModel = newViewModel()
        untilOnMain { viewModel.uiState.value.children.isNotEmpty() }
        val folder = FavoriteFolder(java.util.UUID.fromString(DEFAULT), null, "Favorites", 0)

        viewModel.requestDelete(folder)
        untilOnMain { viewModel.uiState.value.confirmDelete != null }
        assertTrue(viewModel.uiState.value.confirmDeleteHasChildren)
        viewModel.confirmDelete()
        // The delete of DEFAULT is the last one sent, so once it is recorded all the earlier ones
        // are too.
        untilOnMain { app.core.requestsTo("FavoritesApi.deleteFavorite").any { DEFAULT in it!! } }

        // Deletes go depth first, each folder after its contents: Study's notes, then Study, then
        // ESV, then the chosen folder itself.
        assertEquals(listOf(NOTES, STUDY, ESV, DEFAULT), app.core.requestsTo("FavoritesApi.deleteFavorite").map { id(it) })
        // Entries this app cannot show are moved rather than deleted. The body names only the id,
        // with no parentId. The map inside Study is moved before the web item in DEFAULT.
        assertEquals(listOf("""{"id":"$MAP"}""", """{"id":"$WEB"}"""), app.core.requestsTo("FavoritesApi.moveFavorite"))
    }

    private companion object {
        const val DEFAULT = "00000000-0000-0000-0000-00000000000d"
        const val STUDY = "00000000-0000-0000-0000-000000000005"
        const val ESV = "00000000-0000-0000-0000-0000000000e5"
        const val WEB = "00000000-0000-0000-0000-0000000000eb"
        const val NOTES = "00000000-0000-0000-0000-0000000000a0"
        const val MAP = "00000000-0000-0000-0000-0000000000a1"

        fun id(request: String?) = Regex("\"id\":\"([^\"]+)\"").find(request!!)!!.groupValues[1]
        /**
         * For example, folder(DEFAULT, null, "Favorites") leaves the parentId key out entirely.
         */
        fun folder(id: String, parent: String?, title: String) =
            """{"id":"$id",${parent?.let { "\"parentId\":\"$it\"," } ?: ""}"title":"$title","rank":0}"""
        fun item(id: String, parent: String, title: String, command: String) =
            """{"id":"$id","parentId":"$parent","title":"$title","rank":0,"appCommand":"$command"}"""
        fun children(folders: List<String> = emptyList(), items: List<String> = emptyList()) =
            """{"folders":[${folders.joinToString(",")}],"items":[${items.joinToString(",")}]}"""
    }
}
