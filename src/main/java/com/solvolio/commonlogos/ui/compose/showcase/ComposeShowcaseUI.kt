/*
 * Builds a two-tab screen that previews the app's typography styles and color palette in Compose.
 * ComposeShowcaseContent holds the selected tab in saveable state, the PrimaryTabRow writes that
 * index, and the LazyColumn reads it to decide which list to fill. The Toolbar's navigation click
 * goes straight to onBackClick. Styles come from getAllTypographyStyles and are drawn by
 * StylePreviewItem, while colors come from rememberColorItems and are drawn by ColorPreviewItem as
 * a card with light and dark swatches and hex codes. The screen background, card containers and
 * most text styles come from the shared colors and appTypography values.
 */
package com.solvolio.commonlogos.ui.compose.showcase

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.ColorItem
import com.solvolio.commonlogos.ui.compose.allColors
import com.solvolio.commonlogos.ui.compose.getAllTypographyStyles
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colorToHex
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toolbar

/**
 * Composable content for the Compose showcase.
 * This is the main implementation using Jetpack Compose with Material 3.
 *
 * @param onBackClick Callback when back button is pressed
 * @param modifier Modifier to be applied to the composable
 * @param initialTab Tab shown first, clamped to 0 (styles) or 1 (colors)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeShowcaseContent(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    initialTab: Int = 0,
) {
    // rememberSaveable keeps the tab index across recreation and configuration changes, and
    // initialTab is read only when no saved value exists. coerceIn keeps the index in 0..1, so
    // initialTab = 5 starts on the colors tab and -2 starts on the styles tab, and PrimaryTabRow
    // never gets an index without a matching Tab.
    var selectedTab by rememberSaveable { mutableIntStateOf(initialTab.coerceIn(0, 1)) }
    // Fetched on every recomposition without remember; each entry supplies the name, style and
    // backgroundColor that StylePreviewItem reads below.
    val typographyStyles = getAllTypographyStyles()
    // Colors list for tab 1; each ColorItem carries the name, lightColor and darkColor that
    // ColorPreviewItem needs.
    val colorItems = rememberColorItems()

    // Toolbar, tab row and list stack from the top down, and the list's fillMaxSize takes whatever
    // height the first two leave.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundPrimary),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Standard toolbar with back button and title
        Toolbar(titleRes = R.string.compose_styles, onNavigationClick = onBackClick)

        // Tab row for selecting between styles and colors views
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Sits centered inside a full-width Box, so on screens wider than 840dp the tabs stop
            // growing and stay in the middle; selectedTabIndex sets where the indicator is drawn.
            PrimaryTabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 840.dp),
            ) {
                // Tab order must match the indices: this first Tab sets 0 (styles) and the second
                // sets 1 (colors), which is the value the list branch below tests.
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text(text = stringResource(R.string.styles)) }
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = { Text(text = stringResource(R.string.colors)) }
                )
            }
        }

        // Content area with a scrollable list of typography styles or colors
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentPadding = WindowInsets.navigationBars.asPaddingValues(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header item is always first on either tab, and its wording is picked by the same
            // selectedTab check that chooses the list content.
            item {
                Text(
                    text = if (selectedTab == 1) "List of colors used for Compose."
                           else "List of styles used for Compose.",
                    style = appTypography.genericTitle,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            // Any value other than 1 shows the styles branch, though the coercion above already
            // limits the index to 0 or 1.
            if (selectedTab == 1) {
                // One card per color, in the order of the list returned by rememberColorItems.
                items(colorItems) { colorItem ->
                    ColorPreviewItem(
                        colorName = colorItem.name,
                        lightColor = colorItem.lightColor,
                        darkColor = colorItem.darkColor
                    )
                }
            } else {
                // The intro paragraph appears only on the styles tab, between the header and the
                // style previews.
                item {
                    // The key "icon" ties this entry to the id passed to appendInlineContent
                    // below. The 18sp square Placeholder reserves space in the text line and is
                    // centered vertically on it, and the lambda's Text is drawn inside that space.
                    val inlineContent = mapOf(
                        "icon" to InlineTextContent(
                            Placeholder(
                                width = 18.sp,
                                height = 18.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                            )
                        ) { Text(text = "\uD83E\uDD84") }
                    )
                    Text(
                        text = buildAnnotatedString {
                            append("A ")
                            // Inserts the placeholder for the "icon" entry, with the literal
                            // "unicorn" carried as the alternate text for that span.
                            appendInlineContent("icon", "unicorn")
                            append(" is loading from the resources. This to show that a string can also be loaded internally which is automatically updated when this string is changed in the strings.xml file. For example you can have an AnnotatedString with a clickable link.")
                        },
                        inlineContent = inlineContent,
                    )
                }

                // Style previews follow the intro, one for each entry of typographyStyles;
                // StylePreviewItem receives the entry's backgroundColor as its color argument.
                items(typographyStyles) { namedStyle ->
                    StylePreviewItem(
                        title = namedStyle.name,
                        style = namedStyle.style,
                        color = namedStyle.backgroundColor
                    )
                }
            }
        }
    }
}

/**
 * Composable for displaying a color preview with a small colored square and hex code.
 * Shows both light and dark variants.
 */
@Composable
private fun ColorPreviewItem(
    colorName: String,
    lightColor: Color,
    darkColor: Color,
    modifier: Modifier = Modifier
) {
    // The card container uses the same backgroundPrimary as the screen, so the 2dp elevation is
    // what sets each card apart from the page.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = colors.backgroundPrimary
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The color name heads the card, above the light and dark rows.
            Text(
                text = colorName,
                style = appTypography.listCellTitle
            )

            // Light color row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SpaceBetween on the parent row pushes this label to the left edge and the
                // hex-plus-swatch group to the right.
                Text(
                    text = "Light:",
                    style = appTypography.genericDetail
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // colorToHex gives the text form of lightColor, which is shown next to its
                    // swatch.
                    Text(
                        text = colorToHex(lightColor),
                        style = appTypography.genericDetail
                    )
                    // A 32dp swatch filled with lightColor; the 1dp colors.border outline keeps it
                    // visible when the color matches the card background.
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(lightColor)
                            .border(1.dp, colors.border)
                    )
                }
            }

            // Dark color row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dark row repeats the light row's layout, fed from darkColor instead.
                Text(
                    text = "Dark:",
                    style = appTypography.genericDetail
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = colorToHex(darkColor),
                        style = appTypography.genericDetail
                    )
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(darkColor)
                            .border(1.dp, colors.border)
                    )
                }
            }
        }
    }
}

/**
 * Returns the shared allColors list as it is; nothing is remembered or computed here, so each call
 * yields the same allColors reference.
 */
@Composable
private fun rememberColorItems(): List<ColorItem> {
    return allColors
}
