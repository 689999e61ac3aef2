/*
 * Describes the navigation destination for the document list and carries its options in a Bundle.
 * The args property writes each constructor value under a private key, and fromArgs reads the same
 * keys back, so both must change together.
 */
package com.solvolio.commonlogos.documents

import android.os.Bundle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResultActionType
import com.solvolio.utility.navigation.Screen

data class DocumentListScreen(
    val kindMode: DocumentListFragment.KindMode,
    val isChooser: Boolean = false,
    val showToolbar: Boolean = true,
    val resultActionType: ResultActionType? = null,
    val openSermonPresenterOnSelect: Boolean = false
) : Screen {
    companion object {
        private const val KEY_KIND_MODE = "DocumentListKind"
        private const val KEY_IS_CHOOSER = "DocumentListIsChooser"
        private const val KEY_SHOW_TOOLBAR = "ShowToolbar"
        private const val KEY_RESULT_ACTION_TYPE = "ResultActionType"
        private const val KEY_OPEN_SERMON_PRESENTER_ON_SELECT = "OpenSermonPresenterOnSelect"

        @JvmStatic
        fun fromArgs(args: Bundle): DocumentListScreen {
            // Absent keys fall back to the constructor defaults: a missing or non-KindMode kind
            // becomes DEFAULT, the toolbar flag becomes true, the other flags false, and
            // resultActionType null.
            return DocumentListScreen(
                kindMode = args.getSerializable(KEY_KIND_MODE) as? DocumentListFragment.KindMode
                    ?: DocumentListFragment.KindMode.DEFAULT,
                isChooser = args.getBoolean(KEY_IS_CHOOSER),
                showToolbar = args.getBoolean(KEY_SHOW_TOOLBAR, true),
                resultActionType = args.getSerializable(KEY_RESULT_ACTION_TYPE) as? ResultActionType,
                openSermonPresenterOnSelect = args.getBoolean(KEY_OPEN_SERMON_PRESENTER_ON_SELECT)
            )
        }
    }

    override val destinationId: Int
        get() = R.id.document_list_screen

    /**
     * Built once when the screen is created; a null resultActionType is left out, which fromArgs
     * reads back as null.
     */
    override val args: Bundle = Bundle().apply {
        putSerializable(KEY_KIND_MODE, kindMode)
        putBoolean(KEY_IS_CHOOSER, isChooser)
        putBoolean(KEY_SHOW_TOOLBAR, showToolbar)
        resultActionType?.let { putSerializable(KEY_RESULT_ACTION_TYPE, it) }
        putBoolean(KEY_OPEN_SERMON_PRESENTER_ON_SELECT, openSermonPresenterOnSelect)
    }
}
