/*
 * Writes a Display directly into a package-visible field of BottomSheetOrTabletDialogFragment,
 * with no null check.
 */
package com.solvolio.view.fragments;

import com.solvolio.utility.android.display.Display;

public final class BottomSheetOrTabletDialogFragment_MembersInjector {
    public static void injectDisplay(BottomSheetOrTabletDialogFragment instance,
            Display display) {
        instance.display = display;
    }
}
