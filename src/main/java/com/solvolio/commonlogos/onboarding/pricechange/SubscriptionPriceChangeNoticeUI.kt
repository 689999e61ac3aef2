/*
 * Builds a notice telling the user a subscription price is going up. It formats the charge date,
 * adds a term suffix to both prices, and assembles a partly bold message. The result is passed to
 * OnboardingNoticeUI along with the two button callbacks.
 */
package com.solvolio.commonlogos.onboarding.pricechange

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.notice.OnboardingNoticeUI
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun SubscriptionPriceChangeNoticeUI(
    notice: SubscriptionPriceChangeNotice,
    onContinueClicked: () -> Unit,
    onManageSubscriptionClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Uses the long date style of the JVM default locale.
    val chargeDateString = notice.chargeDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))

    // An unknown term gets an empty suffix, so the price is shown as it is.
    val periodSuffix = when (notice.term) {
        SubscriptionTerm.monthly -> "/mo"
        SubscriptionTerm.annually -> "/yr"
        SubscriptionTerm.unknown -> ""
    }

    // The suffix is added as text, so a monthly price of "$4.99" becomes "$4.99/mo".
    val oldPrice = notice.oldPrice + periodSuffix
    val newPrice = notice.newPrice + periodSuffix


    val message = buildAnnotatedString {
        append("The price of ${notice.title} is increasing from ")
        // Only the two prices and the date are bold.
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(oldPrice)
        }
        append(" to ")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(newPrice)
        }
        append(". The new price takes effect on ")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(chargeDateString)
        }
        // The two newlines leave a blank line before the renewal paragraph.
        append(".\n\n")
        append("Your subscription will renew automatically at the new price. Billing is handled by Google Play, where you can view or manage your subscription at any time.")
    }

    // Only the manage-subscription label comes from resources; the title, message and Continue
    // label are fixed English text.
    OnboardingNoticeUI(
        title = "Your ${notice.title} price is changing",
        description = message,
        primaryButtonText = "Continue",
        onPrimaryClicked = onContinueClicked,
        modifier = modifier,
        secondaryButtonText = stringResource(R.string.manage_subscription),
        onSecondaryClicked = onManageSubscriptionClicked
    )


}
