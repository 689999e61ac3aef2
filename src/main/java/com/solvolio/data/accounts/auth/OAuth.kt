/*
 * Groups OAuth names; Action is the parcelable choice between signing in and registering.
 */
package com.solvolio.data.accounts.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object OAuth {

    object QueryParams

    @Parcelize
    enum class Action : Parcelable {
        SIGN_IN, REGISTER;

        companion object {
            /**
             * Only the exact text "register" maps to REGISTER; any other text gives SIGN_IN.
             */
            fun create(value: String) = when (value) {
                "register" -> REGISTER
                else -> SIGN_IN
            }
        }
    }

}
