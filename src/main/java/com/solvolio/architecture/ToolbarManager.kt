/*
 * Drives an appcompat Toolbar for one activity: title, up or close icon, end padding, and an
 * options menu built from ToolbarMenuItem values. showHomeAsUp stores the up callback and whether
 * up is possible; configureBackButton later reuses both to route the activity's back presses to
 * that callback, so showHomeAsUp must run first. configureBackButton and unconfigureBackButton
 * work as a pair, keeping the subscription so at most one listener is registered and it can be
 * removed.
 */
package com.solvolio.architecture

import android.app.Activity
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.IBackButtonHandler
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.subscription.Subscription
import java.util.concurrent.CompletableFuture
import com.solvolio.utility.android.ContextUtility

class ToolbarManager (val toolbar: Toolbar, val activity: Activity)
{
    private var navigateUp: (() -> Unit)? = null
    private var canNavigateUp: Boolean = false
    private var backButtonSubscription : Subscription? = null

    fun setTitle (titleId: Int)
    {
        toolbar.title = getString(titleId)
    }

    fun setTitle (title: String)
    {
        toolbar.title = title
    }

    /**
     * isDialog chooses a close icon instead of a back arrow, and both are tinted with the theme's
     * toolbarIconColor; without a kebab menu the end padding is set to toolbar_right_padding,
     * otherwise padding is left unchanged.
     */
    fun showHomeAsUp (homeAsUp: Boolean, isDialog: Boolean, hasKebab: Boolean, navigateUp: () -> Unit)
    {
        this.canNavigateUp = homeAsUp
        this.navigateUp = navigateUp

        if (homeAsUp)
        {
            val icon = if(isDialog) R.drawable.ic_menu_x_24_blue else R.drawable.ic_arrow_back_white_24dp
            toolbar.navigationIcon = activity.resources.getDrawable(icon, null).apply {
                val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextUtility.obtainStyledColorAttribute(activity, R.attr.toolbarIconColor),
                    BlendModeCompat.SRC_ATOP
                )
                setColorFilter(colorFilter)
            }
            // Calls the lambda passed in here, while back presses use the copy stored in the
            // field.
            toolbar.setNavigationOnClickListener { navigateUp() }
        }
        else
        {
            toolbar.navigationIcon = null
        }

        if (!hasKebab) {
            val endPadding =
                activity.resources.getDimensionPixelOffset(R.dimen.toolbar_right_padding)
            toolbar.setPadding(
                toolbar.paddingLeft,
                toolbar.paddingTop,
                endPadding,
                toolbar.paddingBottom
            )
        }
    }

    /**
     * Rebuilds the menu from scratch; each id also serves as the order, so ids 3 then 1 are shown
     * as 1 before 3.
     */
    fun setupMenu (menuItems: List<ToolbarMenuItem>)
    {
        val menu : Menu = toolbar.menu
        menu.clear()

        for (mItem in menuItems)
        {
            val item = menu.add(0, mItem.id, mItem.id, mItem.text)
            item?.apply{
                setShowAsAction(mItem.showWhen)

                if (mItem.icon != null)
                {
                    setIcon(mItem.icon)
                }
            }
        }

        // Clicks are matched back to menuItems by id; with duplicate ids the first in the list
        // wins, and an unmatched item returns false so it is not consumed.
        toolbar.setOnMenuItemClickListener { item ->
            val mItem = menuItems.firstOrNull { it.id == item.itemId}

            var result = false

            if (mItem != null)
            {
                mItem.action()
                result = true
            }

            result
        }
    }

    fun enableMenuItem (menuId: Int, enable: Boolean)
    {
        // menuId must be one added by setupMenu, since the result of findItem is used without a
        // null check.
        toolbar.menu.findItem(menuId).isEnabled = enable
    }

    /**
     * Does nothing if already subscribed or if the last showHomeAsUp disabled up; the activity
     * must implement IBackButtonHandler for the cast to succeed.
     */
    fun configureBackButton ()
    {
        if (backButtonSubscription == null)
        {
            if (canNavigateUp)
            {
                backButtonSubscription = (activity as IBackButtonHandler).addBackButtonListener(
                    object:IBackButtonListener
                    {
                        override fun onBackPressed():CompletableFuture<Boolean>
                        {
                            navigateUp?.invoke()
                            // Completed immediately with true, reporting the back press as
                            // handled; long presses return false and are left to others.
                            return CompletableFuture.completedFuture(true)
                        }

                        override fun onBackLongPressed():Boolean
                        {
                            return false
                        }
                    })
            }
        }
    }

    fun unconfigureBackButton ()
    {
        backButtonSubscription?.unsubscribe()
        // Clearing the field lets a later configureBackButton subscribe again.
        backButtonSubscription = null
    }
}
