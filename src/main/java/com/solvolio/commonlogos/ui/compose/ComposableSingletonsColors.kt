/*
 * Draws a swatch list for every entry in allColors: each row puts the entry's name on the left and
 * a 32dp square filled with its light or dark color on the right. Which variant is shown is
 * decided once, before the loop, by comparing the current colors with Colors.lightAppColors.
 */
@file:Suppress("unused")

package com.solvolio.commonlogos.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val `lambda-458398473`: @Composable () -> kotlin.Unit = @Composable {
  // This is a plain equality check, so any palette not equal to lightAppColors gets the dark
  // variant.
  val isLight: Boolean = colors == Colors.lightAppColors
  Surface {
    Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      for (item in allColors) {
        val color: Color = if (isLight) item.lightColor else item.darkColor
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
          Text(item.name, style = appTypography.listCellTitle)
          // The background is applied before the border, so the 1dp border draws over the fill
          // inside the 32dp square.
          Box(modifier = Modifier.size(32.dp).background(color = color).border(1.dp,
              colors.border))
        }
      }
    }
  }
}
