/*
 * Shows a full-screen onboarding prompt for reading reminders: an illustration with a title and
 * subtitle, and two full-width pill buttons below it. ReadingRemindersOnboardingUI measures the
 * content block and the button block separately in a SubcomposeLayout. It pins the buttons near
 * the bottom and places the content above them. The two callbacks pass straight through to the
 * buttons, and the screen keeps no state of its own.
 */
package com.solvolio.commonlogos.readingplan.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography

@Composable
fun ReadingRemindersOnboardingUI(
    onSetUpClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // The background is applied before the safeDrawing padding, so the color fills behind system
    // bars while the layout itself stays clear of them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.blueExtraDark)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.TopStart
    ) {
        SubcomposeLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp)
                .align(Alignment.Center)
        ) { constraints ->
            val contentPlaceable = subcompose("content") {
                // Each slot is capped at 500dp wide, and single() requires exactly one root, which
                // the Box provides. Measuring with zero minimums keeps the block at its own size
                // instead of letting the fillMaxSize constraints stretch it, and the positioning
                // below depends on that.
                Box(
                    modifier = Modifier.widthIn(max = 500.dp)
                ) {
                    ReadingRemindersOnboardingContent()
                }
            }.single().measure(constraints.copy(minWidth = 0, minHeight = 0))

            val buttonsPlaceable = subcompose("actions") {
                Box(
                    modifier = Modifier.widthIn(max = 500.dp)
                ) {
                    ReadingRemindersOnboardingActions(
                        onSetUpClicked = onSetUpClicked,
                        onDismissClicked = onDismissClicked
                    )
                }
            }.single().measure(constraints.copy(minWidth = 0, minHeight = 0))

            // Buttons sit 40dp above the bottom; content is centered vertically unless that would put it closer than 48dp above the buttons.
            val buttonsBottomMargin = 40.dp.roundToPx()
            val gap = 48.dp.roundToPx()
            // The value is clamped at 0, so on very short screens the buttons start at the top
            // edge rather than at a negative offset.
            val buttonsTop = (constraints.maxHeight - buttonsPlaceable.height - buttonsBottomMargin).coerceAtLeast(0)
            val contentHorizontalCenter = (constraints.maxHeight - contentPlaceable.height) / 2
            // For example, at density 1 with maxHeight 800px and a 116px button block, buttonsTop
            // is 800-116-40 = 644. A 400px content block would center at 200, but 644-48-400 = 196
            // is smaller, so contentTop becomes 196.
            val contentTop = minOf(contentHorizontalCenter, buttonsTop - gap - contentPlaceable.height).coerceAtLeast(0)

            // Both blocks are centered across the padded width, and placeRelative mirrors these x
            // offsets in right-to-left layouts.
            val contentX = ((constraints.maxWidth - contentPlaceable.width) / 2).coerceAtLeast(0)
            val buttonsX = ((constraints.maxWidth - buttonsPlaceable.width) / 2).coerceAtLeast(0)

            layout(constraints.maxWidth, constraints.maxHeight) {
                contentPlaceable.placeRelative(contentX, contentTop)
                buttonsPlaceable.placeRelative(buttonsX, buttonsTop)
            }
        }
    }
}

@Composable
private fun ReadingRemindersOnboardingContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services skip the illustration and read
        // only the title and subtitle.
        Image(
            painter = painterResource(R.drawable.notifications_enabled),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.reading_reminders_onboarding_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp),
            textAlign = TextAlign.Center,
            style = appTypography.largeTitle
        )
        // The subtitle sets white explicitly, while the title takes its color from the largeTitle
        // style.
        Text(
            text = stringResource(R.string.reading_reminders_onboarding_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = appTypography.genericText
        )
    }
}

@Composable
private fun ReadingRemindersOnboardingActions(
    onSetUpClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // Two 52dp buttons plus 12dp spacing make this block 116dp tall, which is the height the
    // bottom placement subtracts.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ActionButton(
            text = stringResource(R.string.reading_reminders_onboarding_set_up_button),
            color = Colors.blueMediumLight,
            onClick = onSetUpClicked
        )
        ActionButton(
            text = stringResource(R.string.reading_plan_notifications_not_now_button),
            color = Colors.blueDark,
            onClick = onDismissClicked
        )
    }
}

@Composable
private fun ActionButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(100) means 100 percent corners, so the fixed 52dp height renders as a
    // full pill. Only the container color differs between the two buttons.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(100),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        )
    ) {
        Text(
            text = text,
            style = appTypography.filledButtonPrimary
        )
    }
}
