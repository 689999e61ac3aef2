/*
 * Renders the navigation bar in a fixed set of preview states, each held as a ready-made
 * composable lambda. The lambdas come in pairs: an outer one draws a material3 Surface, and its
 * content is an inner one that calls NavBarUI with tab lists from the preview helpers and
 * callbacks that do nothing. The states differ in selected tab, the authenticated flag, the Read
 * tab state (one to six covers, Empty, or a single tool icon), a badge count of 3 on the Read tab,
 * and whether the center, leading and trailing lists used for a tablet layout are supplied. Every
 * lambda asks the composer whether to run its body or skip its group, and it opens and closes a
 * trace section only while tracing is active. The lambdas share no state; each outer lambda only
 * reads its inner partner when it runs.
 */
package com.solvolio.main

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.solvolio.commonlogos.R

/**
 * A Kotlin object, so its properties are built once, on first access, and the same lambda
 * instances are handed out to every composition afterwards. In every entry three numbers are the
 * same value: the key given to composableLambdaInstance, the number in the property name (with an
 * underscore for a minus sign) and the first argument to traceEventStart. All 36 keys here differ
 * from one another, so a new entry needs a key of its own, and all three places must change
 * together.
 */
object `ComposableSingletons$NavBarUIKt` {
    /**
     * Inner lambda for the phone layout with Dashboard selected, which previewTabs builds without
     * an authenticated argument. The guard just below passes two values to shouldExecute: whether
     * the low two bits of changed differ from 0b0010, and bit 0 of changed. For example, changed =
     * 2 gives 2 and 3 = 2, so the first value is false and the second is 0, and the composer may
     * skip. changed = 0 gives true, so the body runs.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_575871039`: (Composer, Int) -> Unit = composableLambdaInstance(
        -575871039,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            // Both trace calls sit behind isTraceInProgress, so there is no tracing cost when no
            // trace is recording. The start and end checks are paired around the body so that each
            // section that opens also closes.
            if (isTraceInProgress()) {
                // The arguments are the entry's key, the incoming changed flags, -1 and a label
                // that names this lambda, so the trace section can be matched back to it.
                traceEventStart(
                    -575871039,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-575871039.<anonymous> (NavBarUI.kt:841)"
                )
            }
            // The tab list is rebuilt by previewTabs every time the body runs, but both callbacks
            // come from composer.cache(false). Passing false means the value is never marked
            // invalid, so the lambda is made on first composition and the same instance is reused
            // afterwards, and NavBarUI never sees a new callback. The six nulls fill the remaining
            // parameters, so this is the layout without center, leading or trailing lists.
            NavBarUI(
                tabs = previewTabs(selectedTab = Tab.DASHBOARD),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            // Closes the section opened above, under the same guard, so the start and end calls
            // stay balanced.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Taken when shouldExecute returns false. The composer jumps past this group and keeps
            // what it emitted last time instead of calling NavBarUI again.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that puts the Dashboard preview above onto a Surface. It checks whether to run
     * and traces in the same way as its inner partner.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_2110366020`: (Composer, Int) -> Unit = composableLambdaInstance(
        -2110366020,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2110366020,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-2110366020.<anonymous> (NavBarUI.kt:840)"
                )
            }
            // The content argument names the inner lambda, but it is read only when this body
            // runs, which is after the object has finished building. So it does not matter that
            // the inner property is declared first. The other arguments are fixed placeholders and
            // the trailing integers are passed to Surface as they stand.
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_575871039`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Dashboard selected and authenticated set to true. It
     * is the signed-in counterpart of the first preview; everything else matches it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1175518806`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1175518806,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1175518806,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1175518806.<anonymous> (NavBarUI.kt:855)"
                )
            }
            // Only the authenticated argument differs from the first Dashboard call. The callbacks
            // are cached no-ops and there are no tablet lists.
            NavBarUI(
                tabs = previewTabs(selectedTab = Tab.DASHBOARD, authenticated = true),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that wraps the authenticated Dashboard preview in a Surface. Its content is the
     * property declared just above it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1035717199`: (Composer, Int) -> Unit = composableLambdaInstance(
        1035717199,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1035717199,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1035717199.<anonymous> (NavBarUI.kt:854)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1175518806`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Ask selected and authenticated set to true. It pairs
     * with the Ask preview further down that omits the flag, so both sign-in states can be
     * compared for this tab.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1486568308`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1486568308,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1486568308,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1486568308.<anonymous> (NavBarUI.kt:869)"
                )
            }
            // selectedTab is Ask here, so previewTabs marks that tab as chosen. The other
            // arguments match the Dashboard calls.
            NavBarUI(
                tabs = previewTabs(selectedTab = Tab.ASK, authenticated = true),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the authenticated Ask preview. It follows the same skip and trace steps,
     * and its content is the lambda declared just above it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_892693817`: (Composer, Int) -> Unit = composableLambdaInstance(
        -892693817,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -892693817,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-892693817.<anonymous> (NavBarUI.kt:868)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1486568308`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Ask selected and no authenticated argument, so
     * previewTabs uses its own default for that flag.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1068629577`: (Composer, Int) -> Unit = composableLambdaInstance(
        1068629577,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1068629577,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1068629577.<anonymous> (NavBarUI.kt:883)"
                )
            }
            // The same call as the authenticated Ask preview except that the flag is left out.
            NavBarUI(
                tabs = previewTabs(selectedTab = Tab.ASK),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that hosts the Ask preview without the flag on a Surface.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1735198716`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1735198716,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1735198716,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1735198716.<anonymous> (NavBarUI.kt:882)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$1068629577`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Read selected, where the Read tab state comes from
     * previewReadTabCovers with a count of 1.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$2027047350`: (Composer, Int) -> Unit = composableLambdaInstance(
        2027047350,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2027047350,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$2027047350.<anonymous> (NavBarUI.kt:897)"
                )
            }
            // readTabState is the only input here beyond the selected tab. The Dashboard previews
            // further down pass the same helper with counts from 1 to 6 while a different tab is
            // selected.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.READ,
                    readTabState = previewReadTabCovers(count = 1),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the one-cover Read preview. Its content is the lambda declared just above
     * it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1007716187`: (Composer, Int) -> Unit = composableLambdaInstance(
        1007716187,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1007716187,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1007716187.<anonymous> (NavBarUI.kt:896)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$2027047350`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Study selected and all other previewTabs inputs left
     * at their defaults.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_2044952007`: (Composer, Int) -> Unit = composableLambdaInstance(
        -2044952007,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2044952007,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-2044952007.<anonymous> (NavBarUI.kt:911)"
                )
            }
            // Built like the Ask call without the flag, with only the selected tab changed.
            NavBarUI(
                tabs = previewTabs(selectedTab = Tab.STUDY),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that wraps the Study preview in a Surface.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$715520308`: (Composer, Int) -> Unit = composableLambdaInstance(
        715520308,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    715520308,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$715520308.<anonymous> (NavBarUI.kt:910)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_2044952007`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with More selected and previewTabs defaults for everything
     * else.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1179924265`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1179924265,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1179924265,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1179924265.<anonymous> (NavBarUI.kt:925)"
                )
            }
            // The same call shape as Study with a different selected tab. The callbacks stay
            // cached no-ops, so tapping a tab in this preview changes nothing.
            NavBarUI(
                tabs = previewTabs(selectedTab = Tab.MORE),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the More preview. It runs or skips by the same changed-flag test as the
     * others.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$2095711868`: (Composer, Int) -> Unit = composableLambdaInstance(
        2095711868,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2095711868,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$2095711868.<anonymous> (NavBarUI.kt:924)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1179924265`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the tablet layout with Dashboard selected. It supplies the center, trailing
     * and leading lists that the phone previews leave null.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_775963582`: (Composer, Int) -> Unit = composableLambdaInstance(
        -775963582,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -775963582,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-775963582.<anonymous> (NavBarUI.kt:940)"
                )
            }
            // All four lists take the selected tab from this single value, so they cannot disagree
            // about which tab is chosen. Changing it here moves the selection in every list at
            // once.
            val tabState = Tab.DASHBOARD
            // The fourth argument and the last two stay null, and the center, trailing and leading
            // lists are passed by name. Their builders each get the same selected tab. The
            // trailing integer here differs from the one in the phone calls, so copy it along with
            // the argument pattern when adding a variant.
            NavBarUI(
                tabs = previewTabs(selectedTab = tabState),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null,
                centerTabs = previewTabletCenterTabs(selectedTab = tabState),
                trailingTabs = previewTrailingTabs(selectedTab = tabState),
                leadingTabs = previewLeadingTabs(selectedTab = tabState),
                null,
                null,
                composer,
                432,
                392
            )
            // Closes the trace section for the tablet Dashboard preview, under the same guard as
            // the start call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that hosts the tablet Dashboard preview on a Surface.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_947124163`: (Composer, Int) -> Unit = composableLambdaInstance(
        -947124163,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -947124163,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-947124163.<anonymous> (NavBarUI.kt:939)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_775963582`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the tablet layout with Read selected. The Read tab holds a single tool
     * entry and shows a badge of 3 in both the main list and the center list.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1027448555`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1027448555,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1027448555,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1027448555.<anonymous> (NavBarUI.kt:957)"
                )
            }
            // Each map call swaps only NavBarTab.Read entries for a copy with badgeCount 3 and
            // passes every other tab through unchanged. For example, a list of Dashboard, Read and
            // Ask comes back as Dashboard, Read with a badge of 3, and Ask. If a list has no Read
            // entry, it is returned with the same contents. The ReadTabState.Content value is
            // built separately for tabs and for centerTabs, and both hold one ReadTabContent.Tool
            // with the same drawable. The trailing and leading lists get only the selected tab, so
            // they carry neither the tool content nor the badge.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.READ,
                    readTabState = ReadTabState.Content(listOf(ReadTabContent.Tool(R.drawable.ic_passage_guide))),
                ).map { if (it is NavBarTab.Read) it.copy(badgeCount = 3) else it },
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null,
                centerTabs = previewTabletCenterTabs(
                    selectedTab = Tab.READ,
                    readTabState = ReadTabState.Content(listOf(ReadTabContent.Tool(R.drawable.ic_passage_guide))),
                ).map { if (it is NavBarTab.Read) it.copy(badgeCount = 3) else it },
                trailingTabs = previewTrailingTabs(selectedTab = Tab.READ),
                leadingTabs = previewLeadingTabs(selectedTab = Tab.READ),
                null,
                null,
                composer,
                432,
                392
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that puts the tablet Read preview, with its badge and tool content, onto a
     * Surface.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1183787450`: (Composer, Int) -> Unit = composableLambdaInstance(
        1183787450,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1183787450,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1183787450.<anonymous> (NavBarUI.kt:956)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1027448555`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Read selected and a badge of 3 on the Read tab. No
     * readTabState is passed, so previewTabs uses its default.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_823025095`: (Composer, Int) -> Unit = composableLambdaInstance(
        -823025095,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -823025095,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-823025095.<anonymous> (NavBarUI.kt:976)"
                )
            }
            // The same map as in the tablet Read preview sets the badge on the Read entry alone.
            // The six nulls keep this to the layout without tablet lists.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.READ,
                ).map { if (it is NavBarTab.Read) it.copy(badgeCount = 3) else it },
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the phone Read badge preview. Its content is the lambda declared just above
     * it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$633778420`: (Composer, Int) -> Unit = composableLambdaInstance(
        633778420,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    633778420,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$633778420.<anonymous> (NavBarUI.kt:975)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_823025095`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Dashboard selected while the Read tab shows one
     * cover. It is the first of six steps, from 1 to 6, that change only the cover count.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$659056284`: (Composer, Int) -> Unit = composableLambdaInstance(
        659056284,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    659056284,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$659056284.<anonymous> (NavBarUI.kt:992)"
                )
            }
            // The Dashboard tab is selected, so the cover state is seen on the Read tab while that
            // tab is not the chosen one.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = previewReadTabCovers(count = 1),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the one-cover Dashboard preview.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_351954431`: (Composer, Int) -> Unit = composableLambdaInstance(
        -351954431,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -351954431,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-351954431.<anonymous> (NavBarUI.kt:991)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$659056284`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda that matches the one-cover Dashboard preview except that previewReadTabCovers
     * gets a count of 2.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1325786124`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1325786124,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1325786124,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1325786124.<anonymous> (NavBarUI.kt:1006)"
                )
            }
            // This call differs from its neighbours in the cover series only in the count.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = previewReadTabCovers(count = 2),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that wraps the two-cover Dashboard preview in a Surface.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1692620079`: (Composer, Int) -> Unit = composableLambdaInstance(
        1692620079,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1692620079,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1692620079.<anonymous> (NavBarUI.kt:1005)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1325786124`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the Dashboard preview with a cover count of 3. It is otherwise the same as
     * the other steps in the series.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1305448749`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1305448749,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1305448749,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1305448749.<anonymous> (NavBarUI.kt:1020)"
                )
            }
            // The count is the only input that changes across this series, so any difference
            // between these previews comes from how the Read tab lays out that many covers.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = previewReadTabCovers(count = 3),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the three-cover Dashboard preview. Its content is the lambda declared just
     * above it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1712957454`: (Composer, Int) -> Unit = composableLambdaInstance(
        1712957454,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1712957454,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1712957454.<anonymous> (NavBarUI.kt:1019)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1305448749`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the Dashboard preview with a cover count of 4.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1285111374`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1285111374,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1285111374,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1285111374.<anonymous> (NavBarUI.kt:1034)"
                )
            }
            // The same arguments as the three-cover call apart from the count.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = previewReadTabCovers(count = 4),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that hosts the four-cover Dashboard preview.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1733294829`: (Composer, Int) -> Unit = composableLambdaInstance(
        1733294829,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1733294829,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1733294829.<anonymous> (NavBarUI.kt:1033)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1285111374`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the Dashboard preview with a cover count of 5.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1264773999`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1264773999,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1264773999,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1264773999.<anonymous> (NavBarUI.kt:1048)"
                )
            }
            // Again only the count differs, here 5. The callbacks are the cached no-ops shared by
            // every preview.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = previewReadTabCovers(count = 5),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the five-cover Dashboard preview, with the usual skip test and trace guard.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1753632204`: (Composer, Int) -> Unit = composableLambdaInstance(
        1753632204,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1753632204,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1753632204.<anonymous> (NavBarUI.kt:1047)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1264773999`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the Dashboard preview with a cover count of 6, the highest count passed in
     * this series.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_1244436624`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1244436624,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1244436624,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-1244436624.<anonymous> (NavBarUI.kt:1062)"
                )
            }
            // The last step of the cover series, with the count at 6.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = previewReadTabCovers(count = 6),
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda that wraps the six-cover Dashboard preview in a Surface.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1773969579`: (Composer, Int) -> Unit = composableLambdaInstance(
        1773969579,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1773969579,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1773969579.<anonymous> (NavBarUI.kt:1061)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_1244436624`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the phone layout with Dashboard selected and the Read tab state set to
     * ReadTabState.Empty, which is the case with nothing to show next to the cover series.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_273112321`: (Composer, Int) -> Unit = composableLambdaInstance(
        -273112321,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -273112321,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-273112321.<anonymous> (NavBarUI.kt:1076)"
                )
            }
            // ReadTabState.Empty is passed directly rather than built through
            // previewReadTabCovers.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.DASHBOARD,
                    readTabState = ReadTabState.Empty,
                ),
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null, null, null, null, null, null,
                composer,
                432,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the Empty Read state preview. Its content is the lambda declared just above
     * it.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_20936774`: (Composer, Int) -> Unit = composableLambdaInstance(
        -20936774,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -20936774,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-20936774.<anonymous> (NavBarUI.kt:1075)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_273112321`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Inner lambda for the tablet layout with Read selected and a badge of 3 on the Read tab in
     * both the main and center lists, using the default Read state instead of the tool entry.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$_122326071`: (Composer, Int) -> Unit = composableLambdaInstance(
        -122326071,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -122326071,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$-122326071.<anonymous> (NavBarUI.kt:1092)"
                )
            }
            // The badge is applied by the same map to both tabs and centerTabs, so the two lists
            // show the same count. The trailing and leading lists are built without the badge.
            NavBarUI(
                tabs = previewTabs(
                    selectedTab = Tab.READ,
                ).map { if (it is NavBarTab.Read) it.copy(badgeCount = 3) else it },
                onTabClick = composer.cache(false) { { _: Tab -> } },
                onTabAction = composer.cache(false) { { _: NavBarTab.Action -> } },
                null,
                centerTabs = previewTabletCenterTabs(
                    selectedTab = Tab.READ,
                ).map { if (it is NavBarTab.Read) it.copy(badgeCount = 3) else it },
                trailingTabs = previewTrailingTabs(selectedTab = Tab.READ),
                leadingTabs = previewLeadingTabs(selectedTab = Tab.READ),
                null,
                null,
                composer,
                432,
                392
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Outer lambda for the tablet Read badge preview without tool content, and the last pair in
     * the object.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$1700206020`: (Composer, Int) -> Unit = composableLambdaInstance(
        1700206020,
        /* tracked = */ false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1700206020,
                    changed,
                    -1,
                    "com.solvolio.main.ComposableSingletons\$NavBarUIKt.lambda\$1700206020.<anonymous> (NavBarUI.kt:1091)"
                )
            }
            // The content is read only when this body runs, like every other Surface here. If the
            // composer skips this group, the inner preview is not called either.
            Surface(
                null, null, 0L, 0L, 0f, 0f, null,
                content = `lambda$_122326071`,
                composer,
                12582912,
                127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
