package com.solvolio.workspace.model.panel

import com.solvolio.core.android.LengthUtility
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.utility.android.display.Display

class WorksheetPanelSize(
  private val display: Display) {

  fun calculateBottomPanelHeightPercent(currentPercent: Float, availableHeight: Int,
    distanceDragged: Float): Float {
    // Avoids dividing by zero and falls back to the minimum share.
    if (availableHeight <= 0) {
      return 0.25f
    }

    // Calculate how much of the available height should go to the bottom pane now,
    // and then convert this to a percentage.
    val currentHeight = availableHeight.toFloat() * currentPercent
    // A positive drag distance shrinks the panel. For example, 1000 px at 0.5 dragged 100 gives
    // 400/1000 = 0.4, which is then clamped to 0.25..0.75.
    val newHeight = currentHeight - distanceDragged
    return (newHeight / availableHeight).coerceIn(0.25f, 0.75f)
  }

  fun calculateBottomPanelTop(heightPercent: Float, resourceTop: Int): Int {
    val availableHeight = display.getHeight() - resourceTop
    // For example, height 2000 with resourceTop 200 leaves 1800. At 0.25 the panel is 450, so 1350
    // is returned.
    return availableHeight - (availableHeight.toFloat() * heightPercent).toInt()
  }

  fun calculateAlignment(columns: Int): WorksheetPanelAlignment = when {
    // Small screens always use the bottom panel.
    display.isSmall() -> WorksheetPanelAlignment.BOTTOM_PANEL

    // Column counts outside 1..3, including 0 which would divide by zero, use the popover.
    !(1..3).contains(columns) -> WorksheetPanelAlignment.POPOVER

    else -> {
      val width = LengthUtility.scalePxToDip(display.getWidth() / columns)

      when {
        width < 320 -> WorksheetPanelAlignment.POPOVER
        width < 640 -> WorksheetPanelAlignment.BOTTOM_PANEL
        else -> WorksheetPanelAlignment.SIDE_PANEL
      }
    }
  }

  companion object
}
