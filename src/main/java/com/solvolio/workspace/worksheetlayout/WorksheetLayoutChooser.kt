/*
 * Shows a popup of layout buttons, anchored either to a view or to a rectangle. When a button is
 * pressed, it passes that button's integer list to a callback and then hides the popup. Both show
 * overloads bind the same popup content and replace every button's click listener, so only the
 * callback from the latest show call fires.
 */
package com.solvolio.workspace.worksheetlayout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.PopupTabletLayoutsBinding
import com.solvolio.utility.view.popup.PopupView

class WorksheetLayoutChooser(root: ViewGroup) {
    private val popup = PopupView(R.layout.popup_tablet_layouts, root, false)

    fun show(anchor: View, onLayoutSelected: (List<Int>) -> Unit) {
        setupButtons(onLayoutSelected)
        popup.show(anchor)
    }

    fun show(rect: Rect, onLayoutSelected: (List<Int>) -> Unit) {
        setupButtons(onLayoutSelected)
        popup.show(listOf(rect))
    }

    fun close() {
        popup.hide()
    }

    private fun setupButtons(onLayoutSelected: (List<Int>) -> Unit) {
        val binding = PopupTabletLayoutsBinding.bind(popup.content)
        // Each list has one entry per digit in the button name, such as listOf(1, 2) for
        // buttonTiles12.
        val tilesMap = mapOf(
            binding.buttonTiles1 to listOf(1),
            binding.buttonTiles11 to listOf(1,1),
            binding.buttonTiles111 to listOf(1,1,1),
            binding.buttonTiles112 to listOf(1,1,2),
            binding.buttonTiles2 to listOf(2),
            binding.buttonTiles12 to listOf(1,2),
            binding.buttonTiles21 to listOf(2,1),
            binding.buttonTiles22 to listOf(2,2)
        )

        tilesMap.forEach { tiles ->
            tiles.key.setOnClickListener {
                onLayoutSelected(tiles.value)
                close()
            }
        }
    }
}
