/*
 * Shows a searchable list of developer option groups. The search text filters groups and their
 * items, and the result is laid out as centered, width-capped sections of rounded cards in a lazy
 * column. DevelopmentToolsUI owns the query state and recomputes the filtered list. It also
 * converts the bottom-inset flow from pixels to dp and passes both to ToolsList. Tapping a row
 * hides the keyboard, clears focus and then runs that option's action.
 */
package com.solvolio.commonlogos.developer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

import kotlinx.coroutines.flow.StateFlow

/** Horizontal padding for the search field, section labels, and grouped-card rows. */
private val HorizontalPadding = 16.dp

/** Vertical gap before each group section. */
private val SectionSpacing = 20.dp

/**
 * Developer tools with a search filter.
 *
 * @param contentBottomInset Bottom inset to use as padding so the last item
 *   is scrollable above navigation/keyboard boundary.
 */
@Composable
fun DevelopmentToolsUI(
    groups: List<DeveloperOptionsGroup>,
    contentBottomInset: StateFlow<Int>,
    modifier: Modifier = Modifier,
) {
    // The query is held as a TextFieldValue, so cursor and selection survive recomposition; plain
    // remember keeps it only across recomposition, not across configuration changes.
    var query by remember { mutableStateOf(TextFieldValue("")) }
    // Trimming means a query of only spaces shows every group, and " net " still matches
    // "Network".
    val trimmed = query.text.trim()
    // Keyed on groups and the trimmed text, so adding leading or trailing spaces does not
    // refilter. Example with query "log": group "Logging" keeps all its items, group "Network"
    // keeps only items whose labels contain "log" in any case, and a group left with none is
    // dropped.
    val filteredGroups = remember(groups, trimmed) {
        if (trimmed.isEmpty()) groups
        else groups.mapNotNull { group ->
            val groupMatches = group.label.contains(trimmed, ignoreCase = true)
            // A group-label match keeps every item of the group, even items whose own labels do
            // not match.
            val items = if (groupMatches) {
                group.items
            } else {
                group.items.filter { it.label.contains(trimmed, ignoreCase = true) }
            }
            // Returning null makes mapNotNull drop the group, so no empty section header is ever
            // shown; this includes a matching group that has no items.
            if (items.isEmpty()) null
            else DeveloperOptionsGroup(group.label, items)
        }
    }

    // One dimension caps the width of both the search field and the list cards on wide screens.
    val maxContentWidth = dimensionResource(R.dimen.view_max_width)
    // The inset arrives in pixels and is collected lifecycle-aware, then converted to dp with the
    // current density on the next line.
    val insetPx by contentBottomInset.collectAsStateWithLifecycle()
    val bottomInset = with(LocalDensity.current) { insetPx.toDp() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundSecondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Box centers the width-capped field; its vertical padding reuses HorizontalPadding,
        // giving 16dp on every side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = HorizontalPadding, vertical = HorizontalPadding),
            contentAlignment = Alignment.Center,
        ) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier
                    .widthIn(max = maxContentWidth)
                    .fillMaxWidth(),
                label = { Text("Search") },
                trailingIcon = {
                    if (query.text.isNotEmpty()) {
                        // The clear icon appears only while there is text. Tapping it sets a fresh
                        // empty TextFieldValue, which also resets the selection. It has no content
                        // description.
                        Image(
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clickable { query = TextFieldValue("") },
                        )
                    }
                },
            )
        }

        // The list receives the already-filtered groups and the inset in dp, so it does no
        // filtering or unit conversion itself.
        ToolsList(
            groups = filteredGroups,
            maxWidth = maxContentWidth,
            contentBottomInset = bottomInset,
        )
    }
}

/**
 * Emits one lazy item per group, and each item holds the header plus the whole card. Rows inside a
 * group are therefore composed together rather than lazily one by one.
 */
@Composable
private fun ToolsList(
    modifier: Modifier = Modifier,
    groups: List<DeveloperOptionsGroup>,
    maxWidth: Dp,
    contentBottomInset: Dp,
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // A fixed 24dp plus the inset lets the last card scroll clear of whatever the inset covers;
    // with an inset of 48dp the bottom padding is 72dp.
    val bottomContentPadding = PaddingValues(
        bottom = 24.dp + contentBottomInset,
    )

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = bottomContentPadding,
    ) {
        for (group in groups) {
            // Group labels serve as lazy keys, so they must be unique within the list, because
            // LazyColumn rejects duplicate keys.
            item(key = group.label) {
                // Center horizontally when the viewport is wider than [maxWidth].
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        modifier = Modifier
                            .widthIn(max = maxWidth)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = group.label,
                            // Inset slightly past the card's horizontal margin.
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = HorizontalPadding + 4.dp,
                                    top = SectionSpacing,
                                    end = HorizontalPadding,
                                    bottom = 6.dp,
                                ),
                            style = appTypography.listCellTitle.copy(color = colors.textTertiary),
                        )
                        // Grouped rounded "card": rows share one rounded surface.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = HorizontalPadding)
                                .clip(MaterialTheme.shapes.large)
                                .background(colors.backgroundPrimary),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // A divider goes before every row except the first, so a group of n
                            // rows draws n−1 dividers inside the shared rounded surface.
                            group.items.forEachIndexed { index, option ->
                                if (index > 0) {
                                    HorizontalDivider(color = colors.border)
                                }
                                // Clickable is applied before heightIn and padding, so the whole
                                // row, at least 56dp tall and including its padding, responds to
                                // taps.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // The keyboard is hidden and the search field
                                            // unfocused before option.action() runs, so the IME is
                                            // already dismissed when the action starts.
                                            keyboard?.hide()
                                            focusManager.clearFocus()
                                            option.action()
                                        }
                                        .heightIn(min = 56.dp)
                                        .padding(horizontal = HorizontalPadding, vertical = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = option.label,
                                        style = appTypography.listCellText,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
