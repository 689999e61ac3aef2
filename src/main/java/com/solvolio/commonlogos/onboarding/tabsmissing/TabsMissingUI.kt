/*
 * Renders a Compose onboarding panel that says tabs are missing, offers a switch for advanced
 * layouts, and provides "got it" and close actions. The caller owns all state: the switch shows
 * advancedLayoutsEnabled and reports changes through onAdvancedLayoutsToggled, so it moves only
 * when the caller passes a new value back. A positive verticalPadding turns the panel into a
 * fixed-width card rounded on all corners, while zero gives a full-width sheet rounded only at the
 * top. Private helpers build the looping animated header, the toggle row and the confirm button.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.utility.annotatedResource

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun TabsMissingUI(
    advancedLayoutsEnabled: Boolean,
    onAdvancedLayoutsToggled: (Boolean) -> Unit,
    onGotItClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    horizontalPadding: Dp = 32.dp,
    verticalPadding: Dp = 0.dp,
    backgroundColor: Color = Colors.blueExtraDark
) {
    // The card and sheet modes are chosen by the sign of verticalPadding: 24.dp rounds all four
    // corners by 16.dp, while 0.dp rounds only the top two so the panel sits flush with the bottom
    // edge.
    val shape = if (verticalPadding > 0.dp) {
        RoundedCornerShape(16.dp)
    } else {
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    }
    val state = rememberScrollState()
    // Order matters here: padding comes before clip and background, so the vertical gap stays
    // outside the colored shape. Insets are applied after background, so the color extends under
    // the system bars while the content stays clear of them.
    Box(
        Modifier
            .then(if (verticalPadding > 0.dp) {
                Modifier.width(TABLET_DIALOG_WIDTH)
            } else {
                Modifier.fillMaxWidth()
            })
            .fillMaxHeight()
            .padding(vertical = verticalPadding)
            .clip(shape)
            .background(backgroundColor)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            // Consumes taps that land outside of the buttons
            .pointerInput(Unit) {
                detectTapGestures {}
            },
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding)
                .widthIn(max = 500.dp)
                .align(Alignment.Center),
        ) {
            // The interop connection is placed before verticalScroll so nested scroll deltas from
            // this column can be shared with a hosting Android View's nested scrolling.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .verticalScroll(state),
            ) {
                // This is the shared style for both description paragraphs, so their color and
                // line height stay in step.
                val normalText = appTypography.genericText.copy(
                    color = Colors.skyBlueLight,
                    lineHeight = 25.sp,
                )
                TabsAnimation(Modifier.padding(top = 48.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp),
                    text = stringResource(id = R.string.tabs_missing_title),
                    style = appTypography.mediumTitle,
                )

                // The app_title string is passed as the format argument of
                // tabs_missing_description.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = stringResource(
                        id = R.string.tabs_missing_description,
                        stringResource(id = R.string.app_title),
                    ),
                    style = normalText,
                )

                // Both color arguments of annotatedResource use the same color as normalText.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = annotatedResource(
                        id = R.string.tabs_missing_description_secondary,
                        colorArg0 = Colors.skyBlueLight,
                        colorArg1 = Colors.skyBlueLight,
                    ),
                    style = normalText,
                )

                // The switch state is passed straight through from the caller, and toggles are
                // forwarded unchanged.
                AdvancedLayoutsToggleRow(
                    checked = advancedLayoutsEnabled,
                    onCheckedChange = onAdvancedLayoutsToggled,
                    modifier = Modifier.padding(top = 24.dp),
                )

                GotItButton(onClick = onGotItClicked, modifier = Modifier.padding(top = 24.dp, bottom = 24.dp))
            }
        }
        // The close button is declared after the scrolling content, so it draws on top of it at
        // the top-end corner. It sits inside the outer box's inset padding.
        IconButton(
            onClick = onCloseClicked,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 12.dp, end = 12.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_navigation_close),
                contentDescription = null,
                tint = Colors.white,
            )
        }
    }
}

/**
 * The row merges its descendants' semantics, so accessibility services treat the two labels and
 * the switch as a single node.
 */
@Composable
private fun AdvancedLayoutsToggleRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
            .clip(RoundedCornerShape(40.dp))
            .background(Colors.blueDark)
            .padding(start = 24.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the labels only the width left after the Switch is measured. Long text
        // therefore wraps instead of pushing the switch out of the row.
        Column(modifier = Modifier
            .weight(1f)
            .padding(end = 8.dp)) {
            Text(
                text = stringResource(id = R.string.more_advanced_mode),
                style = appTypography.genericText.copy(color = Colors.white),
            )
            Text(
                modifier = Modifier.padding(top = 3.dp),
                text = stringResource(id = R.string.more_advanced_mode_subtitle),
                style = appTypography.listCellTextCompact.copy(color = Colors.skyBlueLight),
            )
        }
        // Only the checked colors are overridden; the unchecked colors keep the SwitchDefaults
        // values.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Colors.white,
                checkedTrackColor = Colors.blueExtraDark,
            ),
        )
    }
}

/**
 * The button fills the width of the column, with pill-shaped ends.
 */
@Composable
private fun GotItButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(100) is a percentage, clamped to half the smaller side, so both ends are
    // fully rounded at any height.
    Button(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(100),
        colors = ButtonDefaults.buttonColors(containerColor = Colors.blueMediumLight),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
    ) {
        Text(stringResource(R.string.tabs_missing_btn_got_it), color = Colors.blueExtraDark)
    }
}

/**
 * Loops an animation from a raw resource in a 100×170.dp box: it plays once, holds the final frame
 * for one second, jumps back to the start and repeats.
 */
@Composable
private fun TabsAnimation(
    modifier: Modifier = Modifier,
) {
    val animation by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.anim_tabs_missing),
    )
    val animatable = rememberLottieAnimatable()
    // The effect is keyed on the composition. While loading, the composition is null and the
    // effect returns early; once it loads, the key changes and the effect restarts with a non-null
    // value.
    LaunchedEffect(animation) {
        val c = animation ?: return@LaunchedEffect
        // The loop runs until the effect is cancelled, which happens when this composable leaves
        // composition or the key changes.
        while (isActive) {
            animatable.animate(c, iterations = 1)
            delay(1000.milliseconds)
            // snapTo resets progress to 0 without animating, so the next animate call starts from
            // the first frame.
            animatable.snapTo(c, 0f)
        }
    }
    // Progress is supplied as a lambda, so animatable.value is read on each frame rather than
    // passed in as a fixed value.
    LottieAnimation(
        composition = animation,
        progress = { animatable.value },
        modifier = modifier
            .width(100.dp)
            .height(170.dp),
        contentScale = ContentScale.Fit
    )
}

/**
 * This width is used only in card mode, when verticalPadding is greater than zero.
 */
private val TABLET_DIALOG_WIDTH = 596.dp
