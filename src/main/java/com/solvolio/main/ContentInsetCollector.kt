/*
 * Recomputes the fragment's content bottom inset whenever a keyboard flag arrives; the flag's
 * value is ignored.
 */
package com.solvolio.main

class ContentInsetCollector(
    private val fragment: MainFragment,
) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") keyboardVisible: Boolean) {
        fragment.updateContentBottomInset()
    }
}
