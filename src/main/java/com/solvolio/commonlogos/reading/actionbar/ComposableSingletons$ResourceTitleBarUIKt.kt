/*
 * Holds six composable lambdas, each rendering ResourceTitleBarUI with a fixed
 * ResourceTitleBarState and empty click handlers. Together they cover plain, loading, link-set,
 * overridden, compact and mostly-default states. Each lambda only builds its state and passes it
 * in. They share nothing, so any of them can run alone or in any order.
 */
package com.solvolio.commonlogos.reading.actionbar

import androidx.compose.runtime.Composable
import com.solvolio.commonlogos.linksets.LinkSetValue

/**
 * Sample states rendered through [ResourceTitleBarUI].
 */
object `ComposableSingletons$ResourceTitleBarUIKt` {
    /**
     * A commentary title with full and short titles, resource links and a subtitle, and no loading
     * or link-set flags.
     */
    internal val `lambda$-1712513302`: @Composable () -> Unit = {
        ResourceTitleBarUI(
            state = ResourceTitleBarState(
                titleFull = "The New Testament Commentary",
                titleShort = "NT Commentary",
                resourceLinks = "LLS:ESV",
                showSubtitle = true
            ),
            onLinkSetActionButtonClicked = {

            },
            onCloseButtonClicked = {

            }
        )
    }

    /**
     * The same commentary while loading, with a verse reference as the context string.
     */
    internal val `lambda$-629238481`: @Composable () -> Unit = {
        ResourceTitleBarUI(
            state = ResourceTitleBarState(
                isLoading = true,
                titleFull = "The New Testament Commentary",
                titleShort = "NT Commentary",
                resourceLinks = "LLS:ESV",
                contextString = "John 3:16",
                showSubtitle = true
            ),
            onLinkSetActionButtonClicked = {

            },
            onCloseButtonClicked = {

            }
        )
    }

    /**
     * A Bible title that shows the link-set control while verse synchronization is off.
     */
    internal val `lambda$2096597472`: @Composable () -> Unit = {
        ResourceTitleBarUI(
            state = ResourceTitleBarState(
                titleFull = "English Standard Version",
                titleShort = "ESV",
                resourceLinks = "LLS:ESV",
                showLinkSets = true,
                isVerseSynchronized = false,
                showSubtitle = true
            ),
            onLinkSetActionButtonClicked = {

            },
            onCloseButtonClicked = {

            }
        )
    }

    /**
     * Link set A marked as overridden, with the additional options modal hidden and no resource
     * links given.
     */
    internal val `lambda$516060266`: @Composable () -> Unit = {
        ResourceTitleBarUI(
            state = ResourceTitleBarState(
                titleFull = "English Standard Version",
                titleShort = "ESV",
                showSubtitle = true,
                linkSetValue = LinkSetValue.A,
                isOverridden = true,
                isAdditionalOptionsModalVisible = false
            ),
            onLinkSetActionButtonClicked = {

            },
            onCloseButtonClicked = {

            }
        )
    }

    /**
     * The same overridden state as the previous one, but with link set B and compact view turned
     * on.
     */
    internal val `lambda$-274589315`: @Composable () -> Unit = {
        ResourceTitleBarUI(
            state = ResourceTitleBarState(
                titleFull = "English Standard Version",
                titleShort = "ESV",
                showSubtitle = true,
                linkSetValue = LinkSetValue.B,
                isOverridden = true,
                isCompactView = true,
                isAdditionalOptionsModalVisible = false
            ),
            onLinkSetActionButtonClicked = {

            },
            onCloseButtonClicked = {

            }
        )
    }

    /**
     * Only showSubtitle is given, so every other field takes the state's constructor defaults.
     */
    internal val `lambda$1257518937`: @Composable () -> Unit = {
        ResourceTitleBarUI(
            state = ResourceTitleBarState(
                showSubtitle = false
            ),
            onLinkSetActionButtonClicked = {

            },
            onCloseButtonClicked = {

            }
        )
    }
}
