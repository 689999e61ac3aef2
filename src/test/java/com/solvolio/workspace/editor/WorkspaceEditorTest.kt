package com.solvolio.workspace.editor

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.commonlogos.databinding.frames
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.WorksheetFragment
import com.solvolio.workspace.model.WorkspaceKind
import com.solvolio.workspace.picker.WorksheetPickerFragment
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The workspace editor: advanced mode (More's toggle stores it) switches the workspace; the editor, opened as the Read
 * tab's worksheet button opens it, shows a card for each worksheet (a tool's with its section) and opens the worksheet
 * picker over itself.
 */
@RunWith(LogosHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WorkspaceEditorTest {
    @Test
    fun advancedModeEditorShowsItsWorksheetsAndOpensThePickerOverItself() {
        val activity = launchToMainScreen()
        val main = mainFragment(activity)
        val workspaceManager = EntryPointAccessors.fromApplication(activity.application, CommonLogosServices::class.java).workspaceManager()
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("APP_MODE", "ADVANCED").apply()
        untilOnMain { workspaceManager.currentWorkspace.workspaceKind == WorkspaceKind.ADVANCED }
        assertEquals(WorkspaceKind.ADVANCED, workspaceManager.currentWorkspace.workspaceKind)
        // Back closes the new user's onboarding, which sits over the workspace in the Read tab.
        (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        untilShown<WorksheetFragment>(activity)

        // A tool's worksheet, as the picker adds it: its card binds a section with its link-set button.
        workspaceManager.addSection("Guides|TemplateName=PassageGuide", false, null)
        frames(500)
        main.screenNavigator.navigate(WorkspaceEditorScreen())
        val editor = untilShown<WorkspaceEditorFragment>(activity)
        frames(500)
        val cards = editor.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val worksheets = workspaceManager.currentWorkspace.worksheets
        assertEquals(worksheets.size + 2, cards.adapter?.itemCount)
        assertTrue(worksheets.indices.all { cards.findViewHolderForAdapterPosition(it + 1) is WorksheetEditorViewHolder })

        editor.requireView().findViewById<View>(R.id.addWorksheetButton).performClick()
        untilShown<WorksheetPickerFragment>(activity)
        assertFalse(editor.isHidden)
    }
}
