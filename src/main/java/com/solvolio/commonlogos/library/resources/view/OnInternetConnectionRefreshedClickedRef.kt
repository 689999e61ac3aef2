/*
 * Wraps onInternetConnectionRefreshedClicked on a given fragment as a no-argument function
 * reference usable as a () -> Unit callback.
 */
package com.solvolio.commonlogos.library.resources.view

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnInternetConnectionRefreshedClickedRef(target: LibraryFragmentBase):
    FunctionReferenceImpl(
        0,
        target,
        LibraryFragmentBase::class.java,
        "onInternetConnectionRefreshedClicked",
        "onInternetConnectionRefreshedClicked()V",
        0
    ), Function0<Unit> {
    /**
     * The receiver is the fragment passed to the constructor, so the cast holds.
     */
    override fun invoke() {
        (this.receiver as LibraryFragmentBase).onInternetConnectionRefreshedClicked()
    }
}
