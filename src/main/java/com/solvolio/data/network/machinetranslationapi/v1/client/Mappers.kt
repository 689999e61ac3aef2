/*
 * Converts response DTOs from the machine translation service into client models. The translation
 * mapper copies each field straight into MachineTranslation.Multi. The summary mapper prefers
 * summary text, then the error kind reported in the body. When the body has neither, it checks
 * device connectivity to choose between a server error and a network error.
 */
package com.solvolio.data.network.machinetranslationapi.v1.client

import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeErrorKind
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextResponseDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordResponseDto

fun TranslateMultiWordResponseDto.toModel(): MachineTranslation.Multi {
    return MachineTranslation.Multi(
        sourceLanguage = sourceLanguage,
        targetLanguage = targetLanguage,
        userUsagePercent = userUsagePercent,
        userUsageDaysRemaining = userUsageDaysRemaining,
        provider = provider,
        translationRichText = translationRichText,
        error = error,
        translatedRange = translatedRange,
        hasPrevious = hasPrevious,
        hasNext = hasNext,
    )
}

/**
 * A non-null summaryText wins even if the body also carries an error.
 */
fun SummarizeTextResponseDto.toSummaryModel(): SummaryResult {
    if (summaryText != null) {
        return SummaryResult.Success(summaryText)
    }

    return when (error?.kind) {
        SummarizeErrorKind.ArticleTooShort -> SummaryResult.Error.ArticleTooShort
        SummarizeErrorKind.ArticleTooLong -> SummaryResult.Error.ArticleTooLong
        SummarizeErrorKind.ResourceDoesNotSupportSummarization -> {
            SummaryResult.Error.ResourceDoesNotSupportSummarization
        }
        SummarizeErrorKind.UserOutOfCredits -> {
            // The reset date comes from the body's error object and may itself be null.
            SummaryResult.Error.UsageLimitExceeded(resetDate = error.userUsageResetDate)
        }
        // The unknown kind is reported as a server error rather than a distinct case.
        SummarizeErrorKind.unknown -> SummaryResult.Error.Server
        null -> {
            // Connectivity is read when mapping, not when the request was sent; for example, an
            // empty body while offline gives Network, and while online gives Server.
            if (ConnectivityUtility.isConnected()) {
                SummaryResult.Error.Server
            } else {
                SummaryResult.Error.Network
            }
        }
    }
}
