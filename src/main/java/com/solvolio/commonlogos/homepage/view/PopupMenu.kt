package com.solvolio.commonlogos.homepage.view

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.homepage.domain.HomepageAction
import com.solvolio.core.android.LengthUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The overflow menu of a homepage card, listing the card's actions by name. A chosen action runs
 * in a coroutine of the anchor's lifecycle, since homepage actions may suspend.
 */
class PopupMenu(
    private val actions: List<HomepageAction>,
    private val context: Context,
) {
    private val popupMenu = ListPopupWindow(context)

    /**
     * Shows the menu, anchored on [anchor], each time the anchor is clicked. Replaces any click
     * listener on the anchor.
     */
    fun showOnClicked(anchor: View) {
        popupMenu.anchorView = anchor
        anchor.setOnClickListener {
            popupMenu.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, actions.map { it.name }))
            popupMenu.setContentWidth(LengthUtility.scaleDipToPx(MENU_WIDTH_DP))
            popupMenu.setOnItemClickListener(createItemClickListener(anchor))
            popupMenu.isModal = true
            popupMenu.show()
        }
    }

    private fun createItemClickListener(anchor: View) =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            popupMenu.dismiss()

            val action = actions.getOrNull(position)
            if (action == null) {
                Log.e(TAG, "Invalid overflow item position: $position")
                return@OnItemClickListener
            }

            val scope = anchor.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
            scope.launch(Dispatchers.Main) { action.action() }
        }

    companion object {
        private const val TAG = "PopupMenu"
        private const val MENU_WIDTH_DP = 180
    }
}
