/*
 * Holds two reusable composable lambdas in one object: a white close icon with an accessibility
 * description, and a centered white 17sp "got it" label, both reading their text from string
 * resources.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography

internal object ComposableSingletons {
  /**
   * The tint overrides the drawable's own colors, so the icon draws white whatever its source
   * fill.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_lansavio_close),
      contentDescription = stringResource(id = R.string.close),
      tint = Colors.white,
    )
  }

  val gotItText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.got_it),
      style = appTypography.genericText.copy(color = Colors.white, fontSize = 17.sp),
      textAlign = TextAlign.Center,
    )
  }
}
