/*
 * Turns add-card choices into work on the homepage. getTopAddCardActions builds one menu action
 * per available group kind, and each of those actions opens that kind's dialog through showDialog.
 * add runs the chosen rows' actions away from the caller, then confirms with a toast on the main
 * thread.
 */
package com.solvolio.commonlogos.homepage.addcard.presenter

import android.content.Context
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.addcard.model.AddCardGroupKind
import com.solvolio.commonlogos.homepage.addcard.model.IAddCardRow
import com.solvolio.commonlogos.homepage.addcard.view.DevotionalDialogFragment
import com.solvolio.commonlogos.homepage.addcard.view.DialogFragmentBase
import com.solvolio.commonlogos.homepage.addcard.view.LayoutsDialogFragment
import com.solvolio.commonlogos.homepage.addcard.view.LectionaryDialogFragment
import com.solvolio.commonlogos.homepage.addcard.view.PrayerListDialogFragment
import com.solvolio.commonlogos.homepage.addcard.view.ReadingPlanDialogFragment
import com.solvolio.commonlogos.homepage.domain.HomepageAction
import com.solvolio.utility.android.ContextUtility

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddCardPresenter(val context: Context) : CoroutineScopeBase() {
    fun add(toAdd: List<IAddCardRow>) {
        // The actions run one after another; if any action throws, the remaining rows and the
        // toast are skipped.
        launch(defaultErrorHandler) {
            for (row in toAdd) {
                row.action()
            }
            // This child starts only after the loop ends, and it switches to the main thread
            // because a Toast must be shown there; an empty list shows nothing.
            launch(Dispatchers.Main) {
                if (toAdd.isNotEmpty()) {
                    Toast.makeText(context, R.string.homepage_add_card_added_mesage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * values() returns kinds in declaration order, so the menu order follows the enum, and kinds
     * that are not available are left out.
     */
    fun getTopAddCardActions(): List<HomepageAction> = AddCardGroupKind.values()
        .filter { it.available }
        .map { kind ->
            HomepageAction(kind.title) {
                showDialog(kind)
            }
        }

    fun showDialog(kind: AddCardGroupKind) {
        when (kind) {
            AddCardGroupKind.LAYOUT -> showDialogFragment(LayoutsDialogFragment.newInstance())
            AddCardGroupKind.READING_PLAN -> showDialogFragment(ReadingPlanDialogFragment.newInstance())
            AddCardGroupKind.DEVOTIONAL -> showDialogFragment(DevotionalDialogFragment.newInstance())
            AddCardGroupKind.LECTIONARY -> showDialogFragment(LectionaryDialogFragment.newInstance())
            AddCardGroupKind.PRAYER_LIST -> showDialogFragment(PrayerListDialogFragment.newInstance())
        }
    }

    private fun showDialogFragment(dialog: DialogFragmentBase) {
        // Fragment transactions need the main thread; the immediate dispatcher skips a redispatch
        // when the call is already on it.
        launch(defaultErrorHandler + Dispatchers.Main.immediate) {
            // The context must resolve to a FragmentActivity, or this cast throws.
            val activityContext = ContextUtility.getActivity(context) as FragmentActivity
            // Every dialog kind is shown under this same tag.
            dialog.show(activityContext.supportFragmentManager, "AddCardFragment")
        }
    }
}
