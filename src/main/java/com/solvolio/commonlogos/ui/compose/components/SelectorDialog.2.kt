package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.getAppTypography
import com.solvolio.commonlogos.ui.compose.getColors

@Composable
private fun OptionRow(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = getAppTypography().listCellText,
        )
        // Keeps at least 100dp between the title and the checkmark.
        Spacer(modifier = Modifier.width(100.dp))
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = getColors().appTintColor,
            )
        }
    }
}

@Composable
private fun OptionSheet(
    isDialog: Boolean = false,
    options: List<SelectorDialog.Option>,
    onOptionSelected: (SelectorDialog.Option) -> Unit = {},
) {
    // Created in both modes but used only by the sheet, so the list's scrolling can work with a
    // View-based nested scrolling parent.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    // A dialog rounds every corner. A sheet rounds only its top corners.
    val shape = if (isDialog) {
        MaterialTheme.shapes.medium
    } else {
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    }

    Surface(
        modifier = if (isDialog) Modifier.widthIn(max = dimensionResource(R.dimen.bottom_sheet_max_width)) else Modifier.fillMaxWidth(),
        shape = shape,
        color = getColors().backgroundPrimary,
    ) {
        // A dialog is capped at 480dp so long lists scroll. A sheet is padded clear of the
        // navigation bar instead.
        LazyColumn(
            modifier = Modifier.then(
                if (isDialog) Modifier.fillMaxWidth().heightIn(max = 480.dp)
                else Modifier.fillMaxWidth().navigationBarsPadding().nestedScroll(nestedScrollInterop)
            ),
        ) {
            // Dividers go only between rows, never above the first; an empty list draws nothing.
            itemsIndexed(options) { index, option ->
                if (index > 0) {
                    HorizontalDivider(
                        color = getColors().border,
                    )
                }

                // The click lambda is remembered per option and callback, so recomposition reuses
                // the same instance and it is rebuilt only when either one changes.
                OptionRow(
                    title = option.title,
                    selected = option.selected,
                    onClick = remember(onOptionSelected, option) {
                        { onOptionSelected(option) }
                    },
                )
            }
        }
    }
}
