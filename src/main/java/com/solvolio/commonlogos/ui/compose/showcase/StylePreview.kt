/*
 * Renders a tappable card that previews a text style and, once tapped, an alert dialog listing
 * that style's font size, weight, color, line height, letter spacing and, when set, font style.
 * StylePreviewItem owns a saved flag that shows the dialog, and both dismissal paths of
 * StyleDetailsDialog clear it. For the color, getColorName does a reverse lookup of the style's
 * color among the light and dark values of every palette accessor. getColorByName then resolves
 * the matched name in each theme, so a palette color shows both its light and dark variants. A
 * color outside the palette shows the same raw value in both rows.
 */
package com.solvolio.commonlogos.ui.compose.showcase

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.colorToHex
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

/**
 * Style preview item; tapping it opens a dialog with the style's details.
 *
 * @param title The title of the style.
 * @param style The text style to preview.
 * @param modifier Optional modifier.
 * @param color Optional background color behind the text.
 */
@Composable
fun StylePreviewItem(
    title: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation, where
    // plain remember would reset it to closed.
    var showDialog by rememberSaveable { mutableStateOf(false) }

    // The whole card is the click target, and its container color comes from the theme colors
    // rather than from the color parameter.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable { showDialog = true },
        colors =
            CardDefaults.cardColors(
                containerColor = colors.backgroundPrimary
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = 2.dp
            )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The color parameter only paints a background behind the text; the text color itself
            // comes from style.
            TextExample(
                title = title,
                style = style,
                color = color
            )
        }
    }

    // The dialog is composed beside the card, not inside it, so it depends only on showDialog;
    // onDismiss sets the flag back to false, which removes the dialog on the next recomposition.
    if (showDialog) {
        StyleDetailsDialog(
            title = title,
            style = style,
            onDismiss = { showDialog = false }
        )
    }
}

/**
 * Dialog showing detailed information about a style.
 */
@Composable
internal fun StyleDetailsDialog(
    title: String,
    style: TextStyle,
    onDismiss: () -> Unit
) {
    // Tapping outside, pressing back and the confirm button all call the same onDismiss, so the
    // dialog has no separate confirm action.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(Strings.okButton)
            }
        },
        title = {
            Text(
                text = title,
                style = appTypography.genericTitle
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Style details section
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Font size
                    StyleDetailRow(
                        label = "Font Size",
                        value = "${style.fontSize.value} sp"
                    )

                    // Font weight
                    StyleDetailRow(
                        label = "Font Weight",
                        value = getFontWeightName(style.fontWeight)
                    )

                    // Color with swatch
                    ColorDetailRow(
                        label = "Color",
                        color = style.color
                    )

                    // Line height
                    StyleDetailRow(
                        label = "Line Height",
                        value = if (style.lineHeight != TextUnit.Unspecified) "${style.lineHeight.value} sp" else "Default"
                    )

                    // Letter spacing
                    StyleDetailRow(
                        label = "Letter Spacing",
                        value = if (style.letterSpacing != TextUnit.Unspecified) "${style.letterSpacing.value} sp" else "Default"
                    )

                    // Font style
                    if (style.fontStyle != null) {
                        // This row appears only when the style sets a font style explicitly; a
                        // null fontStyle omits it instead of showing a default.
                        StyleDetailRow(
                            label = "Font Style",
                            value = style.fontStyle.toString()
                        )
                    }
                }
            }
        }
    )
}

/**
 * Row displaying a style detail property and its value.
 */
@Composable
private fun StyleDetailRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the label to the left edge and the value to the right edge; Top alignment
    // keeps the first lines level if either text wraps.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$label:",
            style = appTypography.genericText
        )
        Text(
            text = value,
            style = appTypography.genericText
        )
    }
}

/**
 * Row displaying a color property with swatches for the light and dark themes and its name.
 */
@Composable
private fun ColorDetailRow(
    label: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Stacks the label, the light and dark swatch rows, and the name row, which appears only when
    // the palette lookup succeeds.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "$label:",
                style = appTypography.genericText
            )
        }

        // Get color information for light and dark themes
        val colorInfo =
            remember(color) {
                // remember(color) reruns this lookup only when color changes. If color equals the
                // dark value of some palette entry, that entry's name is found, and the Light row
                // then shows its light counterpart rather than color itself.
                val colorName = getColorName(color)
                // If no name was found, both theme values fall back to the raw color, so the Light
                // and Dark rows show identical swatches.
                val lightColor = if (colorName != null) getColorByName(colorName, Colors.lightAppColors) else color
                val darkColor = if (colorName != null) getColorByName(colorName, Colors.darkAppColors) else color
                // The rows below read the tuple by position: first is the name or null, second is
                // the light color and third is the dark color.
                Triple(colorName, lightColor, darkColor)
            }

        // Light theme color
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Light:",
                modifier = Modifier.padding(horizontal = 8.dp),
                style = appTypography.genericText
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = colorToHex(colorInfo.second),
                    style = appTypography.genericText
                )
                // A 24 dp swatch with a 1 dp outline in the theme border color, so a swatch close
                // to the dialog background still shows its edges.
                Box(
                    modifier =
                        Modifier
                            .size(24.dp)
                            .background(colorInfo.second)
                            .border(1.dp, colors.border)
                )
            }
        }

        // Dark theme color
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Dark:",
                modifier = Modifier.padding(horizontal = 8.dp),
                style = appTypography.genericText
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = colorToHex(colorInfo.third),
                    style = appTypography.genericText
                )
                // Same swatch as the light row, filled with the dark-theme value from the tuple's
                // third slot.
                Box(
                    modifier =
                        Modifier
                            .size(24.dp)
                            .background(colorInfo.third)
                            .border(1.dp, colors.border)
                )
            }
        }

        // Color name (if available)
        if (colorInfo.first != null) {
            // Shown only for colors that matched a palette entry; raw colors get no name row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Name:",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = appTypography.genericText
                )
                // A property read from Triple does not smart-cast after the null check above, so
                // orEmpty supplies a non-null String; that check means the empty fallback is never
                // used here.
                Text(
                    text = colorInfo.first.orEmpty(),
                    style = appTypography.genericText
                )
            }
        }
    }
}

/**
 * Draws the title in the given style. When a background color is supplied, the modifier is
 * extended with that background and inner padding; otherwise the caller's modifier is passed
 * through untouched.
 */
@Composable
fun TextExample(
    title: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    val backgroundModifier =
        if (color != null) {
            // background comes before padding in the chain, so the colored area covers the 8 by 4
            // dp padding around the text and not just the glyph bounds.
            modifier
                .background(color)
                .padding(horizontal = 8.dp, vertical = 4.dp)
        } else {
            modifier
        }

    Text(
        text = title,
        modifier = backgroundModifier,
        style = style
    )
}

/**
 * Get a color by name from the app colors.
 *
 * @param colorName The name of the color
 * @param appColors The app colors instance
 * @return The color from the app colors
 */
private fun getColorByName(
    colorName: String,
    appColors: com.solvolio.commonlogos.ui.compose.Colors.AppColors
): Color =
    Colors.appColorAccessors
        .firstOrNull { accessor ->
            val (name) = accessor(appColors)
            // Each accessor yields a name and color pair, and the destructuring keeps only the
            // name. The matching accessor is invoked a second time to take the color, and if no
            // name matches, the result falls back to Colors.magentaMedium.
            name == colorName
        }?.let { accessor ->
            accessor(appColors).second // Return the color value
        }
        ?: Colors.magentaMedium // Fallback to a default color

/**
 * Get the name of a color from the app colors.
 *
 * @param color The color to find the name for
 * @return The name of the color or null if not found
 */
private fun getColorName(color: Color): String? {
    // Both theme palettes are read once here, so each accessor can be checked against both in a
    // single pass.
    val lightAppColors = Colors.lightAppColors
    val darkAppColors = Colors.darkAppColors
    // Matches either the light or the dark theme value of each app color
    val colorAccessor =
        Colors.appColorAccessors.find { accessor ->
            accessor(lightAppColors).second == color || accessor(darkAppColors).second == color
        }
    // The name is always read from the light palette entry, even when the match came from the dark
    // value. find returns the earliest matching accessor, so if two entries share a color value,
    // the first in appColorAccessors wins. No match yields null.
    return colorAccessor?.invoke(lightAppColors)?.first
}

/**
 * Get the name of a font weight.
 *
 * @param fontWeight The font weight to get the name for
 * @return The name of the font weight
 */
private fun getFontWeightName(fontWeight: FontWeight?): String {
    // A style with no weight set is reported as Normal (400), the same text an explicit weight of
    // 400 gets.
    if (fontWeight == null) {
        return "Normal (400)"
    }
    // Only exact multiples of 100 from 100 to 900 get a named label; any other weight, for example
    // 450, is shown as the bare number "450".
    return when (fontWeight.weight) {
        100 -> "Thin (100)"
        200 -> "Extra Light (200)"
        300 -> "Light (300)"
        400 -> "Normal (400)"
        500 -> "Medium (500)"
        600 -> "SemiBold (600)"
        700 -> "Bold (700)"
        800 -> "Extra Bold (800)"
        900 -> "Black (900)"
        else -> fontWeight.weight.toString()
    }
}
