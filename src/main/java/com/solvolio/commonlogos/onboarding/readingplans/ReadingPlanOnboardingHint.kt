/*
 * Shows a dark, rounded reading-plan hint card with a grab handle, centered text and a button. The
 * user can dismiss it with the button or by dragging the card downward. A remembered float offset
 * moves the whole column: vertical drags increase it, and on release it either calls onDismiss or
 * resets to zero. Both routes call the caller's callback, which does nothing by default, so the
 * caller must remove the hint itself.
 */
package com.solvolio.commonlogos.onboarding.readingplans

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.utility.annotatedResource

import kotlin.math.roundToInt

@Composable
fun ReadingPlanOnboardingHint(
    onDismiss: () -> Unit = {},
    isFullWidth: Boolean = false
) {

    // Pixel offset, clamped at zero by the drag handler so the card only moves down from its
    // resting place.
    var dragOffset by remember { mutableFloatStateOf(0f) }
    // 120dp in pixels for the current density, e.g. 360px at density 3; keying pointerInput on it
    // restarts gesture detection if it changes.
    val dismissThreshold = with(LocalDensity.current) { 120.dp.toPx() }

    Column(
        modifier = Modifier
            .offset { IntOffset(0, dragOffset.roundToInt()) }
            // Dragging down past the threshold dismisses the hint; otherwise it snaps back
            .pointerInput(dismissThreshold) {
                // The decision is made only when the finger lifts. At density 1, drags of 80px
                // then 60px give 140px, which is above 120, so onDismiss runs. That branch leaves
                // the offset as is, so the card stays where it was released.
                detectVerticalDragGestures(
                    onDragEnd = {
                        if (dragOffset > dismissThreshold) {
                            onDismiss()
                        } else {
                            // Returns at once to the resting position, with no animation.
                            dragOffset = 0f
                        }
                    },
                    onVerticalDrag = { _, dragAmount ->
                        dragOffset = (dragOffset + dragAmount).coerceAtLeast(0f)
                    }
                )
            }
            .padding(6.dp)
            .background(
                color = Colors.blueExtraDark,
                shape = RoundedCornerShape(44.dp)
            )
            .then(if (isFullWidth) Modifier.fillMaxWidth() else Modifier.width(IntrinsicSize.Max))
            .padding(horizontal = 34.dp)
            .padding(top = 5.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Pill-shaped handle; RoundedCornerShape(100) means 100 percent corners, giving fully
        // rounded ends.
        Box(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(bottom = 24.dp)
            .width(36.dp)
            .height(6.dp)
            .background(color = Color.Black, shape = RoundedCornerShape(100))
        )

        Text(
            text = annotatedResource(R.string.reading_plan_onboard_hint),
            modifier = Modifier
                .fillMaxWidth(),
            style = appTypography.genericText.copy(
                color = Color.White,
            ),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(28.dp))
        // Calls the same callback as a drag past the threshold.
        OnboardingUI.OnboardingButton(text = annotatedResource(R.string.got_it), onClick = onDismiss)
    }
}
