/*
 * Acts as the item-content function for a lazy list, drawing one MoreMenuSection per item index.
 * It wraps SectionContent in a full-width Box.
 */
package com.solvolio.commonlogos.moremenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvolio.commonlogos.moremenu.models.MoreMenuSection

class MoreMenuItemContent(private val items: List<MoreMenuSection>) :
  @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val section = items[index]
    // With full width and TopCenter alignment, a section on a wide screen stays capped at
    // MoreMenuMaxWidth and is centered horizontally.
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.TopCenter,
    ) {
      SectionContent(
        section = section,
        modifier = Modifier.widthIn(max = MoreMenuMaxWidth),
      )
    }
  }
}
