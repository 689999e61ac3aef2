/*
 * Draws a compact row of segmented buttons, one for each LibraryTab, each with the tab's icon and
 * title. The caller owns the selection. The row only reports a tapped index through onTabSelected,
 * and it highlights whichever index equals selectedIndex, so the highlight moves only when the
 * caller passes the new index back. An empty list gives an empty row.
 */
package com.solvolio.commonlogos.library.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.defaultUIFont

/**
 * Tab titles use the app's default UI font at 14sp SemiBold, and long titles are cut to one line
 * with an ellipsis.
 */
private val tabLabelStyle = defaultUIFont.copy(
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
)
/**
 * The row and every button are both set to this 32dp height, so the buttons fill the row exactly.
 */
private val compactHeight: Dp = 32.dp
private val compactContentPadding: PaddingValues =
    PaddingValues(vertical = 4.dp, horizontal = 12.dp)

@Composable
fun LibraryTabToggle(
    tabs: List<LibraryTab>,
    selectedIndex: Int,
    onTabSelected: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one theme color serves as the icon tint, the text color and the content color in both
    // states. It also becomes the 12%-alpha fill of the selected button, so a selected tab differs
    // from the others only by that fill.
    val iconColor = colors.toolbarIcon
    SingleChoiceSegmentedButtonRow(
        modifier = modifier.height(compactHeight),
    ) {
        // itemShape gets the real index and count, so only the outer ends are rounded: with three
        // tabs, index 0 rounds its start and index 2 rounds its end. A selectedIndex outside the
        // list selects no button.
        tabs.forEachIndexed { index, tab ->
            SegmentedButton(
                selected = index == selectedIndex,
                onClick = { onTabSelected(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = tabs.size),
                modifier = Modifier.height(compactHeight),
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = iconColor.copy(alpha = 0.12f),
                    activeContentColor = iconColor,
                    inactiveContainerColor = Color.Transparent,
                    inactiveContentColor = iconColor,
                ),
                border = SegmentedButtonDefaults.borderStroke(colors.interactiveSecondary, 0.5.dp),
                icon = {
                    Icon(
                        modifier = Modifier.size(SegmentedButtonDefaults.IconSize),
                        painter = painterResource(tab.iconRes),
                        tint = iconColor,
                        contentDescription = null,
                    )
                },
                label = {
                    Text(
                        text = stringResource(tab.titleRes),
                        style = tabLabelStyle,
                        color = iconColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
            )
        }
    }
}
