package com.solvolio.commonlogos.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.library.resources.view.LibraryFragmentBase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The library's list fills its screen, and its download status and resource menus reach the views of each action. */
@RunWith(LogosHostRunner::class)
class LibraryLayoutTest {
    @Test
    fun theLibraryListFillsTheScreenAndItsMenusNameTheirActions() {
        val activity = launchToMainScreen()
        mainFragment(activity).screenNavigator.navigateToFeature(AppFeature.LIBRARY)
        val library = untilShown<LibraryFragmentBase>(activity).requireView()
        assertTrue(library.findViewById<View>(R.id.master_pane).height > 0)
        // The device is online: the library never shows its offline notice.
        assertFalse(library.findViewById<View>(R.id.offline_display).isShown)
        // The download status, the resource menu and the selection menu show, hide and wire their actions through
        // the views their groups name.
        val inflater = LayoutInflater.from(activity)
        val groups = listOf(library, LibraryItemKebabMenuBinding.inflate(inflater).root, LibraryItemsKebabMenuBinding.inflate(inflater).root)
            .flatMap { descendants(it) }.filterIsInstance<Group>()
        assertTrue(groups.size >= 13)
        for (group in groups) {
            val name = activity.resources.getResourceEntryName(group.id)
            assertTrue(name, group.referencedIds.isNotEmpty())
            group.referencedIds.forEach { assertNotNull(name, (group.parent as ConstraintLayout).getViewById(it)) }
        }
    }
}
