/*
 * Navigation screen that carries one OAuth.Action and builds an AuthPortalFragment from it. It can
 * be parceled: writeToParcel writes the action, and CREATOR reads it back into a new screen. Its
 * history tag equals its name, and it uses the IGNORE_TAG history behavior.
 */
package com.solvolio.account.authportal

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class AuthPortalScreen(
    private val action: OAuth.Action
) : FragmentScreen() {
    override val name: String = "AuthPortalScreen"
    override val historyTag: String = name
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        return AuthPortalFragment.create(action)
    }

    override fun describeContents(): Int {     // from android.os.Parcelable
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {     // from android.os.Parcelable
        dest.writeParcelable(action, flags)
    }

    companion object {     // from android.os.Parcelable
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthPortalScreen> {
            override fun createFromParcel(parcel: Parcel): AuthPortalScreen {
                return AuthPortalScreen(
                    action = parcel.readParcelable<OAuth.Action>(AuthPortalScreen::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<AuthPortalScreen?> = arrayOfNulls(size)
        }
    }
}
