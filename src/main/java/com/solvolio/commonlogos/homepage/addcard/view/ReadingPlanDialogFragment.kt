/*
 * Sets up the base add-card dialog for reading plan cards. It shows only a top list from
 * ReadingPlanAddCardGroup and adds a neutral button that starts a new reading plan. When the plan
 * creator posts a result under the shared request key, this dialog closes itself.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import androidx.fragment.app.setFragmentResultListener
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.addcard.model.AddCardListInfo
import com.solvolio.commonlogos.homepage.addcard.model.ReadingPlanAddCardGroup
import com.solvolio.commonlogos.homepage.domain.HomepageAction
import com.solvolio.commonlogos.readingplan.view.newplan.NewReadingPlanFragment

class ReadingPlanDialogFragment : DialogFragmentBase() {
    companion object {
        /**
         * The same key is passed to NewReadingPlanFragment and used to listen for its result, so
         * the two values must match.
         */
        private const val REQUEST_CODE = "RequestCode"

        fun newInstance(): DialogFragmentBase {
            return ReadingPlanDialogFragment()
        }
    }

    private val listData = ReadingPlanAddCardGroup()

    override fun getDialogTitle(): String {
        return getString(R.string.homepage_add_card_reading_plan_title)
    }

    override suspend fun getTopAddCardListInfo(): AddCardListInfo? {
        return listData.getTopListInfo()
    }

    override suspend fun getBottomAddCardListInfo(): AddCardListInfo? {
        // Returning null means this dialog has no bottom list.
        return null
    }

    override fun getNeutralButtonAction(): HomepageAction? {
        return HomepageAction(getString(R.string.reading_plan_start_a_new_plan)) {
            val fragment = NewReadingPlanFragment.newInstance(REQUEST_CODE, "Dashboard")
            // The result listener is registered only when showOrWarn reports true, so a warning
            // case leaves this dialog open.
            if (fragment.showOrWarn(parentFragmentManager, "NewReadingPlanCreator")) {
                // Any result under the key dismisses this dialog, whatever the result bundle
                // contains.
                fragment.setFragmentResultListener(REQUEST_CODE) { _, _ ->
                    dismiss()
                }
            }
        }
    }
}
