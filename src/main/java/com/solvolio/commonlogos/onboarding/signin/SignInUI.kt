/*
 * Renders the sign-in onboarding screen: a spinner while loading, otherwise a scrollable column of
 * title, subtitle and four benefit rows under a translucent button panel pinned to the bottom. The
 * panel reports its measured pixel height into shared state, and the scrolling column turns that
 * height into a trailing spacer so its last rows can scroll clear of the panel. The three sign-on
 * buttons call onSingleSignOn and the skip button calls onSkip. SignInBenefit draws one
 * icon-and-text row.
 */
package com.solvolio.commonlogos.onboarding.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.Colors

@Composable
fun SignInUI(
  modifier: Modifier = Modifier,
  color: Color = Colors.blueExtraDark,
  isLoading: Boolean = false,
  onSingleSignOn: () -> Unit = {},
  onSkip: () -> Unit = {},
) {
  // Panel height in pixels, written by onGloballyPositioned on the bottom panel and read by the
  // spacer; it starts at 0, so the spacer is empty until the first layout pass stores a height and
  // triggers recomposition.
  val buttonHeight = remember { mutableIntStateOf(0) }
  // Converts the stored pixel height to dp for the spacer; at density 2.0, a 300 px panel gives a
  // 150 dp spacer.
  val density = LocalDensity.current

  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.Center,
  ) {
    // While loading, both the content and the button panel are left out, so neither callback can
    // be triggered.
    if (isLoading) {
      CircularProgressIndicator(color = Colors.blueExtraLight)
    } else {
      // Declared before the panel inside the Box, so it is drawn beneath it; swapping the two
      // would put the scrolling content over the buttons.
      Column(
        modifier =
          Modifier
            .fillMaxSize()
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
      ) {
        Text(
          text = stringResource(R.string.onboarding_sign_in_title),
          modifier = Modifier.padding(top = 24.dp),
          style = OnboardingUI.onboardingMediumTitle,
        )

        Text(
          text = stringResource(R.string.onboarding_sign_in_subtitle),
          modifier = Modifier.padding(top = 24.dp),
          style = OnboardingUI.onboardingTextSecondary,
        )

        Column(
          modifier =
            Modifier.padding(
              top = 24.dp,
              bottom = 24.dp,
            ),
          verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
          SignInBenefit(
            iconRes = R.drawable.ic_study_assistant_gradient,
            text = stringResource(R.string.onboarding_sign_in_study_assistant),
          )

          SignInBenefit(
            iconRes = R.drawable.ic_smart_search,
            text = stringResource(R.string.onboarding_sign_in_smart_search),
          )

          SignInBenefit(
            iconRes = R.drawable.ic_books,
            text = stringResource(R.string.onboarding_sign_in_books),
          )

          SignInBenefit(
            iconRes = R.drawable.ic_free_book,
            text = stringResource(R.string.onboarding_sign_in_free_book),
          )
        }

        // Leaves room so the overlaid bottom buttons don't cover the scrolled content
        Spacer(modifier = Modifier.height(with(density) { buttonHeight.intValue.toDp() }))
      }

      // onGloballyPositioned sits before padding in the chain, so the reported height includes the
      // 48 dp bottom padding and the spacer matches the whole panel; the background also precedes
      // padding, so it fills that area, and alpha 0.7 lets scrolled content show through.
      Column(
        modifier =
          Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(color.copy(alpha = 0.7f))
            .onGloballyPositioned { coordinates ->
              buttonHeight.intValue = coordinates.size.height
            }.padding(bottom = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // All three providers share one callback, so the caller cannot tell which button was
        // pressed.
        OnboardingUI.SingleSignOnButtons(
          Modifier.fillMaxWidth(),
          onAppleClicked = onSingleSignOn,
          onGoogleClicked = onSingleSignOn,
          onEmailClicked = onSingleSignOn,
        )

        TextButton(
          onClick = onSkip,
          modifier = Modifier.padding(top = 8.dp),
        ) {
          Text(
            text = stringResource(R.string.onboarding_sign_in_skip_button).uppercase(),
            color = Colors.white,
          )
        }
      }
    }
  }
}

/**
 * One benefit row: a 32 dp icon followed by text inset 16 dp; the icon has a null
 * contentDescription, so accessibility services read only the text.
 */
@Composable
private fun SignInBenefit(
  iconRes: Int,
  text: String,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(
      painter = painterResource(iconRes),
      contentDescription = null,
      modifier = Modifier.size(32.dp),
    )

    Text(
      text = text,
      modifier = Modifier.padding(start = 16.dp),
      style = OnboardingUI.onboardingContent,
    )
  }
}
