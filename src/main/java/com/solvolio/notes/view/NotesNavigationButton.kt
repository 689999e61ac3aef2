/*
 * Renders a compact outlined navigation button with a fixed icon followed by a one-line title.
 * Both are tinted with a single content color chosen from the enabled flag. Shared private
 * constants fix its height, padding, icon slot and spacing, so every instance is sized the same.
 * The caller supplies the title, the click action and an optional modifier.
 */
package com.solvolio.notes.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.defaultUIFont

/**
 * The label style is derived from the shared UI font and changes only its size and weight, so its
 * other attributes follow that font.
 */
private val navigationButtonLabelStyle =
    defaultUIFont.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
private val navigationButtonContentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
private val navigationButtonHeight = 32.dp
private val navigationButtonIconContainerSize = 20.dp
private val navigationButtonIconSpacing = 4.dp

@Composable
fun NotesNavigationButton(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The icon tint and the text color are both set to this value, so they stay matched to the
    // button's own content color whether enabled or disabled.
    val contentColor = if (enabled) colors.toolbarIcon else colors.interactiveTertiary

    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.height(navigationButtonHeight),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colors.interactiveTertiary,
        ),
        border = BorderStroke(0.5.dp, colors.interactiveSecondary),
        contentPadding = navigationButtonContentPadding,
    ) {
        // A fixed 20 dp slot centres the icon, so the title always starts at the same offset.
        Box(
            modifier = Modifier.size(navigationButtonIconContainerSize),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_panel_back),
                contentDescription = null,
                modifier = Modifier.size(ButtonDefaults.IconSize),
                tint = contentColor,
            )
        }
        Spacer(Modifier.width(navigationButtonIconSpacing))
        // A long title is cut to one line with an ellipsis, so it stays inside the fixed height.
        Text(
            text = title,
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = navigationButtonLabelStyle,
        )
    }
}
