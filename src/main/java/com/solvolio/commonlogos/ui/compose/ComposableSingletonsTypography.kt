/*
 * Lays out one TextExample per entry from getAllTypographyStyles, stacked from the top in an
 * 8dp-padded column. Each example gets the entry's name, its style and its optional background
 * color.
 */
@file:Suppress("unused")

package com.solvolio.commonlogos.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.ui.compose.showcase.TextExample

internal val `lambda-730066937`: @Composable () -> kotlin.Unit = @Composable {
  Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment =
      Alignment.Start) {
    for (namedStyle in getAllTypographyStyles()) {
      // backgroundColor may be null and is passed unchanged to the color parameter.
      TextExample(title = namedStyle.name, style = namedStyle.style, color = namedStyle.backgroundColor)
    }
  }
}
