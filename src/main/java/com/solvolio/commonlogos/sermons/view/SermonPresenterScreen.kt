/*
 * Describes the sermon presenter destination and stores its optional document id in the argument
 * Bundle. fromArgs rebuilds the screen from that Bundle using the same DocumentId key.
 */
package com.solvolio.commonlogos.sermons.view

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Sermon presenter screen.
 */
data class SermonPresenterScreen(
    val documentId: String?,
) : Screen {

    override val destinationId: Int = R.id.sermon_presenter_screen

    override val args: Bundle = bundleOf(
        DOCUMENT_ID to documentId
    )

    companion object {
        // A missing key gives a null documentId.
        fun fromArgs(args: Bundle): SermonPresenterScreen =
            SermonPresenterScreen(args.getString(DOCUMENT_ID))
    }
}

private const val DOCUMENT_ID = "DocumentId"
