/*
 * Renders a form that collects a delay in seconds as digit text and passes it as an Int to
 * onScheduleClick, with cancel routed to onDismissClick. The raw text lives in rememberSaveable
 * state that starts at "5", so it survives recomposition and recreation. delaySeconds is parsed
 * again from that text on every recomposition. Input filtering together with the button's enabled
 * check means the callback only receives a positive number.
 */
package com.solvolio.commonlogos.developer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

@Composable
fun ReadingPlanNotificationTestUI(
    onScheduleClick: (Int) -> Unit,
    onDismissClick: () -> Unit,
) {
    var delayInput by rememberSaveable { mutableStateOf("5") }
    // Empty text gives null. The field holds at most six digits, so the largest value is 999999,
    // which always fits in an Int and never overflows when parsed.
    val delaySeconds = delayInput.toIntOrNull()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundPrimary)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Test Reading Plan Notification",
            style = appTypography.genericTitle,
        )

        Text(
            text = "Enter how many seconds from now the app should schedule a test reading plan notification.",
            style = appTypography.genericText,
        )

        OutlinedTextField(
            value = delayInput,
            onValueChange = { input ->
                // Accept only up to six digits
                if (input.length <= 6 && input.all(Char::isDigit)) {
                    delayInput = input
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Delay in seconds") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = onDismissClick,
            ) {
                Text(text = "Cancel")
            }

            Spacer(modifier = Modifier.width(8.dp))

            Button(
                onClick = {
                    delaySeconds?.let(onScheduleClick)
                },
                enabled = delaySeconds != null && delaySeconds > 0,
            ) {
                Text(text = "Schedule Test")
            }
        }
    }
}
