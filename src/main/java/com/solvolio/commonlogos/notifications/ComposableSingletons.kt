/*
 * Holds prebuilt composable lambdas for the notification center, so loading, error and empty
 * states reuse the same lambda instances.
 */
package com.solvolio.commonlogos.notifications

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared composable lambdas used by the notification center UI.
 */
internal object ComposableSingletons {
    /**
     * The Int item index is ignored, so every loading row renders the same placeholder.
     */
    val loadingItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        LoadingNotification()
    }

    /**
     * Any failure renders the error state; the exception's type and message are not used.
     */
    val errorContentLambda: @Composable () -> Unit = {
        NotificationCenterContent(notifications = Result.failure(Exception()), isLoading = false)
    }

    val errorSurfaceLambda: @Composable () -> Unit = {
        Surface (
            modifier = Modifier.fillMaxSize(),
            content = errorContentLambda
        )
    }

    /**
     * Pairs an empty success list with isLoading set to true, unlike the error content, which
     * passes false.
     */
    val emptyContentLambda: @Composable () -> Unit = {
        NotificationCenterContent(
            notifications = Result.success(emptyList()),
            isLoading = true
        )
    }

    val emptySurfaceLambda: @Composable () -> Unit = {
        Surface (
            modifier = Modifier.fillMaxSize(),
            content = emptyContentLambda
        )
    }
}
