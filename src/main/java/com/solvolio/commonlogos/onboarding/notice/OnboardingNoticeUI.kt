/*
 * Lays out a full-screen onboarding notice with an app icon, a title and a rich-text description
 * in a scrolling area, and one or two fixed-height buttons below it. The outer Box fills the
 * screen and centers a width-capped column at the top. Inside that column, the scrolling column
 * takes all the height the button column leaves, so the buttons stay at the bottom while long text
 * scrolls. Text styles, content padding, the maximum width and the button composable come from
 * OnboardingUI, and button colors come from Colors.
 */
package com.solvolio.commonlogos.onboarding.notice

import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.Colors

/**
 * The secondary button is drawn only when secondaryButtonText is non-null. Because
 * onSecondaryClicked defaults to a no-op, a label given without a handler gives a button that does
 * nothing.
 */
@Composable
fun OnboardingNoticeUI(title: String, description: AnnotatedString, primaryButtonText: String, onPrimaryClicked: () -> Unit, modifier: Modifier = Modifier, secondaryButtonText: String? = null, onSecondaryClicked: () -> Unit = {}) {
  Box(modifier = modifier
      .fillMaxSize(), contentAlignment = Alignment.TopCenter) {
    Column(modifier = Modifier
        .windowInsetsPadding(WindowInsets.safeDrawing.exclude(WindowInsets.ime))
        .padding(horizontal = OnboardingUI.onboardingContentHorizontalPadding)
        .widthIn(max = OnboardingUI.onboardingContentMaxWidth)
        .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      Column(modifier = Modifier
          .fillMaxWidth()
          .weight(1.0f)
          .verticalScroll(rememberScrollState(0)), verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start) {
        // Because contentDescription is null, accessibility services skip the icon as decorative.
        Image(painter = painterResource(R.drawable.ic_app), contentDescription = null, modifier = Modifier
            .padding(top = 72.dp)
            .size(40.dp)
            .clip(RoundedCornerShape(8.dp)))
        Text(text = title, modifier = Modifier.padding(top = 24.dp), style = OnboardingUI.onboardingMediumTitle)
        Text(description, modifier = Modifier.padding(top = 24.dp), style = OnboardingUI.onboardingContent)
      }
      Column(modifier = Modifier
          .fillMaxWidth()
          .padding(top = 16.dp, bottom = 48.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        OnboardingUI.OnboardingButton(primaryButtonText, modifier = Modifier.height(48.dp), backgroundColor = (Colors.lightAppColors.filledButtonBackgroundPrimary), onClick = onPrimaryClicked)
        if (secondaryButtonText != null) {
          OnboardingUI.OnboardingButton(secondaryButtonText, modifier = Modifier.height(48.dp), backgroundColor = (Colors.blueMediumLight), onClick = onSecondaryClicked)
        }
      }
    }
  }
}
