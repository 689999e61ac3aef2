/*
 * Sets up a Toolbar for an Activity: the title, an up or close navigation icon, a menu built from
 * ToolbarMenuItem values, and a hardware back button that calls the same navigateUp callback.
 * showHomeAsUp stores canNavigateUp and navigateUp, and configureBackButton reads both later, so
 * showHomeAsUp must run first for back to be wired. configureBackButton and unconfigureBackButton
 * are used in pairs. The activity must implement IBackButtonHandler, or the cast in
 * configureBackButton throws.
 */
package com.solvolio.utility.android

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.IBackButtonHandler
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.subscription.Subscription
import java.util.concurrent.CompletableFuture

/**
 * Simplifies expected use of toolbar for activities and/or fragments
 */
class ToolbarManager(val toolbar: Toolbar, val activity: Activity) {
    private var backButtonSubscription: Subscription? = null
    private var canNavigateUp = false
    private var  navigateUp: (() -> Unit)? = null

    fun setTitle(@StringRes titleId: Int) {
        toolbar.title = getString(titleId)
    }

    fun setTitle(title: String) {
        toolbar.title = title
    }

    fun showHomeAsUp(
        homeAsUp: Boolean,
        isDialog: Boolean = false,
        hasKebab: Boolean = false,
        navigateUp: () -> Unit
    ) {
        // Both values are stored even when homeAsUp is false. configureBackButton then skips
        // registration because canNavigateUp is false.
        this.canNavigateUp = homeAsUp
        this.navigateUp = navigateUp

        if (homeAsUp) {
            val icon = if (isDialog) {
                R.drawable.ic_menu_x
            } else {
                R.drawable.ic_arrow_back_white_24dp
            }
            // The icon is tinted with the theme's toolbarIconColor attribute using SRC_ATOP. If
            // getDrawable returns null, the navigation icon is set to null.
            toolbar.navigationIcon = ResourcesCompat.getDrawable(activity.resources, icon, null)?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextUtility.obtainStyledColorAttribute(activity, R.attr.toolbarIconColor),
                    BlendModeCompat.SRC_ATOP
                )
            }
            // The click handler calls the navigateUp parameter directly, not the stored field.
            toolbar.setNavigationOnClickListener {
                navigateUp()
            }
        } else {
            toolbar.navigationIcon = null
        }

        //Remove offset to the right of the toolbar if no kebab/options menu to the right of the toolbar
        if (!hasKebab) {
            // When a kebab is present, the right padding is left as it was.
            val dimen = activity.resources.getDimensionPixelOffset(R.dimen.toolbar_right_padding)
            toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop, dimen, toolbar.paddingBottom)
        }
    }

    fun setupMenu(menuItems: List<ToolbarMenuItem>) {
        val menu = toolbar.menu
        // Clearing first means a repeated call replaces the items instead of appending to them.
        menu.clear()

        menuItems.forEach {
            // Every item goes in group 0, and its id doubles as its order, so the items are sorted
            // by id.
            menu.add(0, it.id, it.id, it.text)?.run {
                setShowAsAction(it.showWhen)
                if (it.icon != null) {
                    setIcon(it.icon)
                }
            }
        }

        // Clicks are matched by id against this call's list, and the first matching item wins. An
        // unknown id returns false, so the click is reported as unhandled.
        toolbar.setOnMenuItemClickListener { clickedMenu ->
            menuItems.find { it.id == clickedMenu.itemId }?.action?.let {
                it()
                true
            } ?: false
        }
    }

    fun enableMenuItem(menuId: Int, enable: Boolean) {
        val menuItem = toolbar.menu.findItem(menuId)
        menuItem.isEnabled = enable
    }

    fun configureBackButton() {
        // This guard prevents a second registration. The subscription stays active until
        // unconfigureBackButton is called.
        if (backButtonSubscription == null && canNavigateUp) {
            backButtonSubscription = (activity as IBackButtonHandler)
                .addBackButtonListener(object : IBackButtonListener {
                    override fun onBackPressed(): CompletableFuture<Boolean> {
                        // The press is always reported as handled, even if navigateUp is null.
                        navigateUp?.invoke()
                        return CompletableFuture.completedFuture<Boolean>(true)
                    }

                    override fun onBackLongPressed(): Boolean {
                        return false
                    }
                })
        }
    }

    fun unconfigureBackButton() {
        backButtonSubscription?.unsubscribe()
        // Resetting to null lets configureBackButton register again.
        backButtonSubscription = null
    }
}
