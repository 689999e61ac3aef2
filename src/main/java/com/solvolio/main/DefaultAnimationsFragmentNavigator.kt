/*
 * Makes every fragment navigation slide in and out unless the caller gives its own animations.
 * navigate rebuilds the incoming NavOptions, copying single-top, restore-state and any pop-up-to
 * target. It then replaces each animation still at -1 with a slide resource before handing off to
 * FragmentNavigator.
 */
package com.solvolio.main

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.solvolio.commonlogos.R

/**
 * addNavigator registers navigators by this name, so this class takes the place of the stock
 * fragment navigator.
 */
@Navigator.Name("fragment")
class DefaultAnimationsFragmentNavigator(context: Context, fragmentManager: FragmentManager, containerId: Int) :
    FragmentNavigator(context, fragmentManager, containerId) {
    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        super.navigate(entries, withDefaultAnimations(navOptions), navigatorExtras)
    }

    private fun withDefaultAnimations(navOptions: NavOptions?): NavOptions {
        val builder = NavOptions.Builder().apply {
            setLaunchSingleTop(navOptions?.shouldLaunchSingleTop() ?: false)
            setRestoreState(navOptions?.shouldRestoreState() ?: false)
            val popUpRoute = navOptions?.popUpToRoute
            val popUpClass = navOptions?.popUpToRouteClass
            val popUpObject = navOptions?.popUpToRouteObject
            // Only the first target found is copied, checked in the order route string, class,
            // object, then numeric id; an id of -1 means no pop-up target, so none is set. The
            // navOptions!! calls rely on the property just read from navOptions being non-null.
            when {
                popUpRoute != null -> setPopUpTo(popUpRoute, navOptions!!.isPopUpToInclusive(), navOptions.shouldPopUpToSaveState())
                popUpClass != null -> setPopUpTo(popUpClass, navOptions!!.isPopUpToInclusive(), navOptions.shouldPopUpToSaveState())
                popUpObject != null -> setPopUpTo(popUpObject, navOptions!!.isPopUpToInclusive(), navOptions.shouldPopUpToSaveState())
                navOptions != null && navOptions.popUpToId != -1 ->
                    setPopUpTo(navOptions.popUpToId, navOptions.isPopUpToInclusive(), navOptions.shouldPopUpToSaveState())
            }
            // -1 means no animation was set, so enterAnim -1 becomes slide_in_right while an
            // explicit 0 stays 0; null navOptions gets all four slides and no pop-up target.
            setEnterAnim(orDefaultEnterAnim(navOptions?.enterAnim ?: -1))
            setExitAnim(orDefaultExitAnim(navOptions?.exitAnim ?: -1))
            setPopEnterAnim(orDefaultPopEnterAnim(navOptions?.popEnterAnim ?: -1))
            setPopExitAnim(orDefaultPopExitAnim(navOptions?.popExitAnim ?: -1))
        }
        return builder.build()
    }

    private fun orDefaultEnterAnim(enterAnim: Int) = if (enterAnim == -1) R.anim.slide_in_right else enterAnim

    private fun orDefaultExitAnim(exitAnim: Int) = if (exitAnim == -1) R.anim.slide_out_left else exitAnim

    private fun orDefaultPopEnterAnim(popEnterAnim: Int) = if (popEnterAnim == -1) R.anim.slide_in_left else popEnterAnim

    private fun orDefaultPopExitAnim(popExitAnim: Int) = if (popExitAnim == -1) R.anim.slide_out_right else popExitAnim
}
